/*
 * Carries the image id array for one ADPLAY row, stored as passed.
 */
package com.elriren.exing.fragment.model;

public class AdPlay {
    private int[] imgIds;

    public int[] getImgIds() {
        return imgIds;
    }

    public void setImgIds(int[] imgIds) {
        this.imgIds = imgIds;
    }
}
