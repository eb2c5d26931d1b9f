/*
 * Lists the current user's goods orders and opens a detail screen for the tapped one. onCreate
 * wires the back button, builds an empty adapter and starts OrderGoodsAsyncTask. Its background
 * step fetches unpaid and then paid orders for the user's id and parses them with fastjson into
 * the activity's list; onPostExecute, on the UI thread, hands that same list to the adapter. The
 * list field is the state the two threads share: doInBackground writes it, and it is read after
 * that finishes, including by the row click handler.
 */
package com.elriren.exing.activity.user.order.goods;

import android.app.Activity;
import android.content.Intent;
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
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderAcitivity extends Activity {

    private TextView title;
    private ImageView back_travel_order;
    private ListView lv_travel_order;
    private List<GoodsOrderDTO> list;
    private GoosOrderAdapter goosOrderAdapter;

    /**
     * Lazily swaps a null field for an empty list, so callers never see null, even after
     * setList(null).
     */
    public List<GoodsOrderDTO> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<GoodsOrderDTO> list) {
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_order);
        title = (TextView) findViewById(R.id.biaoti);
        // Set in code because this layout is shared with the travel-order screen.
        title.setText("商品订单");
        back_travel_order = (ImageView) findViewById(R.id.back_travel_order);
        back_travel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsOrderAcitivity.this.finish();
            }
        });

        lv_travel_order = (ListView) findViewById(R.id.lv_travel_order);
        goosOrderAdapter = new GoosOrderAdapter(this);
        OrderGoodsAsyncTask orderGoodsAsyncTask = new OrderGoodsAsyncTask();
        orderGoodsAsyncTask.execute();
    }

    /*请求网络获取数据*/
    private class OrderGoodsAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Returns null on success or an error message on any exception; onPostExecute branches on
         * that value.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String result = HttpUtlis.getRequestList("https://api.shop.example/gtslweb/order/waitpay/" + Util.INSTANCE.getUser().getId(), null);
                // Replaces the list rather than appending to it, so unpaid orders come first: with
                // 2 unpaid and 3 paid, rows 0–1 are unpaid and rows 2–4 are paid.
                setList(JSON.parseArray(result, GoodsOrderDTO.class));

                String result_1 = HttpUtlis.getRequestList("https://api.shop.example/gtslweb/order/alreadypay/" + Util.INSTANCE.getUser().getId(), null);
                // If this parse yields null, addAll throws and the catch turns that into the error
                // message, leaving only the unpaid orders.
                getList().addAll(JSON.parseArray(result_1, GoodsOrderDTO.class));
            } catch (Exception e) {
                e.printStackTrace();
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
            // getList() never returns null, so this always runs; a failed fetch shows its error
            // and the orders loaded before it.
            if (result != null) {
                Toast.makeText(GoodsOrderAcitivity.this, result, Toast.LENGTH_SHORT).show();
            }
            if (getList() != null) {
                goosOrderAdapter.setList(getList());
                lv_travel_order.setAdapter(goosOrderAdapter);
                lv_travel_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(GoodsOrderAcitivity.this, GoodsOrderDetaiActivity.class);
                        Bundle mBundle = new Bundle();
                        // Index i maps straight into the list because the adapter was given this
                        // same list object.
                        mBundle.putSerializable("goodsOrderDetail", getList().get(i));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
