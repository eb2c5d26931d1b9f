/*
 * Header-only screen; PlainScreenActivity shows the home_timetable string as its title.
 */
package com.elriren.exing.activity.trainInfo;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 时刻表
 */
public class TimeTableActivity extends PlainScreenActivity {

    public TimeTableActivity() {
        super(R.string.home_timetable);
    }
}
