/*
 * Describes one tour order: its id, status and amount, the contact person and phone, the guide's
 * name and phone, the order and departure times, the tour project, and one XmProjectOrderDetail
 * per passenger. Every scalar is a string and the accessors add no checks, so null simply means a
 * value was not supplied.
 */
package com.elriren.exing.activity.user.order.travel;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游订单
 */
public class TravelOrderDTO implements Serializable {
    private String id;              //订单id
    private String status;          //状态
    /**
     * The amount is text, and nothing here ties it to the sum of the per-passenger prices.
     */
    private String fee;             //金额
    private String contactor;       //联系人
    private String mobilePhone;     //联系电话
    private String guildeName;      //导游
    private String guildePhone;     //导游电话
    private String createTime;      //下单时间
    private String kickoffTime;     //出发时间
    /**
     * A nested object that may be null, so check it before reading its project type.
     */
    private LyTourProject lyTourProject;    //旅游项目
    /**
     * Each detail pairs a price with a PassengerDTO. The list is returned as stored, so changes
     * made through the getter show up in this order.
     */
    private List<XmProjectOrderDetail> xmProjectOrderDetails;  //乘客明细

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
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

    public String getGuildeName() {
        return guildeName;
    }

    public void setGuildeName(String guildeName) {
        this.guildeName = guildeName;
    }

    public String getGuildePhone() {
        return guildePhone;
    }

    public void setGuildePhone(String guildePhone) {
        this.guildePhone = guildePhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getKickoffTime() {
        return kickoffTime;
    }

    public void setKickoffTime(String kickoffTime) {
        this.kickoffTime = kickoffTime;
    }

    public LyTourProject getLyTourProject() {
        return lyTourProject;
    }

    public void setLyTourProject(LyTourProject lyTourProject) {
        this.lyTourProject = lyTourProject;
    }

    public List<XmProjectOrderDetail> getXmProjectOrderDetails() {
        return xmProjectOrderDetails;
    }

    public void setXmProjectOrderDetails(List<XmProjectOrderDetail> xmProjectOrderDetails) {
        this.xmProjectOrderDetails = xmProjectOrderDetails;
    }
}
