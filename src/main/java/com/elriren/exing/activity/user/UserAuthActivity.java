/*
 * Verifies the phone number passed in the mobilePhone extra: it asks the server to send an SMS
 * code, then checks the code the user types. Both calls go through request, which runs them on a
 * worker thread and sends one message to handler. The what code passed to request decides which
 * success branch runs there. Sending a code only shows a toast; a successful check sets the result
 * and closes the screen.
 */
package com.elriren.exing.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.SMSButton;
import com.elriren.exing.tools.Util;

/**
 * 手机验证：向传入的手机号发送验证码并校验。通过返回 Constant.AUTHCODE，返回或未通过为 Constant.ERROR_AUTHCODE。
 */
public class UserAuthActivity extends Activity {
    private String mobilePhone;
    private EditText authcodeEt;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what) {
                case Constant.AUTHCODE:
                    Toast.makeText(getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();
                    break;
                case Constant.CHECK_AUTHCODE:
                    setResult(Constant.AUTHCODE);
                    finish();
                    break;
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth);
        // Set first, so that any way of closing before a successful check reports ERROR_AUTHCODE;
        // only the CHECK_AUTHCODE branch overwrites it.
        setResult(Constant.ERROR_AUTHCODE);
        mobilePhone = (String) getIntent().getSerializableExtra("mobilePhone");
        ((TextView) findViewById(R.id.auth_phone)).setText(mobilePhone);
        authcodeEt = (EditText) findViewById(R.id.auth_code);
        SMSButton smsButton = (SMSButton) findViewById(R.id.btn_sms);
        smsButton.setSMSOnClickListener(new SMSButton.SMSOnClickListener() {
            @Override
            public boolean validate() {
                // Validates the number handed in by the caller; nothing typed on this screen is
                // checked here.
                return Util.validatePhone(mobilePhone);
            }

            @Override
            public void onClick() {
                // The phone number is appended to the path and fetched with GET; success maps to
                // AUTHCODE, which only shows a toast.
                request("https://api.transit.example/gtslweb/web/sendauthcode/" + mobilePhone, false, Constant.AUTHCODE);
            }
        });
        Button submit = (Button) findViewById(R.id.btn_auth_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code made only of spaces counts as empty and is rejected without a
                // request.
                String authcode = authcodeEt.getText().toString().trim();
                if (authcode.length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoadingDialog.getInstance(UserAuthActivity.this).showPD(getString(R.string.loading_message));
                // The phone number P and code C form the path ending P/C and are sent as a POST;
                // success maps to CHECK_AUTHCODE, the branch that returns AUTHCODE to the caller.
                request("https://api.transit.example/gtslweb/web/checking/" + mobilePhone + "/" + authcode, true, Constant.CHECK_AUTHCODE);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * what is the message code sent on server success. A server failure always becomes
     * HTTP_UNSUCCESS with the server's text, and a thrown exception becomes ERROR.
     */
    private void request(final String url, final boolean post, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    // post chooses the method: POST for the code check, GET for sending the code.
                    ResponseObject result = post ? HttpUtlis.postRequest(url, "") : HttpUtlis.getRequest(url, null);
                    if (result.isSuccess()) {
                        msg.what = what;
                    } else {
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                    }
                } catch (Exception e) {
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
