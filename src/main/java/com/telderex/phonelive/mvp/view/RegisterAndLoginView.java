/*
 * Shows the entry screen offering register or login over a full-screen background image. initViews
 * binds the views and decodes the background into a bitmap held in backgroundBitmap.
 * releaseBackground frees that bitmap and clears the image view's drawables, pairing with
 * loadBackground. Either button starts the matching activity and finishes the current one.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.activity.RegisterActivity;
import com.telderex.phonelive.mvp.base.BaseUiView;

import java.io.InputStream;

public class RegisterAndLoginView extends BaseUiView {

    @BindView(R.id.img)
    ImageView mImg;

    // 背景图片
    private Bitmap backgroundBitmap = null;

    public RegisterAndLoginView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, rootView);

        loadBackground(R.mipmap.icon_r_a_l_back, mImg);

    }

    /**
     * Decodes the resource at full size (inSampleSize 1) in RGB_565, which uses two bytes per
     * pixel instead of four for ARGB_8888. A 1080 by 1920 image therefore takes about 4 MB rather
     * than 8 MB. If decoding yields null or throws, the view falls back to setImageResource with
     * the same id.
     */
    public void loadBackground(int resId, ImageView view) {
        try {
            InputStream is = context.getResources().openRawResource(resId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;

            options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = 1;

            backgroundBitmap = BitmapFactory.decodeStream(is, null, options);

            if (backgroundBitmap != null) {
                view.setImageBitmap(backgroundBitmap);
            } else {
                view.setImageResource(resId);
            }
            is.close();
        } catch (Exception e) {
            view.setImageResource(resId);
            e.printStackTrace();
        }
    }


    public void releaseBackground() {
        // Nulling the field after recycle means a repeated call skips the recycle.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        try {
            if (mImg != null) {
                mImg.setImageDrawable(null);
                mImg.setBackground(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This only asks the runtime for a collection; it does not force one.
        System.gc();
    }


    @OnClick({R.id.register, R.id.login})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                context.startActivity(new Intent(context, RegisterActivity.class));
                // Finishing removes this screen from the back stack, so pressing back on the next
                // screen does not return here.
                activity.finish();
                break;
            case R.id.login:
                context.startActivity(new Intent(context, LoginActivity.class));
                activity.finish();
                break;
        }
    }
}
