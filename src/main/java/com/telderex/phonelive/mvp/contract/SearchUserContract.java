/*
 * Declares the types for searching users and following them from the results: searchUser is paged,
 * followUser sends two identifiers, and the view gets each SearchUserBean with its page plus a
 * follow result keyed by the target's identifier.
 */
package com.telderex.phonelive.mvp.contract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.SearchUserBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface SearchUserContract {
    interface SearchUserModel {
        io.reactivex.Observable<JsonBean<SearchUserBean>> searchUser(String keyword, int position, String type);
        io.reactivex.Observable<JsonBean<BeanNo>> followUser(String uid, String userId);
    }

    interface SearchUserView extends UiContract {
        void showSearchUser(SearchUserBean bean, int page);
        /**
         * Reports the new state as an int, the same type as updateUserState's state.
         */
        void showFollowResult(String targetId, int isAttention);
    }

    abstract class SearchUserPresenter extends BasePresenter<SearchUserView, SearchUserModel> {

        public abstract void searchUsers(String userId, int page, String keyword, SmartRefreshLayout refreshLayout);
        public abstract void updateUserState(String userId, String targetId, int state);
    }
}
