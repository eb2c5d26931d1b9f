/*
 * Loads one parking order by the id in the orderId extra and fills a detail panel with it.
 * onCreate binds the views and calls doLoadParkOrder. That method shows a loading dialog and
 * queries the server on a worker thread, which stores the reply in mParkOrder and sends one
 * message to handler. handler hides the dialog and then either calls showOrder or shows the error
 * as a toast.
 */
package com.elriren.exing.activity.parking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.park.ParkDTO;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车订单详情：按 extra "orderId" 查询停车订单
 */
public class ParkingDetailActivity extends AppCompatActivity {
    private LinearLayout layout_detail;
    private TextView text_none, text_parkName, text_carNumber, text_enterTime, text_totalFee, text_status,
            text_createTime;
    /**
     * Written by the worker thread before the PARK_OEDER message is sent, and read by showOrder
     * after that message arrives; null means the search found no order.
     */
    private ParkDTO mParkOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_detail);
        ImageView icon_navback = (ImageView) findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
        text_none = (TextView) findViewById(R.id.text_none);
        text_parkName = (TextView) findViewById(R.id.text_parkName);
        text_carNumber = (TextView) findViewById(R.id.text_carNumber);
        text_enterTime = (TextView) findViewById(R.id.text_enterTime);
        text_totalFee = (TextView) findViewById(R.id.text_totalFee);
        text_status = (TextView) findViewById(R.id.text_status);
        text_createTime = (TextView) findViewById(R.id.text_createTime);

        doLoadParkOrder((String) getIntent().getSerializableExtra("orderId"));
    }

    private void doLoadParkOrder(final String orderId) {
        // handler hides this dialog whichever message comes back, errors included.
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("id", orderId);
                    String url = "https://api.service.example/gtslweb/park/order/search";
                    // A blocking network call, which is why it runs off the main thread; any
                    // exception lands in the catch below.
                    ResponseObject result = HttpUtlis.postRequest(url, JSON.toJSONString(dataMap));
                    if (result.isSuccess()) {
                        // The response object is a JSON array string and only its first element is
                        // kept. With two matches, the second is dropped; an empty array leaves
                        // mParkOrder null, which showOrder shows as the no-order text.
                        List<ParkDTO> orders = JSON.parseArray((String) result.getObj(), ParkDTO.class);
                        mParkOrder = orders.isEmpty() ? null : orders.get(0);
                        msg.what = Constant.PARK_OEDER;
                    } else {
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                    }
                } catch (Exception e) {
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    e.printStackTrace();
                }
                // Every path sets msg.what before this line, so each load sends exactly one
                // message.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built in a field initializer on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what) {
                case Constant.PARK_OEDER:
                    showOrder();
                    break;
                default:
                    // HTTP_UNSUCCESS carries the server's message and ERROR carries fixed text;
                    // both put a String in msg.obj.
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void showOrder() {
        if (mParkOrder == null) {
            layout_detail.setVisibility(View.GONE);
            text_none.setVisibility(View.VISIBLE);
            return;
        }
        text_none.setVisibility(View.GONE);
        layout_detail.setVisibility(View.VISIBLE);
        text_parkName.setText(mParkOrder.getParkName());
        text_carNumber.setText(mParkOrder.getCarNumber());
        text_enterTime.setText(mParkOrder.getEnterTime());
        // The fee is appended after the yuan sign with no formatting, so its text is the default
        // string form of the getter's value.
        text_totalFee.setText("¥" + mParkOrder.getTotalFee());
        text_status.setText(mParkOrder.getStatus());
        text_createTime.setText(mParkOrder.getCreateTime());
    }
}
