/*
 * Tests the nearby tab, whose location the test sets through system properties:
 * phonelive.province, phonelive.city, and phonelive.location.fail to make locating fail. One test
 * publishes a video tagged with a unique city, grants location and expects exactly that one video
 * in both the tab and CityVideoModel. The other answers the permission request with a denial, then
 * grants permission with a failing location and pulls to refresh. The @After method clears all
 * three properties so no test passes a location on to the next.
 */
package com.telderex.phonelive;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.fragment.NearFragment;
import com.telderex.phonelive.mvp.api.CityVideoModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telderex.phonelive.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: nearby (同城): the located city's videos; a denied permission or a failed location shows the code's message. */
public class NearTest extends VideoJobs {

    /**
     * Both permissions are granted or denied together, in this order, to match the results array
     * passed with them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @After
    public void clearLocation() {
        System.clearProperty("phonelive.province");
        System.clearProperty("phonelive.city");
        System.clearProperty("phonelive.location.fail");
    }

    /** Taps the 同城 tab; returns its page. */
    private View openNear(Activity main) throws Exception {
        click(main.findViewById(R.id.part_3));
        app.run(1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof NearFragment) return f.getView();
        }
        // Returns null when the tab has no NearFragment, so callers fail on first use instead of
        // here.
        return null;
    }

    @Test
    public void videosOfTheLocatedCity() throws Exception {
        String[] author = register(newPhone(), "123456");
        // The author's id inside the city name keeps the city unique, so the counts of 1 below are
        // not spoiled by videos that other tests tagged.
        String city = "近城" + author[0] + "市";
        addVideo(author[1], "同城视频" + author[0], "1", "测试省_" + city);
        System.setProperty("phonelive.province", "测试省");
        System.setProperty("phonelive.city", city);
        // Permission is granted before startLoggedIn, so opening the tab can locate without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        startLoggedIn();
        View near = openNear(app.current());
        assertTrue(texts(near).toString(), texts(near).contains("同城视频" + author[0]));
        // The video was tagged "测试省_" plus the city, the same key this query uses, so the server
        // holds exactly one video for it.
        assertEquals(1, new CityVideoModel().loadVideoWithTag(1, "测试省_" + city).blockingFirst().getData().getData().size());
        assertEquals(1, find(near, RecyclerView.class).getAdapter().getItemCount());
    }

    @Test
    public void deniedPermissionThenFailedLocation() throws Exception {
        startLoggedIn();
        Activity main = app.current();
        View near = openNear(main);
        // Without a grant the app adds a fragment tagged "PermissionRequest"; the test calls its
        // result method directly, with the request code as given and both permissions denied.
        android.app.Fragment request = main.getFragmentManager().findFragmentByTag("PermissionRequest");
        request.onRequestPermissionsResult(0x5e, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        app.run(500);
        assertEquals("请开启定位权限", toast());
        assertEquals(View.VISIBLE, near.findViewById(R.id.lin_nodata).getVisibility());

        // granted now, but the location fails: a pull asks again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Permission is now granted, so the next request gets past the permission check and
        // reaches the location failure set by this property.
        System.setProperty("phonelive.location.fail", "1");
        ((SmartRefreshLayout) near.findViewById(R.id.refresh)).autoRefresh();
        // autoRefresh starts a pull; after 1500 ms the toast must report the failed location and
        // the empty view must still show.
        app.run(1500);
        assertEquals("获取定位失败", toast());
        assertEquals(View.VISIBLE, near.findViewById(R.id.lin_nodata).getVisibility());
    }
}
