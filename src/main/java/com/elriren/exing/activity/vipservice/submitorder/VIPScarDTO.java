/*
 * Holds one record tying a user and a station to a service, goods, a train and a price. Its counts
 * are nullable Integer and every other value is a String, and the class declares no methods.
 */
package com.elriren.exing.activity.vipservice.submitorder;

public class VIPScarDTO {

    private String id;
    private String userid;
    private String station;
    private String dicStationService;
    private String serviceProvider;
    private String dicGoods;
    private String goodsId;
    private Integer goodsNum;
    private String totalPrice;
    private String trainDate;
    private String trainNo;
    private String createTime;
    private String classify;
    private String overdue;
    private Integer personNum;

}
