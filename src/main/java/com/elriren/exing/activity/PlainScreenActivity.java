/*
 * Base class for home-tile screens that have only a header. Each subclass passes a string resource
 * id to the constructor, and onCreate shows that text as the title in the shared layout.
 */
package com.elriren.exing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 首页磁贴打开的简单页面：返回箭头和标题。
 */
public abstract class PlainScreenActivity extends Activity {
    private final int titleRes;

    protected PlainScreenActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.home_title)).setText(titleRes);
    }

    public void back(View view) {
        finish();
    }
}
