/*
 * Shows the details of one lounge service passed in the intent: its description, its price and the
 * picture of its first material. It then forwards the same ServiceDTO to
 * VipWaitingOrderSureActivity for booking.
 */
package com.elriren.exing.activity.vipservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elriren.exing.R;
import com.elriren.exing.activity.vipservice.submitorder.ServiceDTO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 贵宾厅列表的详情
 */
public class VipWaitingdDeatilActivity extends Activity {
    private TextView tv_waiting_content;
    private TextView price;
    private SimpleDraweeView topImage;

    private ServiceDTO serviceDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipwaitingdetail);
        try{
            // If reading this extra throws, a toast reports it and setup carries on.
            serviceDTO = (ServiceDTO) getIntent().getSerializableExtra("vipWaitingDetail");

        }catch (Exception e){
            Toast.makeText(this,"VipWaitingdDeatilActivity serviceDTO 为空",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        tv_waiting_content = (TextView)findViewById(R.id.waiting_content);
        tv_waiting_content.setText(serviceDTO.getDicService().getDescription());
        price =(TextView) findViewById(R.id.price);
        price.setText(serviceDTO.getPrice() + "元");
        topImage = (SimpleDraweeView) findViewById(R.id.top_img);

        // Only the first material's picture is shown, and only when the list exists, is non-empty
        // and its first entry is not null.
        List<ServiceMaterials> serviceMaterialsList = serviceDTO.getDicService().getServiceMaterials();
        if(serviceMaterialsList != null && serviceMaterialsList.size()> 0 && serviceMaterialsList.get(0) != null){
            String picPath = serviceMaterialsList.get(0).getMaterialPic();
            // The stored picture path is appended directly to the server base address.
            Uri uri = Uri.parse("https://api.railway.example/gtslweb" + picPath);
            topImage.setImageURI(uri);
        }
    }

    /**
     * 从详情中到确认预约的页面
     */
    public void vipWaitingPayBtn(View view){
        Intent intent = new Intent(this,VipWaitingOrderSureActivity.class);
        Bundle mBundle = new Bundle();
        // Uses the key that VipWaitingOrderSureActivity.onCreate reads, so the confirmation screen
        // receives the same service.
        mBundle.putSerializable("vipWaitingSure",serviceDTO);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 返回
     */
    public void vipBack_servieList(View view){
        finish();
    }

}
