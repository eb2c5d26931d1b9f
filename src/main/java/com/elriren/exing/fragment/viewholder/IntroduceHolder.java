/*
 * Shows the Introduce entries of a HomeItem in a horizontally scrolling RecyclerView found by id
 * in the given view. The constructor only looks up the list. initView then builds a new
 * IntroduceAdapter and LinearLayoutManager and attaches both, so it must run after a constructor
 * call that got a non-null view.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elriren.exing.R;
import com.elriren.exing.fragment.adapter.IntroduceAdapter;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.fragment.model.Introduce;

import java.util.List;

/**
 * 配置服务模块
 */
public class IntroduceHolder {



    RecyclerView mRecyclerView;
    IntroduceAdapter mAdapter;
    Context context;

    /**
     * With a null convertView, mRecyclerView stays null and initView then throws
     * NullPointerException.
     */
    public IntroduceHolder(Context context,View convertView) {
        this.context =context;
        if (convertView != null) {
            mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view_talent);

        }
    }

    public void initView(HomeItem homeItem) {
        final List<Introduce> talentShowList = homeItem.getIntroduceList();

        // Each call replaces both the adapter and the layout manager, so re-running initView
        // rebinds the list from scratch.
        mAdapter = new IntroduceAdapter(context,talentShowList);
         // 使用线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置属性
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new IntroduceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }





}
