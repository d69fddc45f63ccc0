/*
 * Fills the end-of-broadcast summary screen from the StopPushBean that the launching Intent
 * carries under "data", then handles its two buttons. initViews binds the views first, so it must
 * run after rootView is inflated. If the extra or its stats are missing, every view keeps its
 * layout defaults.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.ZhiBoPreActivity;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.image.GlideUtils;

/**
 * 直播结束的界面
 */
public class CloseLiveView extends BaseUiView {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.pepple_no)
    TextView mPeopleNo;
    @BindView(R.id.time_txt)
    TextView mTimeTxt;
    @BindView(R.id.shouyi_txt)
    TextView mShouYiTxt;

    public CloseLiveView(Context context)
    {
        super(context);
    }

    @Override
    public void initViews()
    {
        ButterKnife.bind(this,rootView);
        // Reads the Parcelable extra; a screen opened without it skips the whole fill-in block.
        StopPushBean pushBean = activity.getIntent().getParcelableExtra("data");
        if(pushBean != null && pushBean.getStats() != null)
        {
            StopPushBean.Item item = pushBean.getStats();
            // A null or empty avatar becomes the empty string, so both image loads below receive a
            // non-null path.
            String head  = TextUtils.isEmpty(item.getUser_avatar()) ? "" : item.getUser_avatar();
            GlideUtils.loadBordered(context,head,mHead,R.drawable.head_defaut,2,R.color.color_white);
            mName.setText(TextUtils.isEmpty(item.getUser_name()) ? "" : item.getUser_name());
            mTimeTxt.setText(CommonUtils.formatDurationText(item.getTime()));
            // Votes and max_player are turned into text by concatenating them with an empty
            // string.
            mShouYiTxt.setText(item.getVotes() + "");
            mPeopleNo.setText(item.getMax_player() + "");
            GlideUtils.loadTransformedActivity(activity,head,mBack,R.drawable.icon_banner_default,14,2);
        }
    }

    @OnClick({R.id.restart_btn, R.id.step_main})
    public void viewClick(View v){
        int id = v.getId();
        switch(id){
            case R.id.restart_btn:
                // Restart opens the pre-broadcast screen and then finishes this one, so Back does
                // not return to the summary.
                context.startActivity(new Intent(context,ZhiBoPreActivity.class));
                activity.finish();
                break;
            case R.id.step_main:
                // Going to the main screen only finishes this activity and starts nothing new.
                activity.finish();
                break;

        }
    }
}
