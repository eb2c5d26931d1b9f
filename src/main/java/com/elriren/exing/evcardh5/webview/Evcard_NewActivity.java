/*
 * Loads the car-sharing page in a WebView with JavaScript enabled, keeps navigation inside the
 * view, and exposes a JsBridge so the page can request map navigation to an address.
 */
package com.elriren.exing.evcardh5.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elriren.exing.R;
import com.elriren.exing.evcardh5.util.CheckMapTool;
import com.elriren.exing.request.HttpUtlis;

/**
 * 共享汽车 H5 页面。页面通过 JavaScript 对象 "android" 的 navigate(地址) 请求导航，
 * 由 CheckMapTool 列出已安装的地图。
 */
public class Evcard_NewActivity extends Activity {
    public static final String EVCARD_URL = "https://api.service.example/gtslweb/evcard/index.html";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evcard_new);
        ((TextView) findViewById(R.id.home_title)).setText(R.string.home_sharecar);
        webView = (WebView) findViewById(R.id.evcard_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links followed by the page would open in an external browser
        // instead.
        webView.setWebViewClient(new WebViewClient());
        // Pages call it as window.android.navigate(...); only methods marked @JavascriptInterface
        // are reachable from script.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl(HttpUtlis.resolve(EVCARD_URL));
    }

    public void back(View view) {
        finish();
    }

    /**
     * An inner class, so it can call runOnUiThread and pass this activity to CheckMapTool.
     */
    public class JsBridge {
        // 页面的调用在 WebView 的线程上到达，提示框和对话框要回到主线程
        @JavascriptInterface
        public void navigate(final String address) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CheckMapTool.getInstance(Evcard_NewActivity.this).getMaps(address);
                }
            });
        }
    }
}
