/*
 * Header-only screen; PlainScreenActivity shows the home_boardinfo string as its title.
 */
package com.elriren.exing.activity.trainInfo;

import com.elriren.exing.R;
import com.elriren.exing.activity.PlainScreenActivity;

/**
 * 检票信息
 */
public class BoardInfoActivity extends PlainScreenActivity {

    public BoardInfoActivity() {
        super(R.string.home_boardinfo);
    }
}
