/*
 * Builds the top carousel view from an AdBanner and keeps the title below it in step with the
 * shown page. Pages come from ImagePagerAdapter over the banner's image ids, and the title is
 * looked up by the same index in the title array. A Runnable that reposts itself advances one page
 * per Constant.AUTO_DELAY.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.AdBanner;
import com.elriren.exing.tools.Constant;

/**
 * 首页顶部轮播：图片下方显示当前页的标题，每隔 Constant.AUTO_DELAY 翻到下一页，最后一页之后回到第一页。
 */
public class AdBannerHeader {
    public View view;
    private ViewPager viewPager;
    private TextView tvTitle;
    private AdBanner adBanner;

    public AdBannerHeader(Context context, AdBanner adBanner) {
        this.adBanner = adBanner;
        view = View.inflate(context, R.layout.view_home_banner, null);
        viewPager = (ViewPager) view.findViewById(R.id.vp_home_banner);
        tvTitle = (TextView) view.findViewById(R.id.tv_home_banner_title);
        viewPager.setAdapter(new ImagePagerAdapter(adBanner.getImgIds()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(AdBannerHeader.this.adBanner.getTitle()[position]);
            }
        });
        // onPageSelected does not fire for the page shown first, so the first title is set here.
        tvTitle.setText(adBanner.getTitle()[0]);
        // 未显示时 postDelayed 排队等待，显示后才开始翻页
        viewPager.postDelayed(autoPlay, Constant.AUTO_DELAY);
    }

    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With 3 images and page 2 showing, (2 + 1) % 3 = 0 wraps back to the first page.
            int next = (viewPager.getCurrentItem() + 1) % adBanner.getImgIds().length;
            viewPager.setCurrentItem(next);
            // Reposting itself schedules the next turn.
            viewPager.postDelayed(this, Constant.AUTO_DELAY);
        }
    };
}
