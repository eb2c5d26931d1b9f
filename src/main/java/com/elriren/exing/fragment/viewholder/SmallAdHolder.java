/*
 * Binds the two side-by-side small ad slots of a row from a HomeItem's SmallAd array. Slot 0 uses
 * the views whose ids end in 1 and slot 1 those ending in 2; the image, name and intro of one slot
 * share an index across the three arrays.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.fragment.model.SmallAd;

/**
 * 两个并排的小广告位
 */
public class SmallAdHolder {
    private ImageView[] ivImgs = new ImageView[2];
    private TextView[] tvNames = new TextView[2];
    private TextView[] tvIntros = new TextView[2];

    public SmallAdHolder(View convertView, Context context) {
        ivImgs[0] = (ImageView) convertView.findViewById(R.id.iv_small_ad1);
        tvNames[0] = (TextView) convertView.findViewById(R.id.tv_small_ad_name1);
        tvIntros[0] = (TextView) convertView.findViewById(R.id.tv_small_ad_intro1);
        ivImgs[1] = (ImageView) convertView.findViewById(R.id.iv_small_ad2);
        tvNames[1] = (TextView) convertView.findViewById(R.id.tv_small_ad_name2);
        tvIntros[1] = (TextView) convertView.findViewById(R.id.tv_small_ad_intro2);
    }

    public void refreshUI(HomeItem homeItem) {
        SmallAd[] smallAds = homeItem.getSmallAds();
        // Bounded by both lengths: with one ad only slot 0 is written, and with three ads the
        // third is ignored.
        for (int i = 0; i < smallAds.length && i < ivImgs.length; i++) {
            ivImgs[i].setImageResource(smallAds[i].getImgId());
            tvNames[i].setText(smallAds[i].getDishName());
            tvIntros[i].setText(smallAds[i].getDishIntro());
        }
    }
}
