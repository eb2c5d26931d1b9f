/*
 * Shows an array of train numbers as one-line rows. Each entry's double quotes are stripped for
 * display, while getItem still returns the raw text.
 */
package com.elriren.exing.activity.vipservice.submitorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 车次列表（车次带着 JSON 的引号）
 */
public class TrainNoAdapter extends BaseAdapter {

    private Context context;
    private String[] trainNo;

    public TrainNoAdapter(Context context) {
        this.context = context;
    }

    public void setTrainNo(String[] trainNo) {
        this.trainNo = trainNo;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the adapter can be attached before any data arrives.
        return trainNo == null ? 0 : trainNo.length;
    }

    @Override
    public String getItem(int position) {
        return trainNo[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 has a TextView as its root, so the cast below
            // holds and no holder is needed. Every double quote is removed, turning "K1" with
            // quotes into K1.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).replace("\"", ""));
        return convertView;
    }
}
