/*
 * Requests runtime permissions through a builder. Permissions are collected into an ordered set.
 * request() marks those already held as GRANT and sends the rest to a retained, view-less
 * RequestFragment, which calls requestPermissions and collects the answer in
 * onRequestPermissionsResult. The callback always receives one map covering every requested
 * permission. Requests made while one is in flight wait in the fragment's queue, so calls may
 * overlap safely.
 */
package com.telderex.phonelive.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态权限请求：with(activity).permission(...).request(callback)。
 * 已授予的权限直接记为GRANT，其余通过一个无界面Fragment申请，结果一次性回调。
 * 用系统Fragment接收结果，不经过Activity的onRequestPermissionsResult。
 */
public class PermissionRequest {
    private static final String FRAGMENT_TAG = "PermissionRequest";
    /**
     * The fragment ignores any result not carrying this code.
     */
    private static final int REQUEST_CODE = 0x5e;

    private final Activity activity;
    /**
     * A LinkedHashSet drops duplicates from repeated permission or group calls while keeping the
     * order they were added.
     */
    private final Set<String> permissions = new LinkedHashSet<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public PermissionRequest permissions(String... names) {
        return permission(names);
    }

    public PermissionRequest group(String... names) {
        return permission(names);
    }

    public void request(PermissionResultCallback callback) {
        Map<String, PermissionState> results = new HashMap<>();
        List<String> needed = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                results.put(p, PermissionState.GRANT);
            } else {
                needed.add(p);
            }
        }
        // With nothing left to ask, the callback fires synchronously. Below Android 6 there is no
        // runtime prompt, so a permission not held is reported DENIED.
        if (needed.isEmpty() || !PermissionUtils.isMarshmallowOrLater()) {
            for (String p : needed) {
                results.put(p, PermissionState.DENIED);
            }
            callback.onResults(results);
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Running the add transaction now attaches the fragment before request() is used, and
            // lets a later call find it by tag instead of adding a second one.
            fm.executePendingTransactions();
        }
        fragment.request(needed, results, callback);
    }

    /**
     * 接收系统权限结果的无界面Fragment；同时只处理一组请求，后来的排队
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static class RequestFragment extends Fragment {
        /**
         * Each entry is {needed list, results map, callback}; index 0 is the request currently
         * shown to the user.
         */
        private final List<Object[]> queue = new ArrayList<>();
        private boolean requesting;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the queue and the in-flight flag across configuration
            // changes such as rotation.
            setRetainInstance(true);
        }

        void request(List<String> needed, Map<String, PermissionState> results, PermissionResultCallback callback) {
            queue.add(new Object[]{needed, results, callback});
            next();
        }

        @SuppressWarnings("unchecked")
        private void next() {
            // Only one system dialog runs at a time; a queued entry starts when the current result
            // arrives.
            if (requesting || queue.isEmpty()) {
                return;
            }
            requesting = true;
            List<String> needed = (List<String>) queue.get(0)[0];
            requestPermissions(needed.toArray(new String[0]), REQUEST_CODE);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE || queue.isEmpty()) {
                return;
            }
            // The head entry is removed and the flag cleared before the callback runs, so a
            // callback that starts a new request is queued rather than dropped.
            Object[] current = queue.remove(0);
            requesting = false;
            List<String> needed = (List<String>) current[0];
            Map<String, PermissionState> results = (Map<String, PermissionState>) current[1];
            // 没有结果的（请求被打断）记为IGNORE
            for (String p : needed) {
                // Everything starts as IGNORE and is overwritten by the returned names. If the
                // dialog was interrupted and names is empty, a request for CAMERA and RECORD_AUDIO
                // reports both as IGNORE.
                results.put(p, PermissionState.IGNORE);
            }
            for (int i = 0; i < names.length && i < grantResults.length; i++) {
                results.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? PermissionState.GRANT : PermissionState.DENIED);
            }
            ((PermissionResultCallback) current[2]).onResults(results);
            // Starts the next queued request, if any.
            next();
        }
    }
}
