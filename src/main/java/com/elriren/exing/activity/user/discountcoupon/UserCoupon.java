/*
 * Plain Serializable holder for one coupon. The boolean is exposed through getIsUsed and
 * setIsUsed, so bean-style JSON mapping sees the property as isUsed.
 */
package com.elriren.exing.activity.user.discountcoupon;

import java.io.Serializable;

/**
 * 用户优惠券：满 reach 减 amount，orderType 为适用的订单类型（不限 = 通用）。
 */
public class UserCoupon implements Serializable {
    private String id;
    /**
     * amount is a double and reach is an int, so the threshold is a whole number and the discount
     * may have a fraction. For example, reach 100 and amount 10.5 means 10.5 off once an order
     * reaches 100.
     */
    private double amount;
    private int reach;
    private String orderType;
    /**
     * Both times are kept as strings exactly as received; nothing here parses or compares them.
     */
    private String effectiveTime;
    private String overdueTime;
    private boolean isUsed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getReach() {
        return reach;
    }

    public void setReach(int reach) {
        this.reach = reach;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }
}
