/*
 * Mutable holder for one download's state: target file, total and current size, speed, an int
 * progress value and the last exception. Only progress has a getter. Every other field is
 * write-only through its setter, so those values cannot be read back from this class.
 */
package com.telderex.phonelive.bean;

import java.io.File;

/**
 * <p>
 * Des:下载进度（本地使用，不是接口数据）
 * </>
 */

public class DownloadInfo {

    private File file;
    private long fileSize;
    private long currentSize;
    private long speed;
    private int progress;
    private Exception errorMsg;

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setErrorMsg(Exception errorMsg) {
        this.errorMsg = errorMsg;
    }
}
