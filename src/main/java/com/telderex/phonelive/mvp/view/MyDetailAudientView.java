/*
 * Builds the same tab-plus-frame host as MyDetailAnchorView, but takes its tabs from the coin
 * actions in UserSession's config rather than fixed titles. initViews must run after
 * setParentFragment. It creates one IteamMyDetailFragment per non-null action, with that action's
 * id and tag "0", and shows the first one. When there are no coin actions, it hides the indicator
 * and the frame. actions, titles and fragments are filled in step, so tab i always maps to
 * fragment key i, and switchFragment and onTabClick hide and show fragments exactly as in the
 * anchor view.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.fragment.IteamMyDetailFragment;
import com.telderex.phonelive.fragment.MyDetailAudientFragment;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.PlainContract;
import com.telderex.phonelive.mvp.presenter.AboutPresenter;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.ViewPagerIndicatorNomal;

import java.util.ArrayList;

public class MyDetailAudientView extends BaseUiView implements PlainContract.View2, ViewPagerIndicatorNomal.OnTabClickListener {

    private AboutPresenter presenter;
    @BindView(R.id.indicator)
    ViewPagerIndicatorNomal mIndicator;
    @BindView(R.id.fram)
    FrameLayout mFram;

    /**
     * Holds the non-null actions in tab order, parallel to titles.
     */
    private ArrayList<ConfigBean.Action> actions = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private MyDetailAudientFragment parentFragment;

    public MyDetailAudientView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AboutPresenter) presenter;
    }

    public void setParentFragment(MyDetailAudientFragment parentFragment) {
        this.parentFragment = parentFragment;
    }


    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        fragmentManager = parentFragment.getChildFragmentManager();

        mIndicator.setOnIndicatorClick(this);

        // Both lists are cleared so that a repeated initViews does not append a second set of
        // tabs.
        actions.clear();
        titles.clear();

        ConfigBean config = UserSession.getInstance().getConfig();
        // When config is null, neither branch runs: the indicator and frame stay visible with no
        // data, fragments stays empty, and nothing is shown.
        if (config != null) {
            ConfigBean.Coin coin = config.getCoin();
            if (coin != null && coin.getAction() != null && coin.getAction().size() > 0) {
                ArrayList<ConfigBean.Action> actionList = coin.getAction();

                // Null actions are skipped and get neither a title nor a fragment. Fragments are
                // keyed by their tab position.
                for (int i = 0; i < actionList.size(); i++) {
                    ConfigBean.Action action = actionList.get(i);
                    if (action == null) {
                        continue;
                    }
                    actions.add(action);
                    titles.add(action.getName());

                    IteamMyDetailFragment fragment = new IteamMyDetailFragment();
                    Bundle bundle  = new Bundle();
                    bundle.putString("action",action.getId());
                    bundle.putString("tag","0");
                    fragment.setArguments(bundle);
                    // The key is the count of kept actions minus one, not i, so skipped nulls
                    // leave no gaps. Example: actions [A, null, B] give A key 0 and B key 1, which
                    // matches B's title at position 1.
                    fragments.put(actions.size() - 1,fragment);
                }

                mIndicator.setData(titles);
            }else{
                // With no actions there is nothing to select, so the whole tab area is removed
                // from the layout.
                mIndicator.setVisibility(View.GONE);
                mFram.setVisibility(View.GONE);
            }
        }
        //默认只显示第一个点击项
        if(fragments.size()>0){
            // When the map is non-empty, key 0 always exists, because keys start at 0 and are
            // contiguous.
            switchFragment(null,fragments.get(0));
        }
    }

    /**
     * Hides from, then adds to the first time or shows it afterwards; a repeat click on the
     * current tab is a no-op.
     */
    private void switchFragment(Fragment from,Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            //先判断是否被add过
            if (!to.isAdded()) {
                //先隐藏当前的fragment,add当前的fragment
                if (from != null) {
                    ft.hide(from);
                }
                ft.add(R.id.fram, to).commit();
            } else {
                //先隐藏当前的fragment,show当前的fragment
                if (from != null) {
                    ft.hide(from);
                }
                ft.show(to).commit();
            }
        }
    }

    @Override
    public void onTabClick(int i) {
        // Rejects positions at or beyond the number of created fragments.
        if(fragments.size()<=i){
            return;
        }
        switchFragment(currentFragment,fragments.get(i));
    }
}
