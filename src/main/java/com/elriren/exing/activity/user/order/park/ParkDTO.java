/*
 * Carries one parking-lot order: the lot id and name, car number, fee and status, the create,
 * entry and payment times, and whether an invoice exists along with where it is kept. Every value
 * except the invoice flag is a plain string, and the accessors just store and return them without
 * checks.
 */
package com.elriren.exing.activity.user.order.park;

import java.io.Serializable;

/**
 * 停车场订单
 */
public class ParkDTO implements Serializable {
    private String id;
    private String parkId;
    private String parkName;
    private String carNumber;
    /**
     * The fee is kept as text, so any arithmetic or formatting is left to whatever reads it.
     */
    private String totalFee;
    private String status;
    private String createTime;
    private String enterTime;
    private String payTime;
    /**
     * A primitive boolean, so an order whose flag was never set reads as false rather than
     * unknown.
     */
    private boolean isInvoice;
    private String invoiceFtpUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * The accessors follow the boolean bean pattern isInvoice/setInvoice, so bean-based mapping
     * treats this property as invoice.
     */
    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public String getInvoiceFtpUrl() {
        return invoiceFtpUrl;
    }

    public void setInvoiceFtpUrl(String invoiceFtpUrl) {
        this.invoiceFtpUrl = invoiceFtpUrl;
    }
}
