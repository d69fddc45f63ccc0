/*
 * Bottom gift picker shown over AudienceLiveActivity. It lays out the config's visible gifts eight
 * per page in a ViewPager of four-column grids with a radio-button page indicator, tracks one
 * selected gift and hands each send to the host activity. onActivityCreated builds the page lists,
 * setupPages turns them into views and adapters, and onGiftClick updates the selection through
 * those adapters. For gifts of type 1, a send swaps in a continuous-send button that
 * CountdownHandler keeps for five seconds after the last tap.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.AudienceLiveActivity;
import com.telderex.phonelive.activity.MyCoinActivity;
import com.telderex.phonelive.adapter.GiftListAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GiftDialog extends DialogFragment implements GiftListAdapter.OnGiftClickListener {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    RadioGroup mIndicatorGroup;
    @BindView(R.id.btn_send_gift)
    Button mBtnSend;
    @BindView(R.id.rl_gift_lian)
    RelativeLayout mBtnLian;
    @BindView(R.id.tv_lian_time)
    TextView mLianTime;
    @BindView(R.id.tv_coin_text)
    TextView mCoinText;

    /**
     * One inner list per ViewPager page, rebuilt in onActivityCreated; its indices match adapters
     * and each gift's stored page number.
     */
    private ArrayList<ArrayList<ConfigBean.GiftIteam>> pages = new ArrayList<>();
    private final int pageSize = 5;
    private GiftListAdapter[] adapters;
    /**
     * Current selection, or null; null makes sendGift a no-op and marks the next onGiftClick as
     * the first selection.
     */
    private ConfigBean.GiftIteam checkedGift;
    private CountdownHandler handler;
    /**
     * Seconds left in the continuous-send window; each send sets it to 5 and CountdownHandler
     * decrements it.
     */
    private int countdown;
    private ArrayList<LiveInfoBean.Action> actionList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.dialog2);
        contentView = inflater.inflate(R.layout.fragment_gift, null, false);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = CommonUtils.dp2px(context, 240);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, contentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionList = bundle.getParcelableArrayList("actionList");
        }

        UserBean user = UserSession.getInstance().getUser();
        if (user != null) {
            mCoinText.setText(CommonUtils.formatCount(user.getCoin()));
        }
        // Reused if it survived an earlier onActivityCreated; it is created on the main thread
        // here, so its messages run there and may touch views.
        if (handler == null) {
            handler = new CountdownHandler(this);
        }
        checkedGift = null;

        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null && config.getGift() != null) {
            // Cleared so that running again does not append a second copy of every page.
            pages.clear();
                ArrayList<ConfigBean.GiftIteam> list = new ArrayList<>();
                list.clear();
                ArrayList<ConfigBean.GiftIteam> gift = config.getGift();
                // Keeps only non-null gifts whose isShow is true; a null or empty gift list yields
                // zero pages.
                if (gift!=null&&gift.size()>0){
                    for (ConfigBean.GiftIteam giftIteam:gift){
                        if (giftIteam!=null&&giftIteam.isShow()){
                            list.add(giftIteam);
                        }
                    }
                }
                // eight gifts per page
                int pageCount = list.size() / 8;
                // Rounds up: 19 gifts give 19 / 8 = 2 with remainder 3, so 3 pages.
                if (list.size() % 8 != 0) {
                    pageCount += 1;
                }
                for (int i1 = 0; i1 < pageCount; i1++) {
                    int startIndex = i1 * 8;
                    int endIndex = startIndex + 8;
                    // Clamps the last page: with 19 gifts, page 2 starts at 16 and its end of 24
                    // is clamped to 19, so it holds indices 16, 17 and 18.
                    if (endIndex > list.size()) {
                        endIndex = list.size();
                    }
                    ArrayList<ConfigBean.GiftIteam> subList = new ArrayList<>();
                    for (int i2 = startIndex; i2 < endIndex; i2++) {
                        ConfigBean.GiftIteam iteam = list.get(i2);
                        if (iteam!=null&&iteam.isShow()){
                            // Stores page and in-page position so onGiftClick can reach the right
                            // adapter and row; list index 10 becomes page 1, position 2.
                            iteam.setPage(i1);
                            iteam.setPosition(i2 - startIndex);
                            iteam.setChecked(false);
                            subList.add(iteam);
                        }
                    }
                pages.add(subList);
                }
        }
        setupPages();
    }

    private void setupPages() {
        final int pageCount = pages.size();
        // Every page view is built up front and kept in this array, so the pager reuses the same
        // view for a page instead of rebuilding it.
        final View[] views = new View[pageCount];

        adapters = new GiftListAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            views[i] = createPageView(i);
            // One indicator per page, in page order, so indicator child i matches page i.
            addIndicator();
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.length;
            }

            // Adds the stored view and returns that same view as the key, which isViewFromObject
            // matches by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views[position];
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views[position]);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the first page at start, because onPageSelected fires only on later page changes;
        // with no pages, nothing is checked.
        selectIndicator(0);
    }

    private void addIndicator() {
        View item = inflater.inflate(R.layout.view_gift_indicator, mIndicatorGroup, false);
        mIndicatorGroup.addView(item);
    }

    private void selectIndicator(int index) {
        // Every child is cast to RadioButton, so the indicator layout's root must be a
        // RadioButton; only the child at index ends up checked.
        for (int i = 0; i < mIndicatorGroup.getChildCount(); i++) {
            RadioButton checkbox = (RadioButton) mIndicatorGroup.getChildAt(i);
            if (i == index) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
    }

    private RecyclerView createPageView(int index) {
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setHasFixedSize(true);
        // Four columns, so a full page of eight gifts shows as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        listView.setLayoutManager(gridLayoutManager);
        listView.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        adapters[index] = new GiftListAdapter(context, pages.get(index), actionList);
        adapters[index].setOnItemClickListener(this);
        listView.setAdapter(adapters[index]);
        return listView;
    }

    @Override
    public void onGiftClick(ConfigBean.GiftIteam gift, int position) {
        // The clicked gift is flagged checked before the comparison, so tapping the already
        // selected gift keeps it checked and returns with nothing else changed.
        gift.setChecked(true);
        if (checkedGift != null) {
            if (gift.getId().equals(checkedGift.getId())) {
                return;
            }
            checkedGift.setChecked(false);
            // The previous gift's stored page and position pick its adapter and row; the
            // "unchecked" and "checked" strings reach each adapter's bind as payloads for just
            // those rows.
            adapters[checkedGift.getPage()].notifyItemChanged(checkedGift.getPosition(), "unchecked");
            adapters[gift.getPage()].notifyItemChanged(gift.getPosition(), "checked");
        } else {
            // The send button's background changes only on the first selection.
            mBtnSend.setBackgroundResource(R.drawable.gift_btn_select);
            adapters[gift.getPage()].notifyItemChanged(gift.getPosition(), "checked");
        }
        checkedGift = gift;
        if (mBtnSend.getVisibility() == View.GONE) {
            mBtnSend.setVisibility(View.VISIBLE);
        }
        if (mBtnLian.getVisibility() == View.VISIBLE) {
            mBtnLian.setVisibility(View.GONE);
        }
        // Cancels any pending tick, so a new selection ends the continuous-send window; countdown
        // keeps its value until the next send sets it to 5.
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every queued message stops ticks after the dialog is destroyed; the next
        // onActivityCreated creates a new handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void sendGift() {
        if (checkedGift == null) {
            return;
        }
        // Type 1 gifts switch to the continuous-send button and start a countdown shown as 5秒
        // (seconds); every type is sent afterwards.
        if (checkedGift.getType() == 1) {
            mBtnSend.setVisibility(View.GONE);
            mBtnLian.setVisibility(View.VISIBLE);
            countdown = 5;
            mLianTime.setText(String.valueOf(countdown) + "秒");
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        notifySelectedGift();
    }

    private void sendContinuousGift() {
        // Each continuous tap restarts the window: at countdown 2 it goes back to 5, the pending
        // tick is removed, and a fresh one fires 1 s later showing 4.
        if (countdown != 5) {
            countdown = 5;
            mLianTime.setText(String.valueOf(countdown) + "秒");
        }
        handler.removeMessages(0);
        // Re-arms the tick only for type 1 gifts.
        if (checkedGift.getType() == 1) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        notifySelectedGift();
    }

    /**
     * Casts the context to AudienceLiveActivity, so the dialog must be attached to that activity
     * or this throws ClassCastException; only the gift id is passed.
     */
    private void notifySelectedGift() {
        ((AudienceLiveActivity) context).showMessage(checkedGift.getId());
    }

    @OnClick({R.id.btn_send_gift, R.id.btn_send_gift_lian, R.id.btn_charge})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_gift: {
                sendGift();
                break;
            }
            case R.id.btn_send_gift_lian: {
                sendContinuousGift();
                break;
            }
            case R.id.btn_charge: {
                if (CommonUtils.isFastClick()) {
                    context.startActivity(new Intent(context, MyCoinActivity.class));
                }
                break;
            }
        }
    }

    /**
     * The null check covers calls made before onActivityCreated has bound the views.
     */
    public void updateCoin(int coin) {
        if (mCoinText != null) {
            mCoinText.setText(CommonUtils.formatCount(coin));
        }
    }

    /**
     * Static, with a weak reference, so queued ticks do not keep the dialog alive; ticks for a
     * collected dialog are ignored.
     */
    public static class CountdownHandler extends Handler {
        WeakReference<GiftDialog> dialogRef;

        public CountdownHandler(GiftDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            GiftDialog giftDialog = dialogRef.get();
            if (giftDialog == null) {
                return;
            }
            // Each tick takes off one second: starting from 5, ticks at 1 to 4 s show 4 down to 1,
            // and at 5 s countdown hits 0, the send button returns, and no further tick is posted.
            giftDialog.countdown -= 1;
            if (giftDialog.countdown == 0) {
                giftDialog.mBtnLian.setVisibility(View.GONE);
                giftDialog.mBtnSend.setVisibility(View.VISIBLE);
            } else {
                giftDialog.mLianTime.setText(String.valueOf(giftDialog.countdown) + "秒");
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
