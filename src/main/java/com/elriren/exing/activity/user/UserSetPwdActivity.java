/*
 * Sets a new password for the signed-in user once it has been entered twice the same way, then
 * saves the whole user record to the server. The submit button checks the two fields on the main
 * thread and hands the plain password to a worker thread. The worker derives the stored value,
 * posts the user as JSON and replaces the user held by Util.INSTANCE with the server's reply. It
 * reports back through the handler, which shows the result and, on success, opens UserSetActivity.
 */
package com.elriren.exing.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;

public class UserSetPwdActivity extends AppCompatActivity {
    private static final String TAG = "UserSetPwdActivity";
    private Button btn_submit;
    private TextInputLayout newPwdWrapper, newAgainPwdWrapper, oldPwdWrapper;


    /**
     * The handler is built while the activity is constructed, so it is bound to the main looper,
     * and every toast and navigation step from the worker goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // This screen never shows the loading dialog, yet every reply still calls hidePD
            // first.
            LoadingDialog.getInstance(null).hidePD();

            switch (msg.what) {
                case Constant.HTTP_UNSUCCESS:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Constant.USER_UPDATED: {
                    Toast.makeText(getApplicationContext(), "密码已更新", Toast.LENGTH_SHORT).show();
                    // On success this opens UserSetActivity without calling finish, so this screen
                    // stays on the back stack.
                    Intent intent = new Intent(UserSetPwdActivity.this, UserSetActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    // Any other what value, including what the catch block posts, gets a generic
                    // toast; obj is not read.
                    Toast.makeText(getApplicationContext(), "网络访问异常", Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_pwd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title and an Up arrow. A tap on the
        // arrow reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the two new-password wrappers are looked up; their EditTexts are read through
        // getEditText() when the user submits.
        newPwdWrapper =  (TextInputLayout) findViewById(R.id.newPwdWrapper);
        newAgainPwdWrapper = (TextInputLayout) findViewById(R.id.newAgainPwdWrapper);


        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickAndSetPwd(view);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("onOptionsItemSelected", "itemid--->" + item.getItemId());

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



    private void OnClickAndSetPwd(View v) {
        String newPwd = newPwdWrapper.getEditText().getText().toString();
        String newAgainPwd = newAgainPwdWrapper.getEditText().getText().toString();
        // An empty new password is refused first. The two entries must then be exactly equal, so
        // "abc" and "abc " differ by the trailing space and are refused.
        if (!newPwd.equals("")&& newPwd!=null){
            if (newPwd.equals(newAgainPwd)){
                doSetPwd(newPwd);
            }
            else{
                Toast.makeText(getApplicationContext(), "两次输入不同", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    private void doSetPwd(final String password) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    User user = Util.INSTANCE.getUser();
                    // The stored value is derived from the plain password and the user's current
                    // number, the same pairing that UserSetPhoneActivity's password check uses.
                    // The user from Util.INSTANCE.getUser() is changed and sent whole.
                    user.setPassword(Util.releasePWD(password,user.getMobilePhone()));
                    String userStr = JSON.toJSONString(user);

                    String url = "https://api.transit.example/gtslweb/register/saveuser.json";
                    // The save posts the full user JSON as the request body, not only the
                    // password.
                    ResponseObject result = HttpUtlis.postRequest(url, userStr);

                    if(result.isSuccess()) {
                        Log.d(TAG, "doSetPwd" + result.getMessage());
                        // The saved user comes back as a JSON string in obj, with the token
                        // separate. Joining them before setUser keeps the user in Util.INSTANCE in
                        // step with the server's reply.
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
                    // Any exception is caught and reported to the handler with a fixed text in
                    // obj, then its stack trace is printed.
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
