/*
 * Shows a web page through a WebViewFileView with no presenter, keeping a handle to the view's
 * WebView. The back key steps back through the page history while there is any and otherwise falls
 * to the base handling. onBackPressed goes to the view's goBack without calling super, and
 * activity results are handed to the view.
 */
package com.telderex.phonelive.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.view.WebViewFileView;

public class WebViewFileActivity extends BaseActivity {
    private WebViewFileView fileView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(fileView.inflateLayout(R.layout.activity_web));

        webView = fileView.getWebView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // canGoBack guards the step, so at the first page the key is not consumed here.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();   //网页回退一级
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initView() {
        fileView = new WebViewFileView(this);
    }

    /**
     * RequiresApi tells lint that this method expects API level 21 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fileView.handleActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        fileView.goBack();
    }
}
