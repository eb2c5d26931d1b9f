/*
 * Header-only screen; PlainScreenActivity shows the home_seatinfo string as its title.
 */
package com.elriren.exing.activity.trainInfo;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 座位信息
 */
public class SeatInfoActivity extends PlainScreenActivity {

    public SeatInfoActivity() {
        super(R.string.home_seatinfo);
    }
}
