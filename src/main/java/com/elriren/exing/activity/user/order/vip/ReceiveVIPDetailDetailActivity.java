/*
 * Opens the VIP order detail screen by inflating its layout, and reads nothing from the launching
 * intent.
 */
package com.elriren.exing.activity.user.order.vip;

import android.app.Activity;
import android.os.Bundle;

import com.elriren.exing.R;

public class ReceiveVIPDetailDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_receive_detail);
    }
}
