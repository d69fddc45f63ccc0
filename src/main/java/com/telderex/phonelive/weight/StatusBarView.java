/*
 * An empty View subclass whose two constructors just call View's, adding no drawing, sizing or
 * state of its own.
 */
package com.telderex.phonelive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏占位View
 */
public class StatusBarView extends View {

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StatusBarView(Context context) {
		super(context);

	}
}
