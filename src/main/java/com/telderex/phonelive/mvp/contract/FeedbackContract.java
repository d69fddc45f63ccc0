/*
 * Declares the types for sending feedback: the model submits content and a contact string, and the
 * view's showResult gets the BeanNo response along with a message.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface FeedbackContract {
    interface FeedbackModel {
        io.reactivex.Observable<JsonBean<BeanNo>> submitFeedback(String content, String contact);
    }

    interface FeedbackView extends UiContract {
        void showResult(BeanNo beanNo, String msg);
    }

    abstract class FeedbackPresenter extends BasePresenter<FeedbackView, FeedbackModel>{

        /**
         * Takes two strings, the same count submitFeedback needs.
         */
        public abstract void setAttention(String content, String note);
    }
}
