package com.elriren.exing.locate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 车站定位
 */
public class LocateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.home_title)).setText(R.string.home_locate);
    }

    public void back(View view) {
        finish();
    }
}
