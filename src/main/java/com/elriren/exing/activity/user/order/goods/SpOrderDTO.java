/*
 * Wraps one DicGoods for one line of a goods order; serializing an instance also serializes that
 * DicGoods.
 */
package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;

/**
 * 商品订单明细（一种商品）
 */
public class SpOrderDTO implements Serializable {
    private DicGoods dicGoods;

    public DicGoods getDicGoods() {
        return dicGoods;
    }

    public void setDicGoods(DicGoods dicGoods) {
        this.dicGoods = dicGoods;
    }
}
