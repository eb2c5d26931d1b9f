/*
 * Reads the Alipay result and the order from the launching intent, sets the title and the value
 * rows from the result status, and wires the screen's navigation controls. dealResult runs right
 * after setContentView because it looks up its own views, and it must finish before the toolbar
 * wiring. A status of "9000" leaves the three value rows visible, while any other status,
 * including "8000", hides them and shows the waiting title. The fun_1 control opens
 * ParkingDetailActivity with the order id. A main-thread Handler receives the results of a
 * worker-thread request that works like the one in the parking list.
 */
package com.elriren.exing.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.parking.ParkingDetailActivity;
import com.elriren.exing.alipay.PayResult;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;

/**
 * Shows the outcome of an Alipay payment passed in as the "payResult" extra. Every way off this
 * screen sets result code PAY_OVAER for the caller.
 */
public class PayCallBackActivity extends AppCompatActivity {
    private static final String TAG = "PayCallBackActivity";

    /**
     * dealResult dereferences this field right after its try block, so the launching intent must
     * carry a "payResult" extra of this type.
     */
    private PayResult mResult;

    private RelativeLayout layout_alipay;

    private Button btn_back;

    private RelativeLayout toolbar;
    private ImageView icon_navback;
    private TextView toolbar_text;

    private TextView text_title;

    private TextView text_value1;
    private TextView text_value2;
    private TextView text_value3;
    private RelativeLayout layout_value1;
    private RelativeLayout layout_value2;
    private RelativeLayout layout_value3;
    private TextView fun_1;
    private TextView fun_2;

    /**
     * Only gotoParkOrderDetail reads this field, and only to get the order id.
     */
    private OrderInfo mOrder;

    private ParkPrice mCarPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_callback);
        dealResult();

        toolbar = (RelativeLayout) findViewById(R.id.layout_toolbar);
        icon_navback = (ImageView) findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code is PAY_OVAER, not one of the standard RESULT_ values, and no
                // data Intent is attached.
                setResult(Constant.PAY_OVAER);
                PayCallBackActivity.this.finish();
            }
        });

        toolbar_text = (TextView) findViewById(R.id.toolbar_text);
        toolbar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap only writes a log line.
                Log.d(TAG, "toolbar_text:onClick");
            }
        });

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Constant.PAY_OVAER);
                PayCallBackActivity.this.finish();
            }
        });

    }

    private void dealResult() {
        Intent intent = getIntent();

        try {
            // A ClassCastException from a wrongly typed extra is caught below. The field then
            // keeps its earlier value, which is null in a fresh activity.
            mResult = (PayResult) intent.getSerializableExtra("payResult");
            mOrder = (OrderInfo) intent.getSerializableExtra("order");
        }catch (Exception e){
            e.printStackTrace();
        }

        String result = mResult.getResult();
        // resultStatus decides the layout below. TextUtils.equals handles null, so a null status
        // falls into the waiting branch and does not throw.
        String resultStatus = mResult.getResultStatus();

        text_title = (TextView) findViewById(R.id.text_title);

        text_value1 = (TextView) findViewById(R.id.text_value1);
        text_value2 = (TextView) findViewById(R.id.text_value2);
        text_value3 = (TextView) findViewById(R.id.text_value3);

        layout_value1 = (RelativeLayout) findViewById(R.id.layout_value1);
        layout_value2 = (RelativeLayout) findViewById(R.id.layout_value2);
        layout_value3 = (RelativeLayout) findViewById(R.id.layout_value3);

        // 判断resultStatus 为“9000”则代表 支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // On success the three value rows keep the visibility set in the layout.
            text_title.setText("支付成功");
        } else {
            // “8000”代表 支付结果确认中
            if (TextUtils.equals(resultStatus, "8000")) {
                text_title.setText("支付结果等待中");
                // The "8000" branch and the catch-all branch set the same title and hide the same
                // three rows, so any status other than "9000" looks the same on screen.
                layout_value1.setVisibility(View.GONE);
                layout_value2.setVisibility(View.GONE);
                layout_value3.setVisibility(View.GONE);

            } else {
                // 其他状态同样显示为等待中
                text_title.setText("支付结果等待中");
                layout_value1.setVisibility(View.GONE);
                layout_value2.setVisibility(View.GONE);
                layout_value3.setVisibility(View.GONE);
            }
        }

        fun_1 = (TextView) findViewById(R.id.fun_1);
        // The listener is wired inside dealResult, so it is set for every status, including the
        // ones that hide the value rows.
        fun_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoParkOrderDetail();
            }
        });

    }

    /**
     * Created on the main thread, so worker-thread messages are handled on the UI thread. The
     * loading dialog is hidden for every message. HTTP_UNSUCCESS and AUTHCODE are silent here,
     * while any other code, including ERROR from a failed request, shows the network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();

            switch (msg.what) {
                case Constant.HTTP_UNSUCCESS:
                    break;
                case Constant.AUTHCODE:
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Same request as in the parking list. It runs off the main thread and reports USER_UPDATED,
     * HTTP_UNSUCCESS or ERROR to handler.
     */
    private void doLoadUserCars(final String mobilePhone, final String password) {
        // The dialog is shown before the thread starts; the handler hides it when any outcome
        // message arrives.
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject result;
                    // The JSON body comes from a new User with no fields set in this method.
                    User user = new User();

                    String json = JSON.toJSONString(user);

                    String url = "https://api.transit.example/gtslweb/car/search";


                    // This blocking post runs on the worker thread. Unlike the list screen's
                    // version, it has no finally step, because this screen has no refresh view to
                    // stop.
                    result = HttpUtlis.postRequest(url, json);

                    if (result.isSuccess()) {
                        Log.d(TAG, "doUpdateUser" + result.getObj() + result.getMessage());
                        // Message.obtain takes a Message from the shared pool instead of
                        // allocating a new one.
                        Message msg = Message.obtain();
                        msg.what = Constant.USER_UPDATED;

                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 查看订单详情
     */
    private void gotoParkOrderDetail() {
        // Stays empty without an order (the VIP pay screen hands none on). The detail screen
        // still opens with it.
        String orderid = "";
        try{
            // If getByOrderId returns null, orderid becomes null and is put into the bundle as
            // null, not as the empty string.
            orderid = mOrder.getByOrderId();
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent(this, ParkingDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is stored as a Serializable String, so the detail screen must read it with
        // getSerializable under the "orderId" key.
        bundle.putSerializable("orderId", orderid);

        intent.putExtras(bundle);
        // Request code PAY_OVAER identifies this launch in the result callback.
        startActivityForResult(intent, Constant.PAY_OVAER);
    }

    @Override
    public void onBackPressed() {
        // Back press reports PAY_OVAER like the two on-screen back controls, so the caller sees the
        // same code however the screen closes.
        setResult(Constant.PAY_OVAER);
        finish();
    }
}
