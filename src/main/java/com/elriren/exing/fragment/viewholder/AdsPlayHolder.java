/*
 * Wraps the ad ViewPager of a row; setViewPager gives it a fresh ImagePagerAdapter over the item's
 * ad image ids on each call, so the pages are rebuilt on every bind.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.HomeItem;

/**
 * 广告图片翻页行
 */
public class AdsPlayHolder {
    private ViewPager viewPager;

    public AdsPlayHolder(Context context, View convertView) {
        viewPager = (ViewPager) convertView.findViewById(R.id.vp_home_ad);
    }

    public void setViewPager(HomeItem homeItem) {
        viewPager.setAdapter(new ImagePagerAdapter(homeItem.getAd().getImgIds()));
    }
}
