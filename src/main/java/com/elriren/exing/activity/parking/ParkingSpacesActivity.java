/*
 * Shows a list of parking lots built in code from two fixed entries, and a tap on a lot opens
 * UserSetCarParkActivity with that lot and "canPay" set. onCreate sets up the toolbar, the list
 * and pull-to-refresh, fills the list through loadSpacesData, and then checks for a stored user,
 * offering a login dialog if none is found. loadSpacesData clears and refills the shared mSpaces
 * list and passes it to the adapter through refreshData, so the click position indexes the same
 * list the adapter shows. A main-thread Handler receives worker-thread results from
 * doLoadUserCars, hides the loading dialog and stops the refresh spinner before showing a toast.
 */
package com.elriren.exing.activity.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.adapter.ParkSpaceAdapter;
import com.elriren.exing.model.ParkSpace;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ParkingSpacesActivity extends AppCompatActivity {
    private static final String TAG = "ParkingSpacesActivity";
    /**
     * The click listener, loadSpacesData and the adapter (via refreshData) all use this list. The
     * click position i indexes straight into it, so it must stay in step with what the adapter
     * displays.
     */
    private List<ParkSpace> mSpaces;

    private PullToRefreshView mPullToRefreshView;

    private ListView mlv;
    private ParkSpaceAdapter mAdapter;
    private CustomDialog.Builder mDialogBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_spaces);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        // Taps on the up arrow reach onOptionsItemSelected as android.R.id.home, which finishes
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mlv = (ListView) findViewById(R.id.list_view);
        mAdapter = new ParkSpaceAdapter(this, mlv, mSpaces);
        mlv.setAdapter(mAdapter);
        /** 为ListView设置item点击监听器 */
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "onItemClick:" + i);
                // Positions are zero-based, so with the two fixed lots, i is 0 for the first lot
                // and 1 for the second.
                ParkSpace parkspace = mSpaces.get(i);
                Intent intent = new Intent(getApplicationContext(), UserSetCarParkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parkSpace", parkspace);
                // The Boolean true is stored through putSerializable, so the receiving screen must
                // read it as a Serializable under the "canPay" key.
                bundle.putSerializable("canPay", true);
                intent.putExtras(bundle);
                // Request code PARK_SPACE identifies this launch in the result callback.
                startActivityForResult(intent, Constant.PARK_SPACE);
            }
        });

        // The list is created here, before loadSpacesData clears and fills it; refreshData then
        // gives this same instance to the adapter.
        mSpaces = new ArrayList<>();

        loadSpacesData();

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A delay of 0 posts the reload to the view's message queue, so it runs on the
                // main thread after onRefresh returns instead of inside it.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSpacesData();
                        // The spinner is stopped right after the reload because loadSpacesData
                        // finishes synchronously and has nothing to wait for.
                        mPullToRefreshView.setRefreshing(false);
                    }
                }, 0);
            }
        });
        // This runs after the list is filled, so the login dialog appears over a populated list.
        checkIsLogin();
    }

    /**
     * 检查登录状态
     */
    private void checkIsLogin() {
        User user = Util.INSTANCE.getUser();
        // Only a null user counts as logged out; any non-null user passes without further checks.
        if (user == null) {
            dialog2Login();
        }
    }

    /**
     * Dialog提示去登陆
     */
    private void dialog2Login() {
        // Choosing to log in opens LoginModalActivity with request code LOGIN. Choosing later
        // closes this screen.
        mDialogBuilder = new CustomDialog.Builder(this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");
        mDialogBuilder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ParkingSpacesActivity.this,
                        LoginModalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg", "空");
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.LOGIN);
            }
        });

        mDialogBuilder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ParkingSpacesActivity.this.finish();
            }
        });
        mDialogBuilder.create().show();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // These two steps run for every message before the switch, so the loading dialog and
            // the refresh spinner end whatever the outcome.
            LoadingDialog.getInstance(null).hidePD();
            mPullToRefreshView.setRefreshing(false);

            // HTTP_UNSUCCESS shows msg.obj, which must be a String. AUTHCODE shows a fixed text,
            // and any other code shows the network error text.
            switch (msg.what) {
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Constant.AUTHCODE:
                    Toast.makeText(getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void refreshData() {
        // The adapter gets the list reference before it is notified, so it reads mSpaces directly
        // and does not work from a copy made here.
        mAdapter.setmSpaces(mSpaces);
        mAdapter.notifyDataSetChanged();
    }

    private void loadSpacesData() {
        // Clearing first stops repeated refreshes from adding duplicates, so after each call the
        // list holds exactly two entries.
        mSpaces.clear();

        // The entries are built in code, not fetched, so every refresh gives the same two lots in
        // the same order.
        ParkSpace ps = new ParkSpace();
        ps.setSpaceId("nz");
        ps.setSpaceInfo("广南南泽停车场内部介绍；南泽停车场的各种信息");
        ps.setSpaceName("广南南泽停车场");

        ParkSpace ps2 = new ParkSpace();
        ps2.setSpaceId("js");
        ps2.setSpaceInfo("广南捷顺停车场内部介绍；广南捷顺停车场的各种信息");
        ps2.setSpaceName("广南捷顺停车场");

        mSpaces.add(ps);
        mSpaces.add(ps2);

        refreshData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("onOptionsItemSelected", "itemid--->" + item.getItemId());

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // menu_1 and menu_2 only log; every branch still falls through to the superclass call
            // below.
            case R.id.menu_1:
                Log.d("onOptionsItemSelected", "menu_1");
                break;
            case R.id.menu_2:
                Log.d("onOptionsItemSelected", "menu_2");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request runs on a new thread because Android does not allow network calls on the main
     * thread. Outcomes go back through handler: USER_UPDATED on success, HTTP_UNSUCCESS with the
     * server message on failure, ERROR on an exception. The loading dialog shown here is hidden in handleMessage.
     */
    private void doLoadUserCars(final String mobilePhone, final String password) {
        // The dialog is shown on the main thread before the worker starts, and handleMessage hides
        // it once an outcome message arrives.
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


                    // This blocking call runs on the worker thread. Any exception it throws lands
                    // in the catch below, which sends ERROR.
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
                } finally {
                    mPullToRefreshView.setRefreshing(false);
                }
            }
        }).start();
    }

}
