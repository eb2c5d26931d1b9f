/*
 * Renders UserCoupon objects as rows of item_discount_coupon. Each row shows the amount, a
 * spending-threshold line, a type label chosen from the coupon's order type, the validity times
 * and a used or unused status. setItems swaps the backing list and refreshes the view at once,
 * while getItems lazily supplies an empty list so counts are zero before data arrives. Rows are
 * recycled through a ViewHolder stored as the view's tag, and the selection radio button is hidden
 * on every bound row.
 */
package com.elriren.exing.activity.user.discountcoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.exing.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponAdapter extends BaseAdapter {

    /**
     * Null until setItems or the first getItems call, so other members read it only through
     * getItems.
     */
    private List<UserCoupon> items = null;
    private Context context;

    public DiscountCouponAdapter(Context mContext) {
        context = mContext;
    }

    public List<UserCoupon> getItems() {
        if (items == null)
            items = new ArrayList<UserCoupon>();
        return items;
    }

    /**
     * Unlike a bare setter, this notifies the list view immediately; a null argument shows an
     * empty list because getItems then creates a new one.
     */
    public void setItems(List<UserCoupon> mItems) {
        items = mItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public UserCoupon getItem(int position) {
        // The return type is narrowed to UserCoupon, so callers need no cast.
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while building or binding is printed, and whatever convertView holds at
        // that point is returned.
        try {
            UserCoupon obj = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the row root's XML layout params are not
                // resolved against the list view.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, null);
                holder = new ViewHolder();
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_layout);
                holder.amountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_amount);
                holder.symbol = (TextView) convertView.findViewById(R.id.symbol);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                holder.reach = (TextView) convertView.findViewById(R.id.reach);
                holder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_type);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
                holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
                holder.effectiveTime = (TextView) convertView.findViewById(R.id.effectiveTime);
                holder.overdueTime = (TextView) convertView.findViewById(R.id.overdueTime);
                holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_status);
                holder.isUsed = (TextView) convertView.findViewById(R.id.isUsed);
                holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.selectBtn = (RadioButton) convertView.findViewById(R.id.rb_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null entry skips all binding, so a recycled row keeps the text it showed last.
            if (obj != null) {
                holder.amount.setText(String.valueOf(obj.getAmount()));
                // Threshold line, e.g. a getReach() of 100 gives 满100使用.
                holder.reach.setText("满" + String.valueOf(obj.getReach()) + "使用");
                // Order types are matched as exact strings. Only the travel-project type sets a
                // note line, and the other types clear it.
                if ("停车场订单".equals(obj.getOrderType())) {
                    holder.type.setText("停车券");
                    holder.type_text.setText("");
                } else if ("不限".equals(obj.getOrderType())) {
                    holder.type.setText("通用券");
                    holder.type_text.setText("");
                } else if ("贵宾服务订单".equals(obj.getOrderType())) {
                    holder.type.setText("贵宾券");
                    holder.type_text.setText("");
                } else if ("旅游项目订单".equals(obj.getOrderType())) {
                    holder.type.setText("专列券");
                    holder.type_text.setText("仅限于2018年10月、12月开行的额济纳旗专列或东北专列");
                } else {
                    holder.type.setText("");
                    holder.type_text.setText("");
                }
                // The times are shown exactly as received, with no parsing or formatting.
                holder.effectiveTime.setText(obj.getEffectiveTime());
                holder.overdueTime.setText(obj.getOverdueTime());
                // Status text is set in both branches, so a recycled row never keeps the previous
                // coupon's state.
                if (obj.getIsUsed()) {
                    holder.isUsed.setText("已使用");
                } else {
                    holder.isUsed.setText("未使用");
                }
                // Hidden on every bind, including recycled rows, so the button never shows in this
                // list.
                holder.selectBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row; the layout containers are
     * stored next to the text views they hold.
     */
    public class ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout amountLayout;
        TextView symbol;
        TextView amount;
        TextView reach;
        RelativeLayout typeLayout;
        TextView type;
        TextView type_text;
        RelativeLayout timeLayout;
        TextView effectiveTime;
        TextView overdueTime;
        RelativeLayout statusLayout;
        TextView isUsed;
        LinearLayout selectLayout;
        RadioButton selectBtn;
    }
}
