/*
 * Home tab fragment that turns six text entries into launchers for a parking screen and five other
 * screens. getInstance hands out one shared fragment object. onCreateView inflates the layout and
 * wires each entry's click listener. onResume resets the status bar to transparent each time the
 * fragment comes back.
 */
package com.elriren.exing.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.activity.parking.ParkingSpacesActivity;
import com.elriren.exing.activity.trainInfo.BoardInfoActivity;
import com.elriren.exing.activity.trainInfo.CtcTimeActivity;
import com.elriren.exing.activity.trainInfo.SeatInfoActivity;
import com.elriren.exing.activity.trainInfo.TimeTableActivity;
import com.elriren.exing.evcardh5.webview.Evcard_NewActivity;
import com.elriren.exing.tools.Constant;

public class HomeFragement extends Fragment{

    /**
     * Lazily created single instance. getInstance is synchronized so concurrent first calls share
     * one object, and the same fragment is returned on every later call.
     */
    private static HomeFragement instance=null;
    /**
     * Assigned in onCreateView. They are null before the view is created and point to the newest
     * views after each re-creation.
     */
    private TextView parking,timeTable,ctcTime,boardInf,seatInf,evcard;
    public static synchronized HomeFragement getInstance(){
        if(instance==null){
            instance=new HomeFragement();
        }
        return instance;
    }

    /**
     * onCreate and onStart only call through to the superclass. All setup happens in onCreateView
     * and onResume.
     */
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
        // Runs on every resume, so a tab that changed the bar, such as ServiceFragement with its
        // primary color, is undone when this fragment returns. The system UI visibility flags set
        // by other fragments are left as they are.
        int statusColor = ContextCompat.getColor(getActivity(), R.color.transparent);
        getActivity().getWindow().setStatusBarColor(statusColor);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        // Attaching it here as well would make that later add fail, since the view would already
        // have a parent.
        View messageLayout = inflater.inflate(R.layout.fragment_home,container,false);

        parking = (TextView) messageLayout.findViewById(R.id.parking);
        parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the parking screen starts for a result, with request code PARK_SPACE. Result
                // handling that checks the code depends on this value. The other entries use plain
                // startActivity.
                Intent intent = new Intent(getActivity(), ParkingSpacesActivity.class);
                startActivityForResult(intent,Constant.PARK_SPACE);
            }
        });
        timeTable = (TextView) messageLayout.findViewById(R.id.timeTable);
        timeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This and each remaining entry start their screen with plain startActivity, so no
                // result comes back to this fragment.
                Intent intent = new Intent(getActivity(), TimeTableActivity.class);
                startActivity(intent);
            }
        });
        ctcTime = (TextView) messageLayout.findViewById(R.id.ctcTime);
        ctcTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CtcTimeActivity.class);
                startActivity(intent);
            }
        });
        boardInf = (TextView) messageLayout.findViewById(R.id.boardInf);
        boardInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BoardInfoActivity.class);
                startActivity(intent);
            }
        });
        seatInf = (TextView) messageLayout.findViewById(R.id.seatInf);
        seatInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SeatInfoActivity.class);
                startActivity(intent);
            }
        });
        evcard = (TextView) messageLayout.findViewById(R.id.evcard);
        evcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(getActivity(),Evcard_NewActivity.class);
               startActivity(intent);
            }
        });

        // The inflated layout is returned with all six listeners set, and the fields keep
        // references to these views.
        return messageLayout;
    }

}
