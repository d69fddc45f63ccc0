/*
 * My-messages screen. A MyMessageView is linked to a NoticePresenter that is given this activity
 * as context. onCreate sets the layout once initView has built and bound them.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.NoticeApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.NoticePresenter;
import com.telderex.phonelive.mvp.view.MyMessageView;

//我的消息
public class MyMessageActivity extends BaseActivity {
    private MyMessageView myMessageView;
    private NoticePresenter myMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myMessageView must already exist; the layout used is activity_message.
        setContentView(myMessageView.inflateLayout(R.layout.activity_message));
    }

    @Override
    protected void initView() {
        myMessageView = new MyMessageView(this);
        myMessagePresenter = new NoticePresenter();
        myMessagePresenter.setContext(this);
        // The view is given the presenter before the presenter is bound to this same view.
        myMessageView.setPresenter(myMessagePresenter);
        // Context and view are set on the presenter before bind attaches NoticeApi.
        myMessagePresenter.bind(myMessageView, new NoticeApi());
    }
}
