/*
 * Shows the category types from the cached user config in a three-column grid. Picking one opens
 * FenLeiItemActivity with that category's tag, title and banners, and then closes this screen.
 * videoTypes is filled once in initViews and backs the adapter, so the click position indexes into
 * it directly.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.FenLeiItemActivity;
import com.telderex.phonelive.adapter.FenLeiAdapter;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.UserSession;

import java.util.ArrayList;

// 分类
public class FenLeiView extends BaseUiView implements FenLeiAdapter.OnItemClickListener {

    @BindView(R.id.recycle)
    RecyclerView mRecycle;

    private FenLeiAdapter adapter;
    private ArrayList<ConfigBean.VideoType> videoTypes = new ArrayList<>();

    public FenLeiView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        // With no config, or an empty video_type list, the grid is still built but has no items.
        ConfigBean bean = UserSession.getInstance().getConfig();
        if (bean != null) {
            ArrayList<ConfigBean.VideoType> list = bean.getVideo_type();
            if (list != null && list.size() > 0) {
                videoTypes.addAll(list);
            }
        }

        // Guards against a second initViews call creating another adapter. The list would still
        // gain duplicate entries, because the addAll above is not guarded.
        if (adapter == null) {
            GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            adapter = new FenLeiAdapter(context, videoTypes, this);
            mRecycle.setLayoutManager(manager);
            mRecycle.setAdapter(adapter);
        }
    }

    @OnClick({R.id.return_img})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                activity.finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        ConfigBean.VideoType bean = videoTypes.get(position);
        // The extra keys must match what FenLeiItemView reads. A null bean sends tag "0", an empty
        // title and no banners. With no banners, FenLeiItemView builds its adapter in showVideo
        // instead.
        context.startActivity(new Intent(context, FenLeiItemActivity.class)
                .putExtra("tagId", bean == null ? "0" : bean.getTag() + "")
                .putExtra("theTitle", bean == null ? "" : bean.getTitle() + "")
                .putExtra("banner", bean == null ? null : bean.getBanner()));
        // This screen is finished after the launch, so going back from the category list skips it.
        activity.finish();
    }
}
