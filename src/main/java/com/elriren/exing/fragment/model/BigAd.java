/*
 * Holds one large ad: an image resource id plus a title and content; this class gives a getter
 * only for the image.
 */
package com.elriren.exing.fragment.model;

/**
 * 大幅广告位
 */
public class BigAd {
    private int imgId;
    private String title;
    private String content;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
