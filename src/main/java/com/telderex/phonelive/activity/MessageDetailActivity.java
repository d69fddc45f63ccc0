/*
 * Message detail screen. A MessageDetailView is linked to a MessagePresenter that is given this
 * activity as context and bound to a MessageApi model. onCreate sets the view's inflated layout
 * once initView has created them.
 */
package com.telderex.phonelive.activity;

import android.os.Bundle;

import com.telderex.phonelive.R;
import com.telderex.phonelive.mvp.api.MessageApi;
import com.telderex.phonelive.mvp.base.BaseActivity;
import com.telderex.phonelive.mvp.presenter.MessagePresenter;
import com.telderex.phonelive.mvp.view.MessageDetailView;

//消息详情
public class MessageDetailActivity extends BaseActivity {
    private MessageDetailView messageDetailView;
    private MessagePresenter messageDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource is named activity_message_detali; messageDetailView must already
        // exist here.
        setContentView(messageDetailView.inflateLayout(R.layout.activity_message_detali));
    }

    @Override
    protected void initView() {
        messageDetailView = new MessageDetailView(this);
        messageDetailPresenter = new MessagePresenter();
        messageDetailPresenter.setContext(this);
        messageDetailView.setPresenter(messageDetailPresenter);
        // bind runs last, after context and presenter are set, and attaches a new MessageApi.
        messageDetailPresenter.bind(messageDetailView, new MessageApi());
    }
}
