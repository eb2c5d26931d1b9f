/*
 * Runs the final payment step for a parking order: the OrderInfo passed under the intent key
 * "order" is shown, a 15-minute exit reminder pops up, and the pay button starts Alipay through
 * Pgalipay. Worker-thread results reach the UI only as Handler messages: READ_PAY starts payment,
 * READ_PAY_ERROR shows a price-change dialog that closes the screen with PARK_PRICE_CHANGE, and
 * HTTP_UNSUCCESS shows a toast. A successful payment opens PayCallBackActivity for a result. When
 * that screen returns PAY_OVAER, this activity passes the same code up and finishes.
 */
package com.elriren.exing.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.alipay.PayResult;
import com.elriren.exing.alipay.Pgalipay;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.model.ParkCar;
import com.elriren.exing.model.ParkOrder;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class ReadyPayActivity extends AppCompatActivity {

    private static final String TAG = "ReadyPayActivity";

    /**
     * Set once in onCreate and then read by setUIContent, the pay button, the READ_PAY case and
     * the extras sent to PayCallBackActivity.
     */
    private OrderInfo mOrder;
    /**
     * Written on the worker thread in ReGetUserCarPrice from the server reply.
     */
    private ParkPrice reLoadPrice;
    private ParkOrder mParkOrder;
    private String buildOrderUrl; //创建订单的url

    private boolean isNeedFaPiao = false;

    private TextView toolbar_text;
    private ImageView icon_navback;
    private RelativeLayout toolbar;

    private TextView text_info; //开具发票相关信息
    private TextView text_price; //支付价格
    private RelativeLayout layout_alipay;   //选择支付宝支付方式
    private ToggleButton mtoggleButton;  //开票选择   不需要
    private TextView text_realprice;
    private Button btn_pay;

    private LinearLayout layout_orderinfo; //订单信息 不需要

    /**
     * Replaced by each dialog method, so it only holds the builder of the last dialog shown.
     */
    private CustomDialog.Builder mDialogBuilder;

    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs on the main looper and may touch views and show dialogs for the worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every message type closes the loading dialog opened by
            // ReGetUserCarPrice.
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what){
                case Constant.READ_PAY: //准备好了正常支付
                    // Pays with the mOrder field, not with any order carried in the message.
                    doPay(mOrder);
                    break;
                case Constant.READ_PAY_ERROR: //提醒停车费变更
                    dialogPriceChange();
                    break;
                case Constant.HTTP_UNSUCCESS:
                    // The cast relies on every sender putting a String in obj.
                    Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case Constant.AUTHCODE:
                    // This case only hides the loading dialog and shows nothing.
                    break;
                default:
                    Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_pay);

        Intent intent = getIntent();
        try{
            // If the extra is absent or of another type, the exception is printed and mOrder is
            // left null.
            mOrder = (OrderInfo)intent.getSerializableExtra("order");
        }catch (Exception e){
            e.printStackTrace();
        }

        toolbar = (RelativeLayout)findViewById(R.id.layout_toolbar);
        icon_navback = (ImageView)findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives the default cancelled result.
                finish();
            }
        });
        toolbar_text = (TextView)findViewById(R.id.toolbar_text);

        toolbar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "toolbar_text:onClick");
            }
        });

        layout_alipay =  (RelativeLayout)findViewById(R.id.layout_alipay);
        text_info = (TextView)findViewById(R.id.text_info);
        text_price = (TextView)findViewById(R.id.text_price);

        layout_alipay = (RelativeLayout)findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "layout_alipay");
            }
        });

        text_realprice = (TextView)findViewById(R.id.text_realprice);
        btn_pay = (Button)findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts READ_PAY straight to the handler, so doPay runs on a later main-loop pass
                // without the server fee check in ReGetUserCarPrice.
                loadToBuildOrder_car(mOrder);
            }
        });

        // Needs the views bound above and mOrder read from the intent; the reminder dialog then
        // opens over the filled-in screen.
        setUIContent();
        dialogShow15Sec();
    }

    /**
     * 显示订单金额
     */
    private void setUIContent(){
        // Both price views show the same total_fee text.
        text_price.setText(mOrder.getTotal_fee());
        text_realprice.setText(mOrder.getTotal_fee());
        text_info.setVisibility(View.GONE);
    }

    /**
     * 提示用户在缴费后15分钟内驶出停车场
     */
    private void dialogShow15Sec() {
        mDialogBuilder = new CustomDialog.Builder(this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("请在缴费后15分钟内驶出停车场");
        mDialogBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mDialogBuilder.create().show();
    }

    private void dialogPriceChange(){
        mDialogBuilder = new CustomDialog.Builder(this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("停车费产生变更");
        mDialogBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // setResult must come before finish so the caller sees PARK_PRICE_CHANGE.
                        setResult(Constant.PARK_PRICE_CHANGE);
                        finish();
                    }
                });
        mDialogBuilder.create().show();
    }

    /**
     *  开始购买流程
     */
    private void readyDoPay(OrderInfo order){
        Log.d(TAG,"readyDoPay ");
        // Returns at once; the outcome arrives later as a Handler message.
        ReGetUserCarPrice(order);
    }


    /**
     * 调起支付宝支付，成功后跳转至支付结果页面
     */
    private void doPay(OrderInfo order){
        Log.d(TAG,"doPay");
        Pgalipay alpay = Pgalipay.getInstance(this);
        // The finish listener is set right after execute; on success it passes payResult and
        // mOrder to PayCallBackActivity with request code PAY_OVAER.
        alpay.execute(this,"alipay",order);
        alpay.setmOnPayFinishedListener(new Pgalipay.OnPayFinishedListener(){
            @Override
            public void onSuccess(PayResult payResult) {
                Log.d(TAG,"pay onSuccess");
                Intent i = new Intent(ReadyPayActivity.this, PayCallBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payResult",payResult);
                bundle.putSerializable("order",mOrder);
                i.putExtras(bundle);
                startActivityForResult(i,Constant.PAY_OVAER);
            }

            @Override
            public void onError(Object obj) {
                // A failed payment is only logged, and the screen stays open so the user can press
                // pay again.
                Log.d(TAG,"pay onError");
            }
        });
    }

    private void loadToBuildOrder_car(OrderInfo order){
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = Constant.READ_PAY;
        msg.obj = "";
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any child that returns PAY_OVAER
        // closes this screen with the same code.
        switch (resultCode) {
            case Constant.PAY_OVAER:
                setResult(Constant.PAY_OVAER);
                finish();
                break;
        }
    }

    public void ReGetUserCarPrice(OrderInfo order) {
        // Shown on the calling thread before the worker starts; the handler hides it when any
        // message arrives.
        LoadingDialog.getInstance(this).showPD(getString(R.string.parking_check_fee));
        // The car is read on the calling thread and captured as final for the worker.
        final ParkCar mTagCar = Util.INSTANCE.getmCar();
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    // With no current car, a "车牌有误！" toast is posted and no request is made.
                    if(mTagCar == null){
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = "车牌有误！";
                        handler.sendMessage(msg);
                    }else {
                        // The request body is the JSON object {"carNumber": <plate>}.
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("carNumber", mTagCar.getCarNumber());
                        String json = JSON.toJSONString(dataMap);
                        String url = "https://api.parking.example/gtslweb/park/getPrice/app" ;
                        // Blocks this worker thread, not the UI.
                        ResponseObject result = HttpUtlis.postRequest(url, json);
                        if (result != null && result.isSuccess()) {
                            // Expects obj to be a JSON string, which is parsed into ParkPrice.
                            reLoadPrice = JSON.parseObject((String) result.getObj(), ParkPrice.class);
                            ParkPrice orgPrice = Util.INSTANCE.getmPrice();
                            // Prefixing "" turns each fee into its string form, so the check
                            // compares text; for example 12.5 and 12.5 both become "12.5" and lead
                            // to READ_PAY.
                            String newFee = "" + reLoadPrice.getTotalFee();
                            String orgFee = "" + orgPrice.getTotalFee();
                            // Equal fees start payment through READ_PAY; any difference sends
                            // READ_PAY_ERROR and the price-change dialog.
                            if (newFee.equals(orgFee)) {
                                Message msg = Message.obtain();
                                msg.what = Constant.READ_PAY;
                                msg.obj = "";
                                handler.sendMessage(msg);
                            } else {
                                Message msg = Message.obtain();
                                msg.what = Constant.READ_PAY_ERROR;
                                msg.obj = "";
                                handler.sendMessage(msg);
                            }
                        } else if (result == null) {
                            Message msg = Message.obtain();
                            msg.what = Constant.HTTP_UNSUCCESS;
                            msg.obj = "请求出错！";
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = Constant.HTTP_UNSUCCESS;
                            msg.obj = "请求出错！";
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.HTTP_UNSUCCESS;
                    msg.obj = "请求出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
