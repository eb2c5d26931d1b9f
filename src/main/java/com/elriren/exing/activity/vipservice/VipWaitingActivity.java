/*
 * Lists the VIP services at one station and opens the matching detail screen for a tapped item.
 * onCreate prompts for login when no user is set, then starts VipWaitingAsyncTask in either case.
 * That task fetches the service list on a background thread and stores it in the list field.
 * onPostExecute, on the UI thread, shows any error as a toast; for a non-empty list it builds a
 * VipWaitingAdapter and the item click listener. vipBack closes the screen.
 */
package com.elriren.exing.activity.vipservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.activity.vipservice.submitorder.ServiceDTO;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.Util;

import java.util.List;

public class VipWaitingActivity extends Activity {

    /**
     * Written by doInBackground and read by onPostExecute and the click listener. A failed request
     * leaves it null, and nothing is listed.
     */
    private List<ServiceDTO> list;
    private ListView lv_yidengche;
    private VipWaitingAdapter vipWaitingAdapter;
    private CustomDialog.Builder mDialogBuilder;

    public List<ServiceDTO> getList() {
        return list;
    }

    public void setList(List<ServiceDTO> list) {
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_waiting);

        lv_yidengche = (ListView) findViewById(R.id.lv_yidengche);
        User user = Util.INSTANCE.getUser();
        // The login prompt does not stop the loading below, so the list is fetched whether or not
        // a user exists.
        if(user == null){
            // 提示登陆
            dialog2Login();
        }

        VipWaitingAsyncTask vipWaitingAsyncTask = new VipWaitingAsyncTask();
        vipWaitingAsyncTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned from the login screen are not acted on, so nothing reloads after
        // returning.
        switch (resultCode){

        }
    }
    /**
     * Confirming starts LoginModalActivity for a result under Constant.LOGIN. Declining finishes
     * this screen.
     */
    private void dialog2Login(){
        mDialogBuilder = new CustomDialog.Builder(VipWaitingActivity.this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");
        mDialogBuilder.setPositiveButton("登陆",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(VipWaitingActivity.this, LoginModalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg","空");
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.LOGIN);
            }
        });
        mDialogBuilder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        mDialogBuilder.create().show();
    }

    /**
     * Public with a single View parameter, so it fits a layout click handler; it only closes the
     * screen.
     */
    public void vipBack(View view){
        finish();
    }

    private class VipWaitingAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {

                // The station name is fixed in the path, so this screen always loads that one
                // station's services.
                String url = "https://api.service.example/gtslweb/dic/stationservice/广州南";
                String result = HttpUtlis.getRequestList(url, null);
                // The body is parsed as a JSON array of ServiceDTO. A malformed body throws, and
                // the catch returns the error text.
                List<ServiceDTO> serviceDTOList = JSON.parseArray(result, ServiceDTO.class);

                setList(serviceDTOList);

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
                Toast.makeText(VipWaitingActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            if (getList() != null && getList().size() > 0) {

                // A new adapter is made for each successful load and holds the same list object as
                // this activity.
                vipWaitingAdapter = new VipWaitingAdapter(VipWaitingActivity.this);
                vipWaitingAdapter.setList(getList());
                lv_yidengche.setAdapter(vipWaitingAdapter);

                lv_yidengche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Positions map straight into list because the adapter shows that same
                        // list, in the same order.
                        ServiceDTO service =  list.get(position);

                        // A service type containing the marker text opens
                        // VipBigGuestDeatilActivity; any other opens VipWaitingdDeatilActivity.
                        // Both receive the ServiceDTO under vipWaitingDetail, the key that
                        // VipBigGuestDeatilActivity reads back.
                        if(service.getServiceType().contains("大客户")){
                            Intent intent = new Intent(VipWaitingActivity.this, VipBigGuestDeatilActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("vipWaitingDetail",getList().get(position));
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(VipWaitingActivity.this, VipWaitingdDeatilActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("vipWaitingDetail",getList().get(position));
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }

                    }
                });
            }

        }
    }


}
