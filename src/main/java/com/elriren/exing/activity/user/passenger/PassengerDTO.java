/*
 * Stores one passenger record: the owning user, name, gender, passenger type, certificate type and
 * number, phone, email, poster and adress. PassengerAdapter shows the name and certificate number,
 * and XmProjectOrderDetail attaches one passenger to each priced line of a tour order.
 */
package com.elriren.exing.activity.user.passenger;

import java.io.Serializable;

/**
 * 乘车人
 */
public class PassengerDTO implements Serializable {
    /**
     * Serializable, so the record travels along when an XmProjectOrderDetail is serialized.
     * Nothing here checks that the user link is set.
     */
    private String userId;          //用户
    private String name;            //姓名
    private String gender;          //性别
    private String passengerType;   //乘客类型
    /**
     * Type and number are separate strings with no cross-check, so a number only has meaning
     * together with its type.
     */
    private String certiType;       //证件类型
    private String certiNum;        //证件号码
    private String mobilePhone;     //手机号
    private String email;           //邮箱
    private String poster;          //邮编
    private String adress;          //地址

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getCertiType() {
        return certiType;
    }

    public void setCertiType(String certiType) {
        this.certiType = certiType;
    }

    /**
     * Shown as-is beside the name in the passenger list.
     */
    public String getCertiNum() {
        return certiNum;
    }

    public void setCertiNum(String certiNum) {
        this.certiNum = certiNum;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
