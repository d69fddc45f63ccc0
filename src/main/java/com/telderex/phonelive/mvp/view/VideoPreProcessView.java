/*
 * Prepares a recorded or imported video for the publish screen. It reads the file's info, builds a
 * TXVideoEditer, and registers both with SmallVideoManager. Imported videos first have ten
 * thumbnails generated with progress shown, while recorded ones go straight on. After startPublish
 * sets handedOver, stopProcess and release leave the editer alone, because the publish screen now
 * owns it.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.VideoPublishActivity;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.smallvideo.SmallVideoManager;

/**
 * 视频预处理：录制完成或从相册选取后，读取视频信息、创建编辑器交给 SmallVideoManager；
 * 相册导入的视频在这里生成缩略图，然后进入发布页
 */
public class VideoPreProcessView extends BaseUiView {
    /**
     * Both the number of thumbnails asked for and the divisor of the progress percentage.
     */
    private static final int THUMBNAIL_COUNT = 10;

    private ImageView mCover;
    private TextView mProgressTxt;

    private TXVideoEditer editer;
    private String videoPath;
    private boolean isImport;
    /**
     * Counts thumbnails received; publishing starts once it reaches THUMBNAIL_COUNT.
     */
    private int thumbnailCount;
    // 编辑器已交给发布页，本页不再取消或释放
    private boolean handedOver;

    public VideoPreProcessView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        mCover = findView(rootView, R.id.cover);
        mProgressTxt = findView(rootView, R.id.progress_txt);
        findView(rootView, R.id.return_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        Intent intent = activity.getIntent();
        // The same extra name is used again when forwarding the path to the publish screen.
        videoPath = intent.getStringExtra("key_video_editer_path");
        // 录制的视频带 type 3，相册导入的不带
        isImport = intent.getIntExtra("type", 0) != 3;

        // An empty path skips the reader and is handled like unreadable info: toast and close.
        TXVideoEditConstants.TXVideoInfo info = TextUtils.isEmpty(videoPath) ? null
                : TXVideoInfoReader.getInstance(context).getVideoFileInfo(videoPath);
        if (info == null) {
            showToast("获取视频信息失败");
            activity.finish();
            return;
        }
        if (info.coverImage != null) {
            mCover.setImageBitmap(info.coverImage);
        }
        editer = new TXVideoEditer(context);
        // A negative result means the editer cannot use this file; the screen closes before
        // anything is registered with SmallVideoManager.
        if (editer.setVideoPath(videoPath) < 0) {
            showToast("视频格式不支持");
            activity.finish();
            return;
        }
        SmallVideoManager manager = SmallVideoManager.getInstance();
        // Leftover state from an earlier video is cleared before the new editer and info are
        // stored, so thumbnails from two videos never mix.
        manager.clear();
        manager.reset();
        manager.setEditer(editer);
        manager.setVideoInfo(info);

        if (isImport) {
            mProgressTxt.setText("正在处理 0%");
            // Asks for 100 by 100 thumbnails; results arrive one by one in thumbnailListener.
            editer.getThumbnail(THUMBNAIL_COUNT, 100, 100, false, thumbnailListener);
        } else {
            startPublish();
        }
    }

    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            // Late callbacks after hand-over or release are dropped, so they neither add
            // thumbnails nor start publishing twice.
            if (handedOver || editer == null) {
                return;
            }
            SmallVideoManager.getInstance().addThumbnail(timeMs, bitmap);
            thumbnailCount++;
            // Integer math gives whole percentages; for example the third thumbnail gives 3 * 100
            // / 10 = 30%.
            mProgressTxt.setText("正在处理 " + thumbnailCount * 100 / THUMBNAIL_COUNT + "%");
            if (thumbnailCount >= THUMBNAIL_COUNT) {
                startPublish();
            }
        }
    };

    // 把录制页传来的参数转给发布页
    private void startPublish() {
        // Set before the activity finishes, so the stopProcess and release calls that follow leave
        // the editer running for the publish screen.
        handedOver = true;
        Intent from = activity.getIntent();
        Intent intent = new Intent(context, VideoPublishActivity.class);
        // Optional extras are copied only when present, so the publish screen can tell a missing
        // value from a default.
        if (from.hasExtra("resolution")) {
            intent.putExtra("resolution", from.getIntExtra("resolution", -1));
        }
        if (from.hasExtra("record_config_bite_rate")) {
            intent.putExtra("record_config_bite_rate", from.getIntExtra("record_config_bite_rate", 0));
        }
        if (from.hasExtra("type")) {
            intent.putExtra("type", from.getIntExtra("type", 4));
        }
        intent.putExtra("key_video_editer_path", videoPath);
        // Always put, even when the source intent has no music id.
        intent.putExtra("mBGMId", from.getStringExtra("mBGMId"));
        intent.putExtra("key_video_editer_import", isImport);
        context.startActivity(intent);
        activity.finish();
    }

    /**
     * 离开页面时中断未完成的处理；处理不能继续，页面关闭
     */
    public void stopProcess() {
        // Only an unfinished job is cancelled; after hand-over this does nothing.
        if (!handedOver && editer != null) {
            editer.cancel();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 没有交给发布页的编辑器在这里释放
     */
    public void release() {
        // After hand-over the editer and SmallVideoManager are left alone; in every case this
        // screen's reference is dropped.
        if (!handedOver && editer != null) {
            editer.setThumbnailListener(null);
            editer.cancel();
            editer.release();
            SmallVideoManager.getInstance().clear();
        }
        editer = null;
    }
}
