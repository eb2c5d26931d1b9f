/*
 * Confirms with an SMS code that the person holds the account's phone number before they can set a
 * new password. The code button sends a code only to the number already stored on the current
 * user. The submit button sends the typed number and code to the server to be checked. Both
 * requests run on their own threads and post results to the handler on the main thread, which
 * opens UserSetPwdActivity when the code is correct. The user held by Util.INSTANCE is read to
 * match the number.
 */
package com.elriren.exing.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

public class UserSetPwdFirstActivity extends AppCompatActivity {
    private static final String TAG = "UserSetPwdFirstActivity";


    private Button btn_authcode;
    private Button btn_submit;
    private EditText mobilePhone;
    private EditText vertifyCode;
    private ImageView back;

    /**
     * Every reply first hides the shared loading dialog, and then the what value picks the next
     * step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            LoadingDialog.getInstance(null).hidePD();

            switch (msg.what) {
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Constant.AUTHCODE:
                    Toast.makeText(getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();

                    break;
                case Constant.CHECK_AUTHCODE:
                    // Auth code accepted: continue to the new password screen
                    Log.d(TAG, "验证码正确");
                    // A correct code only opens the new-password screen. This screen is not
                    // finished, so Back returns to it.
                    Intent intent_changePSW = new Intent(UserSetPwdFirstActivity.this, UserSetPwdActivity.class);
                    startActivity(intent_changePSW);

                    break;
                case Constant.USER_UPDATED:
                    Toast.makeText(getApplicationContext(), "手机号已更新", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // doUpdateUser posts this after a successful save, and it leads to the same
                // new-password screen as a correct code.
                case Constant.VERIFY_SUCCESS: {
                    Intent intent = new Intent(UserSetPwdFirstActivity.this, UserSetPwdActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    // Any what value not matched above gets a generic toast, and obj is not read.
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setpsw_first);
        // The layout has its own back image, which closes the screen directly, in addition to the
        // home/Up handling below.
        back = (ImageView) findViewById(R.id.back_changPSW);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mobilePhone = (EditText) findViewById(R.id.mobilePhone);
        vertifyCode = (EditText) findViewById(R.id.vertifyCode);
        btn_authcode = (Button) findViewById(R.id.btn_authcode1);
        btn_authcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickAndSendSMSAuthcode(view);
            }
        });


        btn_submit = (Button) findViewById(R.id.btn_submit1);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickAndCheckAuthcode(view);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("onOptionsItemSelected", "itemid--->" + item.getItemId());

        // Only the home/Up item closes the screen. The two menu items only log, and the superclass
        // result is always returned.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.menu_1:
                Log.d("onOptionsItemSelected", "menu_1");
                break;

            case R.id.menu_2:
                Log.d("onOptionsItemSelected", "menu_2");
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * There is no local check here: whatever is typed, even empty text, goes straight to the
     * server, which decides whether the code matches the number.
     */
    private void OnClickAndCheckAuthcode(View v) {
        String authcode = vertifyCode.getText().toString();
        String phone = mobilePhone.getText().toString();
        doCheckAuthCode(phone, authcode);
    }


    private void OnClickAndSendSMSAuthcode(View v) {

        // The match with the stored number is an exact string comparison. A number typed with
        // spaces or a different prefix is refused even if it is the same line.
        String phone = mobilePhone.getText().toString();
        // Only the phone number bound to the current user may receive the code
        if (phone.equals(Util.INSTANCE.getUser().getMobilePhone())) {
            doGetAuthCode(phone);
        } else {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        }
    }

    private void doGetAuthCode(final String mobilePhone) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The number is placed in the URL path, and the GET is sent with null
                    // parameters.
                    String url = "https://api.transit.example/gtslweb/web/sendauthcode/" + mobilePhone;

                    ResponseObject result = HttpUtlis.getRequest(url, null);
                    if (result.isSuccess()) {
                        Log.d(TAG, "doGetAuthCode" + result.getObj() + result.getMessage());
                        Message msg = Message.obtain();
                        msg.what = Constant.AUTHCODE;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void doCheckAuthCode(final String mobilePhone, final String authcode) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The number and code are path segments of a POST with an empty body. A
                    // success result is the only sign that the code was right.
                    String url = "https://api.transit.example/gtslweb/web/checking/" + mobilePhone + "/" + authcode;
                    ResponseObject result = HttpUtlis.postRequest(url, "");
                    if (result.isSuccess()) {
                        Log.d(TAG, "doGetAuthCode" + result.getObj() + result.getMessage());
                        Message msg = Message.obtain();
                        msg.what = Constant.CHECK_AUTHCODE;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void doUpdateUser(final String mobilePhone, final String password) {
        // The loading dialog is shown on the main thread before the worker starts, and the handler
        // hides it whatever reply arrives.
        LoadingDialog.getInstance(UserSetPwdFirstActivity.this).showPD(getString(R.string.loading_message));

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    User user = Util.INSTANCE.getUser();
                    // Sets the app version, the given number and a password derived from the plain
                    // password and that same number on the user from Util.INSTANCE.getUser(), then
                    // sends the user whole as JSON.
                    user.setVersion(Integer.valueOf(Constant.__VERSION__));
                    user.setMobilePhone(mobilePhone);
                    user.setPassword(Util.releasePWD(password, mobilePhone));
                    String userStr = JSON.toJSONString(user);

                    String url = "https://api.transit.example/gtslweb/register/saveuser.json";
                    ResponseObject result = HttpUtlis.postRequest(url, userStr);

                    // Here the reply is not parsed and the user in Util.INSTANCE is not replaced;
                    // success only posts VERIFY_SUCCESS.
                    if (result.isSuccess()) {
                        Message msg = Message.obtain();
                        msg.what = Constant.VERIFY_SUCCESS;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Any exception is caught and posted to the handler with a fixed text in obj,
                    // and then its stack trace is printed.
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
