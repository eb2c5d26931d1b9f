/*
 * Serializable record for one score-change entry, filled by fastjson from the score detail
 * response and read by ScoreAdapter. Most numeric-looking values are kept as strings, so the
 * display code prints them as received, without parsing.
 */
package com.elriren.exing.activity.user.userscore;

import java.io.Serializable;

public class UserScoreDTO implements Serializable {

    private String id;
    private String userId;
    private String changeNumber;   //变化积分分值
    private String vipChangeNumber; //会员变化积分分值
    /**
     * The only non-string field; it stays 0 when the response omits it.
     */
    private int type;
    private String usedScore;   //使用积分数
    private String usedVipScore;    //使用会员积分数
    /**
     * ScoreAdapter shows this value as the row's type label.
     */
    private String orderType;       //订单状态
    private String orderId;         //订单id
    /**
     * ScoreAdapter shows this in the time column, beside overdueTime; both are displayed as raw
     * strings.
     */
    private String effectiveTime;   //有效时间时间

    private String overdueTime; //过期时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessors follow bean naming, which fastjson uses to map JSON keys such as overdueTime onto
     * these fields.
     */
    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChangeNumber() {
        return changeNumber;
    }

    public void setChangeNumber(String changeNumber) {
        this.changeNumber = changeNumber;
    }

    public String getVipChangeNumber() {
        return vipChangeNumber;
    }

    public void setVipChangeNumber(String vipChangeNumber) {
        this.vipChangeNumber = vipChangeNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsedScore() {
        return usedScore;
    }

    public void setUsedScore(String usedScore) {
        this.usedScore = usedScore;
    }

    public String getUsedVipScore() {
        return usedVipScore;
    }

    public void setUsedVipScore(String usedVipScore) {
        this.usedVipScore = usedVipScore;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
