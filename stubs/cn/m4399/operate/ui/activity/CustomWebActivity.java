// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): shows the page named by the extra custom.web.url.
package cn.m4399.operate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.operate.control.accountcenter.WebJsBridge;
import cn.m4399.operate.control.progress.ProgressController;
import cn.m4399.recharge.utils.common.ResourceUtils;

public class CustomWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getResources().getIdentifier("m4399_ope_custom_web", "layout", getPackageName());
        View root = getLayoutInflater().inflate(layout, null);
        setContentView(root);
        final ProgressController progress = new ProgressController(root, 10);
        WebView webView = root.findViewById(ResourceUtils.getId("m4399_ope_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebJsBridge(this), "m4399");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.advanceProgress();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.completeProgress();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("custom.web.url"));
    }
}
