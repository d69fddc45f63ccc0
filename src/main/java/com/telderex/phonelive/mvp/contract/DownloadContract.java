/*
 * Declares the types for fetching a file: the model returns the raw OkHttp ResponseBody as an
 * RxJava Observable, and the view hears only of failures, as a code and message.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

import okhttp3.ResponseBody;

public interface DownloadContract {
    interface DownloadModel {
        io.reactivex.Observable<ResponseBody> downloadFile(String url);
    }

    interface DownloadView extends UiContract {
        void showError(int code, String msg);
    }

    abstract class DownloadPresenter extends BasePresenter<DownloadView, DownloadModel>{

        /**
         * Takes the destination path separately from the URL given to the model.
         */
        public abstract void downloadFile(String url, String localPath);
    }
}
