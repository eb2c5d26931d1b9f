/*
 * Lists the signed-in user's messages of one category. onCreateView inflates the list and creates
 * the adapter, then starts a background task. That task requests the messages for the current user
 * and messageName(), parses the JSON reply into ServerMessageDTO objects and stores them with
 * setList. Back on the main thread, onPostExecute hands that list to the adapter and attaches it
 * to the ListView.
 */
package com.elriren.exing.activity.user.message.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.message.ServerMessageDTO;
import com.elriren.exing.activity.user.message.adapter.OrderMessageAdapter;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.List;

/**
 * 订单消息
 */
public class OrderMessageFragment extends Fragment{

    private List<ServerMessageDTO> list = null;
    private ListView lv_orderMessage;
    private OrderMessageAdapter adapter;
    public List<ServerMessageDTO> getList() {
        return list;
    }

    public void setList(List<ServerMessageDTO> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordermessage, container, false);
        lv_orderMessage = (ListView) view.findViewById(R.id.lv_orderMessage);
        adapter =  new OrderMessageAdapter(getActivity());
        OrderMessageAsyncTask orderMessageAsyncTask = new OrderMessageAsyncTask();
        orderMessageAsyncTask.execute();
        return view;
    }
    /** 本页签列出的消息类别 */
    protected String messageName() {
        // The returned text is appended as the last path segment of the request URL.
        return "订单消息";
    }

    private class OrderMessageAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String json = HttpUtlis.getRequestList("https://api.service.example/gtslweb/user/message/list/" + Util.INSTANCE.getUser().getId() +"/" + messageName(),null);
                // Runs on the worker thread; onPostExecute reads the stored list only after
                // doInBackground returns.
                setList(JSON.parseArray(json, ServerMessageDTO.class));
            } catch (Exception e) {
                // On any failure the list stays null, so onPostExecute attaches no adapter and the
                // list view stays empty.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            if (getList() != null){
                adapter.setList(getList());
                lv_orderMessage.setAdapter(adapter);
            }

        }
    }
}
