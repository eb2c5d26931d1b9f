/*
 * Lists the home row kinds, each with a fixed int that the adapter uses directly as its view type
 * and switch key, so the values must stay within 0 to 6.
 */
package com.elriren.exing.fragment.model;

/**
 * 主页item的类型
 */
public enum ItemType {

    /**
     * 功能按钮
     */
    FUNCTION(0),

    /**
     * 通用标签
     */
    TAG(1),

    /**
     * 大幅广告位
     */
    BIGAD(2),

    ADPLAY(3),

    /**
     * 多个广告位显示
     */
    SMALLAD(4),

    SIMPLE_SHOW(5),

    /**
     * 首发介绍
     */
    INTRODUCE(6);

    private int value;


    public int getValue() {
        return value;
    }

    ItemType(int value) {
        this.value = value;
    }
}
