/*
 * Binds a BIGAD row. The constructor looks up the row container and the image view in the inflated
 * layout and attaches a click listener to the container, and refreshUI then sets the image from
 * the item's BigAd. If the constructor is given a null view, mView stays unset and refreshUI does
 * nothing.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.BigAd;
import com.elriren.exing.fragment.model.HomeItem;

public class BigAdHolder {

    RelativeLayout rlItem;
    TextView tvTitle;
    ImageView ivImg;
    TextView tvContent;

    View mView;

    private Context mContext;

    public BigAdHolder(View convertView,Context context) {
        this.mContext = context;
        if (convertView != null) {
            this.mView = convertView;
            this.rlItem = (RelativeLayout)convertView.findViewById(R.id.rl_special_item);
            this.ivImg = (ImageView)convertView.findViewById(R.id.iv_special_img);
            this.rlItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
        }

    }

    public void refreshUI(HomeItem homeItem) {
        BigAd bigAd = homeItem.getBigAd();
        if (mView != null) {
            // getImgId is used as a drawable resource id and resolved through the row view's
            // resources.
            this.ivImg.setImageDrawable(this.mView.getResources().getDrawable(bigAd.getImgId()));
        }
    }

}
