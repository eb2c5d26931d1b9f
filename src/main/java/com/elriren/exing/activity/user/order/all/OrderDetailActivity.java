/*
 * Shows the details of one order, passed in as a Serializable OrderDTO under the key
 * "OrderDetail". init binds the same text views for either kind of order. Park data takes
 * precedence, and a VIP order reuses those views for its service type, train number, fee, status
 * and pay time. An invoice button appears only for park orders with an invoice and toggles the
 * invoice URL text.
 */
package com.elriren.exing.activity.user.order.all;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.OrderDTO;

public class OrderDetailActivity extends Activity {

    private TextView parklot;
    private TextView carNum;
    private TextView fee;
    private TextView status;
    private Button btn_fapiao;
    private TextView payTime;
    private TextView url_fapiao;
    /**
     * True while the invoice URL is shown by the button; flipped on each click.
     */
    private boolean flag = false;
    //订单详情
    private OrderDTO myOrderDTO;
    private TextView title_name;
    private ImageView order_detail_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        try {
            // A missing extra gives null, which init tolerates; any exception from the cast or
            // from init is only printed, leaving the screen partly bound.
            myOrderDTO = (OrderDTO) this.getIntent().getSerializableExtra("OrderDetail");
            init(myOrderDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init(OrderDTO myOrderDTO) {
        title_name = (TextView) findViewById(R.id.title_name);
        parklot = (TextView) findViewById(R.id.orderdetail_parklot);
        carNum = (TextView) findViewById(R.id.orderdetail_carNum);
        fee = (TextView) findViewById(R.id.orderdetail_fee);
        status = (TextView) findViewById(R.id.orderdetail_statu);
        btn_fapiao = (Button) findViewById(R.id.orderdetail_btn_fapiao);
        url_fapiao = (TextView) findViewById(R.id.orderdetail_url_fapiao);
        payTime = (TextView) findViewById(R.id.orderdetail_payTime);
        order_detail_back = (ImageView) findViewById(R.id.order_detail_back);
        order_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (myOrderDTO != null) {
            if (myOrderDTO.getParkDTO() != null) {
                parklot.setText(myOrderDTO.getParkDTO().getParkName());
                carNum.setText(myOrderDTO.getParkDTO().getCarNumber());
                fee.setText(myOrderDTO.getParkDTO().getTotalFee());
                status.setText(myOrderDTO.getParkDTO().getStatus());
                payTime.setText(myOrderDTO.getParkDTO().getPayTime());
                url_fapiao.setText(myOrderDTO.getParkDTO().getInvoiceFtpUrl());
            } else if (myOrderDTO.getVipOrder() != null){
                // For VIP orders the title label changes and the park fields are reused for
                // service type and train number.
                title_name.setText("订单类型");
                parklot.setText(myOrderDTO.getVipOrder().getServiceType());
                carNum.setText(myOrderDTO.getVipOrder().getTrainNo());
                // Two decimals in the default locale, e.g. 12.5 becomes 12.50.
                fee.setText(String.format("%.2f",myOrderDTO.getVipOrder().getTotalFee()));
                status.setText(myOrderDTO.getVipOrder().getStatus());
                payTime.setText(myOrderDTO.getVipOrder().getPayTime());
                url_fapiao.setVisibility(View.GONE);
            }
            // Otherwise the button keeps the visibility set by the layout.
            if (myOrderDTO.getParkDTO() != null && myOrderDTO.getParkDTO().isInvoice()) {
                btn_fapiao.setVisibility(View.VISIBLE);
            }


        }
        btn_fapiao = (Button) findViewById(R.id.orderdetail_btn_fapiao);
        btn_fapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click shows the URL, the second hides it, and so on; the state starts
                // false regardless of the URL view's initial visibility.
                if (!flag) {
                    url_fapiao.setVisibility(View.VISIBLE);
                } else {
                    url_fapiao.setVisibility(View.GONE);
                }
                flag = !flag;
            }
        });
    }

}
