/*
 * Shows a bottom dialog that lists PK candidates from a LivePkBean and lets the user search, pull
 * to refresh and load more pages. Each of these requests is passed to selectListener.showList with
 * the search text, a page number and the refresh layout. Results come back through updateData,
 * which either replaces or extends one list shared with the adapter. Tapping a row's PK area hands
 * that item to selectListener.showPkItem and closes the dialog. onAttach must run before
 * onCreateDialog, and onCreateDialog before onActivityCreated, because each step uses what the one
 * before it set.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LivePkView;
import com.telderex.phonelive.utils.LevelIconMap;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class MyPkDialogFragment extends DialogFragment {
    private Context mContext;
    private LayoutInflater mInflate;
    private View mContentView;
    @BindView(R.id.recycle)
    RecyclerView mRecycler;
    @BindView(R.id.input_txt)
    EditText mInputEdit;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Stays null until onActivityCreated, so updateData uses it to tell whether the views exist
     * yet.
     */
    private ItemAdapter adapter;
    private LivePkBean pkData;
    /**
     * The same list instance is held by the adapter, so any change here shows after the adapter is
     * notified.
     */
    private ArrayList<LivePkBean.Iteam> iteams = new ArrayList<>();
    /**
     * The last page number that was loaded. Load-more asks for the page after it.
     */
    private int page = 1;

    /**
     * If the views are not built yet, this only stores data, and onActivityCreated later adds its
     * items. Otherwise pageIndex 1 clears the list and resets page, while any other value appends
     * and advances page by one. For example, with page 1, updateData(d, 2) sets page to 2, so the
     * next load-more asks for page 3.
     */
    public void updateData(LivePkBean data, int pageIndex) {
        this.pkData = data;
        if (adapter != null) {
            if (pageIndex == 1) {
                page = 1;
                iteams.clear();
            } else {
                page++;
            }
            if (pkData != null) {
                ArrayList<LivePkBean.Iteam> pk = pkData.getData();
                if (pk != null) {
                    iteams.addAll(pk);
                    // Remove the current user's own entry from the list
                    for (LivePkBean.Iteam iteam : iteams) {
                        if (iteam != null && iteam.getUser_id() != null) {
                            if (iteam.getUser_id().equals(UserSession.getInstance().getToken())) {
                                // Only the first match is removed. The break is required because
                                // removing from an ArrayList inside a for-each loop makes the next
                                // iteration throw ConcurrentModificationException.
                                iteams.remove(iteam);
                                break;
                            }
                        }
                    }
                }
            }
            // This passes the same list reference, so its real effect is the full refresh done by
            // notifyDataSetChanged.
            adapter.setItems(iteams);
        }
    }

    private LivePkView selectListener;

    public void setSelectListener(LivePkView selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are stored here because onCreateDialog needs both the context and the inflater.
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments supply the first data set. onActivityCreated then adds its items to the
        // list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pkData = bundle.getParcelable("data");
            // getInt returns 0 when the key is absent, and 0 takes the else branch.
            int pageIndex = bundle.getInt("page");
            if (pageIndex == 1) {
                page = 1;
                iteams.clear();
            } else {
                page++;
            }
        }
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        mContentView = mInflate.inflate(R.layout.dialog_pk, null, false);
        dialog.setContentView(mContentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is half the screen height, for example 960 px on a 1920 px screen.
        lay.height = CommonUtils.getScreenHeight(mContext) / 2;
        lay.gravity = Gravity.BOTTOM;
        window.setAttributes(lay);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must happen here, after onCreateDialog has set mContentView. Until then
        // mRecycler, mInputEdit and mRefresh are null.
        ButterKnife.bind(this, mContentView);
        mRefresh.setEnableAutoLoadMore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                String key = mInputEdit.getText().toString();
                // Refresh always asks for page 1 with the current search text. A result delivered
                // through updateData(data, 1) then replaces the list. selectListener is used
                // without a null check, so it must be set before the user acts.
                selectListener.showList(key, 1, mRefresh);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page itself does not change here. It advances only when updateData receives the
                // result, so a load that never delivers one asks for the same page again.
                int page_num = page + 1;
                String key = mInputEdit.getText().toString();
                selectListener.showList(key, page_num, mRefresh);
            }
        });
        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mInputEdit.getText().toString();
                    // A search resets page to 1 before asking, so the results start a new list.
                    page = 1;
                    selectListener.showList(key, page, mRefresh);
                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // This holds the data from the arguments, or from an updateData call made before the views
        // existed.
        if (pkData != null) {
            ArrayList<LivePkBean.Iteam> pk = pkData.getData();
            if (pk != null) {
                iteams.addAll(pk);
                // Remove the current user's own entry from the list
                for (LivePkBean.Iteam iteam : iteams) {
                    if (iteam != null && iteam.getUser_id() != null) {
                        if (iteam.getUser_id().equals(UserSession.getInstance().getToken())) {
                            iteams.remove(iteam);
                            break;
                        }
                    }
                }
            }
        }
        // The adapter gets the fragment's own list, not a copy.
        adapter = new ItemAdapter(getContext(), iteams);
        mRecycler.setAdapter(adapter);
    }

    /**
     * This is a non-static inner class, so rows can reach selectListener and dismiss() on the
     * fragment.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        private ArrayList<LivePkBean.Iteam> iteams;
        private Context context;

        ItemAdapter(Context context, ArrayList<LivePkBean.Iteam> iteams) {
            inflater = LayoutInflater.from(context);
            this.iteams = iteams;
            this.context = context;
        }

        public void setItems(ArrayList<LivePkBean.Iteam> iteams) {
            this.iteams = iteams;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_pk, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The cast works only while rel is the inflated row's root, because only the item root
            // gets RecyclerView.LayoutParams. The 4 dp top and bottom margins are set again on
            // every bind.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rel.getLayoutParams();
            layoutParams.setMargins(0, CommonUtils.dp2px(context, 4.0F), 0, CommonUtils.dp2px(context, 4.0F));
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return iteams == null ? 0 : iteams.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.head)
            ImageView head;
            @BindView(R.id.level_anchor)
            ImageView level_anchor;
            @BindView(R.id.sex_img)
            ImageView sex_img;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.id)
            TextView id;
            @BindView(R.id.pk_fram)
            FrameLayout pk_fram;
            @BindView(R.id.rel)
            RelativeLayout rel;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(int pos) {
                // The row reads from the adapter's list using the adapter position.
                final LivePkBean.Iteam iteam = iteams.get(pos);
                if (iteam != null) {
                    // A missing or empty avatar is passed as an empty string instead of null.
                    GlideUtils.loadCroppedRounded(MyApplication.getInstance().getApplicationContext(), TextUtils.isEmpty(iteam.getUser_avatar()) ? "" : iteam.getUser_avatar(), head, R.drawable.head_defaut, 5);
                    level_anchor.setImageResource(LevelIconMap.getAnchorIcon(iteam.getLevel()));
                    // Sex value 2 shows icon_boy_blue, and any other value, including 0, shows
                    // icon_girl_fen.
                    sex_img.setImageResource(iteam.getSex() == 2 ? R.drawable.icon_boy_blue : R.drawable.icon_girl_fen);
                    name.setText(TextUtils.isEmpty(iteam.getUser_name()) ? "" : iteam.getUser_name());
                    // For example, user id 1001 is shown as "ID：1001", and an empty id leaves the
                    // text blank.
                    id.setText(TextUtils.isEmpty(iteam.getUser_id()) ? "" : "ID：" + iteam.getUser_id());
                    // A new listener is set on each bind and captures this row's item, replacing
                    // the listener left on a recycled view.
                    pk_fram.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectListener.showPkItem(iteam);
                            // The dialog closes right after the choice is handed to the listener.
                            dismiss();
                        }
                    });
                }
            }
        }
    }
}
