/*
 * Takes a phone number and password and either logs in, or registers and then logs in. Both
 * buttons call doLogin, which checks the input, shows a loading dialog and runs the requests on a
 * worker thread. The outcome comes back as one Message to handler on the main thread. On success,
 * the parsed user, with the response's token set on it, is stored in Util.INSTANCE before the
 * screen closes.
 */
package com.elriren.exing.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpRequests;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

/**
 * 登录（或注册后登录）。登录成功返回 Constant.LOGIN，未登录关闭返回 Constant.LOGIN_ERROR。
 */
public class LoginModalActivity extends Activity {
    private EditText phoneEt;
    private EditText passwordEt;

    /**
     * Always hides the loading dialog first. Only the LOGIN case sets a result and closes the
     * screen, so a failure leaves the form open for another try.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(null).hidePD();
            switch (msg.what) {
                case Constant.LOGIN:
                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                    setResult(Constant.LOGIN);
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
        setContentView(R.layout.activity_login_modal);
        phoneEt = (EditText) findViewById(R.id.login_phone);
        passwordEt = (EditText) findViewById(R.id.login_password);
        Button loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(false);
            }
        });
        Button registerBtn = (Button) findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(true);
            }
        });
    }

    /**
     * Routes the on-screen back control through onBackPressed, so it reports the same result as
     * the system back key.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setResult(Constant.LOGIN_ERROR);
        finish();
    }

    private void doLogin(final boolean register) {
        // Only the phone number is trimmed; the password is sent exactly as typed, spaces
        // included.
        final String mobilePhone = phoneEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        // Checked before the dialog opens, so an empty field only shows a toast and starts no
        // thread.
        if (mobilePhone.length() == 0 || password.length() == 0) {
            Toast.makeText(getApplicationContext(), "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.getInstance(LoginModalActivity.this).showPD(getString(R.string.loading_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    // result stays null when not registering, which is what lets the login branch
                    // below run for a plain login.
                    ResponseObject result = null;
                    if (register) {
                        result = new HttpRequests().register(mobilePhone, password, "普通会员");
                    }
                    // For example, if registering succeeds, login runs next and its result
                    // replaces the registration result. If registering fails, login is skipped and
                    // the user sees the registration error message.
                    if (result == null || result.isSuccess()) {
                        result = new HttpRequests().login(mobilePhone, password);
                    }
                    if (result.isSuccess()) {
                        // The response object holds the user as a JSON string; the token comes
                        // from the response itself and is set on the user.
                        User user = JSON.parseObject((String) result.getObj(), User.class);
                        user.setToken(result.getToken());
                        // Stored before the message is sent, so the user is already in place when
                        // the caller receives Constant.LOGIN.
                        Util.INSTANCE.setUser(user);
                        msg.what = Constant.LOGIN;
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
