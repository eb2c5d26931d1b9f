/*
 * Shows the logged-in user's score history in a list. onCreate inflates the layout, builds an
 * empty ScoreAdapter and starts ScoreSerachAsyncTask. That task posts the user id as JSON on a
 * background thread and stores the parsed rows in this activity's list field. onPostExecute then
 * runs on the UI thread, shows any error text as a toast and hands the list to the adapter. The
 * back icon just finishes the activity.
 */
package com.elriren.exing.activity.user.userscore;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreActivity extends Activity {

    /**
     * Written from the background thread in doInBackground and read on the UI thread in
     * onPostExecute. It stays null when the request throws or returns an empty string.
     */
    private List<UserScoreDTO> list;

    private ListView lv_userScore;
    private ScoreAdapter scoreAdapter;
    private ImageView icon_navback;

    public List<UserScoreDTO> getList() {
        return list;
    }
    public void setList(List<UserScoreDTO> list) {
        this.list = list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score);

        lv_userScore = (ListView)findViewById(R.id.lv_score);

        // Created without a list and attached to the ListView only after a non-empty list arrives,
        // because its getCount reads the list size directly.
        scoreAdapter = new ScoreAdapter(this);

        ScoreSerachAsyncTask scoreSerachAsyncTask = new ScoreSerachAsyncTask();
        scoreSerachAsyncTask.execute();

        icon_navback = (ImageView)findViewById(R.id.icon_navback);
        icon_navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private class ScoreSerachAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                // The request body is a one-key JSON object holding the user id. If getUser()
                // returns null, the call throws and the catch below returns the error text.
                dataMap.put("userId", Util.INSTANCE.getUser().getId());
                String dataStr = JSON.toJSONString(dataMap);
                String url = "https://api.service.example/gtslweb/user/userscore/detail";
                String result = HttpUtlis.postRequest2(url, dataStr);
                if(!"".equals(result) && result != null){
                    setList(JSON.parseArray(result,UserScoreDTO.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The returned string becomes onPostExecute's argument and is shown as a toast;
                // null means no error.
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
                Toast.makeText(ScoreActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            // An empty or missing list leaves the ListView with no adapter, so nothing is shown.
            if(getList() != null && getList().size() > 0){
                scoreAdapter.setList(getList());
                lv_userScore.setAdapter(scoreAdapter);
            }
        }
    }
}
