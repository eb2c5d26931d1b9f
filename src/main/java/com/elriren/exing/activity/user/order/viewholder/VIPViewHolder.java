/*
 * Holds the views of one VIP-order row and fills them from an OrderDTO. The constructor looks up
 * the widgets once, and refreshUI writes the VIPOrderModel's fields, formats the fee to two
 * decimals and shows the finish image only when the status is "已付款".
 */
package com.elriren.exing.activity.user.order.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;
import com.elriren.exing.activity.user.order.VIPOrderModel;

public class VIPViewHolder {
    private TextView creatTime;
    private TextView text_id;
    private TextView title_text;
    private TextView totalFee;
    private TextView trainNo;
    private TextView status;
    private ImageView imageView_finish;
    private LinearLayout orderItem;

    private Context mContext;

    /**
     * With a null convertView nothing is looked up, so refreshUI would throw on the first setText.
     */
    public VIPViewHolder(View convertView, Context context) {
        mContext = context;
        if (convertView != null) {
            title_text = (TextView) convertView.findViewById(R.id.title_text);
            trainNo = convertView.findViewById(R.id.trainNo);
            creatTime = (TextView) convertView.findViewById(R.id.creatTime);
            // The order id goes into the view with id parkId, so the VIP row layout must define
            // that id.
            text_id = (TextView) convertView.findViewById(R.id.parkId);
            totalFee = convertView.findViewById(R.id.totalFee);
            status = convertView.findViewById(R.id.status);

            imageView_finish = convertView.findViewById(R.id.imageView_finish);
            orderItem = convertView.findViewById(R.id.orderItem);
        }
    }

    public void refreshUI(OrderDTO orderDTO) {
        VIPOrderModel vipOrder = orderDTO.getVipOrder();
        // All texts are set only for a present VIP order; if it is absent, a reused row keeps its
        // previous values.
        if (vipOrder != null) {
            creatTime.setText(vipOrder.getCreateTime());
            text_id.setText(vipOrder.getId());
            // Two decimals in the default locale, so 12.5 prints as "12.50", or "12,50" in a
            // locale that uses a decimal comma.
            totalFee.setText(String.format("%.2f", vipOrder.getTotalFee()));
            status.setText(vipOrder.getStatus());

            // The service type fills the row title, and the train number gets its own field.
            title_text.setText(vipOrder.getServiceType());
            trainNo.setText(vipOrder.getTrainNo());
        }


        // Evaluated outside the null check, so the badge is hidden whenever there is no VIP order
        // or its status differs from "已付款".
        if (vipOrder != null && "已付款".equals(vipOrder.getStatus())) {
            imageView_finish.setVisibility(View.VISIBLE);
        } else {
            imageView_finish.setVisibility(View.INVISIBLE);
        }
    }
}
