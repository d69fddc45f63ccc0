/*
 * Checks that the push alias tracks the session. After logging in through the landing and login
 * screens, the alias is the user id with a yk prefix. After logging out from settings, it is null.
 * The alias is read by reflection, which needs JPushInterface to declare a static field named
 * alias. The package manager is then queried to confirm the app's receiver answers the
 * notification-opened broadcast and its service answers the service action.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.activity.RegisterAndLoginActivity;
import com.telderex.phonelive.activity.SettingActivity;
import com.telderex.phonelive.broadcastreceiver.JpushReceiver;
import com.telderex.phonelive.broadcastreceiver.PushService;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 52: the push alias follows login and logout; the push receiver and service are in the manifest. */
public class PushTest extends AppTest {

    /**
     * Reads JPushInterface's static alias field by reflection. A null result means no alias is
     * set.
     */
    static String alias() throws Exception {
        Field f = JPushInterface.class.getDeclaredField("alias");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /**
     * Returns true when any resolved entry names cls. An entry without activityInfo is read
     * through serviceInfo, which covers the results of the service query.
     */
    static boolean has(List<ResolveInfo> found, Class<?> cls) {
        for (ResolveInfo r : found) {
            String name = r.activityInfo != null ? r.activityInfo.name : r.serviceInfo.name;
            if (name.equals(cls.getName())) return true;
        }
        return false;
    }

    @Test
    public void aliasIsSetAtLoginAndRemovedAtLogout() throws Exception {
        String phone = newPhone();
        String[] user = register(phone, "123456");
        // Storing the current version code makes the splash skip the guide and open the landing
        // screen.
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        app.startLauncher();
        Activity landing = app.runUntil(RegisterAndLoginActivity.class, 8000);
        view(landing, R.id.login).performClick();
        Activity login = app.runUntil(LoginActivity.class, 8000);
        type(login, R.id.phone, phone);
        type(login, R.id.psw, "123456");
        view(login, R.id.login).performClick();
        Activity main = app.runUntil(MainActivity.class, 8000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("yk" + user[0], alias());

        // The fourth tab holds the settings button. The short run lets the tab's views appear
        // before the click.
        view(main, R.id.part_4).performClick();
        app.run(300);
        view(main, R.id.setting_img).performClick();
        Activity settings = app.runUntil(SettingActivity.class, 8000);
        view(settings, R.id.btn).performClick();
        Activity out = app.runUntil(LoginActivity.class, 8000);
        assertTrue(String.valueOf(out), out instanceof LoginActivity);
        assertNull(alias());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits each query to this app, so a match shows the component is declared in
        // the app's own manifest.
        assertTrue(has(pm.queryBroadcastReceivers(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(pkg), 0), JpushReceiver.class));
        assertTrue(has(pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0), PushService.class));
    }
}
