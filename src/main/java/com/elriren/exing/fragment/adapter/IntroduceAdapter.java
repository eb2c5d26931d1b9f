/*
 * Feeds a RecyclerView with Introduce entries, one inflated row per entry showing its image
 * resource and name. The adapter keeps the caller's list by reference, so changes to that list
 * show only after the caller notifies the adapter. Row clicks go to the single listener set with
 * setOnItemClickListener; with none set, clicks do nothing.
 */
package com.elriren.exing.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.Introduce;

import java.util.List;

/**
 * 首发介绍横向列表，点击一项交给 OnItemClickListener。
 */
public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.ViewHolder> {

    /**
     * Receives the clicked row view and the row's adapter position as read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<Introduce> list;
    private OnItemClickListener onItemClickListener;

    public IntroduceAdapter(Context context, List<Introduce> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_introduce_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Introduce introduce = list.get(position);
        holder.ivImg.setImageResource(introduce.getImgId());
        holder.tvName.setText(introduce.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows later inserts and moves; it can be RecyclerView.NO_POSITION while
                    // the row is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_introduce_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_introduce_name);
        }
    }
}
