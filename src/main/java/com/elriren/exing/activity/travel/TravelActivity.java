/*
 * Header-only screen; PlainScreenActivity shows the home_travel string as its title.
 */
package com.elriren.exing.activity.travel;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 旅游
 */
public class TravelActivity extends PlainScreenActivity {

    public TravelActivity() {
        super(R.string.home_travel);
    }
}
