/*
 * Downloads files over HttpURLConnection into the app directory on external storage. An APK update
 * is shown with a blocking progress dialog and then handed to the system installer. Gift animation
 * files are cached under the last segment of their URL. downloadApk stores the target directory in
 * the static storageDir, then starts a worker thread that calls downloadToFile, which reads that
 * field, and then installApk. The gift path goes through ensureDownloaded, which writes to a .tmp
 * file and renames it, so getCachedGiftAnimation and later downloadGiftAnimation calls only find
 * finished files.
 */
package com.telderex.phonelive.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {
    // 安装包存放目录
    public static String storageDir;

    // 下载安装包并在完成后安装
    public static void downloadApk(Context context, String url, String version) {
        // downloadToFile reads this static field, so it must be set here before the thread starts;
        // another downloadApk call replaces it for every download that reads it later.
        storageDir = CommonUtils.getAppDirectory(context);
        // An empty directory means no usable storage: the user gets a toast, and no dialog or
        // thread is created.
        if (TextUtils.isEmpty(storageDir)) {
            CommonUtils.showToast("SD卡不存在");
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Not cancelable, so the dialog stays up until the worker thread dismisses it after
        // install or on any exception.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载安装包，请稍后");
        progressDialog.setTitle("版本更新");
        progressDialog.show();
        // Network and file I/O run off the calling thread; context, url, version and the dialog
        // are captured by this anonymous Thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = downloadToFile(url, version, progressDialog);
                    // Waits three seconds after the file is complete before starting the
                    // installer, with the dialog still showing.
                    sleep(3000);
                    installApk(context, file);
                    progressDialog.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    private static File downloadToFile(String url, String version, ProgressDialog progressDialog) throws Exception {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL Url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            conn.setConnectTimeout(5000);
            // This is -1 when the server sends no length; progress is then negative and the bar
            // never moves. The length != 0 test below covers the 0 case, where the division gives
            // infinity.
            int length = conn.getContentLength();
            progressDialog.setMax(100);
            InputStream is = conn.getInputStream();
            // No separator is added, so storageDir must end with one. The name is just the
            // version, so downloading the same version again overwrites the earlier file.
            String path = storageDir + version + ".apk";
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Example: length 2,000,000 and total 500,000 give 25.0. formatDecimal(0, 25.0)
                // must return a string Integer.parseInt accepts, such as 25; otherwise the
                // exception ends the download through downloadApk's catch.
                double progress = ((double) total / length) * 100;
                if (length != 0 && progress >= 1) {
                    String progressStr = CommonUtils.formatDecimal(0, progress);
                    int progressInt = 0;
                    if (!TextUtils.isEmpty(progressStr)) {
                        progressInt = Integer.parseInt(progressStr); // 当前下载百分比
                    }
                    // Values of 100 or more are held at 99, so the bar never shows 100; the dialog
                    // is dismissed only after installApk.
                    if (progressInt > 0 && progressInt < 100) {
                        progressDialog.setProgress(progressInt);
                    } else if (progressInt >= 100) {
                        progressDialog.setProgress(99);
                    }
                }
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // Caught by downloadApk, which dismisses the dialog.
            throw new IOException("未发现有SD卡");
        }
    }

    // 安装相应的文件
    private static void installApk(Context context, File file) {
        Intent intent = new Intent();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, CommonUtils.getStringById(R.string.app_package) + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setAction("android.intent.action.VIEW");
        // 由于一般我们下载的文件是一个apk文件，所以type的值设为"application/vnd.android.package-archive"
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity, and startActivity is called from the
        // worker thread.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike downloadToFile, it takes the directory and name from the caller and does not use
     * storageDir. The connection and its input stream are opened before the existence check, so
     * the request is made, and can throw, even when the file is already present.
     */
    public static File ensureDownloaded(String directory, String fileName, String downloadUrl) throws Exception {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL Url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            conn.setConnectTimeout(5000);
            InputStream is = conn.getInputStream();
            File file = new File(directory, fileName);
            File dirFile = new File(directory);
            if (!dirFile.exists()) {
                boolean mkdirs = dirFile.mkdirs();
                // A directory that cannot be created yields null rather than an exception, so
                // callers must handle a null file.
                if (!mkdirs) return null;
                LogUtils.log("" + mkdirs);
            }
            if (!file.exists()) {
                // Bytes go to name.tmp and are renamed only once the stream ends, so this method
                // never leaves a partial file under the final name; the exists checks here and in
                // the gift methods rely on that.
                File tmpFile = new File(directory, fileName + ".tmp");
                FileOutputStream fos = new FileOutputStream(tmpFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                bis.close();
                is.close();
                // renameTo reports failure by returning false rather than throwing; that is turned
                // into an IOException here.
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("文件保存失败");
                }
                return file;
            } else {
                return file;
            }
        } else {
            throw new IOException("未发现有SD卡");
        }
    }

    // 定义一个回调接口
    public interface DownloadCallback {
        void onFileReady(File file); // 文件已就绪
    }

    // 下载礼物动画，已存在则直接返回
    public static void downloadGiftAnimation(String downloadUrl, DownloadCallback callback) {
        // Same directory and name rule as getCachedGiftAnimation; change both together, or cached
        // files will not be found.
        String directory = CommonUtils.getAppDirectory(MyApplication.getInstance()) + "gift_animal" + File.separator;
        // The name is everything after the last slash, so a path ending in /gift/fire.svga is
        // stored as fire.svga. A URL with no slash is used whole (lastIndexOf gives -1, substring
        // from 0). Two URLs sharing a last segment share one file.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = new File(directory, fileName);
        if (!file.exists()) {
              // Runs on the caller's thread and makes a network request here, so it must not be
              // called from the Android main thread, which throws NetworkOnMainThreadException.
              try {
                    File downloadedFile = ensureDownloaded(directory, fileName, downloadUrl);
                    // The file may be null when ensureDownloaded could not create the directory,
                    // so the callback sees null for that case as well as for exceptions.
                    if (callback != null) {
                        callback.onFileReady(downloadedFile); // 回调返回文件
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFileReady(null); // 下载失败，返回null
                    }
                }

        } else if (callback != null) {
            callback.onFileReady(file);
        }
    }

    // 获取已缓存的礼物动画，若文件不存在直接返回null
    public static File getCachedGiftAnimation(String downloadUrl) {
        String directory = CommonUtils.getAppDirectory(MyApplication.getInstance()) + "gift_animal" + File.separator;
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = new File(directory, fileName);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }
}
