/*
 * A single full-screen video page: a RelativeLayout that inflates its own layout and plays one
 * video with a TXVodPlayer drawn into a TXCloudVideoView. It also shows the bound item's author,
 * caption, music and like, comment, share and collect counts. A host binds an item with bindData,
 * then drives playback with startPlay, pause, resume and stopPlayback or destroy; the player and
 * the phone-call listener are created lazily and dropped together. Taps on the action buttons go
 * to an OnItemDragListener or, for comments, to the hosting VideoPlayActivity (source 1) or
 * ShouYeFragment (source 2). The host pushes results back through updateFollowState,
 * updateLikeState, updateCollectState, addShare and showComments, which change both the views and
 * the bound item. Player events toggle the loading view, fade the cover and rotate landscape
 * video, and a call-state listener mutes the player during calls.
 */
package com.telderex.phonelive.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.dialog.MyBottomPlDialogFragment;
import com.telderex.phonelive.fragment.ShouYeFragment;
import com.telderex.phonelive.utils.image.GlideUtils;
import com.telderex.phonelive.utils.OnItemDragListener;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements both the click listener for its own buttons and the player's event listener, so every
 * callback lands on this one instance and reads the same fields.
 */
public class VideoInnerView extends RelativeLayout implements View.OnClickListener, ITXVodPlayListener {

    /**
     * Created lazily by initPlayer and set to null by stopPlayback; the methods here check for
     * null, so calls made between a stop and the next startPlay leave playback alone.
     */
    private TXVodPlayer player;
    /**
     * Used for image loading and starting activities, and cast to VideoPlayActivity when source is
     * 1, so in that case the view must be created with that activity as its context.
     */
    private Context context;


    private ImageView coverImage, headImage, followImage, heartImage, collectImage;
    private TXCloudVideoView cloudView;
    private LinearLayout musicLayout, plLayout, heartLayout, shareLayout, shoucangLayout;
    private LoadingView loadingView;
    private FrameLayout heartFrame;

    /**
     * Registered with TelephonyManager for call-state changes. It is built for the current player
     * and cleared by stopListenPhoneState, so the next listenPhoneState builds one for the new
     * player.
     */
    private PhoneStateListener phoneStateListener = null;

    /**
     * The bound data; the update methods write counts and flags back into this object as well as
     * into the views.
     */
    private VideoBean.Item item;
    private OnItemDragListener actionListener;
    /**
     * Index passed back to the action listener so the host knows which page was tapped; it stays 0
     * until bindData sets it.
     */
    private int position;
    private TextView plNumText, zanNumText, shareNumText, scNumText;
    private TextView nameText, contentText, musicInfoText;
    /**
     * Created by the first showComments call with isInit true and reused afterwards; sendComment,
     * setCommentNum and refreshes do nothing while it is null.
     */
    private MyBottomPlDialogFragment commentDialog;

    /**
     * 1 when hosted by VideoPlayActivity and 2 when hosted by ShouYeFragment, going by the casts
     * below; any other value skips the host-specific calls.
     */
    private int source;

    /**
     * Read only when source is 2, where it is cast to ShouYeFragment or used for its child
     * fragment manager.
     */
    private Fragment fragment;

    public VideoInnerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VideoInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Runs from both constructors, so all child views exist before any other method runs; position
     * is still 0 here, and that is what the log line prints.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_inner_play, this, true);
        coverImage = (ImageView) findViewById(R.id.player_iv_cover);
        headImage = (ImageView) findViewById(R.id.head_img);

        plNumText = (TextView) findViewById(R.id.pl_num);
        zanNumText = (TextView) findViewById(R.id.zan_num);
        shareNumText = (TextView) findViewById(R.id.share_num);
        scNumText = (TextView) findViewById(R.id.sc_num);
        nameText = (TextView) findViewById(R.id.name);
        contentText = (TextView) findViewById(R.id.content);
        musicInfoText = (TextView) findViewById(R.id.music_info);

        musicLayout = (LinearLayout) findViewById(R.id.music_lin);
        followImage = (ImageView) findViewById(R.id.ghuanzhu_img);
        heartImage = (ImageView) findViewById(R.id.heart_img);
        cloudView = (TXCloudVideoView) findViewById(R.id.player_cloud_view);
        collectImage = (ImageView) findViewById(R.id.shoucang);

        plLayout = (LinearLayout) findViewById(R.id.pl_lin);
        heartLayout = (LinearLayout) findViewById(R.id.heart_lin);
        shareLayout = (LinearLayout) findViewById(R.id.share_lin);
        shoucangLayout = (LinearLayout) findViewById(R.id.shoucang_lin);

        heartFrame = (FrameLayout) findViewById(R.id.heart_fram);
        loadingView = (LoadingView) findViewById(R.id.load);

        // Sets the music row's bottom margin to 25dp in code, overriding the margin given in the
        // layout.
        LayoutParams musicParams = (LayoutParams) musicLayout.getLayoutParams();
        musicParams.bottomMargin = CommonUtils.dp2px(context, 25.0f);
        musicLayout.setLayoutParams(musicParams);

        plLayout.setOnClickListener(this);
        followImage.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shoucangLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);

        LogUtils.log("initView：position=" + position);
    }

    /**
     * Android calls this only when this view itself is inflated from XML; a view built with new
     * relies on startPlay to create the player and listener instead.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.log("onFinishInflate：position=" + position);
        initPlayer();
        listenPhoneState();
    }


    /**
     * Builds a player only when none exists, so repeated calls are harmless. Auto-play is off, so
     * after startPlay the player waits for the resume calls in onPlayEvent instead of starting on
     * its own.
     */
    private void initPlayer() {
        if (player == null) {
            player = new TXVodPlayer(context);
            player.setRenderRotation(0);
            player.setRenderMode(0);
            player.setVodListener(this);
            player.setAutoPlay(false);
        }
    }


    /**
     * An item without a video_url still reaches player.startPlay, with an empty string as the URL.
     */
    public void startPlay() {
        String playUrl = "";
        if (item != null) {
            String url = item.getVideo_url();
            if (!TextUtils.isEmpty(url)) {
                playUrl = url;
            }
        }
        // Rebuilds the player and listener if stopPlayback dropped them, so a stopped view can
        // play again.
        initPlayer();
        listenPhoneState();
        if (player != null) {
            // The render view is attached before every start because a freshly built player has
            // none.
            player.setPlayerView(cloudView);
            player.startPlay(playUrl);
        }
    }


    public void resume() {
        if (cloudView != null) {
            cloudView.onResume();
        }
        if (player != null) {
            player.resume();
        }
    }

    public void pause() {
        if (cloudView != null) {
            cloudView.onPause();
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops and discards the player; true clears the last frame from the view. The call listener
     * is dropped too, because it holds only the old player.
     */
    public void stopPlayback(boolean isNeedClearLastImg) {
        if (player != null) {
            player.stopPlay(isNeedClearLastImg);
        }
        if (cloudView != null) {
            cloudView.onDestroy();
        }
        // Nulling the field turns later resume and pause calls into no-ops and lets the next
        // startPlay build a fresh player.
        player = null;
        stopListenPhoneState();
    }

    /**
     * Calling listen again with the same listener object only updates its events, so the calls
     * from onFinishInflate and startPlay share one listener.
     */
    private void listenPhoneState() {
        if (phoneStateListener == null && player != null) {
            phoneStateListener = new CallMuteListener(player);
        }
        TelephonyManager telephonyManager = (TelephonyManager) (MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * LISTEN_NONE unregisters the listener; clearing the field lets the next listenPhoneState
     * build one bound to a new player.
     */
    private void stopListenPhoneState() {
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) (MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }


    /**
     * Stops playback with the last frame cleared and unregisters the call listener.
     */
    public void destroy() {
        stopPlayback(true);
        player = null;
        stopListenPhoneState();
    }


    /**
     * Only fills the views and does not start playback, so hosts call startPlay separately. A null
     * item is stored, and the views keep whatever an earlier binding set.
     */
    public void bindData(VideoBean.Item item, int position, int source, final Fragment fragment) {
        this.source = source;
        this.position = position;
        this.item = item;
        this.fragment = fragment;

        if (item != null) {
            boolean isSelf = false;
            // The follow button hides when the item's user_id equals the session token (both
            // non-empty) or when is_follow is non-zero; for example, is_follow 0 with a different
            // user_id shows it.
            if (!TextUtils.isEmpty(item.getUser_id()) && !TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                if (item.getUser_id().equals(UserSession.getInstance().getToken())) {
                    isSelf = true;
                }
            }
            if (item.getIs_follow() == 0 && isSelf == false) {
                followImage.setVisibility(View.VISIBLE);
            } else {
                followImage.setVisibility(View.GONE);
            }

            GlideUtils.loadCachedContext(context, item.getBg_img(), coverImage, R.drawable.icon_banner_default);
            String url = "";
            if (!TextUtils.isEmpty(item.getUser_avatar())) {
                url = item.getUser_avatar();
            }
            GlideUtils.loadBordered(context, url, headImage, R.drawable.head_defaut, 1, R.color.color_white);

            VideoBean.Status status = item.getStatus();
            if (status != null) {
                // Counts are shown as plain numbers, so a like count of 1200 reads 1200.
                plNumText.setText("" + status.getDiscuss());
                zanNumText.setText("" + status.getLike());
                shareNumText.setText("" + status.getShare());
                scNumText.setText("" + status.getCollect());
                // Only is_like 0 shows the empty heart, and only is_collect 1 shows the filled
                // collect icon; every other value gives the opposite icon in each case.
                if (status.getIs_like() == 0) {
                    heartImage.setImageResource(R.mipmap.icon_zan_play_no);
                } else {
                    heartImage.setImageResource(R.mipmap.icon_zan_play_yes);
                }

                if (status.getIs_collect() == 1) {
                    collectImage.setImageResource(R.mipmap.icon_shoucang_play_yes);
                } else {
                    collectImage.setImageResource(R.mipmap.icon_shoucang_play_no);
                }
            } else {
                // With no status the counts read 0, but the heart and collect icons keep what the
                // previous binding set.
                plNumText.setText("0");
                zanNumText.setText("0");
                shareNumText.setText("0");
                scNumText.setText("0");
            }

            // A missing user name still shows a lone "@".
            nameText.setText(TextUtils.isEmpty(item.getUser_name()) ? "@" : "@" + item.getUser_name());
            contentText.setText(TextUtils.isEmpty(item.getInfo()) ? "" : item.getInfo());
            VideoBean.Music music = item.getMusic_info();
            // Title and name are joined with one space, so "Song" and "Singer" give "Song Singer"
            // and a name alone gives a leading space. With no music object, the text keeps its
            // previous value.
            if (music != null) {
                StringBuilder msc = new StringBuilder();
                if (!TextUtils.isEmpty(music.getTitle())) {
                    msc.append(music.getTitle());
                }
                if (!TextUtils.isEmpty(music.getName())) {
                    msc.append(" " + music.getName());
                }
                musicInfoText.setText(msc.toString());
            }
        }

    }


    /**
     * The listener handles the follow, like, share and collect taps; set it before those buttons
     * can be tapped, since onClick calls it directly.
     */
    public void setActionLister(OnItemDragListener listener) {
        this.actionListener = listener;
    }

    /**
     * The image is reset because playFollowAnimation leaves the followed icon in place. State 1
     * hides the button, state 2 shows it (the item's is_follow follows, so a tap then follows), and
     * any other value only resets the image.
     */
    public void updateFollowState(int state) {
        followImage.setImageResource(R.drawable.icon_guanzhu_play);
        if (state == 1) {
            followImage.setVisibility(View.GONE);
        } else if (state == 2) {
            followImage.setVisibility(View.VISIBLE);
        }
        // State 1 stores is_follow 1 and state 2 stores 0; any other state leaves the item as it
        // is.
        if (item != null && (state == 1 || state == 2)) {
            item.setIs_follow(state == 1 ? 1 : 0);
        }
    }

    /**
     * Updates the like state locally: "love" adds one to the bound like count, anything else takes
     * one off (a count of 0 stays 0), so the count follows the server's.
     */
    public void updateLikeState(String type) {
        // The old count is read once before branching, so a count of 5 becomes 6 on "love" and 4
        // otherwise, in both the item and the text.
        long s = 0;
        if (this.item != null && this.item.getStatus() != null) {
            s = this.item.getStatus().getLike();
        }
        // The type must equal "love" exactly, case included; null, empty or "Love" all take the
        // unlike branch.
        if (!TextUtils.isEmpty(type) && type.equals("love")) {
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setIs_like(1);
                this.item.getStatus().setLike(s + 1);
            }
            // The icon and text change even when there is no status; the count then reads 1.
            heartImage.setImageResource(R.mipmap.icon_zan_play_yes);
            zanNumText.setText("" + (s + 1));
            // The bounce plays only when a like is added.
            playLikeAnimation();
        } else {
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setIs_like(0);
            }
            heartImage.setImageResource(R.mipmap.icon_zan_play_no);
            if (s > 0) {
                s = s - 1;
            }
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setLike(s);
            }
            zanNumText.setText("" + s);
        }
    }


    /**
     * Chains three 400 ms scale stages through end listeners: 1 to 1.5, then 1.5 to 0.7, then 0.7
     * back to 1. That is about 1.2 s in all, ending at normal size.
     */
    private void playLikeAnimation() {
        ObjectAnimator animatorFg1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 0.7f, 1.0f);
        ObjectAnimator animatorFg2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 0.7f, 1.0f);
        // Built first and made final so the listeners of the earlier stages can start it.
        final AnimatorSet bouncefgSet = new AnimatorSet();
        bouncefgSet.playTogether(animatorFg1, animatorFg2);
        bouncefgSet.setDuration(400);

        ObjectAnimator animatorFg3 = ObjectAnimator.ofFloat(heartImage, "scaleX", 1.5f, 0.7f);
        ObjectAnimator animatorFg4 = ObjectAnimator.ofFloat(heartImage, "scaleY", 1.5f, 0.7f);
        final AnimatorSet shrinkfgSet = new AnimatorSet();
        shrinkfgSet.playTogether(animatorFg3, animatorFg4);
        shrinkfgSet.setDuration(400);
        shrinkfgSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bouncefgSet.start();
            }
        });

        ObjectAnimator animatorFg5 = ObjectAnimator.ofFloat(heartImage, "scaleX", 1f, 1.5f);
        ObjectAnimator animatorFg6 = ObjectAnimator.ofFloat(heartImage, "scaleY", 1f, 1.5f);
        final AnimatorSet enlargefgSet = new AnimatorSet();
        enlargefgSet.playTogether(animatorFg5, animatorFg6);
        enlargefgSet.setDuration(400);
        enlargefgSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shrinkfgSet.start();
            }
        });
        // Only the first stage starts here; each later stage starts from the previous stage's
        // onAnimationEnd.
        enlargefgSet.start();
    }

    /**
     * Works like updateLikeState, with the exact type "collect" in place of "love".
     */
    public void updateCollectState(String type) {
        // The trace matches likes: a collect count of 3 shows 4 on "collect" and 2 otherwise. No
        // animation plays here.
        long s = 0;
        if (this.item != null && this.item.getStatus() != null) {
            s = this.item.getStatus().getCollect();
        }
        if (!TextUtils.isEmpty(type) && type.equals("collect")) {
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setIs_collect(1);
                this.item.getStatus().setCollect(s + 1);
            }
            collectImage.setImageResource(R.mipmap.icon_shoucang_play_yes);
            scNumText.setText("" + (s + 1));
        } else {
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setIs_collect(0);

            }
            collectImage.setImageResource(R.mipmap.icon_shoucang_play_no);
            if (s > 0) {
                s = s - 1;
            }
            if (this.item != null && this.item.getStatus() != null) {
                this.item.getStatus().setCollect(s);
            }
            scNumText.setText("" + s);
        }
    }

    /**
     * Runs four stages linked by end listeners. set4 (50 ms) fades the button to half and turns it
     * 180 degrees, then swaps in the followed icon. set (500 ms) grows it to 1.3, fades it back in
     * and turns it back. set2 (500 ms) shrinks and fades it to nothing and hides it. set3 (50 ms)
     * restores it.
     */
    public void playFollowAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(followImage, "alpha", 1.0f, 0.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(followImage, "rotation", 0f, 180f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(followImage, "scaleX", 1.0f, 1.3f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(followImage, "scaleY", 1.0f, 1.3f);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(followImage, "alpha", 0.5f, 1.0f);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(followImage, "rotation", 180f, 0f);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(followImage, "scaleX", 1.3f, 0f);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(followImage, "scaleY", 1.3f, 0f);
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(followImage, "alpha", 1f, 0);

        ObjectAnimator animator10 = ObjectAnimator.ofFloat(followImage, "scaleX", 0f, 1.0f);
        ObjectAnimator animator11 = ObjectAnimator.ofFloat(followImage, "scaleY", 0f, 1.0f);
        ObjectAnimator animator12 = ObjectAnimator.ofFloat(followImage, "alpha", 0f, 1.0f);

        // Runs while the button is hidden and brings scale and alpha back to 1, so a later
        // updateFollowState(2) shows it at normal size; the followed icon stays until
        // updateFollowState resets the image.
        final AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(animator10, animator11, animator12);
        set3.setDuration(50);

        final AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animator7, animator8, animator9);
        set2.setDuration(500);
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The button is hidden before set3 restores scale and alpha, so the restore is not
                // seen.
                followImage.setVisibility(GONE);
                set3.start();
            }
        });

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animator3, animator4, animator5, animator6);
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                set2.start();
            }
        });

        // Built last but started first; its listener swaps the icon and starts the rest of the
        // chain.
        final AnimatorSet set4 = new AnimatorSet();
        set4.playTogether(animator1, animator2);
        set4.setDuration(50);

        set4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                followImage.setImageResource(R.drawable.icon_guanzhu_yes);
                set.start();
            }
        });
        set4.start();


    }


    /**
     * Forwards a new comment to the dialog; until a showComments call with isInit true has created
     * the dialog, the comment is dropped.
     */
    public void sendComment(String parent_id, String info, String reply_id, String name, PingLunBean.Item item) {
        if (commentDialog != null) {
            commentDialog.addComment(parent_id, info, reply_id, name, item);
        }
    }


    /**
     * With isInit true, the dialog gets the bound item and the list as arguments and is shown
     * under the tag "pinglun", using the activity's manager for source 1 or the fragment's child
     * manager for source 2. Any other source builds the dialog without showing it. With isInit
     * false, an existing dialog is refreshed in place with the list, item and type.
     */
    public void showComments(ArrayList<PingLunBean.Item> pldata, int type, boolean isInit) {
        if (isInit) {
            if (commentDialog == null)
                commentDialog = new MyBottomPlDialogFragment();
            commentDialog.setSource(source, fragment);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", item);
            bundle.putParcelableArrayList("pldata", pldata);
            commentDialog.setArguments(bundle);
            // An already added dialog is not shown again, so a repeated init only replaces its
            // arguments.
            if (!commentDialog.isAdded()) {
                if (source == 1) {
                    commentDialog.show(((VideoPlayActivity) context).getSupportFragmentManager(), "pinglun");
                } else if (source == 2) {
                    commentDialog.show(fragment.getChildFragmentManager(), "pinglun");
                }
            }
        } else {
            if (commentDialog != null) {
                commentDialog.setData(pldata, item, type);
                commentDialog.setSource(source, fragment);
            }
        }

    }


    /**
     * Passes the action string straight to the dialog's toggleLike, and does nothing before the
     * dialog exists.
     */
    public void setCommentNum(String action) {
        if (commentDialog != null) {
            commentDialog.toggleLike(action);
        }
    }

    /**
     * Here the share count only goes up: 7 becomes 8 in both the item and the text. Without a
     * status nothing changes.
     */
    public void addShare() {
        if (item != null && item.getStatus() != null) {
            item.getStatus().setShare(item.getStatus().getShare() + 1);
            shareNumText.setText("" + item.getStatus().getShare());
        }
    }


    /**
     * 显示loading画面
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏loading画面
     */
    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    /**
     * Used for event 2006. Unlike the 2013 branch, it checks neither which player sent the event
     * nor whether the fragment is visible.
     */
    private void resumePlay() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Handles events by number. 2007 shows the loading view. 2003, 2004 and 2005 hide it, and 2003
     * also fades out the cover. 2009 picks a rotation, 2006 and 2013 resume, and negative codes
     * are logged. Other codes are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == 2009) {
            // 横向视频旋转显示
            int videoWidth = param.getInt("EVT_PARAM1");
            int videoHeight = param.getInt("EVT_PARAM2");
            // With EVT_PARAM1 1280 and EVT_PARAM2 720 the player turns to 270 degrees; 720 by
            // 1280, or a square, stays at 0. The rotation is set on the player that sent the
            // event.
            if (videoWidth > videoHeight) {
                player.setRenderRotation(270);
            } else {
                player.setRenderRotation(0);
            }
        } else if (event == 2005) {
            hideLoading();
        } else if (event == 2006) {
            resumePlay();
        } else if (event == 2003) {
            hideLoading();
            coverImage.animate().alpha(0).start();
        } else if (event == 2013) {
            // For source 2 nothing resumes while ShouYeFragment.getUserVisible() returns false;
            // the cast requires the fragment to be a ShouYeFragment.
            if (source == 2 && fragment != null && !((ShouYeFragment) fragment).getUserVisible()) {
                return;
            }
            // Events from a player that stopPlayback has since dropped or replaced do not match
            // the field and are ignored.
            if (this.player == player) {
                this.player.resume();
            }
        } else if (event == 2007) {
            showLoading();
        } else if (event == 2004) {
            hideLoading();
        } else if (event < 0) {
            // Errors from a player that is no longer the current one are not logged.
            if (this.player != player) {
                return;
            }
            String errorInfo = "";
            // Five codes get a description; any other negative code logs an empty string.
            switch (event) {
                case -2306:
                    errorInfo = "获取点播文件信息失败";
                    break;
                case -2302:
                    errorInfo = "获取加速拉流地址失败";
                    break;
                case -2303:
                    errorInfo = "文件不存在";
                    break;
                case -2305:
                    errorInfo = "HLS解密key获取失败";
                    break;
                case -2304:
                    errorInfo = "h265解码失败";
                    break;
            }
            LogUtils.log(errorInfo);
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * The cover comes back to full opacity every time the view is attached, because event 2003
     * faded it to 0; it stays until the next 2003.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        coverImage.animate().alpha(1).start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The follow, like, share, collect and avatar taps act only when CommonUtils.isFastClick()
     * returns true; the comment tap has no such check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ghuanzhu_img://关注
                if (CommonUtils.isFastClick()) {
                    // The follow tap reaches the host through onItemMoved, with the position and
                    // the item's current is_follow.
                    actionListener.onItemMoved(position, item.getIs_follow());
                }
                break;
            case R.id.heart_lin://喜欢
                if (CommonUtils.isFastClick()) {
                    // A like tap goes through onItemSwapped with the current is_like, and is
                    // skipped when there is no status.
                    if (item != null && item.getStatus() != null)
                        actionListener.onItemSwapped(position, item.getStatus().getIs_like());
                }
                break;
            case R.id.pl_lin://评论
                // The host loads comments: source 1 calls VideoPlayActivity.loadList and source 2
                // calls ShouYeFragment.refreshList, both with the item id, 1, null and true.
                if (source == 1) {
                    ((VideoPlayActivity) context).loadList(item.getId(), 1, null, true);
                } else if (source == 2) {
                    ((ShouYeFragment) fragment).refreshList(item.getId(), 1, null, true);
                }
                break;
            case R.id.share_lin://分享
                if (CommonUtils.isFastClick()) {
                    // A share tap goes through onItemSelected with only the position.
                    actionListener.onItemSelected(position);
                }
                break;
            case R.id.shoucang_lin://收藏
                if (CommonUtils.isFastClick()) {
                    // A collect tap goes through onItemRangeChanged with the current is_collect,
                    // and is skipped when there is no status.
                    if (item != null && item.getStatus() != null)
                        actionListener.onItemRangeChanged(position, item.getStatus().getIs_collect());
                }
                break;
            case R.id.head_img:
                if (CommonUtils.isFastClick()) {
                    // Opens ZhuYeActivity with the author's user_id under the extra "uid".
                    context.startActivity(new Intent(context, ZhuYeActivity.class).putExtra("uid", item.getUser_id()));
                }
                break;
        }
    }


    /**
     * Static, and holds the player only through a WeakReference, so its registration with
     * TelephonyManager does not keep this view or a dropped player reachable.
     */
    static class CallMuteListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> playerRef;

        public CallMuteListener(TXVodPlayer player) {
            playerRef = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The player may already have been collected, so each branch checks for null.
            TXVodPlayer player = playerRef.get();
            switch (state) {
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    // Sound comes back when the phone goes idle.
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;

                //电话接听、电话等待接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // Mutes while the phone rings or is off-hook; playback is neither paused nor
                    // resumed, so the video keeps running without sound.
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;

            }
        }
    }
}
