/*
 * Shows a departure, an arrow and a destination in three text views inflated from
 * depart_dest_normal_view. setDepart hides the arrow and puts a destination label in its place
 * when no departure is given. setTextSizes and setTextStyle restyle all three views the same way.
 * In the layout editor nothing is inflated, so the views stay null and the setters must not be
 * called there.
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

public class DepartDestNormalView extends LinearLayout{

	private TextView departView;
	private TextView destView;
	private TextView arrowView;
	private Context context;
	
	public DepartDestNormalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initViews runs before context is stored; it uses getContext instead, and the field is
		// needed only later by setTextSizes.
		initViews();
		this.context = context;
	}

	public DepartDestNormalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		this.context = context;
	}

	private void initViews() {
		if (!isInEditMode()) {
			View retView = inflate(getContext(), R.layout.depart_dest_normal_view, this);
			departView = (TextView) retView.findViewById(R.id.route_depart);
			destView = (TextView) retView.findViewById(R.id.route_dest);
			arrowView = (TextView) retView.findViewById(R.id.depart_dest_arrow);
		}
	}
	
	/**
	 * valueSize becomes each view's text size; labelSize is passed to CommonUtils.applyTextStyle
	 * for the same view right after.
	 */
	public void setTextSizes(int valueSize, int labelSize){
		departView.setTextSize(valueSize);
		CommonUtils.applyTextStyle(context, departView, labelSize);
		arrowView.setTextSize(valueSize);
		CommonUtils.applyTextStyle(context, arrowView, labelSize);
		destView.setTextSize(valueSize);
		CommonUtils.applyTextStyle(context, destView, labelSize);
	}
	
	public void setDepart(String depart){
		departView.setText(depart);
		// Without a departure only the destination label is shown
		if (TextUtils.isEmpty(depart)){
			// For a null or empty departure the first view reads the destination string followed
			// by a colon, and the destination text follows it with no arrow.
			String destHolder = getResources().getString(R.string.destination) + ":";
			departView.setText(destHolder);
			arrowView.setVisibility(View.GONE);
		}else arrowView.setVisibility(View.VISIBLE);
	}
	
	public void setDest(String dest){
		destView.setText(dest);
	}
	

	/** The size (sp) and colour (a colour resource) of the departure, the arrow and the destination. */
	public void setTextStyle(int size, int colorRes) {
		int color = getResources().getColor(colorRes);
		TextView[] views = {departView, arrowView, destView};
		for (TextView view : views) {
			view.setTextSize(size);
			view.setTextColor(color);
		}
	}
}
