/*
 * Screen for picking up to three video tags from the configured tag list, shown in a grid and then
 * returned to the caller or saved through the presenter. initViews reads the launch intent (mode,
 * preselected tags, heading), loads the tag list from the session config, matches the preselected
 * tags against it and builds the grid. onTypeClick then toggles entries in yesList and keeps each
 * tag's select flag and the counter in step. The top bar's right button finishes the pick: mode 1
 * returns the list directly, while modes 2 and 3 send the comma-joined tags through the presenter
 * and showPasswordResult closes the screen.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MarkAdapter;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.contract.PasswordContract;
import com.telderex.phonelive.mvp.presenter.ChangePasswordPresenter;
import com.telderex.phonelive.utils.MarkItemDecoration;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

public class MarkView extends BaseUiView implements MarkAdapter.OnTypeClickListener, PasswordContract.View2 {

    /**
     * Cast from the presenter given to setPresenter; it must be set before the right button is
     * tapped in modes 2 and 3.
     */
    private ChangePasswordPresenter presenter;
    @BindView(R.id.top)
    TopView mTopView;
    @BindView(R.id.all_txt)
    TextView mAllTxt;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.type_txt)
    TextView mTypeTxt;

    private MarkAdapter adapter;
    /**
     * Tag list shown in the grid, taken from the session config; the select flags of its entries
     * are changed in place.
     */
    private ArrayList<ConfigBean.VideoType> videoTypes;
    /**
     * Chosen tags; onTypeClick refuses to grow this past three, and after mergeSelected its
     * entries are the same objects as in videoTypes.
     */
    private ArrayList<ConfigBean.VideoType> yesList = new ArrayList<>();
    @BindView(R.id.num_select)
    TextView mNumSelect;
    /**
     * Mode from the launch intent: 2 shows the all label and 3 retitles the screen; both save
     * through the presenter, and any other value returns the list to the caller.
     */
    private int type = 1;


    public MarkView(Context context) {
        super(context);
    }

    /**
     * Throws ClassCastException for any presenter other than ChangePasswordPresenter.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ChangePasswordPresenter) presenter;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);
        Intent intent = activity.getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
            // This local shadows the field; it only seeds yesList, while the field is filled from
            // the config below.
            ArrayList<ConfigBean.VideoType> videoTypes = intent.getParcelableArrayListExtra("data");
            String txt = intent.getStringExtra("content");

            if (!TextUtils.isEmpty(txt)) {
                mTypeTxt.setText(txt);
            }
            if (videoTypes != null && videoTypes.size() > 0) {
                yesList.addAll(videoTypes);
            }
        }

        if (type == 2) {
            mAllTxt.setVisibility(View.VISIBLE);
        } else if (type == 3){
            mTopView.setCenterTxt("选择标签");
            mTypeTxt.setText("选择你的标签");
        }

        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null && configBean.getVideo_type() != null) {
            videoTypes = configBean.getVideo_type();

            // All flags are cleared first, so afterwards only the tags that match yesList are
            // marked by markSelected.
            if (videoTypes != null && videoTypes.size() > 0) {
                for (ConfigBean.VideoType videoType : videoTypes) {
                    videoType.setSelcet(false);
                }
            }
            // mergeSelected must run before markSelected so that yesList holds the grid's own
            // objects.
            mergeSelected();
            markSelected();
            // With no configured tags the grid gets no adapter, so onTypeClick is never reached.
            if (videoTypes != null && videoTypes.size() > 0) {
                adapter = new MarkAdapter(context, videoTypes, this);
                // Six spans per row let the lookup below fit either two wide items or three narrow
                // ones in a row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //每五项中前两项各占半行，后三项各占三分之一行
                        int p = position % 5;
                        if (p == 0|| p == 1) {
                            return 3;
                        } else if (p == 2 || p == 3|| p == 4) {
                            return 2;
                        } else {
                            return p;
                        }
                    }
                });
                mRecycle.setLayoutManager(layoutManager);
                mRecycle.addItemDecoration(new MarkItemDecoration());
                mRecycle.setAdapter(adapter);

            }
        }
        mTopView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2||type == 3) {
                    if (yesList.size() == 0) {
                        MarkView.this.showToast("请至少选择一个标签");
                        return;
                    }

                    // Joins the tags with commas, so tags 4 and 9 become "4,9".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < yesList.size(); i++) {
                        ConfigBean.VideoType videoType = yesList.get(i);
                        if (videoType != null) {
                            if (i == 0) {
                                builder.append(videoType.getTag() + "");
                            } else {
                                builder.append(("," + videoType.getTag()));
                            }
                        }
                    }
                    // The activity is not finished here; closing is left to showPasswordResult.
                    presenter.sendCode("like_tag", builder.toString());

                } else {
                    // Any other mode hands the chosen list straight back with result code 1 under
                    // the key data.
                    Intent intent = new Intent();
                    intent.putExtra("data", yesList);
                    activity.setResult(1, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 比对用户已选择的标签
     */
    public void mergeSelected() {
        // Without a config list there is nothing to match against, so the intent's tags stay as
        // they came.
        if (videoTypes == null) {
            return;
        }
        for (int i = 0; i < videoTypes.size(); i++) {
            ConfigBean.VideoType newType = videoTypes.get(i);
            for (int j = 0; j < yesList.size(); j++) {
                ConfigBean.VideoType yesType = yesList.get(j);
                // Each preselected entry is replaced with the config object that has the same tag,
                // so later flag changes and the grid act on one shared object per tag.
                if (newType!=null&&yesType!=null&&yesType.getTag() == newType.getTag()) {
                    yesList.set(j, newType);
                }
            }
        }
    }

    /**
     * 标记已选择的标签
     */
    private void markSelected() {
        if (videoTypes == null || yesList == null) {
            return;
        }

        for (int i = 0; i < videoTypes.size(); i++) {
            ConfigBean.VideoType videoType = videoTypes.get(i);
            for (int j = 0; j < yesList.size(); j++) {
                ConfigBean.VideoType yesType = yesList.get(j);
                if (videoType.getTag() == yesType.getTag()) {
                    videoTypes.get(i).setSelcet(true);
                }
            }
        }
        // The counter shows chosen tags against the limit, for example "2/3".
        mNumSelect.setText(yesList.size() + "/3");
    }

    @Override
    public void onTypeClick(int position) {
        // At the limit only removal is allowed: clicking a chosen tag deselects it, and clicking
        // any other tag shows the limit toast.
        if (yesList.size() >= 3) {
            for (ConfigBean.VideoType videoType : yesList) {
                if (videoTypes.get(position).getTag() == videoType.getTag()) {
                    videoTypes.get(position).setSelcet(false);
                    // The removal inside the for-each is followed at once by a return, so the
                    // iterator never advances after the list changes.
                    yesList.remove(videoType);
                    adapter.setTypes(videoTypes);
                    mNumSelect.setText(yesList.size() + "/3");
                    return;
                }
            }
            MarkView.this.showToast("最多只能选三个标签");
            return;
        }
        for (ConfigBean.VideoType videoType : yesList) {
            if (videoTypes.get(position).getTag() == videoType.getTag()) {
                videoTypes.get(position).setSelcet(false);
                yesList.remove(videoType);
                adapter.setTypes(videoTypes);
                mNumSelect.setText(yesList.size() + "/3");
                return;
            }
        }

        // A tag that is not chosen is added when under the limit; going from 2 to 3 tags updates
        // the counter to "3/3".
        yesList.add(videoTypes.get(position));
        videoTypes.get(position).setSelcet(true);
        mNumSelect.setText(yesList.size() + "/3");
        adapter.setTypes(videoTypes);
    }

    @Override
    public void showPasswordResult(BeanNo bean, String typeTag, String content) {
        // The joined tag string is stored on the session user.
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            userBean.setLike_tag(typeTag);
        }
        // Only mode 3 also returns the list to the caller, under the key list rather than data;
        // mode 2 just closes.
        if (type == 3) {
            Intent intent = new Intent();
            intent.putExtra("list", yesList);
            activity.setResult(1, intent);
        }
        activity.finish();
    }
}
