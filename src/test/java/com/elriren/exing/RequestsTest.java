/*
 * Checks that orderMessage returns only the logged-in user's messages and that testPost succeeds
 * with an empty JSON object, using users registered through the app's own requests.
 */
package com.elriren.exing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpRequests;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import org.junit.Test;

/** HttpRequests' own calls for their callers: the user's order messages and the test echo. */
public class RequestsTest extends BackendTest {

    @Test
    public void orderMessagesAreTheUsersAndTestPostEchoes() {
        User user = registerAndLogIn(newPhone(), "abc123");
        // A newly registered user has no messages, returned as the JSON text [].
        assertEquals("[]", new HttpRequests().orderMessage().getObj());

        JSONObject order = new JSONObject();
        order.put("userId", user.getId());
        order.put("carNumber", "粤A12345");
        // Posting a parking payment for the first user and then logging in a second one shows the
        // second user still gets none.
        assertTrue(HttpUtlis.postRequest("http://api.railway.example/gtslweb/park/pay/app", order.toJSONString()).isSuccess());
        registerAndLogIn(newPhone(), "abc123");
        assertEquals("[]", new HttpRequests().orderMessage().getObj());

        // Switching back to the first user yields exactly the one order message.
        Util.INSTANCE.setUser(user);
        JSONArray messages = JSON.parseArray((String) new HttpRequests().orderMessage().getObj());
        assertEquals(1, messages.size());
        assertEquals("订单消息", messages.getJSONObject(0).getString("messageName"));

        ResponseObject echo = new HttpRequests().testPost();
        assertTrue(echo.isSuccess());
        assertEquals("{}", echo.getObj());
    }
}
