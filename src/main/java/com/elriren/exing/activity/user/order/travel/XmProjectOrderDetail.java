/*
 * Pairs one passenger of a tour order with the price charged for that passenger. The price stays a
 * string, and the passenger is the same PassengerDTO type that the passenger list displays.
 */
package com.elriren.exing.activity.user.order.travel;

import com.elriren.exing.activity.user.passenger.PassengerDTO;

import java.io.Serializable;

/**
 * 旅游订单明细：一位乘客及其价格
 */
public class XmProjectOrderDetail implements Serializable {
    private String price;               //价格
    private PassengerDTO dicPassenger;  //乘客

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public PassengerDTO getDicPassenger() {
        return dicPassenger;
    }

    public void setDicPassenger(PassengerDTO dicPassenger) {
        this.dicPassenger = dicPassenger;
    }
}
