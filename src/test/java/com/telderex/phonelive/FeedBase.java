package com.telderex.phonelive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.mvp.api.VideoPublishImpl;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.ApiService;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.im.ImManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Helpers of the feed and video jobs (10-16): users and videos made through the app's own api classes. */
public abstract class FeedBase extends AppTest {

    @Before
    public void resetIm() throws Exception {
        // The IM singleton outlives the Application of the last test; a new process starts without it.
        java.lang.reflect.Field f = ImManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A registered user {uid, token}. */
    protected static String[] user() {
        return register(newPhone(), "123456");
    }

    /** Runs the call with the session token set to the user's, as the app does for its own user. */
    protected static <T> T as(String[] user, Callable<T> call) throws Exception {
        String saved = UserSession.getInstance().getSessionId();
        UserSession.getInstance().setSessionId(user[1]);
        try {
            return call.call();
        } finally {
            UserSession.getInstance().setSessionId(saved);
        }
    }

    /** Publishes a video as the user, the way the publish screen submits it (VideoPublishImpl). */
    protected static void publish(String[] user, String info) throws Exception {
        String base = server.getBaseUrl();
        JsonBean<BeanNo> r = as(user, () -> new VideoPublishImpl().submitUpload(info, base + "files/img/cover.png",
                base + "files/video/" + info.hashCode() + ".mp4", "1", "{}", "", "").blockingFirst());
        assertEquals(r.getMsg(), 0, r.getCode());
    }

    protected static ApiService api() {
        return ApiClient.getInstance().getApiService(server.getBaseUrl());
    }

    protected static TreeMap<String, String> signed(String... kv) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        map.put("sign", CommonUtils.signParams(map));
        return map;
    }

    @SuppressWarnings("unchecked")
    protected static TreeMap<String, String> auth(String[] user) {
        return CommonUtils.createAuthHeader(user[1]);
    }

    /** The author's videos as the viewer sees them on the server (Video/selfList). */
    protected static List<VideoBean.Item> videosOf(String[] viewer, String[] author) {
        return api().getSelfVideos(auth(viewer), signed("uid", author[0], "page", "1")).blockingFirst().getData().getData();
    }

    /** The user starts the app from the launcher with a saved login, up to the main screen. */
    protected MainActivity startAs(String[] user) throws Exception {
        AppPrefs.getInstance().setAppVersionCode(CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppPrefs.getInstance().saveUser(user[0], user[1]);
        app.startLauncher();
        return (MainActivity) app.runUntil(MainActivity.class, 8000);
    }

    /** Runs until the check holds, or ms pass. */
    protected void waitFor(long ms, Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !check.call()) app.run(100);
    }

    /** The views of the class below the root, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    protected static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1168, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1168);
    }
}
