/*
 * Screen that passes its title string resource home_locate to PlainScreenActivity and adds nothing
 * else.
 */
package com.elriren.exing.locate;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 车站定位
 */
public class LocateActivity extends PlainScreenActivity {

    public LocateActivity() {
        super(R.string.home_locate);
    }
}
