/*
 * Serializable bean for one station-service order: a service id, a quantity, a person count and a
 * total fee, each read and written through a plain getter and setter.
 */
package com.elriren.exing.activity.vipservice.submitorder;

import java.io.Serializable;

public class GBServiceOrderDTO implements Serializable {
    private String stationServiceId;
    private int num;
    private int personNum;
    /**
     * Kept as a double; no setter here rounds it or checks its range, and the same holds for the
     * two counts.
     */
    private double totalFee;

    public String getStationServiceId() {
        return stationServiceId;
    }

    public void setStationServiceId(String stationServiceId) {
        this.stationServiceId = stationServiceId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}
