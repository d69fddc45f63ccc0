/*
 * Shows a modal dialog with a message, a 0–100 numeric progress bar and a stop icon whose click
 * goes to a listener the caller supplies. The listener and progress may be set before the view
 * exists; they wait in fields and onCreateView applies them. show and dismiss run their own
 * fragment transactions and swallow exceptions, and dismiss zeroes the bar so the dialog can be
 * reused. A typical call order is newInstance, setOnClickStopListener, show, repeated setProgress,
 * then dismiss.
 */
package com.telderex.phonelive.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.weight.NumberProgressBar;

public class VideoWorkProgressFragment extends DialogFragment {

    private View rootView;
    private TextView msgView;
    private View.OnClickListener stopListener;
    private NumberProgressBar progressBar;
    private ImageView stopIcon;

    private int progress;
    /**
     * Starts true, so the stop icon is shown unless this changes before the view is created.
     */
    private boolean isStop = true;

    /**
     * Stores msg under "key_title"; onCreateView reads the same key, so the two must stay in step.
     */
    public static VideoWorkProgressFragment newInstance(String msg) {
        VideoWorkProgressFragment instance = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString("key_title", msg);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here because DialogFragment applies setStyle only before its dialog is created.
        setStyle(R.style.ConfirmDialogStyle, R.style.DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_joiner_progress, null);
        msgView = (TextView) rootView.findViewById(R.id.joiner_tv_msg);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String msg = bundle.getString("key_title");
            // A null or empty title leaves the layout's own text in place.
            if (!TextUtils.isEmpty(msg)) {
                msgView.setText(msg);
            }
        }
        stopIcon = (ImageView) rootView.findViewById(R.id.joiner_iv_stop);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.joiner_pb_loading);
        progressBar.setMax(100);
        // Applies a value cached by setProgress before the view existed; with max 100,
        // setProgress(40) shows 40 of 100.
        progressBar.setProgress(progress);
        stopIcon.setOnClickListener(stopListener);
        if (isStop) {
            stopIcon.setVisibility(View.VISIBLE);
        }else {
            stopIcon.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    /**
     * Works before or after view creation: the listener is kept in the field and attached now if
     * the icon already exists.
     */
    public void setOnClickStopListener(View.OnClickListener listener) {
        this.stopListener = listener;
        if (null != stopIcon) {
            stopIcon.setOnClickListener(stopListener);
        }
    }

    /**
     * Before onCreateView only the field is set; afterwards the bar is updated directly and the
     * field keeps its old value.
     */
    public void setProgress(int curr){
        if(null == progressBar){
            progress = curr;
        }else {
            progressBar.setProgress(curr);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If already attached, remove it first so the add below does not attach it twice.
            if (isAdded()) {
                dismiss();
            }
            // commitAllowingStateLoss lets this run after the host has saved its state instead of
            // throwing.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Retries with an explicit remove first; a second failure is only printed, so
                // callers never see an exception.
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (null != getFragmentManager() && isAdded()) {
            // Removes through a transaction rather than super.dismiss, and only while attached to
            // a manager.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (progressBar != null) {
            // Zeroes the bar so the next show starts empty; the cached progress field is not
            // reset.
            progressBar.setProgress(0);
        }
    }

}
