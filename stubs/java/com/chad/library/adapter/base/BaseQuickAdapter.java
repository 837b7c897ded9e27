/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), a RecyclerView
 * adapter library that no registry here serves: an adapter over a list, one row layout, with an
 * optional header and footer view. Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	private static final int TYPE_HEADER = 0x111;
	private static final int TYPE_FOOTER = 0x222;
	private static final int TYPE_ITEM = 0;

	protected Context mContext;
	protected int mLayoutResId;
	protected List<T> mData;
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	/** Fills a row's views from its item. */
	protected abstract void convert(BaseViewHolder helper, T item);

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	public int getHeaderLayoutCount() {
		return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
	}

	public void addHeaderView(View header) {
		if (headerLayout == null) {
			headerLayout = new LinearLayout(header.getContext());
			headerLayout.setOrientation(LinearLayout.VERTICAL);
			headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		headerLayout.addView(header);
		notifyDataSetChanged();
	}

	public void addFooterView(View footer) {
		if (footerLayout == null) {
			footerLayout = new LinearLayout(footer.getContext());
			footerLayout.setOrientation(LinearLayout.VERTICAL);
			footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		footerLayout.addView(footer);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int footer = footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
		return getHeaderLayoutCount() + mData.size() + footer;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < getHeaderLayoutCount()) {
			return TYPE_HEADER;
		}
		return position - getHeaderLayoutCount() < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		if (viewType == TYPE_HEADER) {
			return new BaseViewHolder(headerLayout);
		}
		if (viewType == TYPE_FOOTER) {
			return new BaseViewHolder(footerLayout);
		}
		return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_ITEM) {
			convert(holder, mData.get(position - getHeaderLayoutCount()));
		}
	}
}
