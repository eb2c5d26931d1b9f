/*
 * Shows the total fee of an OrderInfo passed in under the "orderInfo" extra, and pays it through
 * the shared Pgalipay instance when the pay button is tapped. doPay shows a loading dialog, and
 * the pay callbacks and the Handler hide it again. A successful payment opens PayCallBackActivity
 * for a result. When that result comes back as PAY_OVAER, onActivityResult closes this screen and
 * passes the same code to its own caller.
 */
package com.elriren.exing.activity.vipservice.submitorder;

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

import com.elriren.exing.R;
import com.elriren.exing.activity.pay.PayCallBackActivity;
import com.elriren.exing.alipay.PayResult;
import com.elriren.exing.alipay.Pgalipay;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;

public class ReadPayVipActivity extends AppCompatActivity {

    private static final String TAG = "ReadPayVipActivity";

    private RelativeLayout toolbar;
    private ImageView icon_navback;
    private TextView toolbar_text;
    private RelativeLayout layout_alipay;

    private GBServiceOrder mOrder;

    private TextView text_info;
    private TextView text_price;
    private TextView text_realprice;
    private Button btn_pay;
    private boolean isNeedFaPiao = false;


    /**
     * Read once in onCreate and then shared by setUIContent, the pay button and the Handler.
     */
    private OrderInfo orderInfo;
    private GBServiceOrder gbServiceOrder;
    private LinearLayout layout_orderinfo;
    private ToggleButton mtoggleButton;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread. Every message
     * first hides the loading dialog, then what 1 starts payment and any other value shows msg.obj
     * as a short toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            LoadingDialog.getInstance(null).hidePD();

            switch (msg.what) {
                // Payment starts again from here with the stored order, so doPay shows the dialog
                // right after it was hidden above.
                case 1:{
                    doPay(orderInfo);
                    break;
                }
                case Constant.HTTP_UNSUCCESS:{
                    // msg.obj is cast to String, so whoever sends this or any other code must put
                    // text there or the cast throws.
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:{
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_pay);

        Intent intent = getIntent();
        // A missing extra yields null, and a wrongly typed one throws a ClassCastException that is
        // caught here; either way orderInfo stays null.
        try {
            orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (RelativeLayout) findViewById(R.id.layout_toolbar);
        //返回箭头
        icon_navback = (ImageView)findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题
        toolbar_text = (TextView)findViewById(R.id.toolbar_text);
        toolbar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "toolbar_text:onClick");
            }
        });


        layout_alipay = (RelativeLayout)findViewById(R.id.layout_alipay);
        text_info = (TextView)findViewById(R.id.text_info);
        text_price = (TextView)findViewById(R.id.text_price);

        layout_alipay = (RelativeLayout)findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "layout_alipay");
            }
        });

        text_realprice=(TextView)findViewById(R.id.text_realprice);
        btn_pay = (Button)findViewById(R.id.btn_pay);
        // Tapping pay calls doPay directly with the order read from the intent, the same call the
        // Handler makes for message 1.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPay(orderInfo);
            }
        });




        // Runs last because it writes into text_price, text_realprice and text_info, which are
        // looked up above.
        setUIContent();
    }

    /**
     * Both price labels show the same total fee text, taken as is from the order, and the info
     * line is hidden.
     */
    private void setUIContent(){
        text_price.setText(orderInfo.getTotal_fee());
        text_realprice.setText(orderInfo.getTotal_fee());
        text_info.setVisibility(View.GONE);
    }

    /**
     * Shows the loading dialog before handing the order to Pgalipay. onSuccess and onError hide it
     * again.
     */
    private void doPay(OrderInfo order){
        Log.d(TAG, "doPay");
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_pay));

        Pgalipay alpay = Pgalipay.getInstance(this);
        alpay.execute(this, "alipay", order);
        alpay.setmOnPayFinishedListener(new Pgalipay.OnPayFinishedListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                LoadingDialog.getInstance(null).hidePD();

                Log.d(TAG, "pay onSuccess");
                Intent intent = new Intent(ReadPayVipActivity.this, PayCallBackActivity.class);
                Bundle bundle = new Bundle();
                // PayCallBackActivity receives the result in its extras under the key "payResult".
                bundle.putSerializable("payResult", payResult);
                intent.putExtras(bundle);
                // The request code is PAY_OVAER. onActivityResult checks the result code instead,
                // so PayCallBackActivity must set result PAY_OVAER for this screen to close.
                startActivityForResult(intent, Constant.PAY_OVAER);
            }

            @Override
            public void onError(Object obj) {
                // On failure the dialog is hidden and only a log line is written; the screen stays
                // open and the pay button can be tapped again.
                LoadingDialog.getInstance(null).hidePD();
                Log.d(TAG, "pay onError");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of PAY_OVAER closes this screen and passes it back to its caller. Any
        // other result leaves it open.
        switch (resultCode)
        {
            case Constant.PAY_OVAER:{
                // Setting the same result code before finish hands the finished payment on to
                // whatever activity opened this screen for a result.
                setResult(Constant.PAY_OVAER);
                finish();//最后退出当前页面
                break;
            }
        }
    }

}
