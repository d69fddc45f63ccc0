/*
 * Fills the single child ViewGroup of this HorizontalScrollView with one view per Adapter item.
 * setAdapter moves the shared DataSetObserver onto the new adapter and rebuilds the children. The
 * observer rebuilds them on onChanged and empties the child on onInvalidated. setClicked fires a
 * click on one built child. A child ViewGroup must already exist before setAdapter or any adapter
 * notification, since getChildAt(0) is cast and used directly.
 */
package com.telderex.phonelive.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * 水平的ListView
 * 
 */
public class TXHorizontalPickerView extends HorizontalScrollView {

	private Adapter adapter;
	private DataSetObserver dataSetObserver;

	public TXHorizontalPickerView(Context context) {
		super(context);

		initDataSetObserver();
	}

	public TXHorizontalPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDataSetObserver();
	}

	public TXHorizontalPickerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initDataSetObserver();
	}

	public void setAdapter(Adapter b) {

		// Detach from the old adapter so its later notifications no longer rebuild this view.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(dataSetObserver);

		this.adapter = b;

		b.registerDataSetObserver(dataSetObserver);

		populateViews();
	}

	private void populateViews() {

		ViewGroup layout = (ViewGroup) getChildAt(0);
		layout.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is null, so every rebuild asks the adapter for a fresh view per item
			// instead of reusing old ones.
			layout.addView(adapter.getView(i, null, layout));
		}
	}

	/**
	 * Called from every constructor, so the observer exists before setAdapter registers it.
	 */
	void initDataSetObserver() {
		dataSetObserver = new DataSetObserver() {

			@Override
			public void onChanged() {
				super.onChanged();

				populateViews();
			}

			@Override
			public void onInvalidated() {

				super.onInvalidated();
				// Clear the layout.
				ViewGroup layout = (ViewGroup) getChildAt(0);
				layout.removeAllViews();
			}

		};
	}
	

	public void setClicked(int position){
		
		ViewGroup layout = (ViewGroup) getChildAt(0);

		// position must be below the child count; otherwise getChildAt returns null and
		// performClick throws a NullPointerException.
		View childAt = layout.getChildAt(position);
		
		childAt.performClick();
	}
}
