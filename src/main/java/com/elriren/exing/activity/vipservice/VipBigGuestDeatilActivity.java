/*
 * Screen for submitting a big-customer request for one station service. onCreate reads the
 * ServiceDTO passed as the vipWaitingDetail extra, binds the views and checks the login. With no
 * user it offers the login screen; otherwise it prefills the phone field. The submit button
 * validates the phone, asks for confirmation and starts UserAuthActivity. When that screen returns
 * the AUTHCODE result, doSubmit posts the current user as JSON on a worker thread, and the handler
 * reports the outcome on the main thread.
 */
package com.elriren.exing.activity.vipservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.activity.user.UserAuthActivity;
import com.elriren.exing.activity.vipservice.submitorder.ServiceDTO;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

public class VipBigGuestDeatilActivity extends Activity {

    /**
     * Read from the intent in onCreate. It stays null if the extra is missing or of another type.
     */
    private ServiceDTO serviceDTO;
    private TextView text_vip_serverName;
    /**
     * Replaced on each dialog2Login or dialog2Auth call, so only the latest builder is kept.
     */
    private CustomDialog.Builder mDialogBuilder;
    private Button btn_submit;
    private EditText edit_mobilePhone;

    private EditText edit_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_big_guest);

        try {
            // A failed cast is caught here, so the screen still opens and shows a toast instead of
            // the service.
            serviceDTO = (ServiceDTO)getIntent().getSerializableExtra("vipWaitingDetail");
        } catch (Exception e){
            Toast.makeText(this,"VipWaitingdDeatilActivity serviceDTO 为空",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Views must be bound before checkIsBigGuest runs, because it writes into
        // edit_mobilePhone.
        setContentViews();

        checkIsBigGuest();
    }
    private void setContentViews(){
        text_vip_serverName = (TextView)findViewById(R.id.text_vip_serverName);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        edit_mobilePhone = (EditText)findViewById(R.id.edit_mobilePhone);

        edit_remark = (EditText)findViewById(R.id.edit_remark);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAuthForSubmit();
            }
        });
    }
    private void checkIsBigGuest(){

        // A null user is treated as not logged in and leads to the login prompt.
        User user  = Util.INSTANCE.getUser();
        if(user != null){
            if(user.getId().equals("")){
                edit_mobilePhone.setText(user.getMobilePhone());
            } else {
                edit_mobilePhone.setText(user.getMobilePhone());
            }
        } else {
            // 提示登陆
            dialog2Login();
        }
    }
    private void dialog2Login(){
        mDialogBuilder = new CustomDialog.Builder(VipBigGuestDeatilActivity.this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");
        // Confirming opens LoginModalActivity for a result under Constant.LOGIN. Declining closes
        // this screen without submitting.
        mDialogBuilder.setPositiveButton("登陆",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(VipBigGuestDeatilActivity.this, LoginModalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg","空");
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.LOGIN);
            }
        });
        mDialogBuilder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        mDialogBuilder.create().show();
    }
    private void dialog2Auth(){
        mDialogBuilder = new CustomDialog.Builder(VipBigGuestDeatilActivity.this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("是否确认提交？该操作需要进行手机验证");
        mDialogBuilder.setPositiveButton("确认",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent  intent = new Intent(VipBigGuestDeatilActivity.this, UserAuthActivity.class);
                Bundle bundle = new Bundle();
                // The phone text is read when the confirm button is pressed and passed to
                // UserAuthActivity under the mobilePhone key.
                bundle.putSerializable("mobilePhone",edit_mobilePhone.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.AUTHCODE);
            }
        });
        mDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogBuilder.create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on the result code set by the started screen, not on the request code, so
        // login and verification returns share one switch. AUTHCODE leads to the actual submit,
        // LOGIN_ERROR closes the screen and ERROR_AUTHCODE only shows a warning. Any other code,
        // such as a cancel, does nothing.
        switch (resultCode){
            case Constant.AUTHCODE:
                Toast.makeText(this,"验证成功", Toast.LENGTH_LONG).show();
                doSubmit();
                break;
            case Constant.LOGIN_ERROR:
                finish();
                break;
            case Constant.ERROR_AUTHCODE:
                Toast.makeText(this,"手机号未验证", Toast.LENGTH_LONG).show();
                break;
        }
    }
    /**
     * 提交：校验手机号格式，通过后提示进行手机验证。
     */
    private void doAuthForSubmit(){
        if(Util.validatePhone(edit_mobilePhone.getText().toString())){
            dialog2Auth();
        } else {
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The network call runs on a plain thread because Android rejects network access on the main
     * thread. Each outcome, including an exception, goes back to the handler as a Message whose
     * obj is the text to show.
     */
    private void doSubmit(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    User userDTO = Util.INSTANCE.getUser();
                    // The body is only the serialized current user object.
                    String jsonStr = JSON.toJSONString(userDTO); //将指定的对象转化为JSON数据格式
                    String url = "https://api.service.example/gtslweb/register/saveuser.json";
                    ResponseObject result = HttpUtlis.postRequest(url, jsonStr);
                    // If postRequest returns null, this call throws and the catch sends
                    // Constant.ERROR with the error text.
                    if (result.isSuccess()) {
                        Message msg = Message.obtain();
                        msg.what = Constant.BIG_GUEST;
                        msg.obj = "提交成功";
                        VipBigGuestDeatilActivity.this.handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        VipBigGuestDeatilActivity.this.handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    VipBigGuestDeatilActivity.this.handler.sendMessage(Message.obtain(null, Constant.ERROR, "访问出错！"));
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread and may
     * show toasts.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Each message first hides the shared LoadingDialog, whatever its outcome.
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what) {
                // A message reaching this case or the default case must carry a String obj,
                // because both cast it for the toast.
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(VipBigGuestDeatilActivity.this.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                case 1:

                    break;
                default:
                    Toast.makeText(VipBigGuestDeatilActivity.this.getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
