/*
 * Runs the splash screen: it asks the presenter for the app config and starts a short countdown at
 * the same time, then leaves the splash only after both have finished. The two boolean flags are
 * the shared state; whichever of the countdown completion or showConfig runs second sees the other
 * flag already set and calls navigateNext, so navigation happens once per launch. navigateNext
 * opens the guide screen on the first launch of an installed version, the main screen with a
 * restored session when a stored user exists, and the login screen otherwise. setPresenter must be
 * called before initViews, because initViews uses the presenter right away.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.RegisterAndLoginActivity;
import com.telderex.phonelive.activity.YingDaoYeActivity;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.UserInfoContract;
import com.telderex.phonelive.mvp.presenter.UserConfigPresenter;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.CountdownTimer;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.im.ImManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SplashView extends BaseUiView implements UserInfoContract.UserInfoView {
    private UserConfigPresenter presenter;

    /**
     * Each flag is set just before its own check of the other, so the later of the two events
     * always triggers navigation.
     */
    private boolean isTimerDone, isConfigLoaded;

    public SplashView(Context context) {
        super(context);
    }

    /**
     * The cast throws ClassCastException unless a UserConfigPresenter is passed; initViews depends
     * on this field being set first.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (UserConfigPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        presenter.loadConfig();

        // Only completion matters here; the per-tick consumer does nothing, so the countdown just
        // sets the minimum time the splash stays visible.
        CountdownTimer.countdown(1L, 1L, 1L, 1L)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long value) throws Exception {
                            }
                        }
                )
                .doOnComplete(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                isTimerDone = true;
                                if (isConfigLoaded)
                                    navigateNext();
                            }
                        }
                )
                .subscribe();
    }

    private void navigateNext() {
        int versionCode = CommonUtils.getVersionCode(context);
        // A matching stored version code means this version has run before; any difference,
        // including the first install, goes to the guide screen.
        if (AppPrefs.getInstance().getAppVersionCode() == versionCode) {
            // The stored entry holds the token at index 0 and the session id at index 1; a null
            // result means no saved login.
            String[] user = AppPrefs.getInstance().getUser();
            if (user != null) {
                UserSession.getInstance().setToken(user[0]);
                UserSession.getInstance().setSessionId(user[1]);
                // The user load is only started here; its result arrives in showUser after
                // MainActivity has already been launched.
                presenter.loadUser(user[1]);
                context.startActivity(new Intent(context, MainActivity.class));
            } else
                context.startActivity(new Intent(context, RegisterAndLoginActivity.class));
        } else {
            // The version is saved before the guide opens, so the next launch of the same version
            // skips the guide.
            AppPrefs.getInstance().setAppVersionCode(versionCode);
            context.startActivity(new Intent(context, YingDaoYeActivity.class));
        }
        // Finishing the splash keeps it out of the back stack on every branch.
        activity.finish();
    }

    @Override
    public void showConfig(ConfigBean bean) {
        UserSession.getInstance().setConfig(bean);
        if (bean != null && bean.getIm() != null)
            UserSession.getInstance().setUserName(bean.getIm().getAdmin());
        // The returned instance is not used; the call only obtains the singleton.
        ImManager.getInstance();
        // The server-to-local clock offset is stored in seconds, for example server time 1000 and
        // local time 990 give 10; a null bean or a non-positive time leaves the offset unchanged.
        long systemTime = bean != null ? bean.getTime() : 0L;
        long currentTime = System.currentTimeMillis() / 1000;
        if (systemTime > 0 && currentTime > 0)
            UserSession.getInstance().setTimestamp(systemTime - currentTime);
        isConfigLoaded = true;
        if (isTimerDone) {
            navigateNext();
        }
    }

    @Override
    public void showUser(UserBean bean) {
        // The bean is stored as given, null included.
        UserSession.getInstance().setUser(bean);
    }
}
