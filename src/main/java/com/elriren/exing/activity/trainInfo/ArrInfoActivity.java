/*
 * Header-only screen; PlainScreenActivity shows the home_arriveinfo string as its title.
 */
package com.elriren.exing.activity.trainInfo;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 到站信息
 */
public class ArrInfoActivity extends PlainScreenActivity {

    public ArrInfoActivity() {
        super(R.string.home_arriveinfo);
    }
}
