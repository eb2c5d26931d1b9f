/*
 * Lists the current user's travel orders and opens TravelOrderDetailActivity for the tapped one.
 * It mirrors the goods-order screen and reuses its layout, but OrderTravelAsyncTask makes three
 * requests in order (unpaid, paid, finished) and merges them into one list field, which the
 * adapter and the click handler later share. A failure at any request stops the remaining ones and
 * shows a toast, while orders already merged are still displayed.
 */
package com.elriren.exing.activity.user.order.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class TravelOrderActivity extends Activity {

    private TravelOrderAdapter travelOrderAdapter;
    private ListView lv_travelOrder;
    private List<TravelOrderDTO> list = null;

    /**
     * Creates an empty list on demand, so onPostExecute's null check always passes and an empty
     * list is shown when nothing loaded.
     */
    public List<TravelOrderDTO> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<TravelOrderDTO> list) {
        this.list = list;
    }

    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_order);
        //返回按钮
        back = (ImageView) findViewById(R.id.back_travel_order);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelOrderActivity.this.finish();
            }
        });

        //listView
        lv_travelOrder = (ListView) findViewById(R.id.lv_travel_order);
        // The adapter is attached only in onPostExecute, so the list stays blank until the fetch
        // ends.
        travelOrderAdapter = new TravelOrderAdapter(this);
        OrderTravelAsyncTask orderTravelAsyncTask = new OrderTravelAsyncTask();
        orderTravelAsyncTask.execute();

    }

    private class OrderTravelAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String result = HttpUtlis.getRequestList("https://api.shop.example/gtslweb/xm/order/waitpay/" + Util.INSTANCE.getUser().getId(), null);
                // Replaces the list, and the next two calls append to it, giving the row order
                // unpaid, paid, finished: 1, 2 and 4 orders fill rows 0, 1–2 and 3–6.
                setList(JSON.parseArray(result, TravelOrderDTO.class));

                String result_1 = HttpUtlis.getRequestList("https://api.shop.example/gtslweb/xm/order/alreadypay/" + Util.INSTANCE.getUser().getId(), null);
                // A null parse result makes addAll throw; the catch then returns the error text
                // and the finished orders are never requested.
                getList().addAll(JSON.parseArray(result_1, TravelOrderDTO.class));

                String result_2 = HttpUtlis.getRequestList("https://api.shop.example/gtslweb/xm/order/finish/" + Util.INSTANCE.getUser().getId(), null);
                getList().addAll(JSON.parseArray(result_2, TravelOrderDTO.class));
            } catch (Exception e) {
                e.printStackTrace();
                // Any non-null return is treated as an error message to show, not as data.
                return "访问出错！";
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                Toast.makeText(TravelOrderActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            if (getList() != null) {
                travelOrderAdapter.setList(getList());
                lv_travelOrder.setAdapter(travelOrderAdapter);
                lv_travelOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(TravelOrderActivity.this, TravelOrderDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // Passes the whole order under the key the detail screen reads, so the two
                        // strings must stay identical.
                        mBundle.putSerializable("travelOrderDetail", getList().get(i));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
