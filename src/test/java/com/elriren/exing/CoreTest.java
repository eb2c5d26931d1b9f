package com.elriren.exing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;
import com.elriren.exing.tools.ValidateUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules every screen rests on: HttpUtlis and the server setting, the password form, phone and plate checks. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private HttpServer server;
    private String seen;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery())
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"success\":true,\"message\":\"成功\",\"obj\":\"[{\\\"id\\\":\\\"1\\\"}]\",\"token\":\"t1\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpUtlis.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpUtlis.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void requestsGoToTheSetServerWithPathQueryAndChineseKept() {
        ResponseObject posted = HttpUtlis.postRequest("http://192.168.3.94:8081/posttest", "{\"name\":\"张三\"}");
        assertEquals("POST /posttest {\"name\":\"张三\"}", seen);
        assertTrue(posted.isSuccess());
        assertEquals("[{\"id\":\"1\"}]", posted.getObj());
        assertEquals("t1", posted.getToken());

        Map<String, String> params = new LinkedHashMap<>();
        params.put("station", "广州南");
        ResponseObject got = HttpUtlis.getRequest("https://api.shop.example/gtslweb/user/message/list/7/订单消息", params);
        assertEquals("GET /gtslweb/user/message/list/7/订单消息?station=广州南 ", seen);
        assertTrue(got.isSuccess());

        String body = HttpUtlis.getRequestList("http://api.service.example/gtslweb/user/message/ordermsg/{userId}", null);
        assertEquals("GET /gtslweb/user/message/ordermsg/{userId} ", seen);
        assertTrue(body.startsWith("{\"success\":true"));
    }

    @Test
    public void urlsStayAsWrittenWithoutTheSetting() {
        System.clearProperty(HttpUtlis.SERVER_PROPERTY);
        assertEquals("http://172.31.8.6:8080/gtslweb/user/railway/1", HttpUtlis.resolve("http://172.31.8.6:8080/gtslweb/user/railway/1"));
    }

    @Test
    public void aRefusedConnectionEndsInTheCallersErrorPath() {
        server.stop(0);
        try {
            HttpUtlis.postRequest("http://api.parking.example/gtslweb/car/search", "{}");
            fail("a refused connection must not look like an answer");
        } catch (RuntimeException expected) {
            assertNotNull(expected.getCause());
        }
    }

    @Test
    public void passwordsAreStoredInADeterministicFormNotInPlain() {
        String stored = Util.releasePWD("secret1", "13800138000");
        assertEquals(stored, Util.releasePWD("secret1", "13800138000"));
        assertNotEquals("secret1", stored);
        assertNotEquals(stored, Util.releasePWD("secret2", "13800138000"));
        assertNotEquals(stored, Util.releasePWD("secret1", "13900139000"));
    }

    @Test
    public void phonesAndPlatesAreChecked() {
        assertTrue(Util.validatePhone("13800138000"));
        assertFalse(Util.validatePhone("12800138000"));
        assertFalse(Util.validatePhone("1380013800"));
        assertFalse(Util.validatePhone(""));

        assertTrue(ValidateUtil.isPlateNo("粤A12345"));
        assertTrue(ValidateUtil.isPlateNo("粤AD12345"));
        assertFalse(ValidateUtil.isPlateNo("粤A1234"));
        assertFalse(ValidateUtil.isPlateNo("AA12345"));
        assertFalse(ValidateUtil.isPlateNo("粤A123456"));
    }

    @Test
    public void hidingTheLoadingDialogBeforeAnyShowIsHarmless() {
        LoadingDialog.getInstance(null).hidePD();
    }
}
