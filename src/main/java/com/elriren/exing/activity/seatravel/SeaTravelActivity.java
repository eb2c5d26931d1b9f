/*
 * Header-only screen; PlainScreenActivity shows the home_seatravel string as its title.
 */
package com.elriren.exing.activity.seatravel;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 海上旅游
 */
public class SeaTravelActivity extends PlainScreenActivity {

    public SeaTravelActivity() {
        super(R.string.home_seatravel);
    }
}
