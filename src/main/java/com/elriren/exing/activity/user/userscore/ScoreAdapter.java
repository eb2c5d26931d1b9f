/*
 * Binds UserScoreDTO rows to item_score views for a ListView. The owner sets the list through
 * setList before attaching the adapter, and getCount and getItem read it directly. getView reuses
 * recycled rows through a ViewHolder stored as the view tag, so findViewById runs once per
 * inflated row.
 */
package com.elriren.exing.activity.user.userscore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elriren.exing.R;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    private List<UserScoreDTO> list;

    private Context context;

    public List<UserScoreDTO> getList() {
        return list;
    }
    public void setList(List<UserScoreDTO> list) {
        this.list = list;
    }
    public ScoreAdapter(Context context){
        this.context = context;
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
        // The position doubles as the id, so ids stay meaningful only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null ;

        // A null convertView means there is no row to recycle: inflate one and cache its four
        // TextViews in the tag. Otherwise reuse the cached holder.
        if (convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.scoreType = (TextView)convertView.findViewById(R.id.tv_scoreType);
            viewHolder.getTime =(TextView)convertView.findViewById(R.id.tv_scoreTime);
            viewHolder.scoreNum = (TextView)convertView.findViewById(R.id.tv_scoreNum);
            viewHolder.tv_overdueTime = (TextView)convertView.findViewById(R.id.tv_overdueTime);
            convertView.setTag(viewHolder );
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // With a non-empty list, the position comes from getCount, so get(position) stays in
        // range.
        if(getList() != null && getList().size() > 0){
            viewHolder.scoreType.setText( getList().get(position).getOrderType());
            viewHolder.getTime.setText(getList().get(position).getEffectiveTime());
            // A plus sign is always prefixed to the raw string, so a change of 5 shows as +5.
            viewHolder.scoreNum.setText("+"+getList().get(position).getChangeNumber());
            viewHolder.tv_overdueTime.setText(getList().get(position).getOverdueTime());
        }
        return convertView;
    }
    static class ViewHolder {
        TextView scoreType;
        TextView getTime;
        TextView scoreNum;
        TextView tv_overdueTime;
    }
}
