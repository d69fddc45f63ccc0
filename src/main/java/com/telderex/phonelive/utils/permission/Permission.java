/*
 * Groups Android runtime permission names into arrays that are passed to PermissionRequest in one
 * call, so each feature asks for its whole set at once.
 */
package com.telderex.phonelive.utils.permission;

import android.Manifest;

/**
 * 权限分组
 */
public class Permission {

    /**
     * Each array is public and mutable, so callers share one instance and must not change its
     * elements.
     */
    public static final class PermissionType {
        // 存储
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 定位
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // 视频播放：来电时暂停需要读取通话状态
        public static final String[] VIDEO_PLAY = {Manifest.permission.READ_PHONE_STATE};
        /**
         * Holds the same single permission as VIDEO_PLAY.
         */
        public static final String[] VIDEO_PLAYBACK = {Manifest.permission.READ_PHONE_STATE};
        // 相机、录音、存储
        public static final String[] CAMERA_AUDIO_STORAGE = {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
