/*
 * Feeds the order list with two kinds of rows, park and VIP, chosen from each OrderDTO's
 * OrderType. getViewTypeCount and getItemViewType tell ListView there are separate row types, so
 * recycled views only come back to rows of the same type. getView then inflates the matching
 * layout with its holder, or reuses the holder from the tag, and calls refreshUI with the order.
 */
package com.elriren.exing.activity.user.order.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;
import com.elriren.exing.activity.user.order.OrderType;
import com.elriren.exing.activity.user.order.viewholder.ParkViewHolder;
import com.elriren.exing.activity.user.order.viewholder.VIPViewHolder;
import com.elriren.exing.tools.Constant;

import java.util.List;

/**
 * 订单adapter
 */
public class OrderAllAdaptaer extends BaseAdapter {
    /**
     * Null until setList; getCount and getItem dereference it.
     */
    private List<OrderDTO> list;
    private Context context;

    public List<OrderDTO> getList() {
        return list;
    }

    public void setList(List<OrderDTO> list) {
        this.list = list;
    }

    public OrderAllAdaptaer(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public OrderDTO getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types. getItemViewType must return values in 0..count-1, which holds while the enum
        // values stay 0 and 1.
        return OrderType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Because recycling is per type, the holder found in a reused convertView's tag matches
        // the cast in getView's branch.
        return getItem(position).getOrderType().getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDTO orderDTO = getItem(position);
        if (orderDTO != null) {
            int type = orderDTO.getOrderType().getValue();
            // Cases compare against Constant codes; a value matching neither, or a null item,
            // returns convertView unchanged.
            switch (type) {
                case Constant.ORDER_TYPE_PARK://停车订单
                    ParkViewHolder parkViewHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_order, parent, false);
                        parkViewHolder = new ParkViewHolder(convertView, context);
                        convertView.setTag(parkViewHolder);
                    } else {
                        parkViewHolder = (ParkViewHolder) convertView.getTag();
                    }
                    // Rebinds on every call, for new and recycled rows alike.
                    parkViewHolder.refreshUI(orderDTO);
                    break;
                case Constant.ORDER_TYPE_VIP://贵宾厅订单
                    VIPViewHolder vipViewHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder, parent, false);
                        vipViewHolder = new VIPViewHolder(convertView, context);
                        convertView.setTag(vipViewHolder);
                    } else {
                        vipViewHolder = (VIPViewHolder) convertView.getTag();
                    }
                    vipViewHolder.refreshUI(orderDTO);
                    break;
            }
        }
        return convertView;
    }


}
