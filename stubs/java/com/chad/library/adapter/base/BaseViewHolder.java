/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): the row holder of a
 * BaseQuickAdapter. Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View view) {
		super(view);
	}

	public View getConvertView() {
		return itemView;
	}

	public BaseViewHolder setText(int viewId, CharSequence text) {
		((TextView) itemView.findViewById(viewId)).setText(text);
		return this;
	}
}
