/*
 * Binds the travel orders handed over by setList to item_travel_order rows, showing creation time,
 * kickoff time, fee and status. Rows reuse a ViewHolder kept in the view's tag, and a finish mark
 * appears only for orders whose status equals the completed text.
 */
package com.elriren.exing.activity.user.order.travel;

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

public class TravelOrderAdapter extends BaseAdapter {

    private Context context;
    private List<TravelOrderDTO> list = null;

    public TravelOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Never returns null: a missing list becomes an empty one, so getCount is 0 until setList
     * supplies data.
     */
    public List<TravelOrderDTO> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<TravelOrderDTO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int i) {
        return getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so the id is not tied to the order itself.
        return i;
    }

    /*优化listview（减少查询view的次数）*/
    static class ViewHolder {
        TextView tv_createTime;
        TextView tv_kickoffTime;
        TextView tv_fee;
        TextView tv_status;
        ImageView imageView_finish;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is available for reuse, so one is inflated and its children are
        // looked up once; otherwise the holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_travel_order, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_createTime = (TextView) view.findViewById(R.id.order_travel_time);
            viewHolder.tv_kickoffTime = (TextView) view.findViewById(R.id.kickoffTime);
            viewHolder.tv_fee = (TextView) view.findViewById(R.id.order_travel_fee);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.order_travel_status);
            viewHolder.imageView_finish = (ImageView) view.findViewById(R.id.imageView_finish);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (getList() != null && getList().size() > 0) {
            viewHolder.tv_createTime.setText(getList().get(i).getCreateTime());
            viewHolder.tv_kickoffTime.setText(getList().get(i).getKickoffTime());
            viewHolder.tv_fee.setText(getList().get(i).getFee());
            viewHolder.tv_status.setText(getList().get(i).getStatus());
            // Visibility is set in both branches so that a recycled row from a completed order
            // doesn't keep its mark when it shows another order.
            if ("已完成".equals(getList().get(i).getStatus())) {
                viewHolder.imageView_finish.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView_finish.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
