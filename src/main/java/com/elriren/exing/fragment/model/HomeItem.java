/*
 * Holds one home-screen row. itemType says which of the other fields the row uses, and each holder
 * reads only its own payload; for example, BigAdHolder reads only getBigAd for a BIGAD row. All
 * references are stored as passed.
 */
package com.elriren.exing.fragment.model;

import java.util.List;

public class HomeItem {
    /**
     * This must be set before the row is shown, because the adapter calls getItemType().getValue()
     * for every row in getView and getItemViewType.
     */
    private ItemType itemType;
    private BigAd bigAd;
    private AdPlay ad;
    private List<SimpleShow> simpleShowList;
    private List<Introduce> introduceList;
    private SmallAd[] smallAds;
    private String tagName;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public BigAd getBigAd() {
        return bigAd;
    }

    public void setBigAd(BigAd bigAd) {
        this.bigAd = bigAd;
    }

    public AdPlay getAd() {
        return ad;
    }

    public void setAd(AdPlay ad) {
        this.ad = ad;
    }

    public List<SimpleShow> getSimpleShowList() {
        return simpleShowList;
    }

    public void setSimpleShowList(List<SimpleShow> simpleShowList) {
        this.simpleShowList = simpleShowList;
    }

    public List<Introduce> getIntroduceList() {
        return introduceList;
    }

    public void setIntroduceList(List<Introduce> introduceList) {
        this.introduceList = introduceList;
    }

    public SmallAd[] getSmallAds() {
        return smallAds;
    }

    public void setSmallAds(SmallAd[] smallAds) {
        this.smallAds = smallAds;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
