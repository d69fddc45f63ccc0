/*
 * Drives the gift and effect animations of a live room view. Gift messages split by gift type:
 * type 1 goes to one of two banner holders, and repeats of the same user and gift are merged into
 * one waiting message while both holders are busy. Type 2 plays one SVGA or GIF at a time, with a
 * queue gated by the idle flag. Separate single slots show a framed banner and a lottery banner,
 * VIP entries slide in one after another from their own queue, and hearts rise along six preset
 * curves. Timing comes from AnimHandler's delayed messages and from a runnable posted on the gift
 * image, and release() drops pending messages and queued items.
 */
package com.telderex.phonelive.utils.Animal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.bean.SVGABundle;
import com.telderex.phonelive.mvp.view.LiveView;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.utils.DownloadUtils;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.LogUtils;
import com.telderex.phonelive.weight.HeartView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftAnimManager {

    /**
     * Two banner slots, created lazily by acquireHolder; handler messages 0 and 1 hide slot 0 and
     * slot 1 respectively.
     */
    public GiftAnimHolder[] holders;

    /**
     * Shows GIF gifts and is also the View on which nextRunnable is posted, so it times the switch
     * to the next SVGA or GIF as well.
     */
    private ImageView giftImage;
    private LiveView liveView;
    private AnimHandler handler;
    private SVGAImageView svgaView;
    private TextView vipText;//vip进场动画
    private boolean vipShowing;
    private ObjectAnimator textAnimator;
    /**
     * Resting translation of vipText captured in setVipText; showNextVip puts the text back there
     * before the next entry.
     */
    private float textStartX;

    /**
     * While true, type-1 gifts only wait in giftQueue, hearts and VIP entries are dropped, and the
     * SVGA queue is emptied the next time a file is about to play.
     */
    private boolean paused;
    /**
     * True when no SVGA or GIF is playing; showGift plays at once only then and queues otherwise.
     * The end of playback and the failure paths of download and parsing set it back to true.
     */
    private boolean idle = true;

    private Context context;
    private ConcurrentLinkedQueue<MsgBean> giftQueue;   //暂存礼物消息
    /**
     * Entries are removed when processNextGift takes the message off giftQueue, so a count can
     * only grow while its message is still waiting.
     */
    private HashMap<String, MsgBean> pendingByKey;  //以用户id_礼物id为key，记录未显示的礼物，下次显示时增加数量
    private ConcurrentLinkedQueue<MsgBean> svgaQueue;   //svga动画消息
    private ConcurrentLinkedQueue<MsgBean>vipQueue;     //vip队列
    //********************************************************//
    public static class AnimHandler extends Handler {

        /**
         * Held weakly so pending delayed messages do not keep the manager alive; handleMessage
         * does nothing once it has been collected.
         */
        private WeakReference<GiftAnimManager> owner;

        public AnimHandler(GiftAnimManager manager) {
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            GiftAnimManager manager = owner.get();
            if (manager == null) {
                return;
            }
            // Message codes: 0 and 1 hide the matching banner holder and pull the next waiting
            // gift, 2 ends the current VIP entry, 3 and 4 free the frame or lottery-frame slot and
            // show the next queued one. When that queue is empty, poll returns null, which hides
            // the banner and leaves its slot free.
            switch (msg.what) {
                case 0:
                    manager.holders[0].hide();//隐藏礼物View
                    manager.processNextGift();
                    break;

                case 1:
                    manager.holders[1].hide();//隐藏礼物View
                    manager.processNextGift();
                    break;

                case 2:
                    manager.showNextVip();
                    break;
                case 3: manager.frameReady = true;
                    manager.showFrameGift((MsgBean) manager.frameQueue.poll());
                    break;
                case 4: manager.cFrameReady = true;
                    manager.showCFrameGift((MsgBean) manager.cFrameQueue.poll());
                    break;
            }
        }
    }
    /**
     * Base delay in ms: added after a GIF's duration, and multiplied by 10 for the frame slot (20
     * s) and by 4 for the lottery-frame slot (8 s).
     */
    private final int defaultDelay = 2000;
    private ConcurrentLinkedQueue<MsgBean> frameQueue;   //暂存框框
    private ConcurrentLinkedQueue<MsgBean> cFrameQueue;
    private ObjectAnimator animatorFram;    //框框进入动画
    private ObjectAnimator animatorCFram;    //框框进入动画
    private float framStartX;
    private float cFramStartX;
    /**
     * False while a banner is on screen and its delayed message 3 (or 4 for the lottery banner)
     * has not fired yet.
     */
    private boolean frameReady = true;
    private boolean cFrameReady = true;
    /**
     * Runs once a GIF or SVGA has had its play time; clearing the image keeps a finished GIF from
     * staying on screen, then the next queued animation starts, or idle is restored if none is
     * waiting.
     */
    private Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            clearImage();   //移除播放完成的图片
            playNextSvga();       //播放下一个礼物消息
        }
    };

    /**
     * The context must be an Activity, because holder placement and GIF loading cast it; the heart
     * start point and paths are computed once here from the screen size.
     */
    public GiftAnimManager(LiveView liveView, Context context) {
        this.liveView = liveView;
        this.context = context;
        handler = new AnimHandler(this);
        giftQueue = new ConcurrentLinkedQueue<>();
        svgaQueue = new ConcurrentLinkedQueue<>();
        pendingByKey = new HashMap<>();
        holders = new GiftAnimHolder[2];
        hearts = new ArrayList<>();
        random = new Random();
        initLayout();
        vipQueue=new ConcurrentLinkedQueue<>();
    }

    /**
     * Must be called before type-2 gifts play: the SVGA view shows parsed animations and the image
     * view shows GIFs and carries the timer for the next one.
     */
    public void setViews(ImageView gift, SVGAImageView svga) {
        giftImage = gift;
        svgaView = svga;
    }

    //控制暂停
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * @function: 处理下一个礼物显示
     */
    public void processNextGift() {
        // Removing the pending entry before showing means later repeats of the same user and gift
        // start a fresh waiting message instead of raising the count of one already taken off the
        // queue. If both holders are still busy, showGift puts the message back into giftQueue.
        MsgBean msg = giftQueue.poll();
        if (msg != null) {
            String userId = msg.getUser() != null
                    ? msg.getUser().getId() == null ? "" : msg.getUser().getId()
                    : "";
            String id = msg.getGift() != null
                      ? msg.getGift().getId() == null ? "" : msg.getGift().getId()
                      : "";
            String key = userId + "_" + id;
            pendingByKey.remove(key);
            showGift(msg);
        }
    }

    /**
     * @function: 显示礼物图片动画
     */
    public void showGift(MsgBean msg) {
        // Builds the same userId_giftId key as processNextGift, using empty strings for a missing
        // user, gift or id (a missing user with gift 3 gives "_3"). Type 1 goes to a banner
        // holder, type 2 to the single SVGA/GIF player, and any other type is ignored.
        if (msg != null) {
            String userId = "";
            String id = "";
            int type = 0;
            MsgBean.MsgUser user = msg.getUser();
            if (user != null) {
                userId = user.getId() == null ? "" : user.getId();
            }
            MsgBean.MsgGift gift = msg.getGift();
            if (gift != null) {
                id = gift.getId() == null ? "" : gift.getId();
                type = gift.getType();
            }
            String key = userId + "_" + id;
            if (type == 1) {
                showHolderGift(msg, key, userId, id);
            } else if (type == 2) { //礼物图片svga形式,
                if (idle) {//获取连接地址下载播放
                    playSvga(msg);
                    LogUtils.log("开始播放礼物");
                } else {
                    LogUtils.log("加入队列");
                    svgaQueue.offer(msg);// 没有闲置则入队列，待播放
                }
            }
        }
    }

    //框框---出现
    public void showFrameGift(MsgBean msg) {
        // Created here, before message 3 can ever be sent, so the handler's poll always finds a
        // queue.
        if (frameQueue == null) {
            frameQueue = new ConcurrentLinkedQueue<>();
        }
        // Only one frame is shown at a time; later messages wait in the queue until message 3
        // fires 20 s later. Hiding the frame (null) leaves the slot free.
        if (frameReady) {
            showFrame(msg);
            if(handler!=null && msg!=null) {
                frameReady = false;
                handler.sendEmptyMessageDelayed(3, defaultDelay * 10);
            }
        } else {
            frameQueue.offer(msg);
        }
    }

    /**
     * The slide-in animator is built once, from the banner's translationX at the first call to 0
     * over 1 s, and each start jumps back to that start value. Scrolling begins only when the
     * slide ends and is stopped before new text is set; a message without text keeps the previous
     * text.
     */
    private void showFrame(MsgBean msg) {
        if (liveView != null) {
            if (msg != null) {
                if (animatorFram == null) {
                    framStartX = liveView.mActionFram.getTranslationX();
                    animatorFram = ObjectAnimator.ofFloat(liveView.mActionFram, "translationX", framStartX, 0);
                    animatorFram.setDuration(1000);
                    animatorFram.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            liveView.mActionText.startScroll();
                        }
                    });
                }
                    liveView.mActionFram.setVisibility(View.VISIBLE);
                if (msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getAvatar())) {
                    GlideUtils.loadCircle(context, msg.getUser().getAvatar(), liveView.mActionHead, R.drawable.head_defaut);
                    } else {
                    liveView.mActionHead.setImageResource(R.drawable.head_defaut);
                    }
                    if (msg.getContent() != null && !TextUtils.isEmpty(msg.getContent().getText())) {
                        liveView.mActionText.stopScroll();
                        liveView.mActionText.setText(msg.getContent().getText());//填充内容
                    }
                    animatorFram.start();
            } else {
                liveView.mActionText.stopScroll();
                liveView.mActionFram.setVisibility(View.GONE);
            }
        }
    }

    //抽奖---框框---出现
    public void showCFrameGift(MsgBean msg) {
        // Same single-slot scheme as showFrameGift, but message 4 frees the slot after 8 s; a null
        // message hides the lottery banner without taking the slot.
        if (cFrameQueue == null) {
            cFrameQueue = new ConcurrentLinkedQueue<>();
        }
        if (cFrameReady) {
            showCFrame(msg);
            if(handler!=null && msg!=null) {
                cFrameReady = false;
                handler.sendEmptyMessageDelayed(4, defaultDelay * 4);
            }
        } else {
            cFrameQueue.offer(msg);
        }
    }

    /**
     * Mirrors showFrame for the lottery banner, filling the text from the gift's luck message
     * instead of the message content.
     */
    private void showCFrame(MsgBean msg) {
        if (liveView != null) {
            if (msg != null) {
                if (animatorCFram == null) {
                    cFramStartX = liveView.mActionCFram.getTranslationX();
                    animatorCFram = ObjectAnimator.ofFloat(liveView.mActionCFram, "translationX", cFramStartX, 0);
                    animatorCFram.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            liveView.mActionCTxt.startScroll();
                        }
                    });
                    animatorCFram.setDuration(1000);
                }
                liveView.mActionCFram.setVisibility(View.VISIBLE);
                if (msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getAvatar())) {
                    GlideUtils.loadCircle(context, msg.getUser().getAvatar(), liveView.mActionCHead,
                            R.drawable.head_defaut);
                } else {
                    liveView.mActionCHead.setImageResource(R.drawable.head_defaut);
                }
                if (msg.getGift() != null && !TextUtils.isEmpty(msg.getGift().getLuck_msg())) {
                    liveView.mActionCTxt.stopScroll();
                    liveView.mActionCTxt.setText(msg.getGift().getLuck_msg());
                }
                animatorCFram.start();
            } else {
                liveView.mActionCTxt.stopScroll();
                liveView.mActionCFram.setVisibility(View.GONE);
            }
        }
    }
    /**
     * @function: 礼物播放svga处理过程
     * <p>
     * svga入口
     */
    public void playSvga(MsgBean msg) {
        // Marked busy before any work so a type-2 gift arriving meanwhile is queued. An empty URL
        // frees the player at once, a cached file plays directly and an uncached one is fetched
        // first.
        idle = false;
        try {
            MsgBean.MsgGift gift = msg.getGift();
            if (gift != null) {
                String url = gift.getSwf();
                if (!TextUtils.isEmpty(url)) {
                    File giftAnimation = DownloadUtils.getCachedGiftAnimation(url);
                    if (giftAnimation == null) {
                        downloadAndPlay(url, gift.getTime());
                    } else {
                        playFile( url, giftAnimation, gift.getTime());
                    }
                } else {
                    idle = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * While paused, the current animation is skipped and every waiting SVGA message is dropped.
     * Otherwise the URL suffix picks the player: .svga goes through the parsed-bundle cache, .gif
     * is shown in giftImage, and any other suffix is skipped by moving straight to the next queued
     * message.
     */
    private void playFile(String url, File file, long time) {
        if (paused) {
            if (svgaQueue != null) {
                svgaQueue.clear();
                idle = true;
            }
        }else if (url.endsWith(".svga")) {
          playCachedSvga(file,time);

        }else {
            if (url.endsWith(".gif")) {
                GlideUtils.loadGif((Activity) context, file, giftImage, new GlideUtils.GifDurationCallback() {
                    @Override
                    public void onDuration(int duration) {
                        // A GIF reporting 3000 ms is followed by the next animation after 5000 ms;
                        // a reported duration of 0 falls back to the gift's time value plus the
                        // same 2000 ms.
                        if (duration != 0) {
                            giftImage.postDelayed(nextRunnable, duration + defaultDelay);//一次播放时间
                        } else {
                            giftImage.postDelayed(nextRunnable, time + defaultDelay);//默认时间
                        }
                    }
                });
            } else {
                playNextSvga();
            }

        }
    }
    /**
     * Wraps the callback-based download in an Observable: the download is subscribed on an IO
     * thread and the file is delivered on the main thread, where playFile touches views. A null
     * file or an error only sets idle back; waiting messages stay queued until another type-2 gift
     * arrives and finishes.
     */
    private void downloadAndPlay(String url, long delay) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                DownloadUtils.downloadGiftAnimation(url, new DownloadUtils.DownloadCallback() {
                    @Override
                    public void onFileReady(File file) {
                        emitter.onNext(file);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onError(Throwable e) {
                        idle = true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        onDownloaded(file);
                    }

                    void onDownloaded(File file) {
                        if (file == null) {
                            idle = true;
                            return;
                        }
                        playFile(url, file, delay);
                    }
                });
    }
    //解析svga文件并播放
    private void playSvgaFile(final File file, final long delay) {
        // Each call builds a new callback so the cached path and play time belong to this file.
        // The parsed entity is stored under the file's absolute path inside a SoftReference, so
        // the garbage collector may reclaim it under memory pressure and the file is then parsed
        // again.
        if (!paused) {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(this.context);
            }
            //每个文件一个回调，缓存的路径和时长对应当前文件
            svgaCallback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (bundleCache == null) {
                        bundleCache = new HashMap<>();
                    }
                    SVGABundle svgaBundle = new SVGABundle(delay, videoItem);
                    bundleCache.put(file.getAbsolutePath(), new SoftReference<>(svgaBundle));
                    playBundle(svgaBundle);
                }

                @Override
                public void onError() {
                    idle = true;
                }

            };
            // Stream and parse failures both end with idle set back to true.
            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                svgaParser.parse(bis, file.getAbsolutePath(), svgaCallback, true);
            } catch (Exception e) {
                e.printStackTrace();
                idle = true;
            }
        }
    }

    /**
     * Keyed by absolute file path; created on the first successful parse.
     */
    private Map<String, SoftReference<SVGABundle>> bundleCache;

    /**
     * A cache hit plays at once; a missing key or a cleared soft reference falls back to parsing
     * the file.
     */
    private void playCachedSvga(File file, long delay) {
        SVGABundle bundle = null;
        if (bundleCache != null) {
            SoftReference<SVGABundle> softReference = bundleCache.get(file.getAbsolutePath());
            if (softReference != null) {
                bundle = softReference.get();
            }
        }
        if (bundle != null) {
            playBundle(bundle);
        } else {
            playSvgaFile(file, delay);
        }
    }

    /**
     * The next queued animation is scheduled after the bundle's play time, which is the gift time
     * stored at parse time, with no defaultDelay added as for GIFs. A cached bundle keeps the time
     * of the gift that first parsed that file.
     */
    private void playBundle(SVGABundle bundle) {
        if (svgaView != null) {
            SVGAVideoEntity svga = bundle.getSvgaVideoEntity();
            svga.getFrames();
            svgaView.setVideoItem(svga);
            svgaView.startAnimation();
            giftImage.postDelayed(nextRunnable, bundle.getPlayTime());
        }
    }
    /**
     * @function: 连续svgs礼物队列动画播放结束-播放下一个
     */
    private void playNextSvga() {
        // Called when an animation finishes or is skipped; with nothing waiting the player becomes
        // idle, so the next type-2 gift plays immediately.
        MsgBean msg = svgaQueue.poll();
        if (msg != null) {
            LogUtils.log("获取下一个动画");
            playSvga(msg);
        } else {
            idle = true;
        }
    }
    private void clearImage() {
        if (giftImage == null) return;
        giftImage.setImageDrawable(null);
    }

    private SVGAParser svgaParser;

    private SVGAParser.ParseCompletion svgaCallback;


    /**
     * @function: holder布置礼物动画，如果有空位，则取空位，否则放入等待队列
     */
    private void showHolderGift(MsgBean msg, String key, String userId, String id) {
        // With no free holder, repeats of the same user and gift merge into one waiting message.
        // Example: both holders busy, user 7 sends gift 3 three times with count 1; the first is
        // queued under "7_3" and the next two raise its count to 3.
        GiftAnimHolder holder = acquireHolder(userId);
        if (holder == null) {//没有可用holder--等待下次合并
            MsgBean pending = pendingByKey.get(key);
            if (pending == null) {//放入待显示礼物堆
                giftQueue.offer(msg);
                pendingByKey.put(key, msg);
            } else {//连击数++
                pending.setCount(pending.getCount() + 1);
            }
        } else {
            // Marked busy before showing so acquireHolder treats it as occupied for the next
            // message.
            holder.setIdle(false);
            holder.show(msg, userId, id);//显示礼物
        }
    }

    /**
     * @function: 布置礼物显示holder，逻辑为自己的holder，优先，其次空闲，其次占用一个再占用第二个，如果都占用则两个等待
     */
    private GiftAnimHolder acquireHolder(String uid) {
        // Choice order: holder 0 if not yet created or already showing this user; when holder 0 is
        // busy, holder 1 if new, showing this user or idle; when holder 0 is idle, holder 1 if it
        // shows this user, else holder 0. Returning a holder removes its pending hide message so
        // the banner stays up for the new gift. Null means paused, both holders busy with other
        // users, or no liveView to build one in.
        if (paused) return null;//暂停时不显示
        if (holders[0] == null) {//holder0
            if (liveView != null) {//取出全部父view--中间--内部view
                // Holder 1 is built with the same x argument and a y argument 50 dp larger than
                // holder 0.
                holders[0] = new GiftAnimHolder(liveView.mAllView,
                        -CommonUtils.dp2px(context, 250),
                        CommonUtils.getStatusBarHeight((Activity) context) + CommonUtils.dp2px(context, 125));
                // When this holder's animation ends, its hide is scheduled 4 s later as message 0;
                // reuse by the same user removes that message before it fires.
                holders[0].setOnAnimEndRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(0, 4000L);//延迟4s后隐藏礼物
                    }
                });
            }
            return holders[0];
        } else if (uid.equals(holders[0].getUid())) {//holder0是同一个用户
            handler.removeMessages(0);//取消待执行的隐藏消息
            return holders[0];
        } else if (!holders[0].isIdle()) {//holder0被占用---布置--holder1
            if (holders[1] == null) {
                if (liveView != null) {
                    holders[1] = new GiftAnimHolder(liveView.mAllView,
                            -CommonUtils.dp2px(context, 250),
                            CommonUtils.getStatusBarHeight((Activity) context) + CommonUtils.dp2px(context, 175));
                    holders[1].setOnAnimEndRunnable(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessageDelayed(1, 4000L);
                        }
                    });
                }
                return holders[1];
            } else if (uid.equals(holders[1].getUid())) {
                handler.removeMessages(1);
                return holders[1];
            } else if (holders[1].isIdle()) {
                handler.removeMessages(1);
                return holders[1];
            }
        } else if (holders[1] != null && uid.equals(holders[1].getUid())) {
            handler.removeMessages(1);
            return holders[1];
        } else {
            handler.removeMessages(0);
            return holders[0];
        }
        return null;
    }
    //**************************************//
    //爱心
    private int heartStartX;
    /**
     * Start point shared by all hearts: four fifths of the screen width across and 60 dp above the
     * bottom, set by initLayout.
     */
    private int heartStartY;

    /**
     * Pool of heart views, at most 10, reused once their animation ends.
     */
    private List<HeartView> hearts;

    /**
     * Six measured rising curves; each heart picks one at random.
     */
    private PathMeasure[] heartPaths;

    private int screenWidth;

    private int screenHeight;

    private Random random;

    /**
     * @function: 初始化爱心起点和路线
     */
    public void initLayout() {
        screenWidth = CommonUtils.getScreenWidth(context);
        screenHeight = CommonUtils.getScreenHeight(context);
        heartStartX = screenWidth * 4 / 5;
        heartStartY = screenHeight - CommonUtils.dp2px(context, 60);

        // The paths start at the point just computed, so this call must stay after it.
        initHeartPaths();
    }

    //六条上升路线
    private void initHeartPaths() {
        // Each path moves to the heart start point and draws one relative cubic ending 300 dp
        // higher; the end points lie 100 dp left, 50 dp left (two paths), straight up and 50 dp
        // right (two paths), with different control points so hearts sway differently. Path 1, for
        // example, uses control points (0, -100 dp) and (-100 dp, -200 dp) from the start.
        heartPaths = new PathMeasure[6];

        int x0 = CommonUtils.dp2px(context, 50);
        int y0 = CommonUtils.dp2px(context, 100);
        int y1 = CommonUtils.dp2px(context, 200);
        int y2 = CommonUtils.dp2px(context, 300);
        Path path1 = new Path();
        path1.lineTo(0, 0);
        path1.moveTo(heartStartX, heartStartY);
        path1.rCubicTo(0, -y0, -y0, -y1, -y0, -y2);
        heartPaths[0] = new PathMeasure(path1, false);
        Path path2 = new Path();
        path2.lineTo(0, 0);
        path2.moveTo(heartStartX, heartStartY);
        path2.rCubicTo(0, -y1, -x0, -y1, -x0, -y2);
        heartPaths[1] = new PathMeasure(path2, false);
        Path path3 = new Path();
        path3.lineTo(0, 0);
        path3.moveTo(heartStartX, heartStartY);
        path3.rCubicTo(y0, -y0, 0, -y2, -x0, -y2);
        heartPaths[2] = new PathMeasure(path3, false);
        Path path4 = new Path();
        path4.lineTo(0, 0);
        path4.moveTo(heartStartX, heartStartY);
        path4.rCubicTo(0, -y0, y0, -y1, 0, -y2);
        heartPaths[3] = new PathMeasure(path4, false);
        Path path5 = new Path();
        path5.lineTo(0, 0);
        path5.moveTo(heartStartX, heartStartY);
        path5.rCubicTo(0, -y1, x0, -y1, x0, -y2);
        heartPaths[4] = new PathMeasure(path5, false);
        Path path6 = new Path();
        path6.lineTo(0, 0);
        path6.moveTo(heartStartX, heartStartY);
        path6.rCubicTo(-y0, -y0, 0, -y2, x0, -y2);
        heartPaths[5] = new PathMeasure(path6, false);
    }

    //获取一个空闲的心
    private HeartView obtainHeart() {
        // Returns the first idle heart, else creates a 24 dp heart at the start point while fewer
        // than 10 exist; with 10 busy hearts it returns null and nothing is shown. Either way the
        // heart is marked busy before it is returned.
        HeartView heart = null;
        for (int i = 0; i < hearts.size(); i++) {
            HeartView candidate = hearts.get(i);
            if (candidate.isIdle()) {
                candidate.setIdle(false);
                heart = candidate;
                break;
            }
        }
        if (heart == null && hearts.size() < 10) {
            heart = new HeartView(context);
            heart.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dp2px(context, 24),
                    CommonUtils.dp2px(context, 24)));
            heart.setX(heartStartX);
            heart.setY(heartStartY);
            if (liveView != null) {
                liveView.mAllView.addView(heart);
            }
            heart.setIdle(false);
            hearts.add(heart);
        }

        return heart;
    }

    ////播放爱心动画
    public void showHeart() {
        if (paused) return;

        HeartView heart = obtainHeart();
        if (heart == null) return;

        // nextInt(5) + 1 gives levels 1 to 5.
        int level = random.nextInt(5) + 1; //随机生成心的种类图片
        heart.setImageResource(LevelIconMap.getHeartIcon(level));
        final PathMeasure path = heartPaths[random.nextInt(6)];  //随机生成 6号路线之一
        final float length = path.getLength();
        final float pos[] = new float[2];

        // The animated value is a distance along the chosen path over 3 s, turned into a position
        // by getPosTan below.
        ValueAnimator animator = ValueAnimator.ofFloat(0, length);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // scale is the fraction of the path covered. Over the first 8% the heart grows
                // from 0 to full size (0.08 × 12.5 = 1); after that it is 1 + scale × 0.5, e.g.
                // 1.04 just past 8% and 1.5 at the end. From halfway it fades: at 0.75 alpha is (1
                // − 0.75) × 2 = 0.5, reaching 0 at the end.
                float scale = value / length;
                if (scale < 0.08f) {    //开头由小到大
                    heart.setScaleX(scale * 12.5f);
                    heart.setScaleY(scale * 12.5f);
                } else {
                    heart.setScaleX(1 + scale * 0.5f);
                    heart.setScaleY(1 + scale * 0.5f);
                }
                if (scale > 0.5) {      //后半段由实到虚
                    heart.setAlpha((1 - scale) * 2);
                }
                path.getPosTan(value, pos, null);   //动画进行到哪一点
                heart.setX(pos[0]);
                heart.setY(pos[1]);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A reused heart ends faded and enlarged, so alpha and scale are reset before it
                // moves again.
                heart.setAlpha(1f);
                heart.setScaleX(1);
                heart.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Back at the start and marked idle, the heart can be handed out again by
                // obtainHeart.
                heart.setX(heartStartX);
                heart.setY(heartStartY);
                heart.setIdle(true);
            }
        });
        animator.start();
    }

    // vip 飘动画
    public void showVip(MsgBean msgBean) {
        // setVipText must have been called first, since this uses vipText and textAnimator. While
        // paused, entries are dropped rather than queued, and messages without a user are ignored.
        if (paused) return;

        if (msgBean != null && msgBean.getUser() != null) {
            if (vipShowing) {//正在显示则进入队列
                vipQueue.offer(msgBean);
                return;
            } else {//设置正在显示
                vipShowing = true;
            }

            MsgBean.MsgUser user = msgBean.getUser();
            // Only VIP or super-VIP users get the slide, and the super-VIP background wins when
            // both flags are set. A user with neither flag is passed over at once through
            // showNextVip, which clears vipShowing and moves to the next queued entry.
            if (user.getVip() == 1 || user.getS_vip() == 1) {
                vipText.setVisibility(View.VISIBLE);
                Drawable background = null;
                if (user.getS_vip() == 1) {
                    background = ContextCompat.getDrawable(context, R.drawable.icon_back_svip);
                } else if (user.getVip() == 1) {
                    background = ContextCompat.getDrawable(context, R.drawable.icon_back_vip);
                }
                vipText.setBackground(background);
                try {
                    vipText.setText(CommonUtils.buildPlainChatSpan(context, msgBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textAnimator.start();
                // Message 2 ends this entry 2 s after the 1 s slide starts.
                handler.sendEmptyMessageDelayed(2, 2000);
            } else {
                showNextVip();
            }
        }

    }

    /**
     * Returns the text to its start translation so the next slide runs from the same place;
     * showing the next entry goes back through showVip, which sets vipShowing again.
     */
    private void showNextVip() {
        vipShowing = false;
        vipText.setTranslationX(textStartX);

        MsgBean msgBean = vipQueue.poll();
        if (msgBean != null) {//弹下一个
            vipText.setVisibility(View.VISIBLE);
            showVip(msgBean);
        } else {//不可见
            vipText.setVisibility(View.GONE);
        }
    }

    public void setVipText(TextView vipText) {
        this.vipText = vipText;
        // The animator is built only on the first call, bound to that TextView and its
        // translationX at that moment, sliding to 12 dp over 1 s; later calls replace vipText but
        // keep that animator.
        if (textAnimator == null) {
            textStartX = this.vipText.getTranslationX();
            //动画--右
            textAnimator = ObjectAnimator.ofFloat(this.vipText, "translationX",
                    textStartX, CommonUtils.dp2px(context, 12));
            textAnimator.setDuration(1000);
        }
    }

    //================================================//
    public void release() {
        // Removing all callbacks and messages stops pending banner hides, VIP ends and slot
        // releases; queued messages are then dropped, while pendingByKey and views already on
        // screen are left as they are.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (vipQueue != null) {
            vipQueue.clear();
        }
        if (giftQueue != null) {
            giftQueue.clear();
        }
        if (svgaQueue != null) {
            svgaQueue.clear();
        }
        if(frameQueue!=null){
            frameQueue.clear();
        }
        if(cFrameQueue!=null){
            cFrameQueue.clear();
        }
    }
    //================================================//
}
