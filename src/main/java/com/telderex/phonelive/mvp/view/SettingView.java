/*
 * Backs the settings screen: shows the app version and cache size, clears the cache, logs out,
 * opens password editing and checks for updates. The update check goes through the presenter,
 * which answers in showVersion. showVersion compares versions with compareVersion and offers a
 * download, first asking for storage write permission when needed. onRequestPermissionsResult
 * resumes that download from the stored response. Cache clearing hands a CacheClearHandler to
 * CacheManager; the handler refreshes the size label and hides the loading indicator when it gets
 * a message whose what is 1.
 */
package com.telderex.phonelive.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.EditPswActivity;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.VersionContract;
import com.telderex.phonelive.mvp.presenter.VersionPresenterImpl;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.utils.DownloadUtils;
import com.telderex.phonelive.utils.SessionUtils;
import com.telderex.phonelive.utils.image.CacheManager;

import java.lang.ref.WeakReference;

public class SettingView extends BaseUiView implements VersionContract.VersionView {
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.txt)
    TextView mHuanCunTxt;
    /**
     * Last update response, kept for onRequestPermissionsResult, which downloads from it once
     * permission is granted.
     */
    private VersionBean version;
    /**
     * Lets the anonymous dialog listener pass this view to CacheClearHandler.
     */
    private SettingView selfView = this;
    private VersionPresenterImpl presenter;

    public SettingView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (VersionPresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        String version = CommonUtils.getVersionName();
        // A missing version name leaves the label blank instead of showing the prefix alone.
        mVersion.setText(TextUtils.isEmpty(version) ? "" : "当前版本" + version);
        String s = CacheManager.getInstance().getTotalCacheSize(MyApplication.getInstance());
        if (!TextUtils.isEmpty(s)) {
            mHuanCunTxt.setText(s);
        }
    }

    @OnClick({R.id.btn, R.id.clear_hc, R.id.check_update, R.id.edit_psw})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.check_update:
                // Continues only when isFastClick returns true; otherwise the click is ignored.
                if (!CommonUtils.isFastClick()) {
                    return;
                }
                String version = CommonUtils.getVersionName();
                if (!TextUtils.isEmpty(version)) {
                    presenter.loadVersion(version);
                }
                break;
            case R.id.clear_hc:
                showClearCacheDialog();
                break;
            case R.id.btn:
                SessionUtils.logout();
                break;
            case R.id.edit_psw:
                context.startActivity(new Intent(context, EditPswActivity.class));
                break;
        }
    }

    private void showClearCacheDialog() {
        DialogUtils.createConfirmDialog(context, "提示", "确定要清除缓存吗？", "确定", "取消", true, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showLoading(CommonUtils.getStringById(R.string.wait));
                // The handler is created here, on the thread running the dialog callback, and
                // delivers messages on that thread's looper.
                CacheManager.getInstance().clearAllCache(MyApplication.getInstance(), new CacheClearHandler(selfView));
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * The class is static and holds the view weakly, so a pending message does not keep the view
     * alive; once the view is gone, the message is ignored. Only what == 1 refreshes the label and
     * dismisses the loading indicator.
     */
    public static class CacheClearHandler extends Handler {
        WeakReference<SettingView> viewRef;

        public CacheClearHandler(SettingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                String s = CacheManager.getInstance().getTotalCacheSize(MyApplication.getInstance());
                if (!TextUtils.isEmpty(s)) {
                    view.mHuanCunTxt.setText(s);
                }
                view.dismissLoading();
            }
        }
    }

    @Override
    public void showVersion(VersionBean vb) {
        this.version = vb;
        if (vb != null && !TextUtils.isEmpty(vb.getUrl())) {
            // 0 means no update, 1 a required one and 2 a newer optional one. A required update
            // skips the comparison, so the dialog shows even when the versions match.
            int result = 0;
            if (vb.isMust()) {
                result = 1;
            } else if (!TextUtils.isEmpty(CommonUtils.getVersionName()) && !TextUtils.isEmpty(vb.getVersion())) {
                if (compareVersion(CommonUtils.getVersionName(), vb.getVersion()) < 0) {
                    result = 2;
                }
            }
            if (result == 1 || result == 2) {
                final int type = result;
                DialogUtils.createConfirmDialog(context, "更新提示", "发现新版本，是否更新？", "立即更新", "取消", true, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Without write permission, the request goes out with code 3 and nothing
                        // downloads now; onRequestPermissionsResult continues with the stored
                        // version.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    (Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    3);
                        } else {
                            // The dialog stays open and is relabelled, so another tap on confirm
                            // starts another download. Both types take the same path.
                            TextView content = (TextView) dialog.findViewById(R.id.content);
                            TextView confirm = (TextView) dialog.findViewById(R.id.confirm_btn);
                            if (type == 1) {
                                content.setText("安装包下载中...");
                                confirm.setText("点击重试");
                                DownloadUtils.downloadApk(context, vb.getUrl(), CommonUtils.getStringById(R.string.app_name));
                            } else if (type == 2) {
                                content.setText("安装包下载中...");
                                confirm.setText("点击重试");
                                DownloadUtils.downloadApk(context, vb.getUrl(), CommonUtils.getStringById(R.string.app_name));
                            }
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).show();
            } else {
                showToast("已是最新版本");
            }
        } else {
            showToast("已是最新版本");
        }
    }

    /**
     * Compares dot-separated versions segment by segment, treating a missing segment as "0". For
     * example, "1.2" vs "1.10" compares 2 with 10 and is negative, while "1.2" vs "1.2.0" gives 0.
     * A segment pair that does not parse as int is compared as text, so "2a" vs "2b" is negative.
     * Only the sign of the result is used.
     */
    static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Integer.valueOf(p).compareTo(Integer.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 当申请运行时权限的回调
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Code 3 is the request sent from showVersion. A grant downloads from the last stored
        // response; a missing response or URL stops without a message.
        if (requestCode == 3) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 不允许
                CommonUtils.showToast("您拒绝了权限");
            } else {
                // 允许
                if (version == null ) {
                    return;
                }
                if (TextUtils.isEmpty(version.getUrl())) {
                    return;
                }
                DownloadUtils.downloadApk(context, version.getUrl(), context.getResources().getString(R.string.app_name));
            }
        }
    }
}
