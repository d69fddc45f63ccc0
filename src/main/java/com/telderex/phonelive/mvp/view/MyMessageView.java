/*
 * Shows the four message categories' unread counts and latest message dates, opens a category's
 * detail screen on tap, and keeps the unread state in UserSession in step with what is shown.
 * initViews binds the views and asks the presenter for the unread summary, which comes back
 * through showUnRead. The top bar's right button hands off to the presenter's loadUsers, and
 * showAck blanks every count and zeroes the session copy. Both showAck and showUnRead post a
 * showDotRedEvent on the event bus so listeners can redraw from the session. setPresenter must be
 * called before initViews, because initViews uses mPresenter straight away.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.MessageDetailActivity;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.NoticeContract;
import com.telderex.phonelive.mvp.presenter.NoticePresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.TopView;

public class MyMessageView extends BaseUiView implements NoticeContract.View2 {

    /**
     * Set only through setPresenter and used without a null check in initViews and the top-bar
     * click.
     */
    private NoticePresenter mPresenter;
    @BindView(R.id.top_layout)
    TopView mTop;
    /**
     * Count labels in category order 1 to 4, matching rela_1 to rela_4 and message types 1 to 4 in
     * viewClick; empty text means no badge.
     */
    @BindView(R.id.right_txt_1)
    TextView mNo1;
    @BindView(R.id.right_txt_2)
    TextView mNo2;
    @BindView(R.id.right_txt_3)
    TextView mNo3;
    @BindView(R.id.right_txt_4)
    TextView mNo4;
    /**
     * Latest-message dates for the same four categories, as month-day text.
     */
    @BindView(R.id.time1)
    TextView mTime1;
    @BindView(R.id.time2)
    TextView mTime2;
    @BindView(R.id.time3)
    TextView mTime3;
    @BindView(R.id.time4)
    TextView mTime4;

    public MyMessageView(Context context) {
        super(context);
    }

    /**
     * Only a NoticePresenter may be passed here; any other BasePresenter throws ClassCastException
     * on this cast.
     */
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (NoticePresenter) presenter;
    }

    @Override
    public void initViews() {
        // Binding must come first, because every bound field is null until this call.
        ButterKnife.bind(this, rootView);
        mTop.setRightClick(new RightClickListener());

        // The result arrives later, through showUnRead.
        mPresenter.loadUnread();
    }

    @Override
    public void showAck() {
        mNo1.setText("");
        mNo2.setText("");
        mNo3.setText("");
        mNo4.setText("");

        UnReadBean.Item item = UserSession.getInstance().getUnReadItem();
        if (item != null) {
            item.setOfficial(0);
            item.setServer(0);
            item.setFollow(0);
            item.setCollect(0);
        }
        UserSession.getInstance().setUnReadItem(item);
        // The event carries only the flag; receivers read the counts from UserSession.
        BusBean busBean = new BusBean();
        busBean.setFlag(EventKeys.showDotRedEvent);
        EventKeys.getBus().post(busBean);
    }

    @Override
    public void showUnRead(UnReadBean bean) {
        if (bean != null) {
            if (bean.getMsg() != null) {
                UnReadBean.Item unItem = bean.getMsg();
                if (unItem != null) {
                    if (unItem.getOfficial() > 0)
                        mNo1.setText("+" + unItem.getOfficial());
                    if (unItem.getServer() > 0)
                        mNo2.setText("+" + unItem.getServer());
                    if (unItem.getFollow() > 0)
                        mNo3.setText("+" + unItem.getFollow());
                    if (unItem.getCollect() > 0)
                        mNo4.setText("+" + unItem.getCollect());
                }
            }
            if (bean.getTime() != null) {
                UnReadBean.Time time = bean.getTime();
                if (time != null) {
                    mTime1.setText(CommonUtils.extractMonthDay(time.getOfficial()));
                    mTime2.setText(CommonUtils.extractMonthDay(time.getServer()));
                    mTime3.setText(CommonUtils.extractMonthDay(time.getFollow()));
                    mTime4.setText(CommonUtils.extractMonthDay(time.getCollect()));
                }
            }
            // Stores the msg item as the session's unread item before notifying listeners; this
            // item may be null.
            UserSession.getInstance().setUnReadItem(bean.getMsg());
            BusBean busBean = new BusBean();
            busBean.setFlag(EventKeys.showDotRedEvent);
            EventKeys.getBus().post(busBean);
        }
    }

    @OnClick({R.id.rela_1, R.id.rela_2, R.id.rela_3, R.id.rela_4})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.rela_1:// 官方号
                mNo1.setText("");
                context.startActivity(new Intent(context, MessageDetailActivity.class)
                        .putExtra("type", 1)
                        .putExtra("title", "官方号消息"));
                break;
            case R.id.rela_2:// 系统通知
                mNo2.setText("");
                context.startActivity(new Intent(context, MessageDetailActivity.class)
                        .putExtra("type", 2)
                        .putExtra("title", "系统通知"));
                break;
            case R.id.rela_3:// 关注我的
                mNo3.setText("");
                context.startActivity(new Intent(context, MessageDetailActivity.class)
                        .putExtra("type", 3)
                        .putExtra("title", "关注我的"));
                break;
            case R.id.rela_4:// 收藏我的
                mNo4.setText("");
                context.startActivity(new Intent(context, MessageDetailActivity.class)
                        .putExtra("type", 4)
                        .putExtra("title", "收藏我的"));
                break;
            default:
                break;
        }
    }

    /**
     * Handles the top bar's right-button click by calling the presenter's loadUsers.
     */
    private class RightClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mPresenter.loadUsers();
        }
    }
}
