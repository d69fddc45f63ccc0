/*
 * Home screen. onCreate registers on the event bus, inflates MainView and sets a light status bar,
 * then checks storage permissions. Once read and write are granted, or below Android M, it
 * downloads every gift animation in the session config on an io thread. A showDotRedEvent
 * refreshes the red dot, permission results with other request codes go to the view, and Back uses
 * the same two-press exit as login.
 */
package com.telderex.phonelive.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.mvp.api.UserApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.MainPresenter;
import com.telderex.phonelive.mvp.view.MainView;
import com.telderex.phonelive.utils.DownloadUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.StatusBarUtils;
import com.telderex.phonelive.utils.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

//首页
public class MainActivity extends BaseActivity {
    private MainView mainView;
    private MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view is shown and undone in onDestroy.
        EventKeys.getBus().register(this);
        setContentView(mainView.inflateLayout(R.layout.activity_main));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setLightStatusBar(this, true);
        // Runs after the content is set, so a permission dialog appears over the inflated screen.
        checkPermissions();
    }

    /**
     * If either storage permission is missing, both are asked for together with request code 1 <<
     * 2 (4), and the download waits for onRequestPermissionsResult. Any exception is printed and
     * swallowed, so the download is skipped without crashing.
     */
    private void checkPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1 << 2);
                } else {
                    loadGiftFiles();
                }
            } else {
                loadGiftFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载礼物动画文件
     */
    public void loadGiftFiles() {
        // Gift list from the session config. Nothing is downloaded when the config is null or its
        // gift list is null or empty.
        final ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getGift() != null && config.getGift().size() > 0) {
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    for (ConfigBean.GiftIteam item : config.getGift()) {
                        // Null items and items with an empty swf are skipped; the rest download
                        // one after another on the same io thread.
                        if (item == null || TextUtils.isEmpty(item.getSwf())) continue;
                        DownloadUtils.downloadGiftAnimation(item.getSwf(), null);
                    }
                    // Completion is signalled only after the loop has gone through every item.
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                                   @Override
                                   public void onSubscribe(Disposable d) {
                                   }

                                   @Override
                                   public void onNext(Object s) {
                                       handleFile((File) s);
                                   }

                                   public void handleFile(File file) {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                   }

                                   @Override
                                   public void onComplete() {
                                   }
                               }

                    );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate.
        mainView.onPageShown();
    }

    @Override
    protected void initView() {
        setSwipeBackEnabled(false);
        mainView = new MainView(this);
        mainPresenter = new MainPresenter();
        mainPresenter.setContext(this);
        mainView.setPresenter(mainPresenter);
        mainPresenter.bind(mainView, new UserApi());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void eventReturn(BusBean busBean) {
        if (busBean != null && mainView != null) {
            // Only showDotRedEvent is handled; the mainView check drops events that arrive before
            // initView.
            if (busBean.getFlag().equals(EventKeys.showDotRedEvent)) {
                mainView.updateRedDot();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventKeys.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the code used in checkPermissions. Both results must be granted, in request
        // order (index 0 write, index 1 read). A denial leaves the gifts undownloaded, because
        // checkPermissions runs only from onCreate.
        if (requestCode == 1 << 2) {
            if (grantResults != null && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadGiftFiles();
            }
        } else {
            // Any other request code is assumed to belong to the view.
            mainView.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    private long lastBackPressTime;

    public void exitApp() {
        // Same 2000 ms two-press rule as LoginActivity: a second press within 2000 ms of the toast
        // exits the app, and a later press shows the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            mainView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }
}
