/*
 * Carries a VIP service order between the app and the server. It holds who ordered, the
 * GBServiceOrderDTO lines, the train, station and service details, points, party size, fee,
 * payment account and contact details. Values are only stored and returned; none is checked or
 * derived here. Unlike the other order classes it is not Serializable, so it cannot go through
 * Java serialization as it stands.
 */
package com.elriren.exing.activity.vipservice.submitorder;

import java.util.List;

/**
 * 贵宾服务订单（提交时无 id，服务端返回带 id 的订单）
 */
public class GBServiceOrder {
    private String id;
    private String userId;
    /**
     * The order's lines, returned as stored, so the caller and this order share one list.
     */
    private List<GBServiceOrderDTO> gbServiceOrderLists;
    private String station;
    private String trainNo;
    private String trainDate;
    private String serviceTime;
    private String carriageNo;
    private String serviceType;
    private String businessType;
    private String status;
    /**
     * A boxed Integer, so null means no points value; unboxing null to int throws
     * NullPointerException.
     */
    private Integer score;
    /**
     * A primitive int, so an order where the party size was never set reports 0 people.
     */
    private int personNum;
    /**
     * Stored as a double, unlike the string fees elsewhere. Binary rounding makes 0.1 + 0.2 come
     * out as 0.30000000000000004, so round before showing or comparing.
     */
    private double totalFee;
    private String payAccount;
    private String licencePlate;
    private String contactor;
    private String mobilePhone;
    private String client;
    private String city;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<GBServiceOrderDTO> getGbServiceOrderLists() {
        return gbServiceOrderLists;
    }

    public void setGbServiceOrderLists(List<GBServiceOrderDTO> gbServiceOrderLists) {
        this.gbServiceOrderLists = gbServiceOrderLists;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getCarriageNo() {
        return carriageNo;
    }

    public void setCarriageNo(String carriageNo) {
        this.carriageNo = carriageNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    /**
     * Returns the raw double; any formatting to two decimals is up to the caller.
     */
    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
