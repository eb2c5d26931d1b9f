/*
 * Plain Serializable record of one lounge order as listed among the user's orders, with a getter
 * and setter for each field.
 */
package com.elriren.exing.activity.user.order;

import java.io.Serializable;

/**
 * 贵宾厅订单（我的订单）
 */
public class VIPOrderModel implements Serializable {
    private String id;
    private String serviceType;     //服务类型
    private String trainNo;         //车次
    /**
     * Only totalFee is numeric; the status and both times are strings stored as received, and
     * nothing here parses them.
     */
    private double totalFee;        //总价
    private String status;          //状态
    private String createTime;      //创建时间
    private String payTime;         //付款时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
