/*
 * Holds one goods order for display: the total, status and order time as strings, plus one
 * SpOrderDTO per kind of goods. The accessors only store and return values, and nothing is
 * validated or computed.
 */
package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品订单
 */
public class GoodsOrderDTO implements Serializable {
    private String totalFee;            //总价
    private String status;              //状态
    private String createTime;          //下单时间
    /**
     * Stored and returned as given. It may be null if never set, and callers receive the same list
     * instance that was stored.
     */
    private List<SpOrderDTO> spOrderLists;  //商品明细

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<SpOrderDTO> getSpOrderLists() {
        return spOrderLists;
    }

    public void setSpOrderLists(List<SpOrderDTO> spOrderLists) {
        this.spOrderLists = spOrderLists;
    }
}
