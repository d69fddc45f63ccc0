/*
 * Streams a file from a URL to a local path and reports progress to the view. The model's
 * ResponseBody is flat-mapped on the io scheduler into an Observable that copies the body to disk
 * in 2048-byte chunks and emits a shared DownloadInfo whenever the whole-number percentage
 * changes. Results are observed on the main thread and mapped to view.showError codes: 1 for
 * progress text, 2 for the error message and 3 for the local path on completion.
 */
package com.telderex.phonelive.mvp.presenter;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.DownloadInfo;
import com.telderex.phonelive.mvp.contract.DownloadContract;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 下载相关
 */

public class DownloadPresenter extends DownloadContract.DownloadPresenter {

    @Override
    public void downloadFile(String url, String localPath) {
        view.showLoading(CommonUtils.getStringById(R.string.loading));
        final DownloadInfo downloadInfo = new DownloadInfo();
        // The same DownloadInfo instance is mutated and emitted for every update. The main thread
        // therefore reads whatever fields it holds at that moment, and onComplete can log the last
        // progress from it.
        model.downloadFile(url)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody body) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
                                InputStream is = null;
                                byte[] buf = new byte[2048];
                                int len = 0;
                                FileOutputStream fos = null;
                                try {
                                    // contentLength() is the divisor for the percentage. A length
                                    // of 0 makes the division throw ArithmeticException, which the
                                    // catch turns into onError. An unknown length of -1 keeps p
                                    // negative, so no progress is emitted.
                                    long total = body.contentLength();
                                    is = body.byteStream();
                                    File file = new File(localPath);
                                    downloadInfo.setFile(file);
                                    downloadInfo.setFileSize(total);
                                    long sum = 0;
                                    // Missing parent directories are created first, because
                                    // opening a FileOutputStream in an absent directory throws.
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    fos = new FileOutputStream(file);
                                    long startTime = System.currentTimeMillis();
                                    int progress = 0;
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        sum += len;
                                        // The percentage is integer-truncated. For example, with
                                        // total 10000 and sum 2048, p is 204800 / 10000 = 20.
                                        int p = (int) (100 * sum / total);
                                        long passTime = (System.currentTimeMillis() - startTime) / 1000;
                                        // Elapsed whole seconds are floored at 1 so the speed
                                        // never divides by zero. For example, 6144 bytes after 400
                                        // ms gives passTime 0, raised to 1, and a speed of 6144
                                        // bytes per second.
                                        passTime = passTime == 0 ? 1 : passTime;
                                        long speed = sum / passTime;
                                        // Emitting only when p is positive and differs from the
                                        // last chunk's value limits the main thread to at most one
                                        // update per change of percent, rather than one per read.
                                        if (p > 0 && p != progress) {
                                            downloadInfo.setSpeed(speed);
                                            downloadInfo.setProgress(p);
                                            downloadInfo.setCurrentSize(sum);
                                            e.onNext(downloadInfo);
                                        }
                                        progress = p;
                                    }
                                    fos.flush();
                                    // 绑定
                                    downloadInfo.setFile(file);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    // The exception is stored on downloadInfo before onError. The
                                    // subscriber, however, reads the message from the delivered
                                    // throwable, not from downloadInfo.
                                    downloadInfo.setErrorMsg(ex);
                                    e.onError(ex);
                                } finally {
                                    // Both streams are closed whether the copy finished or failed.
                                    // A failure while closing is only printed and does not change
                                    // the signal already sent.
                                    try {
                                        if (fos != null)
                                            fos.close();
                                        if (is != null)
                                            is.close();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                // Code 1 carries the percentage as a string, for example "20".
                view.showError(1, downloadInfo.getProgress() + "");
                LogUtils.log("onNext:" + downloadInfo.getProgress() + "%");
            }

            @Override
            public void onError(Throwable e) {
                view.showError(2, e.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtils.log("onComplete:" + downloadInfo.getProgress() + "%");
                view.showError(3, localPath);
            }
        });
    }

}
