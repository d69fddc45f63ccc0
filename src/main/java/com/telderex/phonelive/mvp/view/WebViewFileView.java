/*
 * Shows a web page inside a BaseUiView. The title and url come from the activity's intent. Link
 * clicks load in the same WebView, and the page title and load progress show in the top bar and
 * progress bar. When the page asks for files, onShowFileChooser stores the WebView callback and
 * starts a chooser activity with request code 200. The owning activity must forward its result to
 * handleActivityResult, and the stored callback then receives the chosen URIs or null exactly
 * once. Back handling, from the top bar or from goBack, steps back through WebView history before
 * it finishes the activity.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.weight.TopView;

public class WebViewFileView extends BaseUiView {

@BindView(R.id.webview)
WebView mWebView;
@BindView(R.id.pb_progress)
ProgressBar mProgressBar;
@BindView(R.id.top)
TopView mTopView;

private String title;
private String url;
/**
 * Single-URI callback that handleFileChooserResult answers for request code 100; the handler does
 * nothing while it is null.
 */
private ValueCallback<Uri> uploadMessage;
private final int requestCodeFileChooser = 100;
private final int requestCodeFileChooserLollipop = 200;
/**
 * Pending multi-URI callback from onShowFileChooser, held until handleFileChooserResultLollipop
 * answers it and sets it back to null.
 */
private ValueCallback<Uri[]> uploadMessageAboveL;

public WebViewFileView(Context context) {
    super(context);
}

public WebView getWebView() {
    return mWebView;
}

@Override
public void initViews() {
    // A missing intent or missing extras leave title and url null; both later reads fall back to
    // an empty string.
    Intent intent = activity.getIntent();
    if (intent != null) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    // Binding has to come before the listener setup below, which dereferences mTopView, mWebView
    // and mProgressBar.
    ButterKnife.bind(this, rootView);
    mTopView.setOnReturnClick(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activity.finish();
            }
        }
    });

    // Loading the URL here and returning true keeps every clicked link inside this WebView instead
    // of passing it to another app.
    mWebView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用WebView加载URL
            view.loadUrl(url);
            //返回true
            return true;
        }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String webTitle) {
            // A title that is empty or contains "http", such as a URL reported in place of a
            // title, is replaced by the intent title, or by "" when that is also missing.
            if (!TextUtils.isEmpty(webTitle) && !webTitle.contains("http")) {
                mTopView.setCenterTxt(webTitle);
            } else {
                mTopView.setCenterTxt(TextUtils.isEmpty(title) ? "" : title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar stays visible for any value below 100 and hides only at exactly 100.
            if (newProgress<100){
                mProgressBar.setVisibility(View.VISIBLE);
            }else if (newProgress == 100){
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @RequiresApi(api = 21)
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer this callback, so it has to
            // reach handleFileChooserResultLollipop through the activity result.
            uploadMessageAboveL = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            activity.startActivityForResult(intent, requestCodeFileChooserLollipop);
            return true;
        }
    });

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // A null or empty url extra loads an empty string.
    mWebView.loadUrl(TextUtils.isEmpty(url) ? "" : url);
}

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Any other request code falls through without touching either callback.
    switch (requestCode) {
        case requestCodeFileChooser:
            handleFileChooserResult(resultCode, data);
            break;
        case requestCodeFileChooserLollipop: // For Android >= 5.0 上传文件回调
            handleFileChooserResultLollipop(resultCode, data);
            break;
    }
}

private void handleFileChooserResult(int resultCode, Intent data) {
    if (uploadMessage == null) {
        return;
    }
    // A cancelled pick or missing data still answers with null, so the page is not left waiting.
    if (resultCode == Activity.RESULT_OK && data != null) {
        Uri result = data.getData();
        uploadMessage.onReceiveValue(result);
    } else {
        uploadMessage.onReceiveValue(null);
    }
    // Cleared so that the same callback is not answered twice and a later stray result returns
    // early.
    uploadMessage = null;
}

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
private void handleFileChooserResultLollipop(int resultCode, Intent data) {
    if (uploadMessageAboveL == null) {
        return;
    }
    // For Android >= 5.0 上传文件回调
    if (resultCode == Activity.RESULT_OK && data != null) {
        // parseResult converts the result intent into the Uri array the WebView expects.
        uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    } else {
        uploadMessageAboveL.onReceiveValue(null);
    }
    uploadMessageAboveL = null;
}

/**
 * Same rule as the top bar's return click: leave the activity only when the WebView has no history
 * to go back to.
 */
public void goBack() {
    if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
    } else {
        activity.finish();
    }

}
}
