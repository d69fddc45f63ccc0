/*
 * Builds a swipeable intro of pages with a row of indicator bars under it. initViews binds the
 * views, builds one page and one bar for each entry of imageResIds, then attaches the adapter and
 * registers itself as the page listener so the bars follow the current page. Only the last page's
 * text image responds to taps: it opens RegisterAndLoginActivity and finishes the current
 * activity. loadImage keeps every decoded bitmap and image view so that recycleBitmaps can free
 * them later.
 */
package com.telderex.phonelive.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.activity.RegisterAndLoginActivity;
import com.telderex.phonelive.adapter.YinDaoAdapter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.utils.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class YingDaoYeView extends BaseUiView implements ViewPager.OnPageChangeListener {

@BindView(R.id.viewpager)
ViewPager mViewpager;
@BindView(R.id.dot_lin)
LinearLayout mDotLin;

/**
 * Its length sets the number of pages and indicator bars.
 */
private int[] imageResIds = {
        R.mipmap.icon_yd_img_1,
        R.mipmap.icon_yd_img_2,
        R.mipmap.icon_yd_img_3
};

/**
 * Read with the same index as imageResIds, so it must have at least as many entries.
 */
private int[] textResIds = {
        R.mipmap.icon_yd_txt_1,
        R.mipmap.icon_yd_txt_2,
        R.mipmap.icon_yd_txt_3
};
private YinDaoAdapter pagerAdapter;
private ArrayList<View> pageViews = new ArrayList<View>();
private ArrayList<ImageView> dotViews = new ArrayList<>();
private ArrayList<ImageView> imageViews = new ArrayList<>();
private ArrayList<Bitmap> bitmaps = new ArrayList<>();


public YingDaoYeView(Context context) {
    super(context);
}

@Override
public void initViews() {
    ButterKnife.bind(this, rootView);

    initPages();
    initDots();

    pagerAdapter = new YinDaoAdapter(context, pageViews);
    mViewpager.setAdapter(pagerAdapter);
    mViewpager.setOnPageChangeListener(this);
}

private void initPages() {
   // Cleared so that calling it again rebuilds the pages instead of appending duplicates.
   pageViews.clear();
    for (int i = 0; i < imageResIds.length; i++) {
        View pageView = inflater.inflate(R.layout.item_yindaoye, null);
        ImageView imageView = (ImageView) pageView.findViewById(R.id.img);
        ImageView imageTxtView = (ImageView) pageView.findViewById(R.id.img_txt);
        loadImage(imageResIds[i], imageView);
        imageTxtView.setImageResource(textResIds[i]);
        // Only the last page, index 2 with three images, gets the tap handler.
        if (i == imageResIds.length - 1){
            imageTxtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, RegisterAndLoginActivity.class));
                    activity.finish();
                }
            });
        }
        pageViews.add(pageView);
    }
}

private void initDots() {
    if (dotViews.size() > 0) {
        dotViews.clear();
    }
    if (mDotLin.getChildCount() != 0) {
        mDotLin.removeAllViews();
    }

    for (int i = 0; i < imageResIds.length; i++) {
        ImageView imageView = new ImageView(context);
        // Each indicator is a 32dp by 3dp bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 32f), CommonUtils.dp2px(context, 3f));
        // Margins give 9dp between neighbours: with three bars, bar 0 has 4.5dp on the right, bar
        // 1 has 4.5dp on both sides and bar 2 has 4.5dp on the left. A single bar takes the first
        // branch.
        if (i == 0) {
            params.rightMargin = CommonUtils.dp2px(context, 4.5f);
        } else if (i == imageResIds.length - 1) {
            params.leftMargin = CommonUtils.dp2px(context, 4.5f);
        } else {
            params.leftMargin = CommonUtils.dp2px(context, 4.5f);
            params.rightMargin = CommonUtils.dp2px(context, 4.5f);
        }

        dotViews.add(imageView);
        imageView.setImageResource(R.drawable.shap_yd_final);
        mDotLin.addView(imageView, params);
    }
    // Starts with the first bar selected; with an empty imageResIds this get throws.
    dotViews.get(0).setSelected(true);
}

@Override
public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

}

@Override
public void onPageSelected(int position) {
    //设置底部小点选中状态
    for (int i = 0; i < dotViews.size(); i++) {
        if (position == i) {
            dotViews.get(i).setSelected(true);
        } else {
            dotViews.get(i).setSelected(false);
        }
    }
}

@Override
public void onPageScrollStateChanged(int state) {

}

public void loadImage(int resId, ImageView imageView) {
    try {
        // The view is recorded before decoding, so recycleBitmaps also reaches views whose decode
        // failed.
        imageViews.add(imageView);
        InputStream stream = context.getResources().openRawResource(resId);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory; a
        // sample size of 1 keeps full resolution.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = 1;
        //获取资源图片
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, opt);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            bitmaps.add(bitmap);
        } else {
            imageView.setImageResource(resId);
        }
        stream.close();
    } catch (Exception e) {
        imageView.setImageResource(resId);
        e.printStackTrace();
    }
}

/**
 * Recycled bitmaps can no longer be drawn, so this must run only once the pages are no longer
 * shown.
 */
public void recycleBitmaps() {
    for (Bitmap bitmap : bitmaps) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
    for (ImageView imageView : imageViews) {
        if (imageView != null) {
            try {
                imageView.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    System.gc();
}


}
