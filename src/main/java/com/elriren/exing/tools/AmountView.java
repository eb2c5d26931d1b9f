/*
 * Compound view with minus and plus buttons around a count that stays between 1 and the storage
 * limit. A press that changes the count updates the text and then calls the listener; presses at a
 * bound return early, so the listener hears only real changes.
 */
package com.elriren.exing.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.exing.R;

/**
 * 数量选择：－ 数量 ＋，数量在 1 与库存之间
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * Starts at 1, so plus does nothing until setGoods_storage raises the limit.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private TextView tvAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        tvAmount = (TextView) findViewById(R.id.amount_count);
        btnDecrease = (Button) findViewById(R.id.amount_decrease);
        btnIncrease = (Button) findViewById(R.id.amount_increase);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        tvAmount.setText(String.valueOf(amount));
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    @Override
    public void onClick(View v) {
        // With limit 3 and count 3, plus falls to the else branch and returns without touching the
        // text or the listener.
        if (v.getId() == R.id.amount_decrease && amount > 1) {
            amount--;
        } else if (v.getId() == R.id.amount_increase && amount < goods_storage) {
            amount++;
        } else {
            return;
        }
        tvAmount.setText(String.valueOf(amount));
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
