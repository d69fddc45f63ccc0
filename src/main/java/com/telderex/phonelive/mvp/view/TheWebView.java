/*
 * Shows a web page inside the activity's window and, when launched with the MUSIC flag, lets the
 * page's scripts choose and preview music. initViews reads the launch intent, binds the views,
 * sets up the top bar, then configures and loads the WebView. Page scripts call MusicJsInterface,
 * whose methods move to the main thread, turn a track into a local file path, and then play it,
 * hand it to the presenter to download, or return it as the activity result. Download progress and
 * completion come back through showError. The host must forward onResume, onPause and onDestroy so
 * the player follows the lifecycle.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.DownloadContract;
import com.telderex.phonelive.mvp.presenter.DownloadPresenter;
import com.telderex.phonelive.utils.AudioPlayer;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.MainHandler;
import com.telderex.phonelive.weight.TopView;

import java.io.File;
import java.io.IOException;

/**
 * 加载网页的视图
 */

public class TheWebView extends BaseUiView implements DownloadContract.DownloadView {


    /**
     * Filled from the launch intent extras; flag selects the MUSIC and PAIHANGBANG behaviour
     * below.
     */
    private String title, url, flag;
    /**
     * Defaults used when the intent is missing or lacks the Cache and TopShow extras.
     */
    private boolean cacheEnabled = false, showTopBar = true;
    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.top)
    TopView mTopView;

    @BindView(R.id.fram)
    FrameLayout mFram;

    /**
     * Created only for the MUSIC flag, so every use checks it for null.
     */
    private AudioPlayer musicPlayer;//音频播放器

    public TheWebView(Context context) {
        super(context);
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initViews() {
        // Extras are read before the rest of setup because the top bar and initWebView depend on
        // flag, showTopBar, cacheEnabled and url.
        Intent intent = activity.getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            flag = intent.getStringExtra("FLAG");
            cacheEnabled = intent.getBooleanExtra("Cache", false);
            showTopBar = intent.getBooleanExtra("TopShow", true);
        }
        // Binding must come before any of the annotated view fields is used, or they are still
        // null.
        ButterKnife.bind(this, rootView);
        mTopView.setOnReturnClick(new ReturnClickListener());
        // Only the MUSIC flag gets a right-hand button and a player; other pages leave musicPlayer
        // null.
        if (!TextUtils.isEmpty(flag) && flag.equals("MUSIC")) {
            mTopView.setRightImgRecourse(R.drawable.icon_music_more);
            mTopView.setRightClick(new MusicMoreClickListener());
            musicPlayer = new AudioPlayer();
        }
        // Hiding mFram removes the top bar area when the TopShow extra is false.
        if (!showTopBar) {
            mFram.setVisibility(View.GONE);
        }
        initWebView();
    }

    /**
     * The right button asks the page to open its own menu by running the page's show() function.
     */
    private class MusicMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (flag != null && flag.equals("MUSIC")) {
                mWebView.loadUrl("javascript:show()");
            }
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Every link is loaded in this same WebView rather than handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不加载
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                // Falls back to the title extra, or to an empty string, when the page has no title
                // or its title contains http, such as a page titled with its own address.
                if (TextUtils.isEmpty(t) || t.contains("http")) {
                    mTopView.setCenterTxt(TextUtils.isEmpty(title) ? "" : title);
                } else {
                    mTopView.setCenterTxt(t);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // Mixed-content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//支持viewport
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        if (cacheEnabled) {//使用缓存，先从缓存中获取，没有在从网络中获取
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {//不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setAllowFileAccess(true);//支持文件流
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");//编码
        // Page scripts reach MusicJsInterface as the global object AndroidJs; this depends on
        // JavaScript being enabled above.
        mWebView.addJavascriptInterface(new MusicJsInterface(), "AndroidJs");
        // Without a url extra the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread, so each one posts its work
     * to the main thread before it touches views, the player or the activity.
     */
    public class MusicJsInterface {


        /**
         * 播放
         *
         * @param url       音乐地址
         * @param musicName 音乐名称
         */
        @JavascriptInterface
        public void play(final String url, final String musicName) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String suffix = "";
                    if (!TextUtils.isEmpty(url) && url.contains(".")) {
                        suffix = url.substring(url.lastIndexOf("."), url.length());
                    }
                    // The same name and suffix always map to the same file: the app directory,
                    // then video_music/musicName_, then the name and suffix.
                    String savePath = CommonUtils.getAppDirectory(context) + "video_music"
                            + "/musicName_" + musicName + (TextUtils.isEmpty(suffix) ? "" : suffix);
                    // A name that would resolve outside the video_music folder, such as one
                    // containing ../, is dropped with no reply to the page.
                    if (!isInsideMusicDir(savePath)) {
                        return;
                    }
                    File file = new File(savePath);
                    // An existing file plays at once; otherwise the presenter downloads it and
                    // playback starts later in showError state 3.
                    if (file.exists()) {
                        if (musicPlayer != null) {
                            musicPlayer.setDataSource(savePath);
                        }
                    } else {
                        // setPresenter must have been called before a script can reach this line.
                        webPresenter.downloadFile(url, savePath);
                    }
                }
            });
        }

        /**
         * 停止正在播放的音乐
         */
        @JavascriptInterface
        public void stop() {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (musicPlayer != null) {
                        musicPlayer.stop();
                    }
                }
            });
        }

        /**
         * 确定按钮返回
         */
        @JavascriptInterface
        public void submit(final String url, final String musicName) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String suffix = "";
                    if (!TextUtils.isEmpty(url) && url.contains(".")) {
                        suffix = url.substring(url.lastIndexOf("."), url.length());
                    }
                    String savePath = CommonUtils.getAppDirectory(context) + "video_music"
                            + "/musicName_" + musicName + (TextUtils.isEmpty(suffix) ? "" : suffix);
                    // Builds the path with the same rule as play, so submit returns the path that
                    // play saves to, without checking that the file exists.
                    if (!isInsideMusicDir(savePath)) {
                        return;
                    }
                    if (musicPlayer != null) {
                        musicPlayer.stop();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("music_id", musicName);
                    intent.putExtra("path", savePath);
                    // The caller receives the name under music_id and the local path under path.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        /**
         * 返回上一页
         */
        @JavascriptInterface
        public void back() {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // goBack decides whether to step back in the page history or close the
                    // activity.
                    goBack();
                }
            });

        }

    }


    /**
     * Both paths are made canonical so that . and .. segments and links are resolved before
     * comparing. The trailing separator stops a sibling folder such as video_music2 from matching.
     * Any IOException counts as outside.
     */
    private boolean isInsideMusicDir(String savePath) {
        try {
            File base = new File(CommonUtils.getAppDirectory(context) + "video_music").getCanonicalFile();
            File target = new File(savePath).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lifecycle hooks the host must forward; they act only when the MUSIC flag created a player.
     */
    public void onResume() {
        if (musicPlayer != null) {
            musicPlayer.resume();
        }
    }

    public void onPause() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    public void onDestroy() {
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    /**
     * The top-bar return button steps back through page history first and closes the activity only
     * when there is no earlier page.
     */
    private class ReturnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activity.finish();
            }
        }
    }

    private DownloadPresenter webPresenter;

    /**
     * The cast assumes a DownloadPresenter; any other presenter type throws ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        webPresenter = (DownloadPresenter) presenter;
    }


    /**
     * Download callbacks reuse showError with state codes. State 1 shows progress, with msg as the
     * percentage number. State 2 ends loading and toasts msg if it is not empty. State 3 ends
     * loading and plays msg as the saved file path. Other states are ignored.
     */
    @Override
    public void showError(int state, String msg) {
        if (state == 1) {
            showLoading(msg+"%");
        }else if (state ==2){
            if (!TextUtils.isEmpty(msg)){
                showToast(""+msg);
            }
            dismissLoading();
        }else if (state ==3){
            dismissLoading();
            if (musicPlayer!=null){
                musicPlayer.setDataSource(msg);
            }
        }
    }

    /**
     * Nothing happens while the WebView is not bound.
     */
    public void goBack() {
        if (mWebView != null) {
            // PAIHANGBANG pages close straight away instead of stepping back through history.
            if (flag != null && flag.equals("PAIHANGBANG")) {
                activity.finish();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
