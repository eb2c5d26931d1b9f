/*
 * Holds one delivery address as plain string fields with getters and setters. UserSetActivity
 * fills a list of these from a JSON array and passes the chosen one to the change screen inside a
 * Bundle, which is why the class is Serializable.
 */
package com.elriren.exing.activity.user.adress;

import java.io.Serializable;

/**
 * 用户的收货地址
 */
public class MyAdressDTO implements Serializable {
    /**
     * The address record's own id, separate from userId; the list query is keyed by the stored
     * user's id, not by this field.
     */
    private String id;
    private String userId;
    private String contactor;
    private String mobilePhone;
    private String address;
    private String poster;
    private String province;
    private String city;
    private String district;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
