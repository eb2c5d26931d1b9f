/*
 * One introduce-list entry: an image resource id and a name, both read by IntroduceAdapter.
 */
package com.elriren.exing.fragment.model;

/**
 * 首发介绍中的一项
 */
public class Introduce {
    private int imgId;
    private String name;

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }
}
