/*
 * Reuses OrderMessageFragment as it is, changing only the category name that its messageName hook
 * returns.
 */
package com.elriren.exing.activity.user.message.fragment;

/**
 * 服务消息：与订单消息同样的列表，类别为 服务消息
 */
public class ServerMessageFragment extends OrderMessageFragment {

    @Override
    protected String messageName() {
        return "服务消息";
    }
}
