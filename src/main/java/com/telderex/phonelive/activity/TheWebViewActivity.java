/*
 * Shows web content in a TheWebView driven by a DownloadPresenter over a RawResponseImpl. The
 * "TopShow" extra, read in initView, decides whether the top bar stays. Lifecycle calls go to the
 * view, and the activity tears down the view's WebView before the view's own onDestroy.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.api.RawResponseImpl;
import com.telderex.phonelive.mvp.presenter.DownloadPresenter;
import com.telderex.phonelive.mvp.view.TheWebView;

public class TheWebViewActivity extends BaseActivity {
    private TheWebView theWebView;
    private DownloadPresenter theWebViewPresenter;
    private WebView webView;
    private boolean showTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(theWebView.inflateLayout(R.layout.activity_web));
        if (!showTopBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        webView = theWebView.getWebView();
    }

    @Override
    protected void initView() {
        // Defaults to true when the extra is absent; false hides the top bar here and makes the
        // status bar translucent in onCreate.
        showTopBar = getIntent().getBooleanExtra("TopShow", true);
        if (!showTopBar) {
            setTopBarVisible(false);
        }

        theWebView = new TheWebView(this);

        theWebViewPresenter = new DownloadPresenter();
        theWebViewPresenter.setContext(this);
        theWebView.setPresenter(theWebViewPresenter);

        theWebViewPresenter.bind(theWebView, new RawResponseImpl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the WebView is set, every back key goes to the view's goBack, so the key never
        // finishes the activity here.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            theWebView.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        theWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        theWebView.onPause();

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared before the WebView is detached and
            // destroyed; setting it to null afterwards keeps onKeyDown from sending back keys to
            // the view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        theWebView.onDestroy();
        super.onDestroy();
    }

}
