/*
 * Shows a message screen with two radio tabs, each backed by a fragment placed in the same
 * container. Tab changes arrive through onCheckedChanged. It first hides any fragment already
 * created via hideAllFragment, then recolors both buttons, then adds the chosen fragment on first
 * use or shows it later, all within one committed transaction. The back image closes the activity.
 */
package com.elriren.exing.activity.user.message;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elriren.exing.R;
import com.elriren.exing.activity.user.message.fragment.OrderMessageFragment;
import com.elriren.exing.activity.user.message.fragment.ServerMessageFragment;

/**
 * 消息
 */
public class MessageActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created lazily on the first selection of its tab and kept afterwards, so switching tabs
     * shows and hides it instead of recreating it. It is null until then, which hideAllFragment
     * checks.
     */
    private OrderMessageFragment orderMessageFragment;
    private ServerMessageFragment serverMessageFragment;
    private ImageView back;//返回

    private RadioGroup task_rg;
    private RadioButton btn_orderMessage, btn_serverMessage;
    private FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // fManager and both buttons must be ready before setChecked below. With the listener
        // already registered, that call runs onCheckedChanged at once to show the first tab.
        fManager = getFragmentManager();
        task_rg = (RadioGroup) findViewById(R.id.btn_group);
        task_rg.setOnCheckedChangeListener(this);
        btn_orderMessage = (RadioButton) findViewById(R.id.btn_orderMessage);
        btn_serverMessage = (RadioButton) findViewById(R.id.btn_serverMessage);
        // Checking the order tab here triggers onCheckedChanged, which creates and adds
        // OrderMessageFragment; without it no fragment is shown at start.
        btn_orderMessage.setChecked(true);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per change: hide everything, add or show the chosen fragment, commit. An
        // id matching neither case only hides.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (checkedId) {
            case R.id.btn_orderMessage:
                // 背景
                btn_orderMessage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_orderMessage.setTextColor(Color.WHITE);
                btn_serverMessage.setBackgroundColor(Color.WHITE);
                btn_serverMessage.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (orderMessageFragment == null) {
                    orderMessageFragment = new OrderMessageFragment();
                    // Both fragments go into the same container, so only hide and show decide
                    // which one is visible.
                    fTransaction.add(R.id.order_fragment, orderMessageFragment);
                } else {
                    fTransaction.show(orderMessageFragment);
                }
                break;
            case R.id.btn_serverMessage:
                btn_serverMessage.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_serverMessage.setTextColor(Color.WHITE);
                btn_orderMessage.setBackgroundColor(Color.WHITE);
                btn_orderMessage.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (serverMessageFragment == null) {
                    serverMessageFragment = new ServerMessageFragment();
                    fTransaction.add(R.id.order_fragment, serverMessageFragment);
                } else {
                    fTransaction.show(serverMessageFragment);
                }
                break;
        }
        fTransaction.commit();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (orderMessageFragment != null) {
            fragmentTransaction.hide(orderMessageFragment);
        }
        if (serverMessageFragment != null) {
            fragmentTransaction.hide(serverMessageFragment);
        }
    }

}
