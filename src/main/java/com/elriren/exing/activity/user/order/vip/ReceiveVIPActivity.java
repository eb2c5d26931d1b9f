/*
 * Shows the current user's VIP orders in a list. onCreate wires the back button and starts
 * OrderVIPReceiveAsyncTask. The task fetches two order lists for the user on a background thread
 * and stores them in the activity's list field. onPostExecute runs on the UI thread: it hands that
 * same list to VIPReceiveAdapter and makes a tapped row open ReceiveVIPDetailDetailActivity with
 * the matching order.
 */
package com.elriren.exing.activity.user.order.vip;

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

import java.util.List;

public class ReceiveVIPActivity extends Activity {

    private ImageView back;
    /**
     * Shared state: the background task writes it, and onPostExecute and the row-click listener
     * read it on the UI thread.
     */
    private List<VIPReceiveDTO> list;
    private VIPReceiveAdapter vipReceiveAdapter;
    private ListView lv_receive;

    public List<VIPReceiveDTO> getList() {
        return list;
    }

    public void setList(List<VIPReceiveDTO> list) {
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_receive);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_receive = (ListView) findViewById(R.id.lv_order_vip_receive);

        // The adapter is created empty here and is attached to the ListView only after the task
        // has loaded data.
        vipReceiveAdapter = new VIPReceiveAdapter(this);
        OrderVIPReceiveAsyncTask orderVIPReceiveAsyncTask = new OrderVIPReceiveAsyncTask();
        orderVIPReceiveAsyncTask.execute();
    }

    /**
     * doInBackground returns null on success or an error message on failure, and that value
     * becomes onPostExecute's result.
     */
    private class OrderVIPReceiveAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Loads unpaid orders first, then appends the paid ones
            try {
                String result1 = null;
                // Both URLs are built from the logged-in user's id, so a user must be set in
                // Util.INSTANCE before this screen opens.
                String url = "https://server.example/gtslweb/vip/waitpay/" + Util.INSTANCE.getUser().getId();
                result1 = HttpUtlis.getRequestList(url, null);
                List<VIPReceiveDTO> vipReceiveDTOList1 = JSON.parseArray(result1, VIPReceiveDTO.class);
                // The first list is stored before the second request runs. If the second request
                // throws, the unpaid orders stay in the list and are still shown, along with the
                // error toast.
                setList(vipReceiveDTOList1);


                String result2 = null;
                String url2 = "https://server.example/gtslweb/vip/alreadypay/" + Util.INSTANCE.getUser().getId();
                result2 = HttpUtlis.getRequestList(url2, null);
                List<VIPReceiveDTO> vipReceiveDTOList2 = JSON.parseArray(result2, VIPReceiveDTO.class);
                // addAll changes the list parsed from the first reply. If that reply parsed to
                // null, this call throws, the catch returns the error message, and the list stays
                // null.
                getList().addAll(vipReceiveDTOList2);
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
            if (result != null) {
                Toast.makeText(ReceiveVIPActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            // A non-null list can arrive together with an error message, so both the toast and the
            // rows may appear.
            if (getList() != null) {
                vipReceiveAdapter.setList(getList());
                lv_receive.setAdapter(vipReceiveAdapter);
                lv_receive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        Intent intent = new Intent(ReceiveVIPActivity.this, ReceiveVIPDetailDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // position indexes getList() directly, which matches the adapter's order
                        // because both hold the same list object. The DTO travels as a
                        // Serializable under the key "ReceiveVipDetail".
                        mBundle.putSerializable("ReceiveVipDetail", getList().get(position));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
