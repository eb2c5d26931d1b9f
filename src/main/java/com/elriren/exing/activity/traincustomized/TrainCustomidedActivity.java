/*
 * Header-only screen; PlainScreenActivity shows the home_specialtrain string as the title it
 * displays.
 */
package com.elriren.exing.activity.traincustomized;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 定制列车
 */
public class TrainCustomidedActivity extends PlainScreenActivity {

    public TrainCustomidedActivity() {
        super(R.string.home_specialtrain);
    }
}
