/*
 * Feeds a ListView with ParkCar rows, each showing the car's number, a delete icon and a pay
 * label. Two Boolean switches, where null counts as false, decide on each bind whether the icon
 * shows and whether the label reads "去支付". setEdit redraws at once, while setCanPay and setmCars
 * only store their value. Tapping a row's delete icon passes the icon, the row position and that
 * row's car to the registered OnTouchDelListener, and the adapter leaves any removal to the
 * listener.
 */
package com.elriren.exing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.model.ParkCar;

import java.util.List;

public class ParkCarAdapter extends BaseAdapter {

    private Context mContext;
    private ListView mlv;

    private List<ParkCar> mCars;
    private ParkCar parkCar;
    private Boolean isEdit;
    private Boolean canPay;

    public List<ParkCar> getmCars() {
        return mCars;
    }


    /**
     * Redraws only when both the list and the context are set, so a call made before either exists
     * just stores the flag.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
        if (mCars != null && mContext != null) {
            notifyDataSetChanged();// 刷新
        }
    }

    public Boolean getEdit() {

        // A null flag, the state before setEdit is first called, reads as false.
        return isEdit == null ? false : isEdit;
    }

    /**
     * Only stores the flag; rows pick it up on the next redraw, which the caller has to trigger.
     */
    public void setCanPay(Boolean flag) {

        canPay = flag;
    }
    public Boolean getCanPay() {

        return canPay == null ? false : canPay;
    }

    public void setmCars(List<ParkCar> mCars) {

        this.mCars = mCars;
    }

    public ParkCarAdapter(Context context, ListView lv, List<ParkCar> mCars)
    {
        this.mContext = context;
        this.mlv = lv;
        this.mCars = mCars;
    }

    @Override
    public int getCount() {
        return mCars == null ? 0 : mCars.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if the list is null or the position is out of range, unlike getCount, which
        // treats a null list as empty.
        return mCars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder mViewHolder;
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ParkCar car = mCars.get(position);
        ViewHolder viewHolder;
        // the first row is always inflated fresh
        if (position == 0 || convertView == null) {
            // Any convertView offered for position 0 is dropped, so that row never shows a view
            // recycled from another position.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_park_car, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.index = position;
            viewHolder.text_value = (TextView) convertView.findViewById(R.id.text_value);
            viewHolder.del = (ImageView) convertView.findViewById(R.id.del);
            viewHolder.text_canpay = (TextView) convertView.findViewById(R.id.text_canpay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.index = position;
        }

        viewHolder.text_value.setText(car.getCarNumber());
        if (getEdit()) {
            viewHolder.del.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so the row layout does not shift, and an invisible
            // view gets no touches, so delete fires only in edit mode.
            viewHolder.del.setVisibility(View.INVISIBLE);
        }
        if (getCanPay()) {
            viewHolder.text_canpay.setText("去支付");
        } else {
            viewHolder.text_canpay.setText("");
        }
        // A new listener is set on every bind so the icon reports the position being bound now,
        // not the one its recycled view showed first.
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("del", "index" + position);
                // 要传入被点击的该子项
                mOnTouchDelListener.onTouchDel(view, position, mCars.get(position));
            }
        });

        return convertView;
    }

    static class ViewHolder{
        int index;
        TextView text_value;
        ImageView del;
        LinearLayout default_content;
        TextView text_canpay;
    }


    OnTouchDelListener mOnTouchDelListener;

    /**
     * set mOnTouchDelListener
     * */
    public void setmOnTouchDelListener(@Nullable OnTouchDelListener mOnTouchDelListener) {
        this.mOnTouchDelListener = mOnTouchDelListener;
    }

    public interface OnTouchDelListener{
        public void onTouchDel(View v, int position, ParkCar parkCar);
    }
}
