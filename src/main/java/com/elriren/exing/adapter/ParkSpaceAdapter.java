/*
 * Feeds a ListView with ParkSpace rows, binding each space's name and info into an item_park_space
 * view that is recycled through a ViewHolder kept in the view's tag. setmSpaces only swaps the
 * list reference, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.elriren.exing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.model.ParkSpace;

import java.util.List;

public class ParkSpaceAdapter extends BaseAdapter {

    private Context mContext;
    private ListView mlv;
    private int flag = 0;

    private List<ParkSpace> mSpaces;
    private ParkSpace parkSpace;

    public ParkSpaceAdapter(Context context, ListView lv, List<ParkSpace> mSpaces)
    {
        this.mContext = context;
        this.mlv = lv;
        this.mSpaces = mSpaces;
    }

    public void setmSpaces(List<ParkSpace> mSpaces) {

        this.mSpaces = mSpaces;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView index the list directly.
        return mSpaces == null ? 0 : mSpaces.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder mViewHolder;
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ParkSpace space = mSpaces.get(position);
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the view lookups happen only
        // when a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_park_space, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.index = position;
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.info = (TextView) convertView.findViewById(R.id.info);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.index = position;
        }

        viewHolder.title.setText(space.getSpaceName());
        // Only the title and info are rebound; img is looked up but not written here, so it keeps
        // what the layout or an earlier binding gave it.
        viewHolder.info.setText(space.getSpaceInfo());


        return convertView;
    }

    static class ViewHolder{
        int index;
        TextView title;
        TextView info;
        ImageView img;
    }
}
