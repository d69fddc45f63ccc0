/*
 * Walks the settings screen. It writes a 200 KB file into the cache directory before opening
 * settings, then checks the shown version and a cache size in the 200s of K. It confirms clearing,
 * waits for 0K and checks the file is gone. It then opens and closes change password and logs out
 * to the login screen.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telderex.phonelive.activity.EditPswActivity;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 43: settings shows the version and the cache size, clears the cache after a confirm, opens change password, logs out. */
public class SettingTest extends MeTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void versionCacheChangePasswordAndLogout() throws Exception {
        startLoggedIn();
        // 200 * 1024 bytes is 200.00K, so the size text must be three digits starting with 2 plus
        // two decimals; other cached data can push it above 200.
        File cached = new File(app.current().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[200 * 1024]);
        }
        openMine().findViewById(R.id.setting_img).performClick();
        Activity setting = app.runUntil(SettingActivity.class, 8000);
        assertEquals("当前版本1.0", text(setting, R.id.version));
        assertTrue(text(setting, R.id.hc_txt), text(setting, R.id.hc_txt).matches("2\\d\\d\\.\\d\\dK"));

        view(setting, R.id.clear_hc).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.confirm_btn).performClick();
        long end = System.currentTimeMillis() + 8000;
        while (!"0K".equals(text(setting, R.id.hc_txt)) && System.currentTimeMillis() < end) app.run(100);
        assertEquals("0K", text(setting, R.id.hc_txt));
        assertFalse(cached.exists());

        view(setting, R.id.edit_psw).performClick();
        Activity psw = app.runUntil(EditPswActivity.class, 8000);
        assertEquals(EditPswActivity.class, psw.getClass());
        psw.finish();
        // Waits for settings to return to the front before pressing logout on the same settings
        // instance.
        app.runUntil(SettingActivity.class, 8000);
        view(setting, R.id.btn).performClick();
        assertEquals(LoginActivity.class, app.runUntil(LoginActivity.class, 8000).getClass());
    }
}
