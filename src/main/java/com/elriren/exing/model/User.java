/*
 * Serializable account record that the app fills from the login reply and keeps in Util while
 * logged in. All fields are plain properties with no checks; version is an Integer, so it stays
 * null when the reply has no value for it.
 */
package com.elriren.exing.model;

import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String mobilePhone;
    /**
     * Util.releasePWD derives the compared form from the password and the phone number together,
     * so the same password gives a different hash for another phone number.
     */
    private String password;
    private String name;
    private String registerName;
    private String picture;
    private String userLevel;
    private String userType;
    /**
     * Not taken from the login payload; callers copy it from ResponseObject.getToken after login.
     */
    private String token;
    private Integer version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
