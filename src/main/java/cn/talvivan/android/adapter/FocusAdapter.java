/*
 * Shows focus groups in a RecyclerView by handing all row work to a FocusController. Each new
 * holder gets its own controller, built on the inflated item_local_focus view, and each bind
 * passes that controller the group at the holder's position.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.FocusController;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.FocusGroup;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 关注列表
 *
 */
public class FocusAdapter extends BaseRecyclerAdapter<FocusGroup> {

	private WeakReference<LoadMoreAdapter> listener;

	public FocusAdapter(Context c, List<FocusGroup> f) {
		super(c, f);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with a null parent, so its root's layout attributes are not turned
		// into RecyclerView layout params.
		View layout = LayoutInflater.from(context).inflate(R.layout.item_local_focus, null, false);
		FocusViewHolder holder = new FocusViewHolder(layout);
		// There is one controller per holder, and it is reused every time that holder is rebound.
		holder.focusController = new FocusController(context, layout);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FocusViewHolder focusHolder = (FocusViewHolder)holder;
		// Reads the item directly from items by position instead of going through getItem.
		focusHolder.focusController.bindFocus(items.get(position));
	}

	public void setListener(LoadMoreAdapter l) {
		listener = new WeakReference<LoadMoreAdapter>(l);
	}

	private class FocusViewHolder extends RecyclerView.ViewHolder {
		FocusController focusController;

		FocusViewHolder(View layout) {
			super(layout);
		}
	}
}
