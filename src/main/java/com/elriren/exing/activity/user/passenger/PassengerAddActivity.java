/*
 * Collects a new passenger's details and saves them on the server. It reuses the passenger detail
 * layout and retitles it. init finds the form views, and addPassengerSubmit copies their current
 * values into a PassengerDTO field and starts PassengerAddAsyncTask. The task posts that DTO as
 * JSON and stores the reply in result_add. onPostExecute closes the screen on success or shows a
 * failure toast otherwise.
 */
package com.elriren.exing.activity.user.passenger;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

public class PassengerAddActivity extends Activity {

    private TextView tv_passengerTitle;
    private ImageView IV_back_passengerAdd;
    private EditText name;
    private Spinner gender;
    private Spinner passengerType;
    private Spinner certiType;
    private EditText certiNum;
    private EditText mobilePhone;
    private EditText email;
    private EditText poster;
    private EditText adress;
    /**
     * Written on the UI thread in addPassengerSubmit, then serialized on the background thread by
     * the task started right after it.
     */
    private PassengerDTO passengerDTO;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
     * the reply is set before it is checked.
     */
    private ResponseObject result_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with PassengerDetailActivity, so init looks up the same view ids
        // that screen uses.
        setContentView(R.layout.activity_passenger_detail);

        init();
    }

    public void init() {
        tv_passengerTitle = (TextView) findViewById(R.id.passengerTitle);
        IV_back_passengerAdd = (ImageView) findViewById(R.id.back_passengerDetail);

        // Overrides the layout's default title so the shared layout reads as an add form.
        tv_passengerTitle.setText("添加乘车人");
        IV_back_passengerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name = (EditText) findViewById(R.id.passenger_Detail_name);
        gender = (Spinner) findViewById(R.id.passenger_Detail_gender);
        passengerType = (Spinner) findViewById(R.id.passenger_Detail_passengerType);
        certiType = (Spinner) findViewById(R.id.passenger_Detail_certiType);
        certiNum = (EditText) findViewById(R.id.passenger_Detail_certiNum);
        mobilePhone = (EditText) findViewById(R.id.passenger_Detail_mobile);
        email = (EditText) findViewById(R.id.passenger_Detail_email);
        poster = (EditText) findViewById(R.id.passenger_Detail_poster);
        adress = (EditText) findViewById(R.id.passenger_Detail_adress);
    }

    public void addPassengerSubmit(View view) {
        try {
            // Read the form when submitting so the entered values are sent
            passengerDTO = new PassengerDTO();
            // A logged-in user is required. Any exception while reading the user or the form lands
            // in the catch below, and then no request is sent.
            passengerDTO.setUserId(Util.INSTANCE.getUser().getId());
            passengerDTO.setName(name.getText().toString());
            passengerDTO.setGender(gender.getSelectedItem().toString());
            passengerDTO.setCertiType(certiType.getSelectedItem().toString());
            passengerDTO.setCertiNum(certiNum.getText().toString());
            // Spinner values are stored as their displayed strings. PassengerDetailActivity finds
            // them again by matching these strings in its spinner adapters.
            passengerDTO.setPassengerType(passengerType.getSelectedItem().toString());
            passengerDTO.setMobilePhone(mobilePhone.getText().toString());
            passengerDTO.setEmail(email.getText().toString());
            passengerDTO.setPoster(poster.getText().toString());
            passengerDTO.setAdress(adress.getText().toString());

            // Each submit builds a new DTO and a new task, so every tap sends its own save
            // request.
            PassengerAddAsyncTask passengerAddAsyncTask = new PassengerAddAsyncTask();
            passengerAddAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class PassengerAddAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String url = "https://server.example/gtslweb/user/savepassenger";
                // Serializes the passengerDTO field as it stands when the task runs.
                String data = JSON.toJSONString(passengerDTO);

                result_add = HttpUtlis.postRequest(url, data);

            } catch (Exception e) {
                // On an exception result_add keeps its earlier value: null before any reply, or
                // the last failed reply, either of which leads to the failure toast.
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
            // Success needs a non-null reply that reports success. Otherwise the screen stays open
            // with the entered values, so the user can submit again.
            if (result_add != null && result_add.isSuccess()) {
                Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
