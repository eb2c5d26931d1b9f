package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;

/**
 * 商品分类（DicGoods 所含）
 */
public class DicGoodsClass implements Serializable {
}
