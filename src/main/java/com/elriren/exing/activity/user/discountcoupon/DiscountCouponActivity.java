/*
 * Lists the current user's discount coupons. onCreate builds the list view and its
 * DiscountCouponAdapter, then starts a background task that posts the user id as JSON to the
 * coupon search endpoint. On the main thread the response string is parsed into UserCoupon objects
 * and handed to the adapter, or a toast reports that none were found. A lazily made Handler takes
 * messages that hide the loading dialog, stop the pull-to-refresh spinner and toast the message
 * text.
 */
package com.elriren.exing.activity.user.discountcoupon;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

public class DiscountCouponActivity extends Activity {

    private Handler mDiscountCouponHandler = null;

    private PullToRefreshView mPullToRefreshView = null;
    private ListView mDiscountCouponListView = null;

    DiscountCouponAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        initView();
        // initView must run first because onPostExecute writes to adapter; an AsyncTask instance
        // can run only once, so each load needs a new one.
        DiscountCouponAsyncTask discountCouponAsyncTask = new DiscountCouponAsyncTask();
        discountCouponAsyncTask.execute();
    }

    private void initView(){
        mDiscountCouponListView = (ListView) findViewById(R.id.list_view);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        adapter = new DiscountCouponAdapter(this);
        mDiscountCouponListView.setAdapter(adapter);
    }

    public Handler getDiscountCouponHandler() {
        if (mDiscountCouponHandler == null) {
            // Made on the first call and bound to the calling thread's looper; later calls return
            // the same handler.
            mDiscountCouponHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The dialog and spinner are stopped for every message, and both branches show
                    // msg.obj as text, so a sender must put a String there.
                    LoadingDialog.getInstance(null).hidePD();
                    mPullToRefreshView.setRefreshing(false);
                    switch (msg.what) {
                        case Constant.HTTP_UNSUCCESS:
                            Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        }
        return mDiscountCouponHandler;
    }

    /**
     * 返回
     *
     * @param v 视图
     */
    public void discount_back(View v) {
        finish();
    }

    private class DiscountCouponAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, and a failure anywhere in building or sending the request
            // is printed and turns into null.
            try {
                String url = "https://api.coupons.example/gtslweb/user/coupon/search";
                HashMap<String, String> parameterMap = new HashMap<String, String>();
                parameterMap.put("userId", Util.INSTANCE.getUser().getId());
                // The body is a one-key JSON object, e.g. a user id of 42 gives {"userId":"42"}.
                String dataStr = JSON.toJSONString(parameterMap);
                ResponseObject result = HttpUtlis.postRequest(url, dataStr);
                // Only a String payload is passed on; a null result or any other object type falls
                // through to null.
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
            // An empty string is treated like null, so both show the no-coupons toast.
            if(result != null && result.length() > 0){
                // The response must be a JSON array; setItems replaces the list and refreshes the
                // rows at once.
                List<UserCoupon> userCouponList = JSON.parseArray(result, UserCoupon.class);
                adapter.setItems(userCouponList);
            } else {
                Toast.makeText(DiscountCouponActivity.this,"未获取到优惠券", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
