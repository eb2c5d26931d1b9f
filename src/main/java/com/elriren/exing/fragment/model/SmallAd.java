/*
 * One small ad slot: a dish name, a short intro and an image resource id. SmallAdHolder shows up
 * to two of these side by side, slot by slot.
 */
package com.elriren.exing.fragment.model;

/**
 * 多个广告位中的一个
 */
public class SmallAd {
    private String dishName;
    private String dishIntro;
    private int imgId;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishIntro() {
        return dishIntro;
    }

    public void setDishIntro(String dishIntro) {
        this.dishIntro = dishIntro;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
