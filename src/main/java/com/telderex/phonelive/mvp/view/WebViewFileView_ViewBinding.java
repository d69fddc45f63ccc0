/*
 * Fills WebViewFileView's web view, progress bar and top bar fields from the layout. Each lookup
 * throws when its id is missing or has the wrong type. unbind drops only the target reference.
 */
package com.telderex.phonelive.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.TopView;

public class WebViewFileView_ViewBinding implements Unbinder {
  private WebViewFileView target;

  @UiThread
  public WebViewFileView_ViewBinding(WebViewFileView target, View source) {
    this.target = target;

    // The quoted description appears in the exception message if this required view cannot be
    // found or cast.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
