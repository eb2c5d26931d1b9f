/*
 * Adds no behaviour of its own and works exactly as VipWaitingAdapter.
 */
package com.elriren.exing.activity.vipservice;

import android.content.Context;

/**
 * 订单确认页所订的服务
 */
public class VipWaitOrderAdapter extends VipWaitingAdapter {

    public VipWaitOrderAdapter(Context context) {
        super(context);
    }
}
