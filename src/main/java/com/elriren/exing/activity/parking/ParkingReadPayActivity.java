/*
 * Shows the fee for a parked car passed in as the "carPrice" extra, lets the user attach an
 * invoice and one coupon, then creates a parking order on the server and hands it to
 * ReadyPayActivity for payment. onCreate reads the price, initSubViews binds views and wires the
 * listeners, and setSubviews renders mPrice, mInvoice and last_total, so it is re-run whenever one
 * of them changes. Order and coupon-check requests run on worker threads and report back as
 * handler messages, which update the views on the main thread. The coupon choice lives in coupon
 * and last_total, while the invoice choice is read from the static Constant.flag_is and
 * Constant.id when the order is posted.
 */
package com.elriren.exing.activity.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.pay.ReadyPayActivity;
import com.elriren.exing.activity.user.discountcoupon.DiscountCouponAdapter;
import com.elriren.exing.activity.user.discountcoupon.UserCoupon;
import com.elriren.exing.activity.user.invoice.InvoiceDTO;
import com.elriren.exing.activity.user.invoice.InvoiceListAcitivy;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.model.ParkOrder;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingReadPayActivity extends AppCompatActivity {
	private static final String TAG = "ParkingReadPayActivity";
	private RelativeLayout toolbar;
    private ImageView icon_navback;
    private RelativeLayout layout_invoice,layout_last_time;
    private boolean isNeedFaPiao = false;
    private Button btn_pay;
    private TextView text_price,text_info,text_totalFee,text_parkingType,text_enterTime,text_last_totalFee,text_last_time;
    private TextView text_invoice_title,text_invoice_type;
    /**
     * mtoggleButton turns the invoice on or off; mtoggleButton_coupon opens the coupon picker or
     * clears the chosen coupon.
     */
    private ToggleButton mtoggleButton,mtoggleButton_coupon;//开关
    private CustomDialog.Builder mDialogBuilder;
    private InvoiceDTO mInvoice;
    private String orderUrl;
    private ParkPrice mPrice;
    /**
     * Written by a worker thread after an order request succeeds, then read by the handler's
     * BUILD_CAR_ORDER case to build the payment order.
     */
    private ParkOrder mParkOrder;
    private OrderInfo mOrder;

    // 优惠券
    private TextView tv_amount;
    private LinearLayout ll;
    private DiscountCouponAdapter discountCouponAdapter;
    private ListView couponLV;
    /**
     * Coupons from the last search, in the same order as the dialog's list rows, so a clicked row
     * position indexes straight into this list.
     */
    private List<UserCoupon> userCouponList;
    private LayoutInflater inflater;
    private View view_coupon;
    /**
     * The coupon dialog currently shown; it is dismissed when a coupon passes the server check or
     * when the cancel icon is tapped.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    /**
     * Id of the accepted coupon, sent as "coupon" with the order; the empty string means no coupon
     * is applied.
     */
    private String coupon = "";
    /**
     * Set only after the server accepts the coupon at that position; handler case 1 reads the
     * amount and id at this index.
     */
    private int selectedCouponIndex = 0;
    /**
     * Discount subtracted from the total, both on screen and in buildOrder; it is 0 while no
     * coupon is applied.
     */
    private double last_total = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_ready_pay);
        Intent intent = getIntent();
        try{
            // A missing or wrongly typed extra is caught and leaves mPrice null, but setSubviews
            // reads mPrice, so a ParkPrice must be supplied.
            mPrice = (ParkPrice) intent.getSerializableExtra("carPrice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before setSubviews writes text into them.
        initSubViews();
        setSubviews();
    }

    private void initSubViews(){
        mInvoice = null;
        layout_last_time = (RelativeLayout) findViewById(R.id.layout_last_time);
        text_last_totalFee = (TextView) findViewById(R.id.text_last_totalFee);
        text_last_time = (TextView) findViewById(R.id.text_last_time);
        toolbar = (RelativeLayout)findViewById(R.id.layout_toolbar);
        icon_navback = (ImageView) findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();}
        });
        text_price = (TextView)findViewById(R.id.text_price);
        text_info = (TextView)findViewById(R.id.text_info);
        text_totalFee = (TextView)findViewById(R.id.text_totalFee);
        text_parkingType = (TextView)findViewById(R.id.text_parkingType);
        text_enterTime = (TextView)findViewById(R.id.text_enterTime);

        tv_amount = (TextView)findViewById(R.id.tv_amount);
        ll = (LinearLayout)findViewById(R.id.ll_coupon);

        layout_invoice = (RelativeLayout) findViewById(R.id.layout_invoice);
        text_invoice_title = (TextView)findViewById(R.id.text_invoice_title);
        text_invoice_type = (TextView)findViewById(R.id.text_invoice_type);
        mtoggleButton = (ToggleButton) findViewById(R.id.mTogBtn2);
        // Restores the invoice switch from the static flag, so an invoice chosen earlier is still
        // shown as on. The listener is attached only after this, so this setChecked does not open
        // the invoice list.
        if (Constant.flag_is){
            mtoggleButton.setChecked(true);
            mtoggleButton.setBackground(getResources().getDrawable(R.drawable.icon_switch_on));
        } else{
            mtoggleButton.setChecked(false);
            mtoggleButton.setBackground(getResources().getDrawable(R.drawable.icon_switch_off));
            Constant.flag_is = false;
        }

        // Switching on opens InvoiceListAcitivy and waits for its result in onActivityResult.
        // Switching off, whether by hand or through setChecked(false) elsewhere in this class,
        // clears mInvoice and hides the invoice row.
        mtoggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//参数：（按钮,当前选中状态）
                if(isChecked){
                    mtoggleButton.setBackground(getResources().getDrawable(R.drawable.icon_switch_on));
                    isNeedFaPiao =true;
                    Intent intent = new Intent( ParkingReadPayActivity.this,InvoiceListAcitivy.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("carPrice", mPrice);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, Constant.BACK_READY_PAY);
                } else{
                    mtoggleButton.setBackground(getResources().getDrawable(R.drawable.icon_switch_off));
                    isNeedFaPiao = false;
                    mInvoice = null;
                    setSubviews();
                }
            }
        });


        mtoggleButton_coupon = (ToggleButton) findViewById(R.id.mTogBtn3);
        mtoggleButton_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mtoggleButton_coupon.setBackground(getResources().getDrawable(R.drawable.icon_switch_on));
                    // A new dialog and list view are built each time the switch is turned on, and
                    // coupons are then loaded into that list in the background.
                    builder = new AlertDialog.Builder(ParkingReadPayActivity.this);
                    inflater = getLayoutInflater();//调用Activity的getLayoutInflater()
                    view_coupon = inflater.inflate(R.layout.diolog_coupon,null,false);
                    couponLV = (ListView)view_coupon.findViewById(R.id.lv_dialog_coupon);
                    ImageView dialog_coupon_cancle = (ImageView)view_coupon.findViewById(R.id.dialog_coupon_cancle);
                    dialog_coupon_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(alert!=null){
                                alert.dismiss();
                                // Unchecking runs this switch's off branch, which drops any
                                // applied discount through handler message 3.
                                mtoggleButton_coupon.setChecked(false);
                            }
                        }
                    });

                    builder.setView(view_coupon);
                    // The dialog cannot be closed with Back, so the cancel icon is the only way
                    // out and it also resets the switch.
                    builder.setCancelable(false);
                    alert = builder.create();
                    alert.show();
                    CouponSearchAsyncTask couponSearchAsyncTask = new CouponSearchAsyncTask();
                    couponSearchAsyncTask.execute();

                }
                else{
                    // Cleared before message 3 is sent, so later totals and buildOrder no longer
                    // subtract the coupon.
                    last_total = 0;
                    mtoggleButton_coupon.setBackground(getResources().getDrawable(R.drawable.icon_switch_off));
                    Message msg = Message.obtain();
                    // Message 3 restores the full price on screen, hides the coupon row and
                    // empties coupon.
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });

        btn_pay = (Button)findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment amount itself is computed later in buildOrder from mPrice and
                // last_total.
                newLoadBuildParkOrder(mPrice);
            }
        });

    }

    /**
     * Rebuilds the visible state from mPrice, mInvoice and last_total. text_price always shows the
     * full fee and text_totalFee shows the fee minus the discount; for example a 20.00 fee with a
     * 5 coupon shows ¥20.00 and ¥15.00. The invoice row and the previous-visit row are shown only
     * when mInvoice or the history enter time is present.
     */
    private void setSubviews(){
        text_price.setText("¥"+String.format("%.2f",mPrice.getTotalFee()));
        text_info.setText(mPrice.getCarNumber());
        text_totalFee.setText("¥"+String.format("%.2f",mPrice.getTotalFee()-last_total));
        text_parkingType.setText(mPrice.getParkName());
        text_enterTime.setText(mPrice.getEnterTime());
        if(mInvoice == null){
            layout_invoice.setVisibility(View.GONE);
        }else {
            layout_invoice.setVisibility(View.VISIBLE);
            text_invoice_title.setText(mInvoice.getTitle());
            text_invoice_type.setText(mInvoice.getType());
        }
        // The previous-visit fee is shown as is, without two-decimal formatting.
        if (mPrice.getHistoryEnterTime()!=null){
            layout_last_time.setVisibility(View.VISIBLE);
            text_last_time.setText(mPrice.getHistoryEnterTime());
            text_last_totalFee.setText("¥"+mPrice.getHistoryTotalFee());
        }else{
            layout_last_time.setVisibility(View.GONE);
        }
    }

    // for parking build order new
    private void newLoadBuildParkOrder(final ParkPrice price) {
        // Every handler message hides this loading dialog, so each branch below must send exactly
        // one message or the dialog stays up.
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("parkId", price.getParkId());
                    dataMap.put("userId", Util.INSTANCE.getUser().getId());
                    dataMap.put("totalFee", price.getTotalFee());
                    dataMap.put("carNumber", price.getCarNumber());
                    dataMap.put("parkName", price.getParkName());
                    dataMap.put("client", "android");
                    // An empty string here means the order carries no coupon.
                    dataMap.put("coupon",coupon);
                    dataMap.put("isInvoice", Constant.flag_is);
                    dataMap.put("enterTime", price.getEnterTime());
                    // The invoice reference is added only when the static flag is set, so the key
                    // is absent otherwise.
                    if (Constant.flag_is) dataMap.put("invoiceUrl", Constant.id);
                    String json = JSON.toJSONString(dataMap);
                    String url = "https://api.railway.example/gtslweb/park/pay/app";
                    ResponseObject result = HttpUtlis.postRequest(url, json);
                    if (result.isSuccess()) {
                        Log.d(TAG, "doBuildOrder_car" + result.getObj() + result.getMessage());
                        // The response object is expected to be a JSON string; a different type
                        // makes the cast throw, which ends in the ERROR message.
                        mParkOrder = JSON.parseObject((String) result.getObj(), ParkOrder.class );
                        Message msg = Message.obtain();
                        msg.what = Constant.BUILD_CAR_ORDER;
                        handler.sendMessage(msg);
                        // Clearing the flag stops the next order from this or a later screen
                        // carrying an invoice that was not chosen again.
                        Constant.flag_is = false;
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

    // for car parking dialog
    private void dialogShow() {
        // Builds a one-button notice asking the driver to leave the car park within 15 minutes of
        // paying.
        mDialogBuilder = new CustomDialog.Builder(this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("请在缴费后15分钟内驶出停车场");
        mDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogBuilder.create().show();
    }

    // for car parking build order
    private void doBuildOrder_car(final ParkPrice price) {
        LoadingDialog.getInstance(ParkingReadPayActivity.this).showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("parkId", price.getParkId());
                    dataMap.put("userId", Util.INSTANCE.getUser().getId());
                    dataMap.put("totalFee", price.getTotalFee());
                    dataMap.put("carNumber", price.getCarNumber());
                    dataMap.put("client", "android");
                    dataMap.put("isInvoice", false);
                    String json = JSON.toJSONString(dataMap);
                    // The endpoint path is taken from orderUrl and appended to the base address.
                    String url = "https://api.railway.example/gtslweb" + orderUrl;
                    ResponseObject result = HttpUtlis.postRequest(url, json);
                    if (result.isSuccess()) {
                        Log.d(TAG, "doBuildOrder_car" + result.getObj() + result.getMessage());
                        mParkOrder = JSON.parseObject((String) result.getObj(), ParkOrder.class );
                        Message msg = Message.obtain();
                        msg.what = Constant.BUILD_CAR_ORDER;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode rather than requestCode, so the invoice list and the payment
        // screen share these branches.
        switch (resultCode) {
            // Payment finished: pass the same result up to the caller and close this screen.
            case Constant.PAY_OVAER:
                setResult(Constant.PAY_OVAER);
                finish();
                break;
            case Constant.BACK_READY_PAY:
                try{
                    // Returning with no Intent or no "invoice" extra throws or yields null; the
                    // catch turns the switch off and clears the invoice.
                    mInvoice = (InvoiceDTO) data.getSerializableExtra("invoice");
                } catch (Exception e){
                    mInvoice = null;
                    mtoggleButton.setChecked(false);
                    e.printStackTrace();
                }
                setSubviews();
                break;
            case Constant.PARK_PRICE_CHANGE:
                // The updated price is read from the shared Util instance rather than from the
                // returned Intent.
                mPrice=Util.INSTANCE.getmPrice();
                setSubviews();
                break;
            default:
                mInvoice = null;
                // Any other result, including the user backing out of the invoice list, turns the
                // switch off. That runs its listener, which clears mInvoice and calls setSubviews
                // again.
                mtoggleButton.setChecked(false);
                setSubviews();
                break;
        }
    }

    /**
     * Message codes 0, 1 and 3 come from the coupon flow; the others come from the order requests.
     * Java forbids duplicate case labels, so the Constant codes here cannot equal 0, 1 or 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what){
                // The server rejected the chosen coupon for this fee, so the full price is shown
                // again and no coupon id is kept.
                case 0:
                    Toast.makeText(getApplicationContext(),"抱歉，不满足使用条件",Toast.LENGTH_SHORT).show();
                    text_price.setText("￥"+String.format("%.2f",mPrice.getTotalFee()));
                    ll.setVisibility(View.GONE);
                    text_totalFee.setText("￥"+String.format("%.2f",mPrice.getTotalFee()));
                    coupon = "";
                    break;
                // The server accepted the coupon. Its amount becomes last_total and the shown
                // total is fee minus amount; for example a 20.0 fee and an 8 coupon show ￥12.00.
                // The id is stored in coupon for the order request.
                case 1:
                    text_price.setText("￥"+mPrice.getTotalFee());
                    tv_amount.setText(userCouponList.get(selectedCouponIndex).getAmount()+"");
                    ll.setVisibility(View.VISIBLE);
                    last_total = userCouponList.get(selectedCouponIndex).getAmount();
                    Double mdouble = mPrice.getTotalFee();
                    Double amountprice = 0-userCouponList.get(selectedCouponIndex).getAmount();
                    Double lastTotal=mdouble+amountprice;
                    text_totalFee.setText("￥"+ String.format("%.2f",lastTotal));
                    coupon = userCouponList.get(selectedCouponIndex).getId();
                    if(null!=alert) alert.dismiss();
                    break;
                case 3:
                    text_totalFee.setText("￥"+String.format("%.2f",mPrice.getTotalFee()));
                    ll.setVisibility(View.GONE);
                    coupon = "";
                    break;
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Turns the created order into payment data and opens the payment screen; a
                // PAY_OVAER result from it makes this screen finish as well.
                case Constant.BUILD_CAR_ORDER:
                    // 构建订单信息 传入支付页
                    OrderInfo order = buildOrder(mParkOrder);
                    Constant.flag_is = false;
                    Intent intent_ready_pay = new Intent(ParkingReadPayActivity.this,ReadyPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order",order);
                    intent_ready_pay.putExtras(bundle);
                    startActivityForResult(intent_ready_pay,Constant.READ_PAY);
                    break;
                // Reached by Constant.ERROR and by any other code, and reports a network failure.
                default:
                    Toast.makeText(getApplicationContext(),"网络访问异常",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds the payment request from the server order and the locally computed amount. The total
     * is fee minus last_total in two-decimal form; with a 20.0 fee and a 5 coupon it is "15.00".
     * The same string is used as the fee and the server order id is used as the order id and
     * passback value.
     */
    public OrderInfo buildOrder(ParkOrder mParkOrder){
        OrderInfo order=new OrderInfo();
        // Each occurrence of the text "byxx" in the transaction id is replaced by "0"; for example
        // "byxx42" becomes "042".
        order.setOut_trade_no(mParkOrder.getTransactionId().replace("byxx","0"));
        order.setSubject("停车场订单");
        order.setBodtxt("铁旅e行产品");
        order.setTotal_fee(String.format("%.2f", mPrice.getTotalFee() - last_total));
        order.setByFee(order.getTotal_fee());
        order.setByOrderId(mParkOrder.getId());
        order.setByOrderType("停车场订单");
        order.setByScoreNum("0");
        order.setByScoreConvnNum("0");
        order.setByPostage("");
        order.setByPoundage("");
        order.setPassbackParams(mParkOrder.getId());
        return order;
    }


    /**
     * Loads the user's coupons for parking orders in the background and fills the open dialog's
     * list on the main thread. Tapping a coupon asks the server whether it applies to this fee,
     * and the answer is sent to the handler as message 1 or 0.
     */
    private class CouponSearchAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String dataStr = null;
            try {
                String url = "https://api.railway.example/gtslweb/user/coupon/search";
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("userId", Util.INSTANCE.getUser().getId());
                paramsMap.put("orderType", "停车场订单");
                dataStr = JSON.toJSONString(paramsMap);
                ResponseObject result = HttpUtlis.postRequest(url, dataStr);
                // A failed request, a null response or a non-string payload all lead to null,
                // which onPostExecute treats as having no coupons.
                if (result != null && result.getObj() instanceof String) {
                    return (String) result.getObj();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a non-empty response is parsed; otherwise a toast says no coupon is available
            // and the dialog stays open with an empty list.
            if (result != null && result.length() > 0) {
                userCouponList = JSON.parseArray(result, UserCoupon.class);
                discountCouponAdapter = new DiscountCouponAdapter(ParkingReadPayActivity.this);
                discountCouponAdapter.setItems(userCouponList);
                couponLV.setAdapter(discountCouponAdapter);
                couponLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String,Object> dataMap = new HashMap<>();
                                dataMap.put("id",userCouponList.get(position).getId());
                                dataMap.put("orderType","停车场订单");
                                // The check uses the full fee, not a total already reduced by a
                                // previous coupon.
                                dataMap.put("amount",mPrice.getTotalFee());
                                String jsonStr = JSON.toJSONString(dataMap);
                                String url = "https://api.railway.example/gtslweb/user/coupon/check/use";
                                ResponseObject result = HttpUtlis.postRequest(url,jsonStr);
                                // selectedCouponIndex changes only on success, so a rejected tap
                                // leaves the previous index unchanged.
                                if(result.isSuccess()){
                                    selectedCouponIndex = position;
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }else {
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }
                });
            } else {
                // The coupon switch stays on after this toast; the cancel icon closes the dialog
                // and turns it off.
                Toast.makeText(ParkingReadPayActivity.this,"无可用优惠券", Toast.LENGTH_SHORT).show(); }
        }
    }


}
