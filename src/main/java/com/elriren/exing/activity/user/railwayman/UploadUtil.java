/*
 * Hand-builds a multipart/form-data POST with the form fields followed by one file part, and sends
 * it on a new thread for each call. The single shared instance keeps one listener. That listener
 * receives the file size, a running byte count after each chunk, and finally the status code with
 * the response text, or -1 and a message on any exception. Callbacks run on the worker thread, so
 * a listener must switch to the main thread before touching views.
 */
package com.elriren.exing.activity.user.railwayman;

import com.elriren.exing.request.HttpUtlis;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data POST 上传一个文件（在工作线程中），向监听者报告文件大小、已上传字节数和结果。
 */
public class UploadUtil {
    private static final String LINE_END = "\r\n";
    private static UploadUtil uploadUtil;
    /**
     * The singleton has only one listener. Replacing it while an upload runs sends that upload's
     * remaining callbacks to the new listener.
     */
    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(filePath, fileKey, requestURL, param);
            }
        }).start();
    }

    private void toUploadFile(String filePath, String fileKey, String requestURL, Map<String, String> param) {
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            String boundary = UUID.randomUUID().toString();
            conn = (HttpURLConnection) new URL(HttpUtlis.resolve(requestURL)).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    // Each parameter becomes one part. For a map {a=1} with boundary B, this
                    // appends --B, a Content-Disposition line naming a, a blank line, then 1, each
                    // ended by CRLF.
                    sb.append("--").append(boundary).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                            .append(LINE_END).append(LINE_END).append(entry.getValue()).append(LINE_END);
                }
            }
            sb.append("--").append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
                    .append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
            out.write(sb.toString().getBytes("UTF-8"));
            if (onUploadProcessListener != null) {
                // Sizes are ints, so a file longer than Integer.MAX_VALUE bytes is reported with a
                // wrapped value. A missing file reports 0 here and then fails at the
                // FileInputStream below.
                onUploadProcessListener.initUpload((int) file.length());
            }
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            int uploaded = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                uploaded += len;
                // With full 4096-byte reads, a 10000-byte file reports 4096, 8192, then 10000.
                if (onUploadProcessListener != null) {
                    onUploadProcessListener.onUploadProcess(uploaded);
                }
            }
            in.close();
            // The leading CRLF ends the file bytes, and the boundary followed by -- closes the
            // body.
            out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();
            // No streaming mode is set, so the request body is held in memory and sent when the
            // status is requested. Progress therefore counts bytes handed to the stream, not bytes
            // on the network.
            int code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null; in that
            // case the body stays empty.
            InputStream answer = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (answer != null && (len = answer.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            if (onUploadProcessListener != null) {
                onUploadProcessListener.onUploadDone(code, body.toString("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onUploadProcessListener != null) {
                onUploadProcessListener.onUploadDone(-1, "上传失败：" + e.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Called in the order initUpload, then onUploadProcess per chunk, then onUploadDone.
     * initUpload is skipped if the request fails before the part headers are written.
     */
    public interface OnUploadProcessListener {
        /** 上传结束：HTTP 状态码（失败为 -1）和服务器的回答或错误信息 */
        void onUploadDone(int responseCode, String message);

        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 开始上传，文件的字节数 */
        void initUpload(int fileSize);
    }
}
