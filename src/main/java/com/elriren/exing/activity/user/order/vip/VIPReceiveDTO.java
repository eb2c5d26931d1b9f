/*
 * Summarises a VIP lounge reception order: when it was placed, the station, the service time, the
 * amount and the status, all as strings that are stored and returned unchanged.
 */
package com.elriren.exing.activity.user.order.vip;

import java.io.Serializable;

/**
 * 贵宾厅接待订单
 */
public class VIPReceiveDTO implements Serializable {
    private String createTime;      //下单时间
    private String station;         //车站
    private String serviceTime;     //服务时间
    /**
     * Kept as text, unlike GBServiceOrder, which holds its total fee as a double.
     */
    private String totalFee;        //金额
    private String status;          //状态

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
