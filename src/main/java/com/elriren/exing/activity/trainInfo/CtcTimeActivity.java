/*
 * Header-only screen; PlainScreenActivity shows the home_ctctime string as its title.
 */
package com.elriren.exing.activity.trainInfo;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 正晚点
 */
public class CtcTimeActivity extends PlainScreenActivity {

    public CtcTimeActivity() {
        super(R.string.home_ctctime);
    }
}
