/*
 * Shows one travel order and its passengers and, for an unpaid order, a pay button that hands an
 * OrderInfo to ReadyPayActivity. onCreate reads the serialized order from the intent into a static
 * field and passes it to init, which looks up the views, fills the header text, sets the pay
 * handler and attaches a passenger adapter. The adapter reads the order back through the static
 * getter rather than from init's parameter, so both must point to the same object. Because the
 * field is static, opening another detail screen replaces the order that every instance's adapter
 * reads.
 */
package com.elriren.exing.activity.user.order.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.pay.ReadyPayActivity;
import com.elriren.exing.alipay.modal.OrderInfo;

public class TravelOrderDetailActivity extends Activity {

    /**
     * Public and static, so other code can read or replace the displayed order between calls.
     */
    public static  TravelOrderDTO travelOrderDTO ;

    private ListView lv_travel_people;
    private TextView tv_status,tv_fee,tv_contactor,tv_phone, tv_guildeName, tv_guildePhone;
    private Button pay;
    private TextView company;

    /**
     * Creates an empty TravelOrderDTO when the field is null, so the adapter's calls never
     * dereference a null order itself.
     */
    public static TravelOrderDTO getTravelOrderDTO() {
        if (travelOrderDTO ==null){
            travelOrderDTO = new TravelOrderDTO();
        }
        return travelOrderDTO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_order_detail);
        // The key must match the one TravelOrderActivity uses; if the extra is missing, this
        // stores null and init fails at its first getter.
        travelOrderDTO = (TravelOrderDTO) getIntent().getSerializableExtra("travelOrderDetail");
        init(travelOrderDTO);
    }

    public void init(TravelOrderDTO travelOrderDTO) {
        company = (TextView) findViewById(R.id.company);
        tv_status = (TextView) findViewById(R.id.order_travel_detail_status);
        tv_fee = (TextView) findViewById(R.id.order_travel_detail_fee);
        tv_contactor = (TextView) findViewById(R.id.order_travel_detail_contactor);
        tv_phone = (TextView) findViewById(R.id.order_travel_detail_mobile);
        tv_guildeName = (TextView) findViewById(R.id.order_travel_detail_guildeName);
        tv_guildePhone = (TextView) findViewById(R.id.order_travel_detail_guildePhone);
        lv_travel_people = (ListView) findViewById(R.id.lv_travel_people);
        pay = (Button) findViewById(R.id.pay);

        // Reads through getLyTourProject, so an order without a tour project throws here.
        company.setText(travelOrderDTO.getLyTourProject().getProjectType());
        tv_status.setText(travelOrderDTO.getStatus());
        tv_fee.setText(travelOrderDTO.getFee());
        tv_contactor.setText(travelOrderDTO.getContactor());
        tv_phone.setText(travelOrderDTO.getMobilePhone());
        tv_guildeName.setText(travelOrderDTO.getGuildeName());
        tv_guildePhone.setText(travelOrderDTO.getGuildePhone());
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id fills both out_trade_no and byOrderId, and the fee fills both
                // total_fee and byFee, so each pair always matches.
                OrderInfo order = new OrderInfo();
                order.setOut_trade_no(travelOrderDTO.getId());
                order.setSubject("旅游订单");
                order.setBodtxt("铁旅e行产品");
                order.setTotal_fee(travelOrderDTO.getFee());
                order.setByFee(travelOrderDTO.getFee());
                order.setByOrderId(travelOrderDTO.getId());
                order.setByOrderType("旅游订单");
                Intent intent = new Intent(TravelOrderDetailActivity.this, ReadyPayActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
            }
        });

        lv_travel_people.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Calls size() directly, so a null passenger list throws here before getView's
                // null check can help.
                return getTravelOrderDTO().getXmProjectOrderDetails().size();

            }

            @Override
            public Object getItem(int position) {
                return getTravelOrderDTO().getXmProjectOrderDetails().get(position);

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                if (convertView==null){
                    convertView = LayoutInflater.from(TravelOrderDetailActivity.this).inflate(R.layout.item_dicpassenger, parent,false);
                    viewHolder = new ViewHolder();
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                    viewHolder.fee = (TextView) convertView.findViewById(R.id.fee);
                    viewHolder.certiNum = (TextView) convertView.findViewById(R.id.certiNum);
                    viewHolder.personType = (TextView) convertView.findViewById(R.id.personType);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (getTravelOrderDTO().getXmProjectOrderDetails()!=null && getTravelOrderDTO().getXmProjectOrderDetails().size()>0){
                    viewHolder.name.setText(getTravelOrderDTO().getXmProjectOrderDetails().get(position).getDicPassenger().getName());
                    viewHolder.fee.setText(getTravelOrderDTO().getXmProjectOrderDetails().get(position).getPrice());
                    viewHolder.certiNum.setText(getTravelOrderDTO().getXmProjectOrderDetails().get(position).getDicPassenger().getCertiNum());
                    viewHolder.personType.setText(getTravelOrderDTO().getXmProjectOrderDetails().get(position).getDicPassenger().getPassengerType());
                }
                // The pay button's visibility is decided only inside getView, so with zero
                // passenger rows it keeps whatever the layout sets; otherwise it is visible only
                // while the status equals the unpaid text.
                if ("待付款".equals(getTravelOrderDTO().getStatus())){
                    pay.setVisibility(View.VISIBLE);
                }else {
                    pay.setVisibility(View.INVISIBLE);

                }
                return convertView;
            }
        });
    }

    /**
     * Caches a passenger row's four text views in the row's tag.
     */
    class ViewHolder{
        TextView name ;
        TextView fee ;
        TextView certiNum ;
        TextView personType ;
    }
}
