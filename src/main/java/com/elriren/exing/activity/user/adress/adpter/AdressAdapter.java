/*
 * Feeds a list of MyAdressDTO addresses to an Android list view. Each row inflates item_adress
 * once and caches its seven TextViews in a ViewHolder kept as the view's tag. Every bind then
 * copies one address's fields into them. The backing list is created empty on first read if none
 * was set, so counts and lookups work before any data arrives.
 */
package com.elriren.exing.activity.user.adress.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.adress.MyAdressDTO;

import java.util.ArrayList;
import java.util.List;

public class AdressAdapter extends BaseAdapter {

    /**
     * Stays null until setList or the first getList call, so other members read it only through
     * getList.
     */
    private List<MyAdressDTO> list = null;
    private Context context;

    public AdressAdapter(Context context) {
        this.context = context;
    }
    /**
     * The lazily made list is kept, so items that callers add to the returned list are the ones
     * the adapter shows.
     */
    public List<MyAdressDTO> getList() {
        if (list == null)
            list = new ArrayList<MyAdressDTO>();
        return list;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must notify the adapter
     * before the rows refresh; a null argument gives an empty list on the next getList.
     */
    public void setList(List<MyAdressDTO> list) {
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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AdressAdapter.ViewHolder holder = null;

        // A null view means no recycled row is available, so one is inflated and its holder built;
        // otherwise the holder stored in the tag is reused.
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false applies the row's XML layout params while
            // leaving attachment to the list view.
            view = inflater.inflate(R.layout.item_adress, viewGroup, false);
            holder = new AdressAdapter.ViewHolder();

            holder.contactor = (TextView) view.findViewById(R.id.tv_contactor);
            holder.mobilePhone = (TextView) view.findViewById(R.id.tv_mobilePhone);
            holder.address = (TextView) view.findViewById(R.id.tv_adress);
            holder.province = (TextView) view.findViewById(R.id.tv_province);
            holder.city = (TextView) view.findViewById(R.id.tv_city);
            holder.district = (TextView) view.findViewById(R.id.tv_district);
            holder.poster = (TextView) view.findViewById(R.id.tv_poster);

            view.setTag(holder);
        } else {
            holder = (AdressAdapter.ViewHolder) view.getTag();
        }

        // getList never returns null, so this guard only skips binding when the list is empty;
        // with three addresses, positions 0 to 2 are bound.
        if (getList() != null && getList().size() > 0) {
            holder.contactor.setText(getList().get(i).getContactor());
            holder.mobilePhone.setText(getList().get(i).getMobilePhone());
            holder.address.setText(getList().get(i).getAddress());
            holder.province.setText(getList().get(i).getProvince());
            holder.city.setText(getList().get(i).getCity());
            holder.district.setText(getList().get(i).getDistrict());
            holder.poster.setText(getList().get(i).getPoster());
        }
        return view;
    }


    /**
     * Holds a row's views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        TextView contactor;
        TextView mobilePhone;
        TextView address;
        TextView province;
        TextView city;
        TextView district;
        TextView poster;

    }

}
