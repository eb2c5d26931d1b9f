/*
 * Wires a block of home-screen function tiles to the screens they open. The constructor looks up
 * sixteen RelativeLayout tiles by id inside the given view and keeps the Context. refreshUI then
 * gives each tile a click listener that starts an Activity through that Context. Only the parking
 * tile checks login first: checkIsLogin asks Util.INSTANCE for the current user and, when there is
 * none, shows a dialog that can open the login screen instead. The constructor must get a non-null
 * view before refreshUI runs, because refreshUI dereferences every tile field.
 */
package com.elriren.exing.fragment.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elriren.exing.R;
import com.elriren.exing.activity.parking.UserSetCarParkActivity;
import com.elriren.exing.activity.seatravel.SeaTravelActivity;
import com.elriren.exing.activity.southtrain.SouthTrainActivity;
import com.elriren.exing.activity.trainInfo.ArrInfoActivity;
import com.elriren.exing.activity.trainInfo.BoardInfoActivity;
import com.elriren.exing.activity.trainInfo.CtcTimeActivity;
import com.elriren.exing.activity.trainInfo.SeatInfoActivity;
import com.elriren.exing.activity.trainInfo.TimeTableActivity;
import com.elriren.exing.activity.traincustomized.TrainCustomidedActivity;
import com.elriren.exing.activity.travel.TravelActivity;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.activity.vipservice.VipWaitingActivity;
import com.elriren.exing.evcardh5.webview.Evcard_NewActivity;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.locate.LocateActivity;
import com.elriren.exing.model.User;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.Util;

/**
 * 功能模块组合holder
 */
public class FunctionHolder {
    /**
     * Tile views looked up in the constructor; each stays null if the view passed in was null or
     * if findViewById finds no matching id inside it.
     */
    public RelativeLayout rl_shareCar, rl_timetable, rl_ctctime, rl_park, rl_vip, rl_locate, rl_boardinfo, rl_seatinfo
            , rl_arriveinfo, rl_southtrain, rl_specialtrain, rl_followlead, rl_seatravel, rl_lkcx, rl_zhcz, rl_tqly;
    /**
     * Used both to start every target Activity and to build the login dialog. None of the intents
     * here add FLAG_ACTIVITY_NEW_TASK, so this should be an Activity context, since starting an
     * Activity from other contexts requires that flag.
     */
    private Context mContext;
    /**
     * Rebuilt from scratch on every login prompt in dialog2Login, so it only holds the builder of
     * the latest dialog.
     */
    private CustomDialog.Builder mDialogBuilder;

    /**
     * Binding happens once, here. A null convertView skips all lookups, leaving every tile null,
     * and a later refreshUI call then throws NullPointerException.
     */
    public FunctionHolder(View convertView, Context context) {
        mContext = context;
        if (convertView != null) {
            rl_shareCar = (RelativeLayout) convertView.findViewById(R.id.rl_shareCar);
            rl_timetable = (RelativeLayout) convertView.findViewById(R.id.rl_timetable);
            rl_ctctime = (RelativeLayout) convertView.findViewById(R.id.rl_ctctime);
            rl_park = (RelativeLayout) convertView.findViewById(R.id.rl_park);
            rl_vip = (RelativeLayout) convertView.findViewById(R.id.rl_vip);
            rl_locate = (RelativeLayout) convertView.findViewById(R.id.rl_locate);
            rl_boardinfo = (RelativeLayout) convertView.findViewById(R.id.rl_boardinfo);

            rl_seatinfo = (RelativeLayout) convertView.findViewById(R.id.rl_seatinfo);
            rl_arriveinfo = (RelativeLayout) convertView.findViewById(R.id.rl_arriveinfo);
            rl_southtrain = (RelativeLayout) convertView.findViewById(R.id.rl_southtrain);
            rl_specialtrain = (RelativeLayout) convertView.findViewById(R.id.rl_specialtrain);
            rl_followlead = (RelativeLayout) convertView.findViewById(R.id.rl_followlead);
            rl_seatravel = (RelativeLayout) convertView.findViewById(R.id.rl_seatravel);
            rl_lkcx = (RelativeLayout) convertView.findViewById(R.id.rl_lkcx);
            rl_zhcz = (RelativeLayout) convertView.findViewById(R.id.rl_zhcz);
            rl_tqly = (RelativeLayout) convertView.findViewById(R.id.rl_tqly);
        }
    }

    /**
     * Sets one listener per tile. Since setOnClickListener replaces any earlier listener, calling
     * this again on the same holder just rebinds the same targets. The listeners read mContext
     * when clicked, not when they are set.
     */
    public void refreshUI(HomeItem homeItem) {
        // This tile and rl_timetable both open TimeTableActivity.
        rl_lkcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TimeTableActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Opens BoardInfoActivity, the same screen as rl_boardinfo.
        rl_zhcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BoardInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Opens TravelActivity, the same screen as rl_followlead.
        rl_tqly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TravelActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_shareCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Evcard_NewActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TimeTableActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_ctctime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CtcTimeActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Parking is the only tile gated on login. When no user is stored, checkIsLogin
                // has already shown the login dialog and returns false, so nothing is started
                // here.
                if (checkIsLogin()) {
                    Intent intent = new Intent(mContext, UserSetCarParkActivity.class);
                    Bundle bundle = new Bundle();
                    // The flag travels as a Serializable Boolean under the key canPay, so the
                    // receiving screen must read it back with that key and type.
                    bundle.putSerializable("canPay", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        rl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VipWaitingActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LocateActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_boardinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BoardInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_seatinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SeatInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_arriveinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArrInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_southtrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SouthTrainActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_specialtrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TrainCustomidedActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_followlead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TravelActivity.class);
                mContext.startActivity(intent);
            }
        });

        rl_seatravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SeaTravelActivity.class);
                mContext.startActivity(intent);
            }
        });


    }


    //判断是否登录
    public Boolean checkIsLogin() {
        // The result is true only when Util.INSTANCE.getUser() returns a user; otherwise the login
        // dialog is shown as a side effect and false is returned. The boxed Boolean is never null
        // here, so unboxing it in an if, as the parking tile does, cannot fail.
        Boolean flag = false;
        User user = Util.INSTANCE.getUser();
        if (user == null) {
            // The dialog is shown without blocking, so false is returned right away, before the
            // user picks either button.
            dialog2Login();
        } else {
            flag = true;
        }
        return flag;
    }

    private void dialog2Login() {
        // Each call builds and shows a new dialog, so every click on the parking tile while logged
        // out opens another prompt.
        mDialogBuilder = new CustomDialog.Builder(mContext);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");
        mDialogBuilder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss first so the prompt does not remain open under the login screen.
                dialog.dismiss();
                Intent intent = new Intent(mContext,LoginModalActivity.class);
                Bundle bundle =  new Bundle();
                // LoginModalActivity receives a Serializable String under the key arg.
                bundle.putSerializable("arg","空");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Declining only closes the dialog; the parking screen is not opened.
        mDialogBuilder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create() builds the dialog from the settings above and show() displays it at once; both
        // buttons dismiss it.
        mDialogBuilder.create().show();
    }
}
