/*
 * Feeds PassengerDTO records into a list view, showing each passenger's name and certificate
 * number in an item_passenger row. The backing list is created empty on first access, so counts
 * and lookups work before setList is called. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.elriren.exing.activity.user.passenger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elriren.exing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人列表
 */
public class PassengerAdapter extends BaseAdapter {

    private List<PassengerDTO> list;
    private Context context;

    public PassengerAdapter(Context context) {
        this.context = context;
    }

    public List<PassengerDTO> getList() {
        // Creates an empty list on demand, so getCount returns 0 before any data arrives and again
        // after setList(null).
        if (list == null) {
            list = new ArrayList<PassengerDTO>();
        }
        return list;
    }

    /**
     * Does not notify observers, so call notifyDataSetChanged afterwards for the list view to
     * redraw.
     */
    public void setList(List<PassengerDTO> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_passenger, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.passenger_name);
            holder.certiNum = (TextView) convertView.findViewById(R.id.passenger_certiNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getList().get(position).getName());
        holder.certiNum.setText(getList().get(position).getCertiNum());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView certiNum;
    }
}
