package com.elriren.exing.activity.seatravel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 海上旅游
 */
public class SeaTravelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.home_title)).setText(R.string.home_seatravel);
    }

    public void back(View view) {
        finish();
    }
}
