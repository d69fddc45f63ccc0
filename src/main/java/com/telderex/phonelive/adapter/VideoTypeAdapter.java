/*
 * Supplies a list widget with one text row per video type, showing each entry's title from the
 * list given to the constructor. It reuses the live type row layout. A null entry or an empty
 * title shows empty text.
 */
package com.telderex.phonelive.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;

import java.util.ArrayList;

public class VideoTypeAdapter extends BaseAdapter {
    private ArrayList<ConfigBean.VideoType> types;
    private LayoutInflater inflater;

    public VideoTypeAdapter(ArrayList<ConfigBean.VideoType> types) {
        this.types = types;
        // The application instance provides the inflater, so callers pass no context.
        this.inflater = LayoutInflater.from(MyApplication.getInstance());
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    public ConfigBean.VideoType getType(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView.
        TextView tvContent = (TextView) inflater.inflate(R.layout.item_list_live_type, parent, false);
        ConfigBean.VideoType type = types.get(position);
        if(type != null) {
            tvContent.setText(TextUtils.isEmpty(type.getTitle()) ? "" : type.getTitle());
        } else {
            tvContent.setText("");
        }
        return tvContent;
    }

}
