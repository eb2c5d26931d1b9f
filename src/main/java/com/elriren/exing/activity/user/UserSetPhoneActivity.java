/*
 * Lets a signed-in user move their account to a new mobile number through two server checks and
 * then a save. The code button checks the number's format and asks the server to send an SMS code.
 * The submit button first compares the typed password with the stored one, then has the server
 * verify the code, and only that success starts the save. Each request runs on its own background
 * thread and reports back by posting a Message to the handler. The handler runs on the main thread
 * and handles every toast, each next step and closing the screen, while the user held by
 * Util.INSTANCE is read for the password check and replaced by the server's copy after the save.
 */
package com.elriren.exing.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

public class UserSetPhoneActivity extends Activity {
    private static final String TAG = "UserSetPhoneActivity";
    private Button btn_authcodeBtn;
    private Button btn_submit;
    private EditText mobilephoneEt;
    private EditText authEt;
    private EditText passWordEt;

    /**
     * The handler is built while the activity is constructed on the main thread, so the
     * no-argument constructor binds it to the main looper. That is why the worker threads below
     * reach views and toasts only by posting messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // This runs before the switch so that the loading dialog opened by doUpdateUser is
            // dismissed whatever reply arrives, including replies from the two earlier steps.
            LoadingDialog.getInstance(null).hidePD();

            switch (msg.what) {
                case Constant.HTTP_UNSUCCESS:
                    // msg.obj holds the text that the failing request took from
                    // result.getMessage().
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Constant.AUTHCODE:
                    Toast.makeText(getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();

                    break;
                case Constant.CHECK_AUTHCODE:
                    // Auth code accepted: save the new phone number
                    Log.d(TAG, "验证码正确");
                    // The number and password are read from the fields again here on the main
                    // thread instead of being passed along from the check. The plain password is
                    // needed because doUpdateUser derives the stored value again using the new
                    // number.
                    String mobilePhone = mobilephoneEt.getText().toString();
                    String password = passWordEt.getText().toString();
                    doUpdateUser(mobilePhone,password);
                    break;
                case Constant.USER_UPDATED:
                    Toast.makeText(getApplicationContext(), "手机号已更新", Toast.LENGTH_SHORT).show();
                    // Success ends by closing the screen. The worker stores the updated user in
                    // Util.INSTANCE before it posts this message.
                    finish();
                    break;
                default:
                    // This branch is reached by any what value not matched above. It does not read
                    // obj, so the text a catch block puts there is not shown.
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_phone);
        mobilephoneEt = (EditText) findViewById(R.id.mobilePhone_et);
        passWordEt = (EditText) findViewById(R.id.password);
        authEt = (EditText) findViewById(R.id.yanZhengMa);
        btn_authcodeBtn = (Button) findViewById(R.id.btn_authcode_1);

        btn_authcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickAndSendSMSAuthcode(view);
            }
        });

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickAndUpdatePhone(view);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("onOptionsItemSelected", "itemid--->" + item.getItemId());

        // Only the home/Up item does anything, and it closes the screen. Both menu items only log,
        // and every path still returns the superclass result.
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
     * It is public and takes a single View, which is the shape an android:onClick attribute in a
     * layout needs. It simply closes the screen.
     */
    public void back(View v) {
        finish();
    }


    /**
     * The password check is local and synchronous. Only when it passes does the network check of
     * the code start, and only that check leads to the save, so the three steps always run in this
     * order.
     */
    private void OnClickAndUpdatePhone(View v) {
        if (CheckPwd()){
            String authcode = authEt.getText().toString();
            String mobilePhone = mobilephoneEt.getText().toString();
        doCheckAuthCode(mobilePhone,authcode);}
    }

    /**
     * Returns true on a match, and also when the stored password is null or empty, so such
     * accounts pass this gate. The comparison value is Util.releasePWD(typed password, number
     * stored on the user), the same derivation the save uses, so the two values only match when
     * both were derived with the same number.
     */
    public Boolean CheckPwd(){
        User user = Util.INSTANCE.getUser();
        String newPwd = user.getPassword();
        String mobilePhone = user.getMobilePhone();
       String password = passWordEt.getText().toString();
        String needCheck =  Util.releasePWD(password,mobilePhone);
        // Reject the entered password when a stored one exists and does not match
        if (newPwd != null && !"".equals(newPwd) && !newPwd.equals(needCheck)) {
            Toast.makeText(getApplicationContext(), "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return false;
        }else{return true;}
    }

    private void OnClickAndSendSMSAuthcode(View v) {

        String mobilePhone = mobilephoneEt.getText().toString();
        // Only the format is checked, through Util.validatePhone. Any valid number may receive a
        // code, unlike the reset flow, which accepts only the stored number.
        if(Util.validatePhone(mobilePhone)){
            doGetAuthCode(mobilePhone);
        }else{
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        }
    }

    private void doGetAuthCode(final String mobilePhone) {

        // A new thread starts on each tap. Results reach the UI only through handler messages.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    String url = "https://api.transit.example/gtslweb/web/sendauthcode/" + mobilePhone;

                    ResponseObject result = HttpUtlis.getRequest(url, null);
                    // A failed result forwards the server's message for display. An exception,
                    // such as a network error, is caught below and also becomes a message.
                    if(result.isSuccess()) {
                        Log.d(TAG, "doGetAuthCode" + result.getObj() + result.getMessage());
                        Message msg = Message.obtain();
                        msg.what = Constant.AUTHCODE;
                        handler.sendMessage(msg);
                    } else{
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

    private void doCheckAuthCode(final String mobilePhone,final String authcode) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The number and code are path segments, and the POST body is empty, so the
                    // server judges the code from these two parts alone.
                    String url = "https://api.transit.example/gtslweb/web/checking/" + mobilePhone+"/"+authcode;
                    ResponseObject result = HttpUtlis.postRequest(url, "");
                    if(result.isSuccess()) {
                        Log.d(TAG, "doGetAuthCode" + result.getObj() + result.getMessage());
                        Message msg = Message.obtain();
                        // The success message carries no payload; the handler reads the fields
                        // again to continue.
                        msg.what = Constant.CHECK_AUTHCODE;
                        handler.sendMessage(msg);
                    } else{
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
        // The dialog is shown on the main thread before the worker starts, and the handler hides
        // it on whichever message comes back.
        LoadingDialog.getInstance(UserSetPhoneActivity.this).showPD(getString(R.string.loading_message));

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    User user = Util.INSTANCE.getUser();
                    // Fields are set on the user returned by Util.INSTANCE.getUser(): the app
                    // version, the new number, and a password derived with the new number. That is
                    // releasePWD(typed, newNumber), not the old number that CheckPwd used.
                    user.setVersion(Integer.valueOf(Constant.__VERSION__));
                    user.setMobilePhone(mobilePhone);
                    user.setPassword(Util.releasePWD(password,mobilePhone));
                    String userStr = JSON.toJSONString(user);

                    String url = "https://api.transit.example/gtslweb/register/saveuser.json";
                    ResponseObject result = HttpUtlis.postRequest(url, userStr);

                    if(result.isSuccess()) {
                        Log.d(TAG, "doUpdateUser" + result.getMessage());
                        // obj is parsed as the saved user in JSON, and the token comes separately
                        // on the result. The token is copied onto the parsed user before it
                        // replaces the user in Util.INSTANCE, so later code sees the server's
                        // copy.
                        User newUser = JSON.parseObject((String) result.getObj(), User.class);
                        newUser.setToken(result.getToken());
                        Util.INSTANCE.setUser(newUser);

                        Message msg = Message.obtain();
                        msg.what = Constant.USER_UPDATED;
                        handler.sendMessage(msg);
                    } else{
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
}
