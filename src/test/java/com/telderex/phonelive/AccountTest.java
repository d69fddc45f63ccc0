package com.telderex.phonelive;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telderex.phonelive.activity.EditPswActivity;
import com.telderex.phonelive.activity.ForgetPswActivity;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.RegisterActivity;
import com.telderex.phonelive.activity.RegisterAndLoginActivity;
import com.telderex.phonelive.activity.SettingActivity;
import com.telderex.phonelive.activity.YingDaoYeActivity;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.api.LoginApi;
import com.telderex.phonelive.mvp.api.UserModel;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Jobs 2-9: guide, landing, register, login, WeChat login, forgotten and changed password, logout. */
public class AccountTest extends AppTest {

    /** Clicks a view and lets the app run past the 300 ms fast-click guard. */
    private Activity click(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        assertNotNull("no view " + id + " on " + a, v);
        v.performClick();
        return app.run(400);
    }

    /** Starts from the launcher as a returning install with no saved login: the landing screen. */
    private Activity startAtLanding() throws Exception {
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        app.startLauncher();
        return app.runUntil(RegisterAndLoginActivity.class, 8000);
    }

    private Activity until(Class<?> cls) throws Exception {
        Activity a = app.runUntil(cls, 8000);
        assertTrue(String.valueOf(a), cls.isInstance(a));
        return a;
    }

    /** Runs until the latest toast reads text (e.g. the server's answer arrived), or 8 s pass. */
    private void waitToast(String text) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(toast()) && System.currentTimeMillis() < end) app.run(100);
        assertEquals(text, toast());
    }

    private static int loginCode(String phone, String password) {
        return new LoginApi().requestLogout(phone, password).blockingFirst().getCode();
    }

    @Test
    public void guideLastPageOpensLanding() throws Exception {
        app.startLauncher();
        Activity guide = until(YingDaoYeActivity.class);
        ViewPager pager = view(guide, R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        app.run(300);
        View txt = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View t = pager.getChildAt(i).findViewById(R.id.img_txt);
            if (t.hasOnClickListeners()) txt = t;
        }
        txt.performClick();
        app.run(300);
        until(RegisterAndLoginActivity.class);
        // shown once per version: the next start goes to the landing
        app.startLauncher();
        until(RegisterAndLoginActivity.class);
    }

    @Test
    public void landingLoginOpensLogin() throws Exception {
        Activity landing = startAtLanding();
        click(landing, R.id.login);
        until(LoginActivity.class);
    }

    @Test
    public void registerThenLoginScreenHasPhone() throws Exception {
        String phone = newPhone();
        Activity landing = startAtLanding();
        click(landing, R.id.register);
        Activity reg = until(RegisterActivity.class);
        type(reg, R.id.phone, phone);
        click(reg, R.id.random_btn);
        waitToast("验证码已发送");
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        // the 60 s countdown runs on the button
        TextView btn = view(reg, R.id.random_btn);
        for (int i = 0; i < 80 && btn.isEnabled(); i++) app.run(100);
        assertTrue(btn.getText().toString(), btn.getText().toString().matches("[1-5]?[0-9]s"));
        type(reg, R.id.random_txt, code);
        type(reg, R.id.psw, "abc123");
        type(reg, R.id.psw2, "abc123");
        click(reg, R.id.sure);
        Activity login = until(LoginActivity.class);
        assertEquals(phone, ((TextView) view(login, R.id.phone)).getText().toString());
        assertEquals(0, loginCode(phone, "abc123"));
    }

    @Test
    public void registerChecks() throws Exception {
        String taken = newPhone();
        register(taken, "123456");
        Activity landing = startAtLanding();
        click(landing, R.id.register);
        Activity reg = until(RegisterActivity.class);
        click(reg, R.id.sure);
        assertEquals("手机号不能为空", toast());
        type(reg, R.id.phone, taken);
        click(reg, R.id.sure);
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.random_txt, "x00000");
        type(reg, R.id.psw, "12345");
        click(reg, R.id.sure);
        assertEquals("密码长度为6-20位", toast());
        type(reg, R.id.psw, "123456");
        type(reg, R.id.psw2, "123457");
        click(reg, R.id.sure);
        assertEquals("两次输入的密码不一致", toast());
        click(reg, R.id.random_btn);
        waitToast("该手机号已注册");
        String phone = newPhone();
        type(reg, R.id.phone, phone);
        click(reg, R.id.random_btn);
        waitToast("验证码已发送");
        type(reg, R.id.psw2, "123456");
        click(reg, R.id.sure);
        waitToast("验证码错误");
    }

    @Test
    public void loginOpensMainAndIsSaved() throws Exception {
        String phone = newPhone();
        String[] user = register(phone, "123456");
        click(startAtLanding(), R.id.login);
        Activity login = until(LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.psw, "123456");
        click(login, R.id.login);
        Activity main = until(MainActivity.class);
        assertSame(main, app.run(1500));
        for (int i = 0; i < 80 && UserSession.getInstance().getUser() == null; i++) app.run(100);
        assertEquals(user[0], UserSession.getInstance().getUser().getId());
        // the next start goes straight to the main screen
        app.startLauncher();
        assertNotSame(main, until(MainActivity.class));
    }

    @Test
    public void loginChecks() throws Exception {
        String phone = newPhone();
        register(phone, "123456");
        click(startAtLanding(), R.id.login);
        Activity login = until(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.phone, phone);
        click(login, R.id.login);
        assertEquals("请输入密码", toast());
        type(login, R.id.psw, "654321");
        click(login, R.id.login);
        waitToast("手机号或密码错误");
        assertSame(login, app.current());
    }

    @Test
    public void wechatLoginOpensMain() throws Exception {
        click(startAtLanding(), R.id.login);
        Activity login = until(LoginActivity.class);
        assertEquals(View.VISIBLE, view(login, R.id.lin).getVisibility());
        click(login, R.id.wx_login);
        until(MainActivity.class);
        String token = AppPrefs.getInstance().getUser()[1];
        assertEquals(token, UserSession.getInstance().getSessionId());
        UserBean me = new UserModel().loadUser(token).blockingFirst().getData();
        assertTrue(me.getNickname(), me.getNickname().startsWith("微信用户"));
        assertEquals(0, me.getCoin());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = newPhone();
        register(phone, "123456");
        click(startAtLanding(), R.id.login);
        Activity login = until(LoginActivity.class);
        type(login, R.id.phone, phone);
        click(login, R.id.forget);
        Activity forget = until(ForgetPswActivity.class);
        assertEquals(phone, ((TextView) view(forget, R.id.phone)).getText().toString());
        click(forget, R.id.random_btn);
        waitToast("验证码已发送");
        type(forget, R.id.random_txt, server.lastSmsCode(phone));
        type(forget, R.id.psw, "abcdef");
        type(forget, R.id.psw2, "abcdef");
        click(forget, R.id.sure);
        login = until(LoginActivity.class);
        assertNotSame(forget, login);
        type(login, R.id.psw, "abcdef");
        click(login, R.id.login);
        until(MainActivity.class);
        assertNotEquals(0, loginCode(phone, "123456"));
    }

    @Test
    public void forgottenPasswordChecks() throws Exception {
        click(startAtLanding(), R.id.login);
        Activity login = until(LoginActivity.class);
        type(login, R.id.phone, newPhone());
        click(login, R.id.forget);
        Activity forget = until(ForgetPswActivity.class);
        click(forget, R.id.random_btn);
        waitToast("该手机号未注册");
        type(forget, R.id.random_txt, "000000");
        type(forget, R.id.psw, "abcdef");
        click(forget, R.id.sure);
        assertEquals("两次输入的密码不一致", toast());
    }

    /** A user saved as logged in with password 123456, started up to the settings screen. */
    private Activity openSettings(String phone) throws Exception {
        String[] user = register(phone, "123456");
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppPrefs.getInstance().saveUser(user[0], user[1]);
        app.startLauncher();
        Activity main = until(MainActivity.class);
        click(main, R.id.part_4);
        click(main, R.id.setting_img);
        return until(SettingActivity.class);
    }

    @Test
    public void changePasswordNeedsTheNewOneNext() throws Exception {
        String phone = newPhone();
        click(openSettings(phone), R.id.edit_psw);
        Activity edit = until(EditPswActivity.class);
        type(edit, R.id.old_psw, "123456");
        type(edit, R.id.new_psw, "654321");
        type(edit, R.id.new_psw_1, "654321");
        click(edit, R.id.btn_sure);
        until(SettingActivity.class);
        assertEquals("密码修改成功", toast());
        assertEquals(0, loginCode(phone, "654321"));
        assertNotEquals(0, loginCode(phone, "123456"));
    }

    @Test
    public void changePasswordChecks() throws Exception {
        click(openSettings(newPhone()), R.id.edit_psw);
        Activity edit = until(EditPswActivity.class);
        click(edit, R.id.btn_sure);
        assertEquals("请输入当前密码", toast());
        type(edit, R.id.old_psw, "000000");
        type(edit, R.id.new_psw, "654321");
        type(edit, R.id.new_psw_1, "654321");
        click(edit, R.id.btn_sure);
        waitToast("原密码错误");
        assertSame(edit, app.current());
    }

    @Test
    public void logoutClearsSavedLogin() throws Exception {
        click(openSettings(newPhone()), R.id.btn);
        until(LoginActivity.class);
        assertNull(AppPrefs.getInstance().getUser());
        app.startLauncher();
        until(RegisterAndLoginActivity.class);
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        String[] user = startLoggedIn();
        until(MainActivity.class);
        server.expireToken(user[1]);
        app.startLauncher();
        until(LoginActivity.class);
        assertNull(AppPrefs.getInstance().getUser());
    }
}
