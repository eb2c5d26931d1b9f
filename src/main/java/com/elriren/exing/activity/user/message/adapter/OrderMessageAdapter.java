/*
 * Feeds a ListView with rows showing a message's name, send time and content, taken from a list of
 * ServerMessageDTO set through setList. Each row is inflated once and its text views are cached in
 * a ViewHolder stored as the view's tag, so recycled rows are only rebound.
 */
package com.elriren.exing.activity.user.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.message.ServerMessageDTO;

import java.util.List;

public class OrderMessageAdapter extends BaseAdapter{

    /**
     * Null until setList is called; getCount dereferences it, so the list must be set before the
     * adapter is attached.
     */
    private List<ServerMessageDTO> list;

    public List<ServerMessageDTO> getList() {
        return list;
    }
    public void setList(List<ServerMessageDTO> list) {
        this.list = list;
    }

    private Context context;

    public OrderMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ordermessage,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.messageType = (TextView)convertView.findViewById(R.id.message_type);
            viewHolder.time = (TextView)convertView.findViewById(R.id.order_message_time);
            viewHolder.content = (TextView)convertView.findViewById(R.id.order_message_context);
            // The tag carries the holder, so a recycled convertView skips the findViewById lookups
            // in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // All three fields are rebound on every call, since a recycled row still holds the
        // previous item's text.
        if (getList() != null && getList().size() > 0){
            viewHolder.messageType.setText(getList().get(position).getMessageName());
            viewHolder.time.setText(getList().get(position).getSendTime());
            viewHolder.content.setText(getList().get(position).getContent());

        }


        return convertView;
    }
    static class ViewHolder{
        TextView messageType;
        TextView time;
        TextView content;

    }
}
