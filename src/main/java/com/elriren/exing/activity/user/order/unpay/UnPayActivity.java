/*
 * Lists the signed-in user's park orders with status "待付款" on the screen titled for unpaid orders.
 * onCreate wires the views and starts one OrderUnPayAsyncTask. The task posts the status and user
 * id in the background, then wraps each returned ParkDTO as a PARK_ORDER OrderDTO and appends it
 * to the activity's list. On the main thread, onPostExecute reports errors, shows or hides the
 * empty label and binds that list to the adapter, and a tapped row opens OrderDetailActivity. The
 * list is the one piece of state shared by both threads, and AsyncTask ends doInBackground before
 * onPostExecute reads it.
 */
package com.elriren.exing.activity.user.order.unpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;
import com.elriren.exing.activity.user.order.OrderType;
import com.elriren.exing.activity.user.order.all.OrderAllAdaptaer;
import com.elriren.exing.activity.user.order.all.OrderDetailActivity;
import com.elriren.exing.activity.user.order.park.ParkDTO;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnPayActivity extends Activity {
    private ListView lv_orderAll;
    private OrderAllAdaptaer orderAllAdaptaer;
    private TextView titleTv, noContent;
    private ImageView back;

    /**
     * Hands out the list object itself, so writes made by the task are seen by the adapter and by
     * the tap handler.
     */
    public List<OrderDTO> getList() {
        return list;
    }

    /**
     * A replaced list is seen by the tap handler but not by an already bound adapter; passing null
     * leads onPostExecute to show the empty label without binding.
     */
    public void setList(List<OrderDTO> list) {
        this.list = list;
    }

    /**
     * Initialised so appends in doInBackground never meet null.
     */
    private List<OrderDTO> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view fetched below from this layout is used without a null check, so all four ids
        // must exist in it.
        setContentView(R.layout.activity_parklot_order);
        lv_orderAll = findViewById(R.id.lv_myOrder);
        noContent = findViewById(R.id.noContent);
        // Visibility stays as laid out until onPostExecute sets it.
        noContent.setText("没有待付款订单");
        noContent.setTextColor(Color.BLACK);
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText("待付款订单");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before execute() so the adapter already exists when onPostExecute runs.
        orderAllAdaptaer = new OrderAllAdaptaer(UnPayActivity.this);
        OrderUnPayAsyncTask orderUnPayAsyncTask = new OrderUnPayAsyncTask();
        // doInBackground reads no params, so none are passed; AsyncTask requires this call on the
        // main thread.
        orderUnPayAsyncTask.execute();
    }

    /**
     * The request runs off the main thread. Its String result is the error text, or null, and
     * onPostExecute reads the shared list.
     */
    private class OrderUnPayAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                ResponseObject result;

                // Sent as a two-key JSON object built by fastjson; the server filters on the "待付款"
                // status and the user id.
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("status", "待付款");
                // If no user is stored, this line throws, and the catch turns the failure into the
                // error text.
                dataMap.put("userId", Util.INSTANCE.getUser().getId());
                String dataStr = JSON.toJSONString(dataMap);
                // Blocking network call, kept off the main thread by running inside
                // doInBackground.
                result = HttpUtlis.postRequest("https://api.service.example/gtslweb/park/order/search", dataStr);

                // Expects obj to be a JSON array text of park orders; a non-String obj throws
                // ClassCastException into the catch.
                List<ParkDTO> parkDTOList = JSON.parseArray((String) (result.getObj()), ParkDTO.class);
                for (ParkDTO dto : parkDTOList) {
                    OrderDTO orderDTO = new OrderDTO();
                    // Marks the wrapper as a park order; only the ParkDTO payload is attached.
                    orderDTO.setOrderType(OrderType.PARK_ORDER);
                    orderDTO.setParkDTO(dto);
                    getList().add(orderDTO);
                }


            } catch (Exception e) {
                // Network, cast and parse failures are shown by onPostExecute, which still binds
                // whatever the list holds.
                e.printStackTrace();
                return "访问出错！";
            }

            // A null result means success, so no toast is shown.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            // The label is shown only when the list is null or has no orders.
            if (getList() != null && getList().size() > 0) {
                noContent.setVisibility(View.INVISIBLE);
            } else {
                noContent.setVisibility(View.VISIBLE);
            }
            // Still runs after a failed request, binding whatever the list already holds.
            if (getList() != null) {
                orderAllAdaptaer.setList(getList());
                lv_orderAll.setAdapter(orderAllAdaptaer);
                lv_orderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the detail screen with the OrderDTO at the tapped row, passed
                        // under the key OrderDetail.
                        startActivity(new Intent(UnPayActivity.this, OrderDetailActivity.class).putExtra("OrderDetail", getList().get(position)));
                    }
                });
            }
        }
    }
}
