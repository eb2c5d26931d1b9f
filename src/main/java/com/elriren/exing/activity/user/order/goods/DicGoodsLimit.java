package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;

/**
 * 商品限购（DicGoods 所含）
 */
public class DicGoodsLimit implements Serializable {
}
