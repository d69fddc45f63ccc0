/*
 * Shows the admin list, lets the user remove an admin after a confirm dialog, and keeps the title
 * count and empty state in step with the list. initViews builds the list and asks the presenter to
 * load. The presenter answers through showAdmins with the whole list, and through showAdminCount
 * with the row to drop after a removal. All of these paths finish in updateTitle, which reads the
 * shared admins list.
 */
package com.telderex.phonelive.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.AdminAdapter;
import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.AdminContract;
import com.telderex.phonelive.mvp.presenter.AdminPresenter;
import com.telderex.phonelive.utils.DialogUtils;
import com.telderex.phonelive.weight.TopView;

import java.util.ArrayList;

/**
 * 主播的直播间管理员列表，可以取消管理员
 */
public class AdminListView extends BaseUiView implements AdminContract.AdminView, AdminAdapter.OnDeleteListener {
    private TopView mTopView;
    private RecyclerView mRecycleView;
    private LinearLayout mLinNoData;

    /**
     * Must be set through setPresenter before initViews, which calls loadAdmins on it.
     */
    private AdminPresenter presenter;
    private AdminAdapter adapter;
    /**
     * The same list object is given to the adapter and then mutated in place, so it is never
     * replaced.
     */
    private ArrayList<AdminBean.Iteam> admins = new ArrayList<>();

    public AdminListView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AdminPresenter) presenter;
    }

    @Override
    public void initViews() {
        mTopView = findView(rootView, R.id.top_layout);
        mRecycleView = findView(rootView, R.id.recycleview);
        mLinNoData = findView(rootView, R.id.lin_nodata);
        // The adapter gets this view as its delete listener, so row deletes arrive at onDelete
        // with the row's id and position.
        adapter = new AdminAdapter(context, admins, this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(adapter);
        // Runs before loading, so the page first shows "管理员(0)" and the empty layout until data
        // arrives.
        updateTitle();
        presenter.loadAdmins();
    }

    @Override
    public void showAdmins(AdminBean bean) {
        // The list is cleared before the null check, so a null bean or a null list empties the
        // page instead of keeping old rows.
        admins.clear();
        if (bean != null && bean.getList() != null) {
            admins.addAll(bean.getList());
        }
        adapter.setData(admins);
        updateTitle();
    }

    /**
     * 取消管理员成功，参数是该行的位置
     */
    @Override
    public void showAdminCount(int position) {
        // Positions outside the list are ignored, for example position 5 with 3 admins, yet the
        // title is still refreshed.
        if (position >= 0 && position < admins.size()) {
            admins.remove(position);
            adapter.setData(admins);
        }
        updateTitle();
    }

    @Override
    public void onDelete(final String id, final int position) {
        // The confirm dialog is cancelable; the id and row position are captured so the presenter
        // can report the same position back.
        DialogUtils.createConfirmDialog(context, "提示", "确定取消该用户的管理员身份吗？", "确定", "取消", true, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Each button dismisses the dialog itself, after checking it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // tag 0 为取消管理员
                presenter.updateFollowStatus(id, "0", position);
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    private void updateTitle() {
        // Title and visibility come from the list size alone; for example 3 admins give "管理员(3)"
        // with the list shown and the no-data layout hidden.
        mTopView.setCenterTxt("管理员(" + admins.size() + ")");
        mLinNoData.setVisibility(admins.isEmpty() ? View.VISIBLE : View.GONE);
        mRecycleView.setVisibility(admins.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
