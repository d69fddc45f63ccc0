// Stand-in for TiSDK's TiPanelLayout: the beauty settings panel, here a plain full-size layer with
// a "美颜" bar at the bottom and no controls; show() opens it and a tap anywhere on it closes it.
package cn.tillusory.tiui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.tillusory.sdk.TiSDKManager;

public class TiPanelLayout extends FrameLayout {
    private TiSDKManager manager;

    public TiPanelLayout(Context context) {
        this(context, null);
    }

    public TiPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView bar = new TextView(context);
        bar.setText("美颜");
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0x99000000);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public TiPanelLayout init(TiSDKManager manager) {
        // Kept but never used, since this panel has no controls to drive it.
        this.manager = manager;
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
