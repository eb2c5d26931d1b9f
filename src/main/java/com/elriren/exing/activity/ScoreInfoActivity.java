/*
 * Shows the points-rule text that the launching screen passed in, below a fixed header.
 */
package com.elriren.exing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 积分规则：显示传入的 "infoString"。
 */
public class ScoreInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_info);
        ((TextView) findViewById(R.id.home_title)).setText(R.string.home_score_info);
        TextView scoreInfo = (TextView) findViewById(R.id.score_info);
        // The extra is read as a Serializable and cast to String, so the caller must put a String;
        // if the extra is absent, the text view ends up empty.
        scoreInfo.setText((String) getIntent().getSerializableExtra("infoString"));
    }

    public void back(View view) {
        finish();
    }
}
