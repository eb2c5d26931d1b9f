/*
 * Shows a fixed promotion screen whose header text is the home_ad string; the layout's back
 * control calls back, which closes the screen.
 */
package com.elriren.exing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 首页弹出的活动推广：显示活动图片。
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ((TextView) findViewById(R.id.home_title)).setText(R.string.home_ad);
    }

    public void back(View view) {
        finish();
    }
}
