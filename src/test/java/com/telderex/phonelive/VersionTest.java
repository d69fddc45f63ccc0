/*
 * Drives the update check against the version the server reports by rewriting the installed
 * versionName in the package manager shadow before the app starts. With equal versions, no dialog
 * appears at start and the settings check only toasts. A versionName of "1" must count as equal to
 * the server's "1.0". With "0.9", a dialog appears at start, and confirming it downloads the
 * package into the app directory, where its contents are checked.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.telderex.phonelive.activity.SettingActivity;
import com.telderex.phonelive.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: the update check at start and in settings, against the server's version. */
public class VersionTest extends MeTestBase {

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        startLoggedIn();
        app.run(1000);
        // With matching versions, the start-up check must not show any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        openMine().findViewById(R.id.setting_img).performClick();
        Activity setting = app.runUntil(SettingActivity.class, 8000);
        view(setting, R.id.check_update).performClick();
        // waitToast keeps running the app for up to 8000 ms until that toast shows.
        assertEquals("已是最新版本", waitToast("已是最新版本", 8000));
    }

    @Test
    public void versionsCompareByNumberNotByText() throws Exception {
        // "1" is the server's "1.0"; compared as text it would be older.
        Application context = RuntimeEnvironment.getApplication();
        // This runs before startLoggedIn, so the start-up and settings checks read "1".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1";
        // Reuses the whole first test, so both the start-up and the settings path must treat "1"
        // as the latest.
        sameVersionIsTheLatest();
    }

    @Test
    public void anOlderAppOffersTheUpdateAndDownloadsIt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        // The download writes to external storage, so write permission and a mounted state are set
        // before the app starts.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startLoggedIn();
        // Polls in 100 ms steps for up to 8 s of wall time, because the start-up check finishes at
        // no fixed point.
        long end = System.currentTimeMillis() + 8000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) app.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The download's target is the app directory joined with the app name and ".apk".
        File apk = new File(CommonUtils.getAppDirectory(context) + context.getString(R.string.app_name) + ".apk");
        end = System.currentTimeMillis() + 8000;
        while (!apk.exists() && System.currentTimeMillis() < end) app.run(100);
        // The file can exist before writing ends, so the app runs a little longer before the
        // contents are read.
        app.run(500);
        assertTrue(apk.exists());
        // The whole file, decoded as UTF-8, must match exactly, so a partial write fails here.
        assertEquals("APK stand-in: update package 1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
