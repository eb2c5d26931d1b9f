/*
 * Shows the user's orders from two services in one list, newest first. onCreate sets up the views,
 * starts OrderAllAsyncTask and shows a loading dialog. On the worker thread the task fetches VIP
 * orders and paid park orders, wraps each in an OrderDTO with its type and creation time, and
 * sorts them. onPostExecute hides the dialog and either binds the shared list to OrderAllAdaptaer
 * or shows the empty-state text. Tapping a row opens OrderDetailActivity with that OrderDTO.
 */
package com.elriren.exing.activity.user.order.all;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;
import com.elriren.exing.activity.user.order.OrderType;
import com.elriren.exing.activity.user.order.VIPOrderModel;
import com.elriren.exing.activity.user.order.park.ParkDTO;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class UserOrderActivity extends Activity {
    private List<OrderDTO> list;
    private ListView lv_orderAll;
    private OrderAllAdaptaer orderAllAdaptaer;
    private TextView noContent;
    private ImageView back;


    /**
     * Creates the list on first use, so callers never get null.
     */
    public List<OrderDTO> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<OrderDTO> list) {
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parklot_order);
        lv_orderAll = (ListView) findViewById(R.id.lv_myOrder);
        noContent = (TextView) findViewById(R.id.noContent);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderAllAdaptaer = new OrderAllAdaptaer(this);

        OrderAllAsyncTask orderAllAsyncTask = new OrderAllAsyncTask();
        orderAllAsyncTask.execute();

        // This is called after execute, yet it still runs before the task's onPostExecute. That
        // callback is posted to the main thread and cannot run until onCreate returns, so the hide
        // always follows this show.
        LoadingDialog.getInstance(UserOrderActivity.this).showPD(getString(R.string.loading_message));
    }

    private class OrderAllAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Cleared first so the list only holds this run's results.
                getList().clear();

                // A null result from either request makes its loop throw; the catch below absorbs
                // it and the list keeps only what was added before.
                List<VIPOrderModel> vipOrderModelList = gBServiceOrderRequest();
                for (VIPOrderModel modal : vipOrderModelList) {
                    OrderDTO orderDTO = new OrderDTO();
                    orderDTO.setOrderType(OrderType.VIP_ORDER);
                    orderDTO.setVipOrder(modal);
                    // The matching setCreatTime overload turns the creation time into epoch
                    // milliseconds for the sort.
                    orderDTO.setCreatTime(modal.getCreateTime());
                    getList().add(orderDTO);
                }
                for (ParkDTO dto : parkOrderRequest()) {
                    OrderDTO orderDTO = new OrderDTO();
                    orderDTO.setOrderType(OrderType.PARK_ORDER);
                    orderDTO.setParkDTO(dto);
                    orderDTO.setCreatTime(dto.getCreateTime());
                    getList().add(orderDTO);
                }
                // 按创建时间倒序
                Collections.sort(getList(), new Comparator<OrderDTO>() {
                    @Override
                    public int compare(OrderDTO lhs, OrderDTO rhs) {
                        // Descending by time: with lhs 100 and rhs 200 this returns 1, so 200
                        // sorts first. Equal times keep their order since Collections.sort is
                        // stable, leaving VIP orders ahead of park orders.
                        if (lhs.getCreatTime() < rhs.getCreatTime()) {
                            return 1;
                        } else if (lhs.getCreatTime() > rhs.getCreatTime()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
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
            LoadingDialog.getInstance(null).hidePD();
            if (getList() != null && getList().size() > 0) {
                noContent.setVisibility(View.GONE);
                // The adapter gets the same list object, so a clicked position indexes getList()
                // directly.
                orderAllAdaptaer.setList(getList());
                lv_orderAll.setAdapter(orderAllAdaptaer);

                lv_orderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(UserOrderActivity.this,OrderDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("OrderDetail",getList().get(position));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            } else {
                if (getList() == null || getList().size() <= 0){
                    noContent.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private List<ParkDTO> parkOrderRequest() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("status", "已付款");
        dataMap.put("userId", Util.INSTANCE.getUser().getId());
        String dataStr = JSON.toJSONString(dataMap);

        // The body filters by status and user id. A null response yields null; otherwise the
        // payload, cast to String, is parsed as a JSON array of ParkDTO.
        ResponseObject result = HttpUtlis.postRequest("https://api.service.example/gtslweb/park/order/search", dataStr);
        if (result != null) {
            return JSON.parseArray((String) result.getObj(), ParkDTO.class);
        }
        return null;

    }

    /**
     * 获取贵宾厅信息
     */
    private List<VIPOrderModel> gBServiceOrderRequest() {
        List<VIPOrderModel> vipOrderList = null;
        String result;
        try {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("userId", Util.INSTANCE.getUser().getId());
            String dataStr = JSON.toJSONString(dataMap);
            result = HttpUtlis.postRequest2("https://api.service.example/gtslweb/vip/list.json", dataStr);
            // A null reply or a request exception returns null; parsing below sits outside the
            // try, so a malformed reply throws to the caller.
            if (result == null) {
                return vipOrderList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return vipOrderList;
        }
        vipOrderList = JSON.parseArray(result, VIPOrderModel.class);
        return vipOrderList;
    }
}
