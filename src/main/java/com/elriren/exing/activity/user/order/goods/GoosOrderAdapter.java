/*
 * Binds the goods orders handed over by setList to item_goods_order rows in a ListView. Rows are
 * recycled: a ViewHolder caching the five child views is stored as the row's tag, so findViewById
 * runs only when a row is first inflated. Each row shows the first order line's goods name, the
 * total fee, the status and the creation time, with a mark shown only for paid orders.
 */
package com.elriren.exing.activity.user.order.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.exing.R;

import java.util.ArrayList;
import java.util.List;

public class GoosOrderAdapter extends BaseAdapter {


    private Context context;
    private List<GoodsOrderDTO> list;

    public GoosOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Falls back to an empty list, so getCount reports 0 before setList is called or after
     * setList(null).
     */
    public List<GoodsOrderDTO> getList() {

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<GoodsOrderDTO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.totalfee = (TextView) convertView.findViewById(R.id.goods_fee);
            viewHolder.status = (TextView) convertView.findViewById(R.id.goods_order_status);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.goods_create_time);
            viewHolder.finish = (ImageView) convertView.findViewById(R.id.finish);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (getList() != null && getList().size() > 0) {
            // Takes the name from the order's first line only; an order with no lines throws
            // IndexOutOfBoundsException here.
            viewHolder.goodsName.setText(getList().get(position).getSpOrderLists().get(0).getDicGoods().getGoodsName());
            viewHolder.totalfee.setText(getList().get(position).getTotalFee());
            viewHolder.status.setText(getList().get(position).getStatus());
            viewHolder.createTime.setText(getList().get(position).getCreateTime());
            // Both branches set visibility because a recycled row may still carry the mark from a
            // paid order it showed before.
            if ("已付款".equals(getList().get(position).getStatus())) {
                viewHolder.finish.setVisibility(View.VISIBLE);
            } else {
                viewHolder.finish.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView goodsName;
        TextView totalfee;
        TextView status;
        TextView createTime;
        ImageView finish;
    }
}
