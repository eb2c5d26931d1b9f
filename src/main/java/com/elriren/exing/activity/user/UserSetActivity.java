/*
 * Personal settings screen: three rows open the phone, password and railway-staff screens, and a
 * list shows the stored user's addresses. AdressAsyncTask downloads the addresses off the main
 * thread and gives them to the list's adapter in onPostExecute. Tapping an address opens
 * ChangeAdressActivity with that entry under the AdressDetail key.
 */
package com.elriren.exing.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.adress.ChangeAdressActivity;
import com.elriren.exing.activity.user.adress.MyAdressDTO;
import com.elriren.exing.activity.user.adress.adpter.AdressAdapter;
import com.elriren.exing.activity.user.railwayman.RailwayManActivity;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.List;

/**
 * 个人设置：修改手机号、修改密码、铁路职工认证，以及收货地址列表。
 */
public class UserSetActivity extends Activity {
    private ListView lv_adress;
    private AdressAdapter adressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        findViewById(R.id.set_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserSetActivity.this, UserSetPhoneActivity.class));
            }
        });
        findViewById(R.id.set_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserSetActivity.this, UserSetPwdFirstActivity.class));
            }
        });
        findViewById(R.id.set_railway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserSetActivity.this, RailwayManActivity.class));
            }
        });
        adressAdapter = new AdressAdapter(this);
        lv_adress = (ListView) findViewById(R.id.lv_adress);
        lv_adress.setAdapter(adressAdapter);
        lv_adress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserSetActivity.this, ChangeAdressActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the adapter's current list, the one set in onPostExecute. The
                // DTO is Serializable, which lets it travel in the Bundle.
                bundle.putSerializable("AdressDetail", adressAdapter.getList().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The only load of the address list; it runs once each time the activity is created.
        new AdressAsyncTask().execute();
    }

    public void back(View v) {
        finish();
    }

    private class AdressAsyncTask extends AsyncTask<String, Void, List<MyAdressDTO>> {
        @Override
        protected List<MyAdressDTO> doInBackground(String... params) {
            try {
                // The stored user's id is appended to the path. Any exception from building the
                // URL, making the request or parsing is caught below and yields null.
                String url = "https://api.service.example/gtslweb/user/address/" + Util.INSTANCE.getUser().getId();
                // The response body is read as a JSON array of address objects.
                return JSON.parseArray(HttpUtlis.getRequestList(url, null), MyAdressDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<MyAdressDTO> result) {
            // null means the load failed; the adapter keeps the list it already had, and no error
            // is shown.
            if (result != null) {
                adressAdapter.setList(result);
                adressAdapter.notifyDataSetChanged();
            }
        }
    }
}
