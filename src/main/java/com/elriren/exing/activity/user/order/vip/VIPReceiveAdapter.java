/*
 * Binds VIPReceiveDTO rows to a ListView using the view-holder pattern. The owning activity passes
 * its list through setList, and getList lazily creates an empty list so that getCount and getItem
 * work before any data arrives. getView inflates a row once, caches its child views in the tag,
 * and fills them from the DTO at that position.
 */
package com.elriren.exing.activity.user.order.vip;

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

public class VIPReceiveAdapter extends BaseAdapter {

	private List<VIPReceiveDTO> list;
	private Context context;

	public VIPReceiveAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Never returns null: if no list was set, or null was passed to setList, an empty list is
	 * created instead.
	 */
	public List<VIPReceiveDTO> getList() {
		if (list == null) {
			list = new ArrayList<VIPReceiveDTO>();
		}
		return list;
	}

	public void setList(List<VIPReceiveDTO> list) {
		this.list = list;
	}

	public int getCount() {
		return getList().size();
	}

	public Object getItem(int position) {
		return getList().get(position);
	}

	/**
	 * Ids are just positions, so they are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// The row is inflated only when no recycled view is offered. A recycled view already
		// carries its ViewHolder in its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_vip_order_receive, viewGroup, false);

			holder = new ViewHolder();
			holder.vip_order_receive_time = (TextView) view.findViewById(R.id.vip_order_receive_time);
			holder.station = (TextView) view.findViewById(R.id.station);
			holder.vip_receive_time = (TextView) view.findViewById(R.id.vip_receive_time);
			holder.vip_order_receive_fee = (TextView) view.findViewById(R.id.vip_order_receive_fee);
			holder.order_travel_status = (TextView) view.findViewById(R.id.order_travel_status);
			holder.imageView_finish_vip_receive =(ImageView) view.findViewById(R.id.imageView_finish_vip_receive);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The list is never null here because getList guarantees that. The size check guards only
		// against an empty list.
		if (getList() != null && getList().size() > 0) {
			holder.vip_order_receive_time.setText(getList().get(i).getCreateTime());
			holder.station.setText(getList().get(i).getStation());
			holder.vip_receive_time.setText(getList().get(i).getServiceTime());
			holder.vip_order_receive_fee.setText(getList().get(i).getTotalFee());
			holder.order_travel_status.setText(getList().get(i).getStatus());
			// The finish icon is shown only when the status equals this literal. Both branches set
			// visibility because a recycled row would otherwise keep the icon state of the row it
			// last showed. INVISIBLE keeps the icon's space in the layout.
			if("已付款".equals(getList().get(i).getStatus())){
				holder.imageView_finish_vip_receive.setVisibility(View.VISIBLE);
			}else{
				holder.imageView_finish_vip_receive.setVisibility(View.INVISIBLE);
			}
		}

		return view;
	}

	static class ViewHolder {
		ImageView imageView_finish_vip_receive;
		TextView vip_order_receive_time;
		TextView station;
		TextView vip_receive_time;
		TextView vip_order_receive_fee;
		TextView order_travel_status;
	}
}
