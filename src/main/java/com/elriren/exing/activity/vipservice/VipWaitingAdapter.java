/*
 * Binds ServiceDTO entries to item_vipwaiting rows showing a name, a price and a picture loaded
 * through Fresco's SimpleDraweeView. The owner sets the list before attaching the adapter. getView
 * reuses rows through a ViewHolder kept in the view tag and fills them from the entry at that
 * position.
 */
package com.elriren.exing.activity.vipservice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.vipservice.submitorder.ServiceDTO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VipWaitingAdapter extends BaseAdapter {

    private List<ServiceDTO> list;

    private Context context;

    public List<ServiceDTO> getList() {
        return list;
    }

    public void setList(List<ServiceDTO> list) {
        this.list = list;
    }

    public VipWaitingAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ServiceDTO serviceDTO = getList().get(position);
        ViewHolder viewHolder = null ;

        if (convertView == null ){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_vipwaiting, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.pic = (SimpleDraweeView) convertView.findViewById(R.id.im_servicepic);
            viewHolder.serviceName = (TextView)convertView.findViewById(R.id.tv_service_name);
            viewHolder.serviceFee = (TextView)convertView.findViewById(R.id.tv_service_fee);

            convertView.setTag(viewHolder );

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // A null entry leaves a recycled row showing whatever it held before.
        if(serviceDTO != null){
            viewHolder.serviceName.setText(serviceDTO.getServiceName());
            // The price is wrapped in the currency sign and unit, so a price of 30 shows as ￥30元.
            viewHolder.serviceFee.setText("￥"+serviceDTO.getPrice()+"元");

            // The picture is cleared first, so a recycled row does not keep the previous item's
            // image when this item has no material picture.
            viewHolder.pic.setImageURI((Uri) null);
            if(serviceDTO.getDicService() != null){
                List<ServiceMaterials> serviceMaterialsList = serviceDTO.getDicService().getServiceMaterials();

                // Only the first material's picture is shown. Its path is appended directly to the
                // server base address, without adding a separator.
                if(serviceMaterialsList!=null && serviceMaterialsList.size()>0 && serviceMaterialsList.get(0) != null){
                    String picPath = serviceMaterialsList.get(0).getMaterialPic();
                    String picUrl = "https://api.service.example/gtslweb" + picPath;
                    Uri uri = Uri.parse(picUrl);
                    viewHolder.pic.setImageURI(uri);
                }
            }
        }


        return convertView;
    }
    static class ViewHolder {

        SimpleDraweeView pic;
        TextView serviceName;
        TextView serviceFee;

    }
}
