/*
 * Uploads local files to Qiniu storage through one shared UploadManager, naming each object with a
 * hashed random key plus the file's extension. upload builds the key with generateKey and stores
 * the file under folder plus that key. When the path is empty or the file does not exist, upload
 * returns without starting anything and without calling the handler.
 */
package com.telderex.phonelive.utils;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URI;

public class QiniuUploader {

    private static QiniuUploader instance;

    private UploadManager uploadManager;

    private QiniuUploader() {
        // The server setting (-Dphonelive.server) makes uploads go to that server's upload host.
        String server = System.getProperty("phonelive.server");
        uploadManager = server == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{URI.create(server).getAuthority()})).build());
    }

    public static QiniuUploader getInstance() {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        return instance;
    }

    public void upload(String token, String folder, String filePath, UpCompletionHandler upCompletionHandler) {
        String fileName = generateKey(filePath);

        // The completion handler is never called on this path, so a caller waiting on it gets no
        // result.
        if (TextUtils.isEmpty(fileName)) return;

        // The object key is folder and file name simply joined, so folder must end with its own
        // "/" if a separator is wanted.
        uploadManager.put(filePath, folder + fileName, token, upCompletionHandler, null);
    }

    public static String generateKey(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        double myRandom = Math.random();
        String time = System.currentTimeMillis() + "";

        String key = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                String name = file.getName();
                // Hashing a random number, the current millis and the file name gives different
                // keys for repeated uploads of the same file. The suffix comes from the last "."
                // anywhere in the path, so "/sdcard/a.jpg" ends in ".jpg".
                key = CommonUtils.md5(myRandom + time + name) + (path.contains(".") ? path.substring(path.lastIndexOf("."), path.length()) : "");
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return key;
    }
}
