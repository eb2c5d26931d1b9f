/*
 * Shows a confirmation form for one VIP lounge service booking, where the user picks a date, time,
 * party size and train number, and then submits the order to the server before going on to a
 * payment screen. onCreate checks the login, wires the views in init and fills the form from the
 * ServiceDTO passed in the intent. The compact date string in data is kept in step by the date
 * picker and feeds the train-number lookup in TrainNoAsyncTask, whose chosen entry lands in
 * tv_trainNo. payBtn reads every form field, pads the date and time, validates them and calls
 * doBuildVIPOrder. That method posts the order on a worker thread and reports back through
 * handler, passing the result over in the orderInfo field.
 */
package com.elriren.exing.activity.vipservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.activity.vipservice.submitorder.GBServiceOrder;
import com.elriren.exing.activity.vipservice.submitorder.GBServiceOrderDTO;
import com.elriren.exing.activity.vipservice.submitorder.ReadPayVipActivity;
import com.elriren.exing.activity.vipservice.submitorder.ServiceDTO;
import com.elriren.exing.activity.vipservice.submitorder.TrainNoAdapter;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.AmountView;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Vip 服务订单确认
 */
public class VipWaitingOrderSureActivity extends Activity {

    private TextView tv_vip_serverName;
    /**
     * Set by the worker thread in doBuildVIPOrder before it posts SUCCESS, then read by handler to
     * start the payment screen.
     */
    private OrderInfo orderInfo;
    private AmountView etAmount;
    private CustomDialog.Builder mDialogBuilder;
    private GBServiceOrder gbServiceOrder;

    private Spinner type;

    private TextView tv_data, tv_time, tv_carriageNo, btnPay;
    //选择车次 button
    private EditText tv_trainNo,tv_remark;
    private TextView tv_userName, tv_phone, price;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    private ListView mlv;
    private List<ServiceDTO> list = new ArrayList<ServiceDTO>();
    private VipWaitOrderAdapter vipWaitOrderAdapter;
    private ServiceDTO serviceDTO;

    private AlertDialog.Builder builder = null;    //创建对话框
    private AlertDialog alert = null;
    private LayoutInflater inflater;
    private View view_trainNo;

    /**
     * Compact date made of the year, a two-digit month and a two-digit day with no separators;
     * built in init, rewritten by onDateSetListener and put into the lookup URL by
     * TrainNoAsyncTask.
     */
    private String data;

    private TrainNoAdapter trainNoAdapter;
    /**
     * Entries from the last train lookup, each still wrapped in the double quotes of the JSON
     * response.
     */
    private String[] trainNo;
    private Boolean touchedChooseTrainBtn;

    /**
     * mMonth is zero-based as returned by Calendar, so every month that is displayed or sent adds
     * 1.
     */
    public int mYear, mMonth, mDay;
    public int hour, minute;

    /**
     * Party size sent with the order; it starts at 1 and follows the amount view through its
     * change listener.
     */
    private int personNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipwaitingsrue);

        User user = Util.INSTANCE.getUser();

        // Without a user the login prompt is shown, but the setup below still runs; the name and
        // phone lookups in the try block then throw and are caught, so those fields stay empty
        // until a login result arrives.
        if(user == null){
            dialog2Login();
        }

        touchedChooseTrainBtn = false;
        init();
        // Overwrites init's placeholder text with the current date and time, unpadded, so day 5 of
        // month 3 at 9:05 shows as year-3-5 and 9:5; payBtn pads them again before sending.
        tv_data.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        tv_time.setText(hour + ":" + minute);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBtn();


            }
        });

        vipWaitOrderAdapter = new VipWaitOrderAdapter(this);

        try{
            // Expects the ServiceDTO that VipWaitingdDeatilActivity.vipWaitingPayBtn puts under
            // this key; any exception in this block is caught, so the screen still opens.
            serviceDTO = (ServiceDTO) getIntent().getSerializableExtra("vipWaitingSure");
            list.add(serviceDTO);
            price.setText(serviceDTO.getPrice() + "元");
            vipWaitOrderAdapter.setList(list);
            tv_userName.setText(Util.INSTANCE.getUser().getName());
            tv_phone.setText(Util.INSTANCE.getUser().getMobilePhone());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Prompt shown when no user is logged in: the positive button opens LoginModalActivity for a
     * result with request code Constant.LOGIN, and the negative button closes this screen.
     */
    private void dialog2Login() {
        mDialogBuilder = new CustomDialog.Builder(this);
        mDialogBuilder.setTitle("提示");

        mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");

        mDialogBuilder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(VipWaitingOrderSureActivity.this, LoginModalActivity.class);
                //bundle对象存放的要传递过去的值（hashmap）
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg", "空");

                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.LOGIN);

            }
        });

        mDialogBuilder.setNegativeButton(
                "稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }
        );

        mDialogBuilder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code, not the request code: LOGIN_ERROR closes the screen, and
        // LOGIN refills name and phone from the user who has just logged in.
        switch (resultCode) {

            //登录关闭
            case Constant.LOGIN_ERROR:
                finish();
                break;
            case Constant.LOGIN:
                tv_userName.setText(Util.INSTANCE.getUser().getName());
                tv_phone.setText(Util.INSTANCE.getUser().getMobilePhone());
        }
    }


    public void init() {
        tv_vip_serverName = (TextView) findViewById(R.id.sure_vip_serverName);
        etAmount = (AmountView) findViewById(R.id.etAmount);
        etAmount.setGoods_storage(20);
        type = (Spinner) findViewById(R.id.spinner_service_type);
        tv_data = (TextView) findViewById(R.id.vip_server_data);
        tv_time = (TextView) findViewById(R.id.vip_service_time);
        tv_trainNo = (EditText) findViewById(R.id.tv_checi);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        price = (TextView) findViewById(R.id.price);
        tv_carriageNo = (TextView) findViewById(R.id.tv_carriageNo);
        tv_remark = (EditText) findViewById(R.id.tv_remark);
        btnPay = (TextView) findViewById(R.id.btn_pay);


        // One Calendar snapshot seeds the date fields, the time fields and the compact date, so
        // all three agree.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Pads month and day to two digits; for month index 2 and day 5, month+1 is 3, which gives
        // the year followed by 0305.
        if (mMonth + 1 < 10) {
            if (mDay < 10) {
                data = mYear + "0" + (mMonth + 1) + "0" + mDay;
            } else {
                data = mYear + "0" + (mMonth + 1) + mDay;
            }
        } else {
            if (mDay < 10) {
                // The month already has two digits here, so only the day gets a leading 0; month
                // 11 and day 5 give the year followed by 1105.
                data = "" + mYear + (mMonth + 1) + 0 + "" + mDay;
            } else {
                data = "" + mYear + (mMonth + 1) + mDay;
            }
        }
        /**
         * 设置订单份数
         */
        etAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                personNum = amount;
            }
        });

        //解析年月日
        datePickerDialog = new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay);
        Calendar now = Calendar.getInstance();
        System.out.println("年: " + now.get(Calendar.YEAR));
        System.out.println("月: " + (now.get(Calendar.MONTH) + 1) + "");
        System.out.println("日: " + now.get(Calendar.DAY_OF_MONTH));
        // The picker opens on the day after today's day of month, while data still holds today
        // until a date is actually picked.
        datePickerDialog.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1);//设置初始日期

        // The listener fires only when the user confirms; false selects the 12-hour picker layout,
        // and updateTime makes the picker open at 10:10.
        timePickerDialog = new TimePickerDialog(this, onTimeSetListener, 1, 1, false);//后两个数分别是hourofday和minute
        timePickerDialog.updateTime(10, 10);//设置初始时间


        // Placeholder text, replaced by onCreate right after init returns.
        tv_data.setText("2018-01-01");
        tv_time.setText("08:01");

        // Tapping the train-number field starts a server lookup rather than only taking focus.
        tv_trainNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTrainNo(view);
            }
        });
    }



    public void vipToBack(View view) {
        finish();
    }


    /**
     * Rebuilds the order from the current form on each tap, so edits made after a failed attempt
     * are picked up.
     */
    public void payBtn() {

        GBServiceOrderDTO gbServiceOrderDTO = new GBServiceOrderDTO();
        // The totals come from this fixed unit fee times personNum, not from serviceDTO's price; 2
        // people give 0.04, which is also sent as the payAccount string.
        double priceF = 0.02;
        gbServiceOrderDTO.setNum(1);
        gbServiceOrderDTO.setStationServiceId(serviceDTO.getId());
        gbServiceOrderDTO.setPersonNum(personNum);
        gbServiceOrderDTO.setTotalFee(priceF * personNum);

        List<GBServiceOrderDTO> list = new ArrayList<>();
        list.add(gbServiceOrderDTO);

        gbServiceOrder = new GBServiceOrder();
        gbServiceOrder.setUserId(Util.INSTANCE.getUser().getId());
        gbServiceOrder.setGbServiceOrderLists(list);
        gbServiceOrder.setStation(serviceDTO.getStation());
        // The train number is upper-cased, so a typed g123 is sent as G123.
        gbServiceOrder.setTrainNo(tv_trainNo.getText().toString().toUpperCase());
        gbServiceOrder.setStatus(serviceDTO.getStatus());        //状态
        gbServiceOrder.setScore(serviceDTO.getScore());
        gbServiceOrder.setPayAccount(String.valueOf(gbServiceOrderDTO.getTotalFee()));
        // The business type is the text of the spinner's selected entry.
        gbServiceOrder.setBusinessType(type.getSelectedItem().toString());
        gbServiceOrder.setPersonNum(personNum);
        gbServiceOrder.setTotalFee(gbServiceOrderDTO.getTotalFee()); //总价
        gbServiceOrder.setLicencePlate("1");
        gbServiceOrder.setServiceType(serviceDTO.getServiceType());  //服务类型
        gbServiceOrder.setCarriageNo(String.valueOf(tv_carriageNo.getText()));

        // Splits the displayed date on dashes and pads month and day, so year-3-5 becomes
        // year-03-05; text set by the date picker is already padded and passes through unchanged.
        String dateStr = String.valueOf(tv_data.getText());
        String dateString = "";
        if(dateStr != null && dateStr.length() > 0){
            String[] arr = dateStr.split("-");
            dateString = arr[0];
            if(arr[1].length() < 2){
                dateString += "-0" + arr[1];
            }else{
                dateString += "-" + arr[1];
            }
            if(arr[2].length() < 2){
                dateString += "-0" +arr[2];
            }else{
                dateString += "-" +arr[2];
            }
        }

        gbServiceOrder.setTrainDate(dateString);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            sdf.parse(String.valueOf(tv_time.getText()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Pads hour and minute the same way, turning 9:5 into 09:05; the service time sent is the
        // padded date, a space, then this time.
        String timeStr = String.valueOf(tv_time.getText());
        String timeString = "";
        if(timeStr != null && timeStr.length() > 0){
            String[] arr = timeStr.split(":");
            if(arr[0].length() < 2){
                timeString += "0" +arr[0];
            }else{
                timeString += "" +arr[0];
            }
            if(arr[1].length() < 2){
                timeString += ":0" + arr[1];
            }else{
                timeString += ":" + arr[1];
            }
        }
        gbServiceOrder.setServiceTime(dateString + " " + timeString);
        gbServiceOrder.setContactor(String.valueOf(tv_userName.getText()));
        gbServiceOrder.setMobilePhone(String.valueOf(tv_phone.getText()));

        gbServiceOrder.setClient("app");
        gbServiceOrder.setCity("广州");   //城市
        gbServiceOrder.setRemark(String.valueOf(tv_remark.getText()));
        // Validation runs only after the whole order is filled in: a train number is checked
        // first, then carriage number, name and phone; any gap shows a toast and nothing is sent.
        if (tv_trainNo.getText() != null && tv_trainNo.getText().length() > 0) {

            if (tv_carriageNo.getText() == null || tv_carriageNo.getText().length() <= 0 ||
                    tv_userName.getText() == null || tv_userName.getText().length() <= 0 ||
                    tv_phone.getText() == null || tv_phone.getText().length() <= 0) {
                Toast.makeText(VipWaitingOrderSureActivity.this, "请完善信息！", Toast.LENGTH_SHORT).show();
                return;
            }
            doBuildVIPOrder(gbServiceOrder);
        } else {
            Toast.makeText(VipWaitingOrderSureActivity.this, "请填写车次！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择日期
     */
    public void chooseData(View view) {
        datePickerDialog.show();
    }

    /**
     * 选择时间
     */
    public void chooseTime(View view) {
        timePickerDialog.show();
    }

    /**
     * 车次选择
     */
    public void chooseTrainNo(View view) {
        //显示进度框
        Log.d("chooseTrainNo", "chooseTrainNo");
        // This loading dialog is hidden in TrainNoAsyncTask.onPostExecute on both success and
        // failure.
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_message));
        TrainNoAsyncTask trainNoAsyncTask = new TrainNoAsyncTask();
        trainNoAsyncTask.execute();
    }

    /**
     * Stores the chosen hour and minute and shows them zero-padded, so hour 8 and minute 5 become
     * 08:05.
     */
    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            VipWaitingOrderSureActivity.this.hour = hour;
            VipWaitingOrderSureActivity.this.minute = minute;
            String time = "";
            if (hour < 10) {
                time += "0" + hour;
            } else {
                time += hour;
            }
            time += ":";
            if (minute < 10) {
                time += ("0" + minute);
            } else {
                time += minute;
            }
            tv_time.setText(time);
        }
    };

    /**
     * Shows the picked date padded with dashes and strips the dashes into data, so the next train
     * lookup uses it; month index 2 and day 5 give year-03-05 on screen and year0305 in data.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String date = "";
            if ((mMonth + 1) < 10) {
                date = (mYear + "-0" + (mMonth + 1));
            } else {
                date = (mYear + "-" + (mMonth + 1));
            }
            if (mDay < 10) {
                date += ("-0" + mDay);
            } else {
                date += ("-" + mDay);
            }
            tv_data.setText(date);
            data = date.replace("-", "");
        }
    };

    /**
     * Created on the UI thread when the activity is constructed, so messages from
     * doBuildVIPOrder's worker thread are handled where views and toasts can be touched; every
     * message first hides the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 隐藏进度条
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what) {

                case Constant.SUCCESS:    //成功
                    Intent intent = new Intent(VipWaitingOrderSureActivity.this,ReadPayVipActivity.class);
                    Bundle bundle = new Bundle();
                    // The worker assigned orderInfo before sending this SUCCESS message, so it is
                    // already set when read here.
                    bundle.putSerializable("orderInfo",orderInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case Constant.HTTP_UNSUCCESS:       //服务端返回的错误提示
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Constant.ERROR from doBuildVIPOrder lands here, with the message text in
                // msg.obj.
                default:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * Maps the order returned by the server into payment parameters: its id becomes the trade
     * number, the linked order id and the passback value, while the fee fields are fixed strings
     * rather than the order's total.
     */
    private OrderInfo orderToOrderInfo(GBServiceOrder order) {
        OrderInfo orderInfo = new OrderInfo();

        orderInfo.setOut_trade_no(order.getId());  //订单id
        orderInfo.setSubject("贵宾厅订单");   //订单标题
        orderInfo.setBodtxt("铁旅e行产品");
        orderInfo.setTotal_fee("0.01");

        orderInfo.setByFee("0.01");
        orderInfo.setByOrderId(order.getId());
        orderInfo.setByOrderType("贵宾厅订单");
        orderInfo.setByScoreNum("0");
        orderInfo.setByScoreConvnNum("0");
        orderInfo.setByPostage("");
        orderInfo.setByPoundage("");

        orderInfo.setPassbackParams(order.getId());
        return orderInfo;
    }


    /**
     * Shows the loading dialog, then serializes the order with fastjson and posts it on a new
     * thread so the network call stays off the UI thread; each outcome becomes a Message for
     * handler.
     */
    private void doBuildVIPOrder(final GBServiceOrder gbSOrder) {

        //显示进度框
        LoadingDialog.getInstance(this).showPD(getString(R.string.loading_message));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = JSON.toJSONString(gbSOrder);
                    // Constant.VERSION is appended directly after the path.
                    String url = "https://api.railway.example/gtslweb/vip/add.json" + Constant.VERSION;

                    ResponseObject result = HttpUtlis.postRequest(url, jsonStr);

                    if (result.isSuccess()) {
                        // On success the response payload is itself a JSON string, parsed back
                        // into a GBServiceOrder that carries the server-assigned id.
                        GBServiceOrder order = JSON.parseObject((String) result.getObj(), GBServiceOrder.class);

                        // Must be assigned before the message is sent, because handler reads this
                        // field as soon as SUCCESS arrives.
                        orderInfo = orderToOrderInfo(order);

                        Message msg = Message.obtain();
                        msg.what = Constant.SUCCESS;
                        handler.sendMessage(msg);

                    } else {

                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Any exception, whether from the network or from parsing, becomes one generic
                    // message for the toast.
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
     * Fetches the train numbers for the date in data and the service's station on a background
     * thread, then lists them in a dialog whose row tap fills tv_trainNo; doInBackground returns
     * null on success or an error text to show.
     */
    private class TrainNoAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                String trainNoJson = HttpUtlis.getRequestList("https://api.railway.example/gtslweb/esb/extend/station/trains/" + data + "/" + serviceDTO.getStation(), null);
                //去掉首尾括号后按逗号拆分
                String t = trainNoJson.substring(1, trainNoJson.length() - 1);
                trainNo = t.split(",");

                touchedChooseTrainBtn = false;

            } catch (Exception e) {
                e.printStackTrace();
                return "访问出错！";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            //隐藏进度框
            LoadingDialog.getInstance(null).hidePD();

            // An error text takes priority over any entries, and trainNo may still hold the
            // entries of an earlier lookup.
            if (result != null) {
                Toast.makeText(VipWaitingOrderSureActivity.this, result, Toast.LENGTH_SHORT).show();
            } else if (trainNo != null && trainNo.length >= 1) {

                // An empty first entry means the server returned an empty array, so the not-found
                // toast is shown instead of the dialog.
                if (trainNo[0].length() > 0) {
                    //更新数据
                    builder = new AlertDialog.Builder(VipWaitingOrderSureActivity.this);
                    inflater = getLayoutInflater();
                    view_trainNo = inflater.inflate(R.layout.activity_trainno, null, false);
                    ListView lv = (ListView) view_trainNo.findViewById(R.id.lv_tranNo);
                    Button cance = (Button) view_trainNo.findViewById(R.id.train_cancle);
                    trainNoAdapter = new TrainNoAdapter(VipWaitingOrderSureActivity.this);
                    trainNoAdapter.setTrainNo(trainNo);
                    lv.setAdapter(trainNoAdapter);

                    builder.setView(view_trainNo);
                    // Not cancelable, so the dialog closes only through the cancel button or a row
                    // tap.
                    builder.setCancelable(false);
                    alert = builder.create();//创建对话框
                    alert.show();// 显示对话框
                    cance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    //ListView item 的点击事件
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String str = trainNoAdapter.getItem(position);

                            // Strips the quotes left over from the raw split before showing the
                            // train number.
                            tv_trainNo.setText(str.replace("\"",""));
                            alert.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(VipWaitingOrderSureActivity.this, "未查到车次", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VipWaitingOrderSureActivity.this, "未查到车次", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
