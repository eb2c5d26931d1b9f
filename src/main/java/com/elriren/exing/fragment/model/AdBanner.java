/*
 * Data for the top carousel: image resource ids and titles paired by index, so title must have at
 * least as many entries as imgIds.
 */
package com.elriren.exing.fragment.model;

/**
 * 首页顶部轮播：图片和标题按下标一一对应。
 */
public class AdBanner {
    private int[] imgIds;
    private String[] title;

    public int[] getImgIds() {
        return imgIds;
    }

    public void setImgIds(int[] imgIds) {
        this.imgIds = imgIds;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }
}
