/*
 * Opened when a goods-order row is tapped; it only inflates the goods detail layout and fills in
 * no order data.
 */
package com.elriren.exing.activity.user.order.goods;

import android.app.Activity;
import android.os.Bundle;

import com.elriren.exing.R;

public class GoodsOrderDetaiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
    }
}
