/*
 * Shows a video's comments in a bottom sheet that covers two thirds of the screen. It supports
 * pull to refresh, paging on load more, likes and replies. The initial video and comment list come
 * from the arguments "data" and "pldata". Loading and liking are not done here: they go to the
 * host chosen by setSource, which is VideoPlayActivity when the type is 1 and ShouYeFragment when
 * it is 2. The public methods setData, addComment and toggleLike change the shared list and redraw
 * it. The inflater is set in onAttach, the root view is built in onCreateDialog and the views are
 * bound in onActivityCreated, so the adapter and the views exist only after that third step.
 */
package com.telderex.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.VideoPlayActivity;
import com.telderex.phonelive.activity.ZhuYeActivity;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.fragment.ShouYeFragment;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;

public class MyBottomPlDialogFragment extends DialogFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv)
    TextView mInputTxt;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Set in onAttach and needed by onCreateDialog, which inflates the root view with it.
     */
    private LayoutInflater inflater;
    private Context context;
    private View rootView;

    private ItemAdapter adapter;
    private VideoBean.Item video;
    /**
     * Holds the row whose heart was tapped last, or -1 when none has been tapped. toggleLike reads
     * it to know which comment to update.
     */
    private int selectedPosition = -1;

    /**
     * The adapter holds this same list object, so changes made here appear once setItems or
     * notifyDataSetChanged runs.
     */
    private ArrayList<PingLunBean.Item> comments;
    /**
     * Must be called before the user interacts with the sheet. With the default type 0, refresh,
     * load more and heart taps do nothing.
     */
    public void setSource(int type, Fragment fragment){
        this.sourceType = type;
        this.sourceFragment = fragment;
    }
    // 1：来自VideoPlayActivity，2：来自ShouYeFragment
    private int sourceType;
    /**
     * Cast to ShouYeFragment only when sourceType is 2.
     */
    private Fragment sourceFragment;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.CustomBottomSheetDialogTheme);

        // The view is inflated with a null parent because the dialog has no container yet. The
        // same view is bound later in onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_item_list_dialog, null, false);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        // 设置弹窗高度（屏幕高度的2/3）
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication runs before the integer division, so a 1920 px screen gives 1920 * 2
        // / 3 = 1280 px, with no early truncation.
        params.height = CommonUtils.getScreenHeight(getActivity()) * 2 / 3;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 键盘弹出时不调整布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // 设置动画样式
        window.setWindowAnimations(R.style.DialogBottomAnim);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to wait until onCreateDialog has built rootView. Until then mRefresh,
        // mRecyclerView and mInputTxt are null.
        ButterKnife.bind(this, rootView);
        Bundle data = getArguments();
        if(data!=null){
            // With no arguments, comments stays null and the list shows zero rows until setData or
            // addComment supplies one.
            video = data.getParcelable("data");
            comments = data.getParcelableArrayList("pldata");
        }

        //初始化刷新控件
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always asks for the first page.
                loadComments(1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // 加载下一页
                int newPage = page+1;
                loadComments(newPage);
            }
        });

        // 初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter(getContext(), comments);
        mRecyclerView.setAdapter(adapter);

        // 设置输入框点击事件
        mInputTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty target id and name with a null item mean a new top-level comment rather
                // than a reply.
                showInputDialog("", "",null);
            }
        });
    }

    // 加载评论列表
    private void loadComments(int page) {
        // Does nothing without a video id, or when sourceType is neither 1 nor 2. Type 1 also
        // requires the dialog's context to be a VideoPlayActivity, or the cast throws.
        if(video!=null&&!TextUtils.isEmpty(video.getId())){
            if(sourceType==1){
                ((VideoPlayActivity)getContext()).loadList(video.getId(), page,mRefresh,false);
            }else if(sourceType==2){
                ((ShouYeFragment)sourceFragment).refreshList(video.getId(), page,mRefresh,false);
            }
        }
    }

    // 显示评论输入对话框
    private void showInputDialog(String targetId, String targetName,PingLunBean.Item item) {
        // The source type and fragment are passed on so the input dialog can reach the same host.
        InputDialog inputDialog = new InputDialog(getContext(), video,targetId, targetName,item,sourceType,sourceFragment);
        Window dialogWindow = inputDialog.getWindow();
        dialogWindow.getAttributes();
        // Asks for the soft keyboard to be open when the input dialog appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    /**
     * The type must not be null. "love" marks the selected comment liked and raises its count, for
     * example from 5 to 6. Any other value marks it unliked and lowers the count. Nothing changes
     * if no valid row is selected or the list is null.
     */
    public void toggleLike(String type){
        if(type.equals("love")){
            //点赞
            if(comments!=null&&selectedPosition>=0&&comments.size()>selectedPosition){
                comments.get(selectedPosition).setIs_like(1);
                long num = comments.get(selectedPosition).getLike_num();
                num++;
                comments.get(selectedPosition).setLike_num(num);
                // Rebinds every row rather than just the one that changed.
                adapter.setItems(comments);
            }
        }else{
            if(comments!=null&&selectedPosition>=0&&comments.size()>selectedPosition){
                comments.get(selectedPosition).setIs_like(0);
                long num = comments.get(selectedPosition).getLike_num();
                num--;
                comments.get(selectedPosition).setLike_num(num);
                adapter.setItems(comments);
            }
        }
    }

    /**
     * Requires onActivityCreated to have run, because the adapter is created there. The new
     * comment is built locally from the given text and id and placed at the top of the list.
     */
    public void addComment(String id,String parent,String content,String commentId,PingLunBean.Item item){
        //新增一条评论
        if(comments==null){
            comments = new ArrayList<>();
        }
        PingLunBean.Item c = new PingLunBean.Item();
        c.setContent(content);
        c.setId(commentId);
        // The creation time is the device's current time and the like count starts at 0.
        c.setCreate_time(CommonUtils.getCurrentDateTime());
        c.setLike_num(0l);
        c.setVideo_id(id);

        PingLunBean.UserInfo userInfo = new PingLunBean.UserInfo();
        UserBean bean = UserSession.getInstance().getUser();
        // With no logged-in user, the comment keeps no user info, and its row shows the default
        // avatar and an empty name.
        if(bean!=null){
            userInfo.setAvatar(bean.getAvatar());
            userInfo.setId(bean.getId());
            userInfo.setNickname(bean.getNickname());
            c.setUserInfo(userInfo);
        }
        // The item is the comment being replied to. Its fields are copied into a UserInfo2, whose
        // like count is stored as a string, so the new row shows the "@name：content" quote line.
        if(item!=null){
            PingLunBean.UserInfo2 to_discuss_info = new PingLunBean.UserInfo2();
            to_discuss_info.setContent(item.getContent());
            to_discuss_info.setCreate_time(item.getCreate_time());
            to_discuss_info.setId(item.getId());
            to_discuss_info.setLike_num(item.getLike_num()+"");
            to_discuss_info.setVideo_id(item.getVideo_id());
            to_discuss_info.setUserInfo(item.getUserInfo());
            c.setTo_discuss_info(to_discuss_info);
        }
        if(comments!=null){
            // Inserting at index 0 puts the newest comment first, matching how the list is shown.
            comments.add(0,c);
        }
        adapter.setItems(comments);
    }
    /**
     * The current page: written only by setData and read by load more.
     */
    private int page = 1;
    /**
     * Replaces the list and video and records the page. The adapter is updated only when the new
     * list is non-empty, so a null or empty list leaves the old rows on screen.
     */
    public void setData(ArrayList<PingLunBean.Item> listD, VideoBean.Item video2,int page2){
        comments = listD;
        video = video2;
        page = page2;
        if(adapter!=null&&comments!=null&&comments.size()>0)adapter.setItems(comments);
    }

    /**
     * Declared as an inner, non-static class so that its rows can read and write the fragment's
     * selectedPosition, sourceType and sourceFragment, and call showInputDialog.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<PingLunBean.Item> items;

        ItemAdapter(Context context, ArrayList<PingLunBean.Item> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public void setItems(ArrayList<PingLunBean.Item> items){
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_comment, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.head)
            ImageView head;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.zan_img)
            ImageView zan_img;
            @BindView(R.id.zan_num)
            TextView zan_num;
            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.heart_lin)
            LinearLayout heart_lin;
            @BindView(R.id.comment2_txt)
            TextView comment2_txt;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }

            public void bind(final int position) {
                // The position is captured when the row is bound and is used by the click
                // listeners below.
                final PingLunBean.Item item = items.get(position);
                if(item!=null){
                    PingLunBean.UserInfo userInfo = item.getUserInfo();
                    if(userInfo!=null){
                        // A null avatar is passed as an empty string, with head_defaut given to
                        // the loader as the default image.
                        GlideUtils.loadCircleActivity(getActivity(),userInfo.getAvatar()==null?"":userInfo.getAvatar(),head,R.drawable.head_defaut);
                        name.setText(userInfo.getNickname()==null?"":userInfo.getNickname());
                    }else{
                        // Holders are recycled, so this resets an avatar and name left over from
                        // an earlier row.
                        head.setImageResource(R.drawable.head_defaut);
                        name.setText("");
                    }
                    String timeStr = CommonUtils.formatRelativeTime(item.getCreate_time());
                    // When relative formatting returns nothing, the raw creation time is shown, or
                    // an empty string if that is also empty.
                    if(TextUtils.isEmpty(timeStr)){
                        time.setText(TextUtils.isEmpty(item.getCreate_time())?"":item.getCreate_time());
                    }else{
                        time.setText(timeStr);
                    }

                    content.setText(item.getContent()==null?"":item.getContent());
                    zan_num.setText(""+item.getLike_num());

                    // An is_like value of 0 shows the empty heart, and any other value shows the
                    // filled one.
                    zan_img.setImageResource(item.getIs_like()==0?R.drawable.icon_pl_heart_no:R.drawable.icon_pl_heart_yes);

                    heart_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recorded so that a later toggleLike call updates this row.
                            selectedPosition = position;
                            String type = "love";
                            // The request type follows the current state: an unliked row sends
                            // "love" and a liked row sends "unlove".
                            if(item.getIs_like()==0){
                                type = "love";
                            }else{
                                type = "unlove";
                            }
                            // The host makes the like request. This handler does not change the
                            // row itself.
                            if(sourceType==1){
                                ((VideoPlayActivity)getContext()).updateText(item.getId(),type);
                            }else if(sourceType==2){
                                ((ShouYeFragment)sourceFragment).loadTab(item.getId(),type);
                            }
                        }
                    });
                    head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入个人中心
                            if(item.getUserInfo()!=null){
                                //进入用户中心
                                startActivity(new Intent(getContext(), ZhuYeActivity.class).putExtra("uid",TextUtils.isEmpty(item.getUserInfo().getId())?"":item.getUserInfo().getId()));
                            }
                        }
                    });

                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回复某条评论
                            String name = "";
                            // The reply target's name is the comment author's nickname, or empty
                            // when there is none.
                            if(item.getUserInfo()!=null&&!TextUtils.isEmpty(item.getUserInfo().getNickname()))name = item.getUserInfo().getNickname();
                            showInputDialog(item.getId(), name, item);
                        }
                    });

                    PingLunBean.UserInfo2 to_discuss_info = item.getTo_discuss_info();
                    // The quote line is shown only when the replied-to comment has both a nickname
                    // and content. In every other case it is hidden, so a recycled row never keeps
                    // an old quote.
                    if(to_discuss_info!=null){
                        PingLunBean.UserInfo userInfo1 = to_discuss_info.getUserInfo();
                        if(userInfo1!=null&&!TextUtils.isEmpty(userInfo1.getNickname())){
                            int start = 0;
                             // The span from 0 to nickname length + 1 covers the "@" and the
                             // nickname. For the nickname "Ann", end is 4, which covers "@Ann" and
                             // leaves out "：" and the content.
                             int end = userInfo1.getNickname().length()+1;
                            StringBuilder sb = new StringBuilder("@"+userInfo1.getNickname()+"：");
                            if(!TextUtils.isEmpty(to_discuss_info.getContent())){
                                sb.append(to_discuss_info.getContent());
                                comment2_txt.setVisibility(View.VISIBLE);
                                comment2_txt.setText(CommonUtils.createColoredText(R.color.color_diff2,start,end,sb.toString()));
                            }else{
                                comment2_txt.setVisibility(View.GONE);
                            }
                        }else{
                            comment2_txt.setVisibility(View.GONE);
                        }
                    }else{
                        comment2_txt.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
