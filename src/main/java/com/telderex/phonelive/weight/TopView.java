/*
 * A title bar built by inflating layout_top into this RelativeLayout and styling it from
 * top_layout attributes. The constructor calls init, which finds the left image, centre title,
 * right image and right text, then reads indexed attributes for text, colours, sizes, icons and a
 * close flag. The public setters later change the title, the right icon and the click listeners.
 * By default, tapping the left image finishes the context, which must then be an Activity.
 */
package com.telderex.phonelive.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;

/**
 * 自定义上方TOPView
 * 
 * 
 */
public class TopView extends RelativeLayout {

	private TextView contentTxt, rightTxt;
	private ImageView leftReturnImg, rightImg;

	public TopView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	/**
	 * 初始化模块用
	 * 
	 * @param context
	 * @param attrs2
	 */
	private void init(final Context context, AttributeSet attrs2) {
		// attachToRoot is true, so the inflated views become children of this view, and the
		// findViewById calls below search them.
		LayoutInflater.from(context)
				.inflate(R.layout.layout_top, this, true);

		leftReturnImg = (ImageView) findViewById(R.id.left_return);
		contentTxt = (TextView) findViewById(R.id.content);
		rightImg = (ImageView) findViewById(R.id.right_img);
		rightTxt = (TextView) findViewById(R.id.right_txt);

		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
				attrs2, R.styleable.top_layout);

		if (obtainStyledAttributes != null) {

			// Attributes are read by index: 0 background, 1 title colour, 2 title size, 3 title, 4
			// close flag, 5 left icon, 6 right icon, 7 right text, 8 right text colour, 9 right
			// text size.
			String title = obtainStyledAttributes
					.getString(3);

			int txtColor = obtainStyledAttributes.getColor(
					1,
					CommonUtils.getColor2(R.color.color_title));

			// getDimension returns pixels, so the 18sp default is converted to pixels to match.
			float txtsize = obtainStyledAttributes.getDimension(
					2,
					CommonUtils.sp2px(context, 18.0F));

			 int bgColor = obtainStyledAttributes.getResourceId(
			 0, R.color.color_white);

			// A default of 0 means no right icon was given, and the check below then leaves the
			// right image untouched.
			int rightResid = obtainStyledAttributes.getResourceId(
					6, 0);

			int reseId = obtainStyledAttributes.getResourceId(
					5, R.drawable.icon_return);

			// Defaults to true, so the left image closes the Activity unless the attribute is set
			// to false.
			boolean returnOrClose = obtainStyledAttributes.getBoolean(
					4, true);

			float rightTXTSize = obtainStyledAttributes.getDimension(
					9,
					(float) CommonUtils.sp2px(context, 14.0F));

			int rightTxtColor = obtainStyledAttributes.getColor(
					8,
					CommonUtils.getColor2(R.color.colortheme));

			String rightTxtStr = obtainStyledAttributes
					.getString(7);

			// The right text is styled and made visible only when text was supplied.
			if (!TextUtils.isEmpty(rightTxtStr)) {

				rightTxt.setTextColor(rightTxtColor);
				// The size is applied to the Paint in pixels, matching the unit returned by
				// getDimension.
				rightTxt.getPaint().setTextSize(rightTXTSize);
				rightTxt.setText(rightTxtStr);
				rightTxt.setVisibility(View.VISIBLE);

			}

			if (!TextUtils.isEmpty(title))
				contentTxt.setText(title);

			leftReturnImg.setImageResource(reseId);

			if (rightResid != 0) {
				rightImg.setVisibility(View.VISIBLE);
				rightImg.setImageResource(rightResid);
			}

			if (returnOrClose) {
				// The cast throws ClassCastException when the context is not an Activity.
				leftReturnImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((Activity) context).finish();
					}
				});
			}

			contentTxt.setTextColor(txtColor);
			contentTxt.getPaint().setTextSize(txtsize);

			setBackgroundResource(bgColor);

			// Recycled once every value has been read; the TypedArray must not be used afterwards.
			obtainStyledAttributes.recycle();
		}
	}

	/**
	 * 右上角ImageView资源
	 * 
	 * @param resid
	 */
	public void setRightImgRecourse(int resid) {
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(resid);
	}

	/**
	 * 获取右侧文字View
	 * 
	 * @return
	 */
	public TextView getRightView() {
		return rightTxt;
	}

	/**
	 * Null or empty text is ignored, so the previous title stays.
	 */
	public void setCenterTxt(String text) {
		if (!TextUtils.isEmpty(text))
			contentTxt.setText(text);
	}

	/**
	 * Replaces the default listener that finishes the Activity.
	 */
	public void setOnReturnClick(OnClickListener listener) {
		leftReturnImg.setOnClickListener(listener);
	}

	/**
	 * The same listener serves both the right icon and the right text, so callers cannot tell from
	 * the listener alone which was tapped unless they check v.
	 */
	public void setRightClick(OnClickListener listener) {
		rightImg.setOnClickListener(listener);
		rightTxt.setOnClickListener(listener);
	}

}
