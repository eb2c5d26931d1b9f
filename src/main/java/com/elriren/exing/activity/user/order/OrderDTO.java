/*
 * Holds one order for display: either a park order or a VIP order, tagged with its OrderType, plus
 * a creation time kept as epoch milliseconds. It is Serializable so it can travel in an Intent
 * extra. The setCreatTime overloads accept a long, a formatted string or a Date, and each stores
 * milliseconds.
 */
package com.elriren.exing.activity.user.order;

import com.elriren.exing.activity.user.order.park.ParkDTO;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDTO implements Serializable {
    private ParkDTO parkDTO;
    private VIPOrderModel vipOrder;
    private OrderType orderType;
    /**
     * Zero until set; the order list sorts by this value, newest first.
     */
    private long creatTime;

    public ParkDTO getParkDTO() {
        return parkDTO;
    }

    public void setParkDTO(ParkDTO parkDTO) {
        this.parkDTO = parkDTO;
    }

    public VIPOrderModel getVipOrder() {
        return vipOrder;
    }

    public void setVipOrder(VIPOrderModel dto) {
        this.vipOrder = dto;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setCreatTime(String creatTime) {
        try {
            // Null or empty text, and text that fails to parse, leave the previous value
            // unchanged; parsing uses the device's default time zone.
            if (null != creatTime && creatTime.length() > 0) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = df.parse(creatTime);
                if (date != null) {
                    this.creatTime = date.getTime();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setCreatTime(Date creatTime) {
        if (creatTime != null) {
            this.creatTime = creatTime.getTime();
        }
    }
}
