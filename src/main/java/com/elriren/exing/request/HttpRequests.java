/*
 * Builds JSON request bodies for login, registration and order-message retrieval, posts them
 * through HttpUtlis and returns the resulting ResponseObject. Each method fills a map of fields,
 * serializes it with fastjson, sends it and hands the response back unchanged. Any exception is
 * printed and rethrown. orderMessage relies on a current user being available from Util.INSTANCE.
 */
package com.elriren.exing.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class HttpRequests {
    /**
     * Base prefix joined with each endpoint path in login, register and orderMessage.
     */
    private String url = "https://api.transit.example/gtslweb";
    private HttpUtlis http;
    public HttpUtlis getHttp(){
        // Returns the shared instance from getInstance on every call; the http field is not read
        // here.
        return HttpUtlis.getInstance();
    }

    /**
     * 测试用函数
     */
    public ResponseObject testPost() {
        ResponseObject response = null;
        try {
            User user = new User();
            String dataStr = JSON.toJSONString(user);
            response = getHttp().postRequest("http://192.168.3.94:8081/posttest", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing after printing means the caller still sees the failure, and no response
            // is returned in that case.
            throw e;
        }
        if (response != null)
            Log.d("finishTask", "finishTask："+response);
        return response;
    }

    /**
     * 登录
     */
    public ResponseObject login(String mobilePhone, String password) {
        ResponseObject response = null;
        try {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("mobilePhone", mobilePhone);
            dataMap.put("version", Constant.__VERSION__);
            // newPwd is derived by Util.releasePWD from both the password and the phone number,
            // and the plain password is also sent under "password".
            dataMap.put("newPwd", Util.releasePWD(password,mobilePhone));
            dataMap.put("password", password);

            String dataStr = JSON.toJSONString(dataMap);
            // HashMap gives no fixed key order, so the order of fields in the JSON body can vary.
            response = HttpUtlis.postRequest( url+"/login/json", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // A null response is returned to the caller without logging.
        if (response != null)
            Log.d("finishTask", "finishTask："+response);
        return response;
    }

    /**
     * 注册
     */
    public ResponseObject register(String mobilePhone, String password, String userType) {
        ResponseObject response = null;
        try {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("mobilePhone", mobilePhone);
            dataMap.put("version", Constant.__VERSION__);
            // Apart from userType and the endpoint path, register sends the same fields as login.
            dataMap.put("userType", userType);
            dataMap.put("newPwd", Util.releasePWD(password,mobilePhone));
            dataMap.put("password", password);

            String dataStr = JSON.toJSONString(dataMap);
            response = HttpUtlis.postRequest( url+"/register/saveuser.json", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        if (response != null)
            Log.d("finishTask", "finishTask："+response);
        return response;
    }

    /**
     * 获取消息
     */
    public ResponseObject orderMessage(){
        ResponseObject response = null;
        try {
            // If getUser returns null, getId throws a NullPointerException, which the catch prints
            // and rethrows.
            User curUser = Util.INSTANCE.getUser();
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("userId", curUser.getId());

            String dataStr = JSON.toJSONString(dataMap);
            // The user id is sent twice: once in the URL path and once in the JSON body.
            response = HttpUtlis.postRequest( url+"/user/message/ordermsg/" + curUser.getId(), dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
       // Unlike login and register, this method does not log the response.
       return response;
    }
}
