package com.elriren.exing.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elriren.exing.R;
import com.elriren.exing.activity.trainInfo.BoardInfoActivity;
import com.elriren.exing.activity.trainInfo.CtcTimeActivity;
import com.elriren.exing.activity.trainInfo.SeatInfoActivity;
import com.elriren.exing.activity.trainInfo.TimeTableActivity;

public class ServiceFragement extends Fragment {
    private static ServiceFragement instance=null;
    private LinearLayout layout_shike,layout_houcheng,layout_wd,layout_seat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the primary color with light icons, unlike the transparent bar on the home
        // fragments. It is applied on each resume, so switching back restores it.
        int statusColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        getActivity().getWindow().setStatusBarColor(statusColor);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View messageLayout = inflater.inflate(R.layout.fragment_service,container,false);

        init(messageLayout);

        return messageLayout;
    }


    /**
     * Looks up the four rows and opens their screens as the 出行 tab does. It must run after
     * inflation, and onCreateView calls it on the freshly inflated view.
     */
    public void init(View view){
        layout_shike = (LinearLayout)view.findViewById(R.id.layout_shike_show);
        layout_houcheng = (LinearLayout)view.findViewById(R.id.layout_houcheng_show);
        layout_wd = (LinearLayout)view.findViewById(R.id.layout_wd_show);
        layout_seat = (LinearLayout)view.findViewById(R.id.layout_seat_show);
        open(layout_shike, TimeTableActivity.class);
        open(layout_houcheng, BoardInfoActivity.class);
        open(layout_wd, CtcTimeActivity.class);
        open(layout_seat, SeatInfoActivity.class);
    }

    private void open(LinearLayout layout, final Class<?> screen) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), screen);
                startActivity(intent);
            }
        });
    }

}
