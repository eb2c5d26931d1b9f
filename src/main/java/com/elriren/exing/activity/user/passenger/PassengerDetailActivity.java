/*
 * Shows one passenger's details, passed as a Serializable extra by PassengerActivity. It inflates
 * the layout shared with the add screen and hides the submit button. init then finds the views,
 * and onCreate fills the text fields and selects each spinner entry matching the stored value.
 */
package com.elriren.exing.activity.user.passenger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elriren.exing.R;

public class PassengerDetailActivity extends Activity {

    private ImageView back;
    private TextView tv_name;
    private TextView tv_mobilePhone;
    private TextView tv_certiNum;
    private TextView tv_email;
    private TextView tv_poster;
    private TextView tv_adress;
    private Spinner sp_gender;
    private Spinner sp_certiType;
    private Spinner sp_passengerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_detail);

        // The key must match the one PassengerActivity uses. The DTO must be present, because
        // every setter below dereferences it.
        PassengerDTO passengerDTO = (PassengerDTO) this.getIntent().getSerializableExtra("passengerDetail");

        // init must run after setContentView, which provides the views, and before the listener
        // and setters below, which use the fields it assigns.
        init();
        // 与添加乘客共用布局：详情页没有提交
        findViewById(R.id.passenger_submit).setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name.setText(passengerDTO.getName());
        tv_mobilePhone.setText(passengerDTO.getMobilePhone());
        tv_certiNum.setText(passengerDTO.getCertiNum());
        tv_email.setText(passengerDTO.getEmail());
        tv_poster.setText(passengerDTO.getPoster());
        tv_adress.setText(passengerDTO.getAdress());
        // The casts assume each spinner's adapter is an ArrayAdapter. getPosition looks up the
        // stored string among the adapter's items, which works when the value came from this same
        // spinner on the add screen.
        sp_gender.setSelection(((ArrayAdapter) sp_gender.getAdapter()).getPosition(passengerDTO.getGender()));
        sp_certiType.setSelection(((ArrayAdapter) sp_certiType.getAdapter()).getPosition(passengerDTO.getCertiType()));
        sp_passengerType.setSelection(((ArrayAdapter) sp_passengerType.getAdapter()).getPosition(passengerDTO.getPassengerType()));
    }

    public void init() {
        back = (ImageView) findViewById(R.id.back_passengerDetail);
        // These ids belong to EditText views on the shared layout. EditText extends TextView, so
        // the TextView casts and setText work.
        tv_name = (TextView) findViewById(R.id.passenger_Detail_name);
        tv_mobilePhone = (TextView) findViewById(R.id.passenger_Detail_mobile);
        tv_certiNum = (TextView) findViewById(R.id.passenger_Detail_certiNum);
        tv_email = (TextView) findViewById(R.id.passenger_Detail_email);
        tv_poster = (TextView) findViewById(R.id.passenger_Detail_poster);
        tv_adress = (TextView) findViewById(R.id.passenger_Detail_adress);

        sp_gender = (Spinner) findViewById(R.id.passenger_Detail_gender);
        sp_certiType = (Spinner) findViewById(R.id.passenger_Detail_certiType);
        sp_passengerType = (Spinner) findViewById(R.id.passenger_Detail_passengerType);

    }
}
