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

	/** The ids of this row's views whose taps go to the list's child-click listener. */
	private final java.util.LinkedHashSet<Integer> childClickViewIds = new java.util.LinkedHashSet<Integer>();

	/** Makes taps on the view viewId reach SimpleClickListener.onItemChildClick. */
	public BaseViewHolder addOnClickListener(int viewId) {
		childClickViewIds.add(viewId);
		return this;
	}

	public java.util.Set<Integer> getChildClickViewIds() {
		return childClickViewIds;
	}
}
