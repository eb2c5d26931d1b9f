/*
 * Lists the signed-in user's saved licence plates, lets the user add or delete plates, and starts
 * a parking-fee payment for a chosen or typed plate. Plates are typed through a custom keyboard
 * into seven boxes, or eight for new-energy plates. A shared text watcher shows the add/pay bar
 * once a watched box holds text. Each server call runs on a new worker thread, shows the loading
 * dialog and reports back through the handler on the main thread. The handler hides the dialog,
 * stops the pull-to-refresh spinner, and then updates the list or opens the pay screen. mCars
 * holds the loaded list, while mTagCar and mCarPrice carry the car and fee of the latest query.
 */
package com.elriren.exing.activity.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.adapter.ParkCarAdapter;
import com.elriren.exing.model.ParkCar;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LicenseKeyboardUtil;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;
import com.elriren.exing.tools.ValidateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSetCarParkActivity extends AppCompatActivity {

    private static final String TAG = "UserSetCarParkActivity";

    private ListView mlv;
    private ImageView icon_navback;
    private TextView toolbar_text;
    private TextView new_car;
    /**
     * False while the plate uses seven boxes; true in new-energy mode, where the eighth box is
     * shown and read when the plate number is built.
     */
    private boolean flagNewCar = false;
    private LinearLayout layout_addcar;
    private RelativeLayout toolbar;

    // 自定义软键盘
    private TextView inputbox1;
    private TextView inputbox2;
    private TextView inputbox3;
    private TextView inputbox4;
    private TextView inputbox5;
    private TextView inputbox6;
    private TextView inputbox7;
    private TextView inputbox8;

    public static final String INPUT_LICENSE_KEY = "LICENSE";
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";

    /**
     * Built in onCreate with the eight boxes in order; the new_car toggle switches it between the
     * two plate types through setNewTypeCard.
     */
    private LicenseKeyboardUtil keyboardUtil; //软件盘处理类，最核心的类

    /**
     * One watcher instance is created by getTextWatcher on first use and shared by boxes 7 and 8,
     * so adding and removing it always refer to the same object.
     */
    public TextWatcher textWatcher = null;

    private ParkCarAdapter mAdapter;
    /**
     * Full list of the user's cars from the server, replaced on each load and then changed locally
     * after an add or delete succeeds.
     */
    private List<ParkCar> mCars;
    /**
     * Car chosen for the latest fee query; refreshData clears it on every list redraw.
     */
    private ParkCar mTagCar;
    /**
     * Last fee parsed from the server; written on the worker thread and read on the main thread
     * when the handler processes CAR_PRICE.
     */
    private ParkPrice mCarPrice;
    private PullToRefreshView mPullToRefreshView;
    private String getPriceUrl;

    private TextView text_addcar;
    /**
     * Text of whichever watched box changed last, as saved by the shared watcher; afterTextChanged
     * reads it to decide whether the add bar shows.
     */
    private CharSequence curr_charSequence;
    private SimpleDraweeView userIcon;
    private CustomDialog.Builder mDialogBuilder;
    private CustomDialog.Builder mDialogBuilder2;
    /**
     * Taken from the launching intent; false unless the caller passed true, and it decides whether
     * tapping a list item leads to a fee query.
     */
    private Boolean canPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_cars_park);

        // Must run before the keyboard helper is built, since the array below reads the input box
        // fields that init assigns.
        init(); //初始化软件盘控件

        keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4,
                inputbox5, inputbox6, inputbox7, inputbox8});
        keyboardUtil.showKeyboard();

        // 获取是否可以支付
        Intent intent = getIntent();
        canPay = false; //默认不可支付
        // getSerializableExtra gives null when the extra is absent, and a value of another type
        // throws on the cast; either way canPay stays false.
        try {
            Boolean extraCanPay = (Boolean) intent.getSerializableExtra("canPay");
            if (extraCanPay != null) {
                canPay = extraCanPay;
            }
        } catch (Exception c) {
            c.printStackTrace();
        }

        mlv = (ListView) findViewById(R.id.list_view);
        mAdapter = new ParkCarAdapter(this, mlv, mCars);
        mAdapter.setCanPay(canPay);

        // The adapter reports a delete tap with the row's car; the index is not used, and deletion
        // goes through the confirmation dialog in deleteCar.
        mAdapter.setmOnTouchDelListener(new ParkCarAdapter.OnTouchDelListener() {
            @Override
            public void onTouchDel(View v, final int index, ParkCar car) {
                deleteCar(car);
            }
        });

        mlv.setAdapter(mAdapter);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "onItemClick:" + position);
                // Without canPay a tap only logs; with it the car is remembered and a confirmation
                // dialog offers the fee query.
                if (canPay) {
                    ParkCar car = (ParkCar) mAdapter.getItem(position);
                    mTagCar = car;
                    getCarPrice(car);
                }
            }
        });

        // An empty list is in place before the load starts, so a failed load still leaves a list
        // that the ADD_CAR and DEL_CAR cases can change.
        mCars = new ArrayList<>();
        // The request's result reaches the handler only after onCreate returns, since both run on
        // the main thread, so mPullToRefreshView below is assigned before the handler uses it.
        loadSpacesData();

        setUIContent();

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still queues the reload for a later turn of the main loop instead
                // of running it inside the refresh callback.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSpacesData();
                    }
                }, 0);
            }
        });

    }

    /**
     * 初始化软键盘控件
     */
    public void init() {
        this.inputbox1 = (TextView) this.findViewById(R.id.et_car_license_inputbox1);
        this.inputbox2 = (TextView) this.findViewById(R.id.et_car_license_inputbox2);
        this.inputbox3 = (TextView) this.findViewById(R.id.et_car_license_inputbox3);
        this.inputbox4 = (TextView) this.findViewById(R.id.et_car_license_inputbox4);
        this.inputbox5 = (TextView) this.findViewById(R.id.et_car_license_inputbox5);
        this.inputbox6 = (TextView) this.findViewById(R.id.et_car_license_inputbox6);
        this.inputbox7 = (TextView) this.findViewById(R.id.et_car_license_inputbox7);
        this.inputbox8 = (TextView) this.findViewById(R.id.et_car_license_inputbox8);

        // The first call creates the watcher and stores it in the field; every later
        // getTextWatcher(textWatcher) call returns that same object.
        inputbox7.addTextChangedListener(textWatcher = getTextWatcher(textWatcher));
        inputbox8.addTextChangedListener(getTextWatcher(textWatcher));

        this.new_car = (TextView) this.findViewById(R.id.new_car);

        new_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label names the mode a tap switches to, so in ordinary mode it offers the
                // new-energy type and the other way round.
                if (flagNewCar) {
                    //切换为 普通车
                    new_car.setText("新能源汽车");
                    // Box 8 is hidden and disabled, and the add bar click then leaves its text out
                    // of the plate.
                    inputbox8.setEnabled(false);
                    inputbox8.setVisibility(View.GONE);

                    keyboardUtil.setNewTypeCard(false);

                    // 增加 监听
                    inputbox7.addTextChangedListener(getTextWatcher(textWatcher));

                    flagNewCar = false;

                } else {
                    //切换为 新能源车
                    new_car.setText("普通汽车");
                    inputbox8.setEnabled(true);
                    inputbox8.setVisibility(View.VISIBLE);

                    keyboardUtil.setNewTypeCard(true);

                    // In new-energy mode the watcher moves from box 7 to box 8, so the add bar
                    // follows the last box of an eight-box plate.
                    inputbox7.removeTextChangedListener(getTextWatcher(textWatcher));
                    inputbox8.addTextChangedListener(getTextWatcher(textWatcher));

                    flagNewCar = true;
                }
            }
        });

    }

    /**
     * Wires the toolbar, the avatar and the add/pay bar; the bar's click builds the plate from the
     * input boxes and offers paying with or without saving the plate.
     */
    private void setUIContent() {
        this.toolbar = (RelativeLayout) this.findViewById(R.id.layout_toolbar);

        this.icon_navback = (ImageView) this.findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.toolbar_text = (TextView) this.findViewById(R.id.toolbar_text);
        toolbar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the adapter's edit mode; the label names what the next tap does, "edit"
                // or "done".
                if (mAdapter.getEdit()) {
                    mAdapter.setEdit(false);
                    toolbar_text.setText("编辑");
                } else {
                    mAdapter.setEdit(true);
                    toolbar_text.setText("完成");
                }

            }
        });

        this.userIcon = (SimpleDraweeView) this.findViewById(R.id.userIcon);

        //加载用户图标
        String urlStr = "https://api.parking.example/gtslweb" + Util.INSTANCE.getUser().getPicture();
        Uri uri = Uri.parse(urlStr);
        userIcon.setImageURI(uri);

        this.text_addcar = (TextView) this.findViewById(R.id.text_addcar);
        this.layout_addcar = (LinearLayout) this.findViewById(R.id.layout_addcar);
        // The add/pay bar starts hidden; the shared text watcher shows it once a watched box holds
        // text.
        layout_addcar.setVisibility(View.GONE);

        layout_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boxes 1 to 7 are joined in order and box 8 is added only in new-energy mode, so
                // text left in a hidden box 8 is ignored.
                String carNumber = inputbox1.getText().toString()
                        + inputbox2.getText().toString()
                        + inputbox3.getText().toString()
                        + inputbox4.getText().toString()
                        + inputbox5.getText().toString()
                        + inputbox6.getText().toString()
                        + inputbox7.getText().toString();
                if (flagNewCar) {
                    carNumber += inputbox8.getText().toString();
                }
                // The upper-cased number is what gets checked, saved and queried; the dialog text
                // shows the plate as typed.
                final String uppercase = carNumber.toUpperCase();
                mDialogBuilder2 = new CustomDialog.Builder(UserSetCarParkActivity.this);
                mDialogBuilder2.setTitle("缴费");
                mDialogBuilder2.setMessage("支付 '" + carNumber + "' 停车费\n查询到费用后，请在15分钟内离场！");
                mDialogBuilder2.setPositiveButton("支付并保存车牌号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //车牌校验通过才保存
                        if (ValidateUtil.isPlateNo(uppercase)) {

                            // Constant.flag_is is cleared before each fee query started from this
                            // screen, in this dialog and in getCarPrice.
                            Constant.flag_is = false;
                            // Saving and the fee query each start their own thread at once, and
                            // each sends its own result message to the handler.
                            doAddUserCar(uppercase);

                        }

                        ParkCar car = new ParkCar();
                        car.setCarNumber(uppercase);
                        newGetUserCarPrice(car);

                    }
                });
                mDialogBuilder2.setNegativeButton("直接支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Constant.flag_is = false;

                        // The car built here has only its plate number set, which is all the fee
                        // query sends.
                        ParkCar car = new ParkCar();
                        car.setCarNumber(uppercase);
                        mTagCar = car;
                        newGetUserCarPrice(car);

                    }
                });
                mDialogBuilder2.create().show();

            }
        });
    }

    private void delaySearchCarsEquals(CharSequence charSequence) {
        if (charSequence == null || charSequence == "") {
            return;
        }
        final List<ParkCar> cars = doSearchEqual(charSequence);
        if (cars.size() == 0) {
            text_addcar.setText("添加 '" + curr_charSequence.toString() + "' 到我的车牌号");
            layout_addcar.setVisibility(View.VISIBLE);
        }
        refreshData(cars);
    }

    private List<ParkCar> doSearchEqual(CharSequence key) {
        List<ParkCar> cars = new ArrayList<>();
        for (int i=0;i<mCars.size();i++) {
            ParkCar car = mCars.get(i);
            if (car.getCarNumber().contains(key)) {
                cars.add(car);
            }
        }
        return cars;
    }

    /**
     * Both branches clear mTagCar; passing null redraws the full mCars list, and any other list is
     * shown as given.
     */
    private void refreshData(@Nullable List<ParkCar> cars) {
        mTagCar = null;
        if (cars==null) {
            mAdapter.setmCars(mCars);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setmCars(cars);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletion waits for confirmation; cancel only closes the dialog and leaves the list as it is.
     */
    private void deleteCar(final ParkCar car) {
        mDialogBuilder = new CustomDialog.Builder(UserSetCarParkActivity.this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您确认要删除？");
        mDialogBuilder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDelUserCar(car);
            }
        });
        mDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogBuilder.create().show();
    }

    /**
     * Nothing is fetched until the user confirms; confirming records the car as mTagCar and runs
     * newGetUserCarPrice.
     */
    private void getCarPrice(final ParkCar car) {
        mDialogBuilder = new CustomDialog.Builder(UserSetCarParkActivity.this);
        mDialogBuilder.setTitle("去缴费");
        mDialogBuilder.setMessage("支付 '" + car.getCarNumber() + "' 停车费");
        mDialogBuilder.setPositiveButton("前去支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTagCar = car;

                //直接查询
                Constant.flag_is = false;
                newGetUserCarPrice(car);

            }
        });
        mDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogBuilder.create().show();
    }

    /**
     * Loads the cars of the user held by Util.INSTANCE.
     */
    private void loadSpacesData() {
        User user = Util.INSTANCE.getUser();
        doLoadUserCars(user.getId());

    }

    /**
     * Posts {"userId": id} to the car search endpoint on a worker thread. Success replaces mCars
     * with the parsed array and sends LOAD_CAR, a server failure sends HTTP_UNSUCCESS with the
     * server's message, and an exception sends ERROR with a generic error text. Each path sends
     * one message, which lets the handler hide the loading dialog.
     */
    private void doLoadUserCars(final String userId) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("userId", userId);
                    String json = JSON.toJSONString(dataMap);
                    String url = "https://api.parking.example/gtslweb/car/search";
                    ResponseObject result = HttpUtlis.postRequest(url, json);

                    if (result.isSuccess()) {
                        Log.d(TAG, "doLoadUserCars" + result.getObj() + result.getMessage());
                        // mCars is replaced on this worker thread and read by the handler once
                        // LOAD_CAR arrives on the main thread.
                        mCars = JSON.parseArray((String) result.getObj(), ParkCar.class);
                        Message msg = Message.obtain();
                        msg.what = Constant.LOAD_CAR;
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
     * Posts the plate and user id to the add endpoint, with Constant.VERSION appended to the path;
     * on success the car the server returns travels in ADD_CAR, so the local list gains the
     * server's copy.
     */
    private void doAddUserCar(final String carNumber) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Map<String, Object> dataMap = new HashMap<String, Object>();

                    // code only drops spaces and carNumber is only upper-cased; for "ab 12", code
                    // is "ab12" and carNumber is "AB 12".
                    String code = carNumber.replace(" ", "");
                    String upNumber = carNumber.toUpperCase();
                    dataMap.put("code", code);
                    dataMap.put("carNumber", upNumber);
                    dataMap.put("userId", Util.INSTANCE.getUser().getId());
                    String json = JSON.toJSONString(dataMap);

                    String url = "https://api.parking.example/gtslweb/car/add" + Constant.VERSION;
                    ResponseObject result = HttpUtlis.postRequest(url, json);

                    if (result.isSuccess()) {
                        Log.d(TAG, "doAddUserCar" + result.getObj() + result.getMessage());
                        ParkCar car = JSON.parseObject((String) result.getObj(), ParkCar.class);
                        Message msg = Message.obtain();
                        msg.what = Constant.ADD_CAR;
                        msg.obj = car;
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
     * The car's id goes in the path with an empty JSON object as the body; on success the same car
     * object travels in DEL_CAR so the handler can remove it from mCars.
     */
    private void doDelUserCar(final ParkCar tagCar) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.showPD(getString(R.string.loading_message_delete));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    String json = JSON.toJSONString(dataMap);
                    String url = "https://api.parking.example/gtslweb/car/del/" + tagCar.getId();

                    ResponseObject result = HttpUtlis.postRequest(url, json);

                    if (result.isSuccess()) {
                        Log.d(TAG, "doDelUserCar" + result.getObj() + result.getMessage());
                        Message msg = Message.obtain();
                        msg.what = Constant.DEL_CAR;
                        msg.obj = tagCar;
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
     * @param tagCar
     * @description 仅提供给 JS 和 NZ
     */
    private void doGetUserCarPrice(final ParkCar tagCar, String what) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.showPD(getString(R.string.loading_message_search));
        mTagCar = tagCar;

        if (what.equals("nz")) {
            getPriceUrl = "/park/nz/getPrice";
        }
        if (what.equals("js")) {
            getPriceUrl = "/park/js/book/search";
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("carNumber", tagCar.getCarNumber());
                    String json = JSON.toJSONString(dataMap);

                    String url = "https://api.parking.example/gtslweb" + getPriceUrl;
                    ResponseObject result = HttpUtlis.postRequest(url, json);
                    mCarPrice = null;

                    if (result.isSuccess()) {
                        Log.d(TAG, "doGetUserCarPrice" + result.getObj() + result.getMessage());
                        mCarPrice = JSON.parseObject((String) result.getObj(), ParkPrice.class);
                        if (mCarPrice.getCarNumber() == null || "".equals(mCarPrice.getCarNumber())) {
                            mCarPrice.setCarNumber(tagCar.getCarNumber());
                        }
                        Message msg = Message.obtain();
                        msg.what = Constant.CAR_PRICE;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.CAR_PRICE;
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


    /***
     * @description 新的查询车牌支付 接口
     */
    public void newGetUserCarPrice(final ParkCar tagCar) {

        LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.showPD(getString(R.string.parking_check_fee));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null car never reaches the server; it yields an ERROR message whose text
                    // the handler toasts.
                    if (tagCar == null) {
                        Message msg = Message.obtain();
                        msg.what = Constant.ERROR;
                        msg.obj = "车牌有误！";
                        handler.sendMessage(msg);
                    } else {
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("carNumber", tagCar.getCarNumber());
                        String json = JSON.toJSONString(dataMap);
                        String url = "https://api.parking.example/gtslweb/park/getPrice/app";
                        ResponseObject result = HttpUtlis.postRequest(url, json);

                        // Only a successful reply stores the car and fee in the shared
                        // Util.INSTANCE and sends CAR_PRICE; a null or failed reply sends
                        // CAR_PRICE2 with text that is only toasted.
                        if (result != null && result.isSuccess()) {
                            Util.INSTANCE.setmCar(tagCar);
                            // mCarPrice is set before the message is sent, so the CAR_PRICE case
                            // reads this fee and not an older one.
                            mCarPrice = JSON.parseObject((String) result.getObj(), ParkPrice.class);
                            Util.INSTANCE.setmPrice(mCarPrice);
                            Message msg = Message.obtain();
                            msg.what = Constant.CAR_PRICE;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);

                        } else if (result == null) {
                            Message msg = Message.obtain();
                            msg.what = Constant.CAR_PRICE2;
                            msg.obj = "请求出错！";
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = Constant.CAR_PRICE2;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);
                        }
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
     * Created on the main thread, so every worker result is handled there. For each message the
     * loading dialog is hidden and the refresh spinner stopped first, so both clear whether the
     * request worked or not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();
            mPullToRefreshView.setRefreshing(false);

            switch (msg.what) {

                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Constant.LOAD_CAR:
                    refreshData(mCars);
                    break;
                case Constant.DEL_CAR:
                    // List.remove(Object) drops the first element equal to the deleted car; the
                    // local list changes only after the server has confirmed the delete.
                    mCars.remove(msg.obj);
                    Toast.makeText(UserSetCarParkActivity.this, "车牌号删除成功", Toast.LENGTH_SHORT).show();
                    refreshData(mCars);
                    break;
                case Constant.ADD_CAR:
                    // The car returned by the server is appended, so the list shows it without a
                    // reload.
                    mCars.add((ParkCar) msg.obj);
                    Toast.makeText(UserSetCarParkActivity.this, "车牌号添加成功", Toast.LENGTH_SHORT).show();
                    refreshData(mCars);

                    break;

                case Constant.CAR_PRICE:
                    // Reads the field set on the worker thread, because msg.obj here holds the
                    // server's message text and not the fee.
                    dealCAR_PRICE(mCarPrice);
                    break;
                case Constant.CAR_PRICE2:
                    String res = msg.obj.toString();
                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();

                    break;
                // Codes without a case above land here and the text in msg.obj is toasted; the
                // request threads send their error text this way.
                default:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * A missing price or a total of zero shows a "no fee due" toast and returns false. Otherwise
     * the fee goes to the pay screen as the serializable "carPrice" extra, that screen is started
     * with request code READ_PAY, and true is returned. For example, a total of 0.00 gives a
     * doubleValue of 0.0 and stops here, while 3.50 opens the pay screen.
     */
    private Boolean dealCAR_PRICE(ParkPrice price) {
        Boolean b = false;
        if (price == null || price.getTotalFee().doubleValue() == 0.0d) {
            Toast.makeText(getApplicationContext(), "暂无待缴费用", Toast.LENGTH_SHORT).show();
            return b;
        }

        Intent intent = new Intent(getApplicationContext(), ParkingReadPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carPrice", price);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.READ_PAY);
        b = true;

        return b;
    }

    private Boolean dealCAR_PRICE(ParkPrice price, String type) {
        Boolean b = false;
        if (price == null || price.getTotalFee().doubleValue() == 0.0d) {
            return b;
        }
        price.setParkName(type);
        Intent intent = new Intent(getApplicationContext(), ParkingReadPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carPrice", price);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.READ_PAY);
        b = true;

        return b;
    }

    /**
     * 车牌输入框输入监听
     */
    public TextWatcher getTextWatcher(TextWatcher textWatcher) {
        // Returns the given watcher unchanged when there is one and builds a new one only for
        // null, which is how init shares one instance across boxes 7 and 8.
        if (textWatcher == null) {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    curr_charSequence = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This is the text after the change; afterTextChanged reads this saved value,
                    // not the Editable it is handed.
                    curr_charSequence = charSequence;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty watched box hides the add bar and any text shows it; typing a
                    // character into empty box 7 shows the bar, and deleting it hides the bar
                    // again.
                    if ("".equals(curr_charSequence.toString())) {
                        layout_addcar.setVisibility(View.GONE);
                    } else {
                        layout_addcar.setVisibility(View.VISIBLE);
                    }
                }
            };
        } else return textWatcher;
    }

    /**
     * Null after every list redraw, since refreshData clears it, until a fee query records a car
     * again.
     */
    public ParkCar getmTagCar() {
        return mTagCar;
    }

    /**
     * Null until a fee reply has been parsed; a failed newGetUserCarPrice leaves the earlier value
     * in place.
     */
    public ParkPrice getmCarPrice() {
        return mCarPrice;
    }

}
