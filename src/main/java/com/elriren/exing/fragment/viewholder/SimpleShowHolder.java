/*
 * Fills the image show ViewPager of a row from a HomeItem's SimpleShow list.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.fragment.model.SimpleShow;

import java.util.List;

/**
 * 图片展示翻页行
 */
public class SimpleShowHolder {
    private ViewPager viewPager;

    public SimpleShowHolder(Context context, View convertView) {
        viewPager = (ViewPager) convertView.findViewById(R.id.vp_home_simple_show);
    }

    public void setViewPager(HomeItem homeItem) {
        List<SimpleShow> simpleShowList = homeItem.getSimpleShowList();
        // ImagePagerAdapter takes an int array, so the ids are copied out in list order; an empty
        // list gives a pager with no pages.
        int[] imgIds = new int[simpleShowList.size()];
        for (int i = 0; i < imgIds.length; i++) {
            imgIds[i] = simpleShowList.get(i).getImgId();
        }
        viewPager.setAdapter(new ImagePagerAdapter(imgIds));
    }
}
