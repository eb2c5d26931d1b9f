/*
 * Serializable holder for a parking car: its id, code, car number and the id of the user it
 * belongs to. Util keeps the car currently being paid for, and being Serializable lets it travel
 * as an Intent extra.
 */
package com.elriren.exing.model;

import java.io.Serializable;

public class ParkCar implements Serializable {
    private String id;
    private String code;
    private String carNumber;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
