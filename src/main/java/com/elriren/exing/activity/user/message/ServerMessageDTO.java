/*
 * Plain holder for one message, with all fields kept as strings. Unlike the address, coupon,
 * invoice and order models, it is not Serializable, so it cannot be put in an Intent extra as it
 * stands.
 */
package com.elriren.exing.activity.user.message;

/**
 * 消息（订单消息、服务消息）
 */
public class ServerMessageDTO {
    private String messageName;     //消息类型
    private String sendTime;        //发送时间
    private String content;         //内容

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
