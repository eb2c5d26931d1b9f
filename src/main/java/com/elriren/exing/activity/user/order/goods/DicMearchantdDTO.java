package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;

/**
 * 商户（DicGoods 所含）
 */
public class DicMearchantdDTO implements Serializable {
}
