/*
 * Holds the views of one park-order row and fills them from an OrderDTO. The constructor looks up
 * the row's widgets once, then refreshUI copies the ParkDTO's fields into them and shows the
 * finish image only when the status is "已付款".
 */
package com.elriren.exing.activity.user.order.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;
import com.elriren.exing.activity.user.order.park.ParkDTO;

public class ParkViewHolder {
    private TextView creatTime;
    private TextView parkId;
    private TextView parkName;
    private TextView totalFee;
    private TextView status;
    private TextView carNumber;//车牌号
    private ImageView imageView_finish;
    private LinearLayout orderItem;

    private Context mContext;

    /**
     * The lookups happen only for a non-null convertView; with null, every view field stays null
     * and refreshUI throws on its first setText.
     */
    public ParkViewHolder(View convertView, Context context) {
        mContext = context;
        if (convertView != null) {
            creatTime = (TextView) convertView.findViewById(R.id.creatTime);
            parkId = (TextView) convertView.findViewById(R.id.parkId);
            parkName = convertView.findViewById(R.id.parkName);
            totalFee = convertView.findViewById(R.id.totalFee);
            status = convertView.findViewById(R.id.status);
            carNumber = convertView.findViewById(R.id.carNumber);

            imageView_finish = convertView.findViewById(R.id.imageView_finish);
            orderItem = convertView.findViewById(R.id.orderItem);
        }
    }

    public void refreshUI(OrderDTO orderDTO) {
        ParkDTO parkDTO = orderDTO.getParkDTO();

        // Text is written only when a ParkDTO is present; with none, a reused row keeps the text
        // it showed last.
        if (parkDTO != null) {
            creatTime.setText(parkDTO.getCreateTime());
            parkId.setText(parkDTO.getParkId());
            parkName.setText(parkDTO.getParkName());
            // Fee, id and time are shown exactly as ParkDTO returns them, with no formatting.
            totalFee.setText(parkDTO.getTotalFee());
            status.setText(parkDTO.getStatus());
            carNumber.setText(parkDTO.getCarNumber());
        }
        // This check runs even when parkDTO is null, so a reused row always has its badge reset;
        // INVISIBLE keeps the badge's space in the layout.
        if (parkDTO != null && "已付款".equals(parkDTO.getStatus())) {
            imageView_finish.setVisibility(View.VISIBLE);
        } else {
            imageView_finish.setVisibility(View.INVISIBLE);
        }
    }
}
