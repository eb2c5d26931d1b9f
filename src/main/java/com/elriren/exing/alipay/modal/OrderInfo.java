/*
 * Holds the fields of one payment order as strings, plus an invoice flag, an invoice URL and a
 * list of service orders, for passing between screens and payment code. Callers fill it through
 * setters. getOrderJson returns "{}" in place of null, and example builds a separate sample order.
 * Because the class is Serializable, the list's elements must also be serializable for Java
 * serialization of a filled order to succeed.
 */
package com.elriren.exing.alipay.modal;

import com.elriren.exing.activity.vipservice.submitorder.GBServiceOrderDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 封装订单
 */
public class OrderInfo implements Serializable{

    /**
     * Merchant order number. example fills it with a fixed sample value.
     */
    private String out_trade_no; // 订单号
    private String subject;  // 商品标题
    private String bodtxt; // 商品描述
    /**
     * The amount is kept as a decimal string, such as "0.01" in example, not as a number. No
     * parsing or rounding happens here.
     */
    private String total_fee; // 总价
    private String orderJson;
    /**
     * byxx 业务接口字段
     */
    private String byOrderId; // 订单id
    private String byOrderType; // 订单类型
    private String byScoreNum; // 积分数量
    private String byScoreConvnNum; // 积分转人名币
    private String byPostage;  // 邮费
    private String byPoundage; // 手续费
    private String byFee; // 金额
    /**
     * Stored and returned unchanged. Nothing here encodes or checks its content.
     */
    private String passbackParams; // byxx 私有参数

    /**
     * Defaults to false. The accessors are named isNeedFapiao and setNeedFapiao, so bean-style
     * tools see a property called needFapiao.
     */
    private boolean isNeedFapiao = false;// 是否需要发票
    private String invoiceUrl; // 发票的url
    /**
     * Null until setGbServiceOrderLists is called. The getter hands back the same list reference
     * it was given.
     */
    private List<GBServiceOrderDTO> gbServiceOrderLists; // 订单列表

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public List<GBServiceOrderDTO> getGbServiceOrderLists() {
        return gbServiceOrderLists;
    }

    public void setGbServiceOrderLists(List<GBServiceOrderDTO> gbServiceOrderLists) {
        this.gbServiceOrderLists = gbServiceOrderLists;
    }

    public boolean isNeedFapiao() {
        return isNeedFapiao;
    }

    public void setNeedFapiao(boolean needFapiao) {
        isNeedFapiao = needFapiao;
    }

    /**
     * Builds and returns a new OrderInfo with only the order number, subject, description and
     * total set. It does not change the object it is called on, and every other field of the
     * result stays null or false.
     */
    public OrderInfo example(){
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOut_trade_no("1npienr112jn13n2");
        orderInfo.setSubject("测试订单");
        orderInfo.setBodtxt("铁旅e行产品");
        orderInfo.setTotal_fee("0.01");
        return orderInfo;
    }

    public String getOrderJson() {
        // Substitutes "{}" for a null field, so until a value is set callers get text that parses
        // as an empty JSON object rather than null.
        return orderJson == null?"{}":orderJson;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public String getBodtxt() {
        return bodtxt;
    }

    public void setBodtxt(String bodtxt) {
        this.bodtxt = bodtxt;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getByOrderId() {
        return byOrderId;
    }

    public void setByOrderId(String byOrderId) {
        this.byOrderId = byOrderId;
    }

    public String getByOrderType() {
        return byOrderType;
    }

    public void setByOrderType(String byOrderType) {
        this.byOrderType = byOrderType;
    }

    public String getByScoreNum() {
        return byScoreNum;
    }

    public void setByScoreNum(String byScoreNum) {
        this.byScoreNum = byScoreNum;
    }

    public String getByScoreConvnNum() {
        return byScoreConvnNum;
    }

    public void setByScoreConvnNum(String byScoreConvnNum) {
        this.byScoreConvnNum = byScoreConvnNum;
    }

    public String getByPostage() {
        return byPostage;
    }

    public void setByPostage(String byPostage) {
        this.byPostage = byPostage;
    }

    public String getByPoundage() {
        return byPoundage;
    }

    public void setByPoundage(String byPoundage) {
        this.byPoundage = byPoundage;
    }

    public String getByFee() {

        return byFee;
    }

    public void setByFee(String byFee) {
        this.byFee = byFee;
    }

    public String getPassbackParams() {
        return passbackParams;
    }

    public void setPassbackParams(String passbackParams) {
        this.passbackParams = passbackParams;
    }
}
