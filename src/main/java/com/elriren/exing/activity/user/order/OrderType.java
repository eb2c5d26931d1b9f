/*
 * Tags an order as park or VIP; getValue yields 0 or 1, which OrderAllAdaptaer uses as the list
 * view type.
 */
package com.elriren.exing.activity.user.order;

/**
 * 订单类型
 */
public enum  OrderType {
    PARK_ORDER(0),//停车订单
    VIP_ORDER(1);//贵宾厅订单
    private int value = 0;
    private OrderType(int typeValue) {
        value = typeValue;
    }

    public int getValue() {
        return value;
    }
}
