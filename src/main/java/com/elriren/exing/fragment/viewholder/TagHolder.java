/*
 * Shows a HomeItem's tag name in the row's single tag TextView; refreshUI rewrites the text on
 * each bind.
 */
package com.elriren.exing.fragment.viewholder;

import android.view.View;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.HomeItem;

/**
 * 通用标签行
 */
public class TagHolder {
    private TextView tvTag;

    public TagHolder(View convertView) {
        tvTag = (TextView) convertView.findViewById(R.id.tv_home_tag);
    }

    public void refreshUI(HomeItem homeItem) {
        tvTag.setText(homeItem.getTagName());
    }
}
