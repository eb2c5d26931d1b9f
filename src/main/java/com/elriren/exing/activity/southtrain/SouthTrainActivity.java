/*
 * Header-only screen; PlainScreenActivity shows the home_southtrain string as its title.
 */
package com.elriren.exing.activity.southtrain;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 南方列车
 */
public class SouthTrainActivity extends PlainScreenActivity {

    public SouthTrainActivity() {
        super(R.string.home_southtrain);
    }
}
