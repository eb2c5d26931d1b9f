/*
 * Sends every request of the app over HttpURLConnection and returns the reply body, either raw or
 * parsed by fastjson into ResponseObject. GET parameters are appended as an encoded query string,
 * and POST sends a JSON body as UTF-8. Every address passes through resolve before connecting, and
 * failures are logged and rethrown unchecked.
 */
package com.elriren.exing.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.model.ResponseObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 所有接口的 HTTP 访问。系统属性 exing.server（如 http://127.0.0.1:18080）设置后，
 * 每个地址的协议、主机和端口都换成它，路径和参数不变；未设置时按原地址访问。
 * 网络失败时抛出 RuntimeException，由调用者的 catch 处理。
 */
public class HttpUtlis {
    public static final String SERVER_PROPERTY = "exing.server";
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;
    private static HttpUtlis instance;

    /**
     * Lazily creates one shared instance under the class lock; the request methods are static and
     * do not use it.
     */
    public static synchronized HttpUtlis getInstance() {
        if (instance == null) {
            instance = new HttpUtlis();
        }
        return instance;
    }

    public static ResponseObject postRequest(String url, String json) {
        return JSON.parseObject(postRequest2(url, json), ResponseObject.class);
    }

    public static ResponseObject getRequest(String url, Map params) {
        return JSON.parseObject(getRequestList(url, params), ResponseObject.class);
    }

    public static String getRequestList(String url, Map params) {
        return send("GET", url + query(params), null);
    }

    public static String postRequest2(String url, String json) {
        // A POST with a null body still sends an empty body, because send writes output whenever
        // the body is non-null.
        return send("POST", url, json == null ? "" : json);
    }

    /** 按 exing.server 改写地址，并把非 ASCII 字符（如 广州南）和地址中不允许的字符按 UTF-8 转义。 */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // When the property holds a server URL ending in '/', the trailing slashes are
            // stripped and the original path and query, from the first '/' after the host, are
            // appended unchanged; an address with no path keeps only the server part.
            int hostStart = url.indexOf("://") + 3;
            int pathStart = url.indexOf('/', hostStart);
            url = server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
        }
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Non-ASCII characters and the listed characters are escaped one char at a time;
            // URLEncoder turns a space into '+', which is swapped for %20 because '+' is literal
            // in a path.
            if (c > 0x7f || " {}|\"<>^`".indexOf(c) >= 0) {
                sb.append(encode(String.valueOf(c)).replace("+", "%20"));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String query(Map params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object key : params.keySet()) {
            // The first pair gets '?' and each later pair '&'; keys and values are form-encoded,
            // so a space becomes '+', and pairs follow the map's iteration order.
            sb.append(sb.length() == 0 ? "?" : "&").append(encode(String.valueOf(key)))
                    .append('=').append(encode(String.valueOf(params.get(key))));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String send(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only POST passes a body; GET leaves output off, so the request goes out without a
            // body.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = conn.getResponseCode();
            // For codes of 400 and above the body comes from the error stream, which is read and
            // closed before the IOException is thrown; that body is then discarded.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = read(in);
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return text;
        } catch (IOException e) {
            Log.e("HttpUtlis", method + " " + url + " failed", e);
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Stops when read returns -1 at end of stream; a null stream, which getErrorStream can
        // return, yields an empty string.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
