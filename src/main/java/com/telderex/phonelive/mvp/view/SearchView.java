/*
 * Runs the search screen: a start panel with saved history chips and hot-search terms, and a
 * results panel. The results panel's pager holds user, video and live fragments behind three tab
 * labels with a sliding underline. A query from the keyboard, a history chip or a hot-search item
 * ends in search, which reveals the results panel and passes the keyword to all three fragments;
 * only keyboard queries are saved to history. History is a JSON string array in AppPrefs, stored
 * newest first, capped at four by saveHistory and read once by loadHistory when the views are
 * built. currentTab and indicatorX carry the selected tab and the underline position between
 * clicks.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.HotSearchAdapter;
import com.telderex.phonelive.adapter.MyPagerAdapter;
import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.fragment.SearchLiveFragment;
import com.telderex.phonelive.fragment.SearchVideoFragment;
import com.telderex.phonelive.fragment.UserFragment;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.HotSearchContract;
import com.telderex.phonelive.mvp.presenter.HotSearchPresenterImpl;
import com.telderex.phonelive.utils.AppPrefs;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends BaseUiView implements HotSearchAdapter.OnSearchClickListener, HotSearchContract.HotSearchView {

    @BindView(R.id.part_1)
    TextView mPart1;
    @BindView(R.id.part_2)
    TextView mPart2;
    @BindView(R.id.part_3)
    TextView mPart3;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.list_lin)
    LinearLayout mListLin;
    @BindView(R.id.lin_start)
    LinearLayout mStartLin;
    @BindView(R.id.add_lin)
    LinearLayout mAddLin;
    @BindView(R.id.recycle)
    RecyclerView mRecycler;
    @BindView(R.id.lin_title)
    LinearLayout mTitleLin;
    /**
     * Index of the highlighted tab; selectTab greys this tab before replacing it.
     */
    private int currentTab = 0;
    private HotSearchPresenterImpl presenter;
    /**
     * Fragments keyed by tab index. search casts each entry to a concrete type by these keys, so
     * the keys and fragment types must stay paired.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private int userTabIndex = 0;
    private int videoTabIndex = 1;
    private int liveTabIndex = 2;
    /**
     * Current x offset of the underline in pixels, where each animation starts. It begins at 0, so
     * the first move slides in from the left edge.
     */
    private int indicatorX;
    private Gson gson = new Gson();
    /**
     * Copy of the stored history taken by loadHistory; the delete handlers reread the preferences
     * instead of using it.
     */
    private ArrayList<String> history;

    public SearchView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (HotSearchPresenterImpl) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        // presenter must already be set, because the hot-search load is started here first.
        presenter.loadHotSearch();
        // Places the underline under the first tab; currentTab is already 0, so selectTab is not
        // needed.
        moveIndicator(0);
        UserFragment uf = new UserFragment();
        SearchVideoFragment vf = new SearchVideoFragment();
        SearchLiveFragment lf = new SearchLiveFragment();
        fragments.put(userTabIndex, uf);
        fragments.put(videoTabIndex, vf);
        fragments.put(liveTabIndex, lf);
        // With three pages, a limit of 3 keeps all of them alive once created, matching the direct
        // references held in fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyPagerAdapter(activity.getSupportFragmentManager(), fragments));

        loadHistory();
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action searches. For an empty query, the action is consumed after
                // the toast, and nothing is saved or searched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String search = mSearchEdit.getText().toString();
                    if (TextUtils.isEmpty(search)) {
                        showToast("请输入搜索内容");
                        return true;
                    }
                    // The new term is stored, but no chip is added for it until loadHistory runs
                    // again.
                    saveHistory(search);
                    search(search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called from the hot-search adapter and the history chips as well as the keyboard. The
     * fragments must already exist, so it works only after initViews. The panel swap happens once;
     * later searches only change the keyword.
     */
    public void search(String search) {
        mSearchEdit.setText(search);
        if (mListLin.getVisibility() == View.GONE) {
            mListLin.setVisibility(View.VISIBLE);
            mStartLin.setVisibility(View.GONE);
        }
        ((UserFragment) fragments.get(userTabIndex)).setKeyword(search);
        ((SearchVideoFragment) fragments.get(videoTabIndex)).setKeyword(search);
        ((SearchLiveFragment) fragments.get(liveTabIndex)).setKeyword(search);
    }

    private void loadHistory() {
        try {
            // A parse failure or any other exception here is printed and leaves the history panel
            // empty.
            String json = AppPrefs.getInstance().getSearchList();
            if (!TextUtils.isEmpty(json)) {
                String[] arr = gson.fromJson(json, String[].class);
                if (arr != null && arr.length > 0) {
                    history = new ArrayList<>();
                    for (String s : arr) {
                        history.add(s);
                    }
                    if (history != null && history.size() > 0) {
                        for (int i = 0; i < history.size(); i++) {
                            final String value = history.get(i);
                            if (!TextUtils.isEmpty(value)) {
                                // Each non-empty entry becomes one chip; empty strings in the
                                // stored array are skipped but stay stored.
                                final View view = inflater.inflate(R.layout.item_search_history, null);
                                TextView tv = (TextView) view.findViewById(R.id.content);
                                ImageView icon = (ImageView) view.findViewById(R.id.delete);
                                tv.setText(value);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        search(value);
                                    }
                                });
                                icon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // keeps the order (newest first) and what was deleted before
                                            List<String> l = new ArrayList<>();
                                            String cur = AppPrefs.getInstance().getSearchList();
                                            if (!TextUtils.isEmpty(cur)) {
                                                String[] a = gson.fromJson(cur, String[].class);
                                                if (a != null) {
                                                    for (String s2 : a) {
                                                        l.add(s2);
                                                    }
                                                }
                                            }
                                            // Removes only the first matching entry, so a term
                                            // stored twice leaves one copy behind.
                                            l.remove(value);
                                            String json = gson.toJson(l);
                                            // toJson of an empty list gives "[]", which is not
                                            // empty, so an emptied history is still written back.
                                            if (!TextUtils.isEmpty(json)) {
                                                AppPrefs.getInstance().setSearchList(json);
                                            }
                                            // When the last entry goes, every child is removed,
                                            // taking the clear button with it.
                                            if (l.size() > 0) {
                                                mAddLin.removeView(view);
                                            } else {
                                                mAddLin.removeAllViews();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                mAddLin.addView(view);
                            }
                        }
                        // The clear button is appended after the chips, and only when the stored
                        // array had at least one entry.
                        View v2 = inflater.inflate(R.layout.item_history_clear, null);
                        TextView btn = (TextView) v2.findViewById(R.id.btn);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Drops both the chips and the stored key, so the next load
                                    // finds no history.
                                    mAddLin.removeAllViews();
                                    AppPrefs.getInstance().removeSearchList();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mAddLin.addView(v2);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveHistory(String s) {
        try {
            // The search goes first and older entries follow, which keeps the stored order newest
            // first. A term already present is added again, not moved.
            List<String> l = new ArrayList<>();
            if (!TextUtils.isEmpty(s)) {
                l.add(s);
            } else {
                return;
            }
            String json = AppPrefs.getInstance().getSearchList();
            if (!TextUtils.isEmpty(json)) {
                String[] arr = gson.fromJson(json, String[].class);
                if (arr != null && arr.length > 0) {
                    List<String> list = new ArrayList<>();
                    for (String s2 : arr) {
                        list.add(s2);
                    }
                    // Caps the list at four. With four stored, the fourth is removed before the
                    // new term goes in front, e.g. [c, b, a, z] plus d gives [d, c, b, a]. remove
                    // works by value, so it drops the first entry equal to the fourth one.
                    if (list.size() >= 4) {
                        list.remove(list.get(3));
                    }
                    l.addAll(list);
                }
            }
            // With nothing stored before, the result is just the new term, e.g. ["d"].
            json = gson.toJson(l);
            if (!TextUtils.isEmpty(json)) {
                AppPrefs.getInstance().setSearchList(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void moveIndicator(int index) {
        Animation animation = null;
        // Each tab takes a third of the screen width, and the 26dp underline is centred in it. On
        // a 1080px screen where dp2px gives 78: w = 360 and x = (360 - 78) / 2 = 141, so tab 1
        // sits at 501 and tab 2 at 861.
        int w = CommonUtils.getScreenWidth(context) / 3;
        int x = (w - CommonUtils.dp2px(context, 26)) / 2;
        if (index == 0) {
            animation = new TranslateAnimation(indicatorX, x, 0, 0);//创建平移动画
        } else if (index == 1) {
            x += w;
            animation = new TranslateAnimation(indicatorX, x, 0, 0);//创建平移动画
        } else if (index == 2) {
            x += w * 2;
            animation = new TranslateAnimation(indicatorX, x, 0, 0);//创建平移动画
        }
        // Stored so the next move starts where this one ends.
        indicatorX = x;
        animation.setFillAfter(true);//设置动画结束时停留在结束位置上
        animation.setDuration(300);//设置动画持续时间
        mLine.startAnimation(animation);//开始动画
    }

    /**
     * Colours the new tab, switches the pager, then greys the old tab. If index equalled
     * currentTab, the grey would undo the highlight; viewClick avoids this by returning early.
     */
    public void selectTab(int index) {
        if (index == 0) {
            mPart1.setTextColor(CommonUtils.getColor2(R.color.color_title));
        } else if (index == 1) {
            mPart2.setTextColor(CommonUtils.getColor2(R.color.color_title));
        } else if (index == 2) {
            mPart3.setTextColor(CommonUtils.getColor2(R.color.color_title));
        }
        mViewPager.setCurrentItem(index);
        if (currentTab == 0) {
            mPart1.setTextColor(CommonUtils.getColor2(R.color.home_no));
        } else if (currentTab == 1) {
            mPart2.setTextColor(CommonUtils.getColor2(R.color.home_no));
        } else if (currentTab == 2) {
            mPart3.setTextColor(CommonUtils.getColor2(R.color.home_no));
        }
        currentTab = index;
    }

    @OnClick({R.id.cancle, R.id.part_1, R.id.part_2, R.id.part_3})
    public void viewClick(View v) {
        // Each tab click moves the underline and switches the tab together; clicking the current
        // tab does nothing.
        switch (v.getId()) {
            case R.id.cancle:
                // cancle closes the whole activity.
                activity.finish();
                break;
            case R.id.part_1:
                if (currentTab == 0) {
                    return;
                }
                moveIndicator(0);
                selectTab(0);
                break;
            case R.id.part_2:
                if (currentTab == 1) {
                    return;
                }
                moveIndicator(1);
                selectTab(1);
                break;
            case R.id.part_3:
                if (currentTab == 2) {
                    return;
                }
                moveIndicator(2);
                selectTab(2);
                break;
        }
    }

    @Override
    public void showHotSearch(HotSearchBean bean) {
        if (bean != null && bean.getData() != null) {
            ArrayList<HotSearchBean.Item> values = bean.getData();
            if (values.size() > 0) {
                mTitleLin.setVisibility(View.VISIBLE);
                GridLayoutManager lm = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
                HotSearchAdapter ha = new HotSearchAdapter(context, values, this);
                mRecycler.setLayoutManager(lm);
                mRecycler.setAdapter(ha);
            } else {
                mTitleLin.setVisibility(View.GONE);
            }
        } else {
            mTitleLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchClick(String s) {
        search(s);
    }
}
