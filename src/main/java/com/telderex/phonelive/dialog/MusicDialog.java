/*
 * Shows a song list in a bottom sheet half the screen high, with a search box that filters it as
 * the user types. The lifecycle order matters. onAttach stores the context and inflater,
 * onCreateDialog builds the window and inflates rootView, and onActivityCreated binds the views,
 * reads the songs from the "list" argument and sets up the RecyclerView. The filter gives the
 * adapter a new list but never changes the full songs list. Tapping a row passes its Song to the
 * listener's showSong and closes the dialog.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.Song;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LivePkView;

import java.util.ArrayList;

public class MusicDialog extends DialogFragment {

    @BindView(R.id.input_txt)
    EditText mInputEdit;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycler;

    /**
     * Set in onAttach; onCreateDialog needs it, along with inflater, before it can build the
     * dialog.
     */
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private ItemAdapter adapter;
    /**
     * The full list from the arguments, which every search filters from. It stays null if no
     * arguments were given.
     */
    private ArrayList<Song> songs;
    /**
     * Optional. When it is null, tapping a song only closes the dialog.
     */
    private LivePkView listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.dialog2);
        rootView = inflater.inflate(R.layout.dialog_pk, null, false);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is half the screen height, rounded down by integer division. For example,
        // 1921 px gives 960 px.
        lp.height = CommonUtils.getScreenHeight(context) / 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    public void setListener(LivePkView listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here because rootView is only created in onCreateDialog, which runs
        // before onActivityCreated.
        ButterKnife.bind(this, rootView);
        mInputEdit.setHint("请查找本地音乐");
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strSearch = s.toString();
                ArrayList<Song> searchApps = new ArrayList<>();
                // Clearing the search restores the full list.
                if (TextUtils.isEmpty(strSearch)) {
                    if (adapter != null) {
                        adapter.setSongs(songs);
                    }
                    return;
                }
                // With no songs there is nothing to filter, so the adapter keeps whatever it shows
                // now.
                if (songs == null || songs.size() <= 0) {
                    return;
                }
                for (Song song : songs) {
                    boolean isMatch = false;
                    if (song != null) {
                        // contains is a case-sensitive substring test. For example, "Love" matches
                        // "Lovely" but not "love". A song is added once even when both its name
                        // and its singer match.
                        if (song.song != null && song.song.contains(strSearch)) {
                            isMatch = true;
                        }
                        if (song.singer != null && song.singer.contains(strSearch)) {
                            isMatch = true;
                        }
                    }
                    // 歌名或歌手中包含搜索字段，即认为符合搜索的条件，添加到搜索结果
                    if (isMatch) {
                        searchApps.add(song);
                    }
                }
                // The watcher is attached before the adapter is created below, so the null check
                // covers any text change that comes earlier.
                if (adapter != null) {
                    adapter.setSongs(searchApps);
                }
            }
        });

        Bundle b = getArguments();
        if (b != null) {
            // The songs are read from the "list" parcelable array list. Without arguments, songs
            // stays null and the list shows no rows.
            songs = b.getParcelableArrayList("list");
        }
        // Refresh and load-more are both turned off, so the SmartRefreshLayout just holds the
        // list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter(getContext(), songs);
        mRecycler.setAdapter(adapter);
    }

    /**
     * This is an inner class, so its holders can reach the dialog's listener and call dismiss.
     */
    public class ItemAdapter extends RecyclerView.Adapter {


        /**
         * Holds the list currently on screen, which may be a filtered copy. It hides the outer
         * songs field inside the adapter.
         */
        private ArrayList<Song> songs;
        private LayoutInflater inflater;

        ItemAdapter(Context context, ArrayList<Song> songs) {
            inflater = LayoutInflater.from(context);
            this.songs = songs;
        }

        public void setSongs(ArrayList<Song> songs) {
            this.songs = songs;
            // notifyDataSetChanged redraws every row, because the new list can differ in length
            // and order.
            notifyDataSetChanged();
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewTypeId) {
            View itemView = inflater.inflate(R.layout.item_music, parent, false);
            return new MyViewHolder(itemView);
        }

        public void bindItemHolder(MyViewHolder itemHolder, int pos) {
            itemHolder.bindSong(pos);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so an adapter created before any arguments arrive shows
            // nothing instead of failing.
            return songs == null ? 0 : songs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
            bindItemHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.man_name)
            TextView man_name;
            @BindView(R.id.music_fram)
            FrameLayout music_fram;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindSong(int pos) {
                // songs here is the adapter's displayed list, so pos lines up with the filtered
                // rows shown on screen.
                final Song song = songs.get(pos);
                if (song != null) {
                    name.setText((song.song == null ? "" : song.song));
                    man_name.setText(song.singer == null ? "" : song.singer);

                    // The listener is set again on every bind and captures this row's song, so a
                    // recycled holder reports the song it currently shows.
                    music_fram.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.showSong(song);
                            }
                            // dismiss closes the whole dialog after a choice is made, whether or
                            // not a listener is set.
                            dismiss();
                        }
                    });

                }


            }


        }


    }
}
