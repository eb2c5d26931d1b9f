/*
 * One page of the image show; SimpleShowHolder reads only its image resource id.
 */
package com.elriren.exing.fragment.model;

/**
 * 图片展示中的一页
 */
public class SimpleShow {
    private int imgId;

    public int getImgId() {
        return imgId;
    }
}
