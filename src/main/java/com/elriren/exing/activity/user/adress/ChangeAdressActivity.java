/*
 * Shows one saved address in editable fields. It binds the seven EditTexts from the layout, then
 * fills them from the MyAdressDTO passed in the launching intent under the key "AdressDetail". The
 * back image closes the screen.
 */
package com.elriren.exing.activity.user.adress;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elriren.exing.R;

public class ChangeAdressActivity extends Activity {
    private ImageView back;
    private EditText contactor;
    private EditText mobilePhone;
    private EditText address;
    private EditText poster;
    private EditText province;
    private EditText city;
    private EditText district;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeadress);
        // init must run after setContentView and before the setText calls below, because it
        // assigns the views those calls write to.
        init();
        // The caller must have put a Serializable MyAdressDTO under this key; the cast takes it
        // back as that type.
        MyAdressDTO myAdressDTO = (MyAdressDTO) getIntent().getSerializableExtra("AdressDetail");
        contactor.setText(myAdressDTO.getContactor());
        mobilePhone.setText(myAdressDTO.getMobilePhone());
        address.setText(myAdressDTO.getAddress());
        poster.setText(myAdressDTO.getPoster());
        province.setText(myAdressDTO.getProvince());
        city.setText(myAdressDTO.getCity());
        district.setText(myAdressDTO.getDistrict());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous one without setting a result.
                finish();
            }
        });
    }

    /**
     * Pairs each field with its changeAdress_ id in activity_changeadress; a lookup that finds no
     * view leaves that field null.
     */
    private  void init(){
        back = (ImageView) findViewById(R.id.back_changAdress);
        contactor = (EditText) findViewById(R.id.changeAdress_contactor);
        mobilePhone = (EditText) findViewById(R.id.changeAdress_mobilePhone);
        address = (EditText) findViewById(R.id.changeAdress_adress);
        poster = (EditText) findViewById(R.id.changeAdress_poster);
        province = (EditText) findViewById(R.id.changeAdress_province);
        city = (EditText) findViewById(R.id.changeAdress_city);
        district = (EditText) findViewById(R.id.changeAdress_district);
    }

}
