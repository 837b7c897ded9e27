/*
 * Compound label that inflates a layout holding departure, arrow and destination TextViews and
 * fills them through setters. setDepart controls the arrow: it appears only when a departure is
 * given. When the view is drawn in the layout editor, nothing is inflated and the three fields
 * stay null.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;

public class DepartDestView2 extends LinearLayout {

	private Context context;
	private TextView departView, destView, arrowView;

	public DepartDestView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		// Assigned after initViews, so the setters use this stored context only after
		// construction.
		this.context = context;

	}

	public DepartDestView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		this.context = context;

	}

	private void initViews() {
		if (!isInEditMode()) {
			View mainView = inflate(getContext(),
					R.layout.depart_dest_normal_view, this);
			departView = (TextView) mainView.findViewById(R.id.route_depart);
			destView = (TextView) mainView.findViewById(R.id.route_dest);
			arrowView = (TextView) mainView.findViewById(R.id.depart_dest_arrow);

		}

	}

	/**
	 * TextView.setTextSize(float) reads the number as sp. The color argument goes to
	 * CommonUtils.setTextColorRes with the stored context, while setColor applies a raw colour
	 * value directly.
	 */
	public void setTextSizes(int sizeInSp, int color) {
		departView.setTextSize(sizeInSp);
		CommonUtils.setTextColorRes(context, departView, color);
		arrowView.setTextSize(sizeInSp);
		CommonUtils.setTextColorRes(context, arrowView, color);
		destView.setTextSize(sizeInSp);
		CommonUtils.setTextColorRes(context, destView, color);
	}

	// set depart name
	public void setDepart(String depart) {
		departView.setText(depart);
		// also set dest hint here
		if (TextUtils.isEmpty(depart)) {
			departView.setText(getResources().getString(R.string.destination)
					+ ":");

			arrowView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
		}
		
	}

	public void setDest(String dest) {
		// Does not change the arrow; only setDepart decides its visibility.
		destView.setText(dest);
 
	}

	/** Colours all three labels with the given colour value. */
	public void setColor(int color) {
		departView.setTextColor(color);
		arrowView.setTextColor(color);
		destView.setTextColor(color);
	}
}
