/*
 * Supplies one centre-cropped ImageView per image resource id to a ViewPager; each page view is
 * created when the pager asks for it and removed from the container when the pager destroys it.
 */
package com.elriren.exing.fragment.viewholder;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 轮播和图片展示共用：每页一张图片。
 */
class ImagePagerAdapter extends PagerAdapter {
    private int[] imgIds;

    ImagePagerAdapter(int[] imgIds) {
        this.imgIds = imgIds;
    }

    @Override
    public int getCount() {
        // A null id array gives an empty pager.
        return imgIds == null ? 0 : imgIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imgIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
