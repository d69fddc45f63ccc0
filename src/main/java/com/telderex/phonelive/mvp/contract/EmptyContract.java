/*
 * Gives screens without server calls a view and presenter pair; the presenter's model type is
 * plain Object.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface EmptyContract {
    interface EmptyView extends UiContract{

    }
    abstract class EmptyPresenter extends BasePresenter<EmptyView,Object>{

    }
}
