/*
 * Feeds a RecyclerView with RecommendedUser rows. Each created holder gets its own UserItemBinder
 * for the inflated controller_user view, and binding hands the item to that binder, passing an
 * extra true flag only when mode is 2. After each bind the base class's onItemBound hook runs with
 * the holder.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.UserItemBinder;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.model.RecommendedUser;

import java.lang.ref.WeakReference;
import java.util.List;

public class ControllerUserListAdapter extends BaseRecyclerAdapter<RecommendedUser> {

    /**
     * Only the value 2 changes behaviour here: it selects the two-argument bind call in
     * onBindViewHolder.
     */
    private int mode;
    private WeakReference<HeaderFooterAdapter> listenerRef;

    class ControllerViewHolder extends RecyclerView.ViewHolder {

        UserItemBinder controller;

        public ControllerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ControllerUserListAdapter(Context context, List<RecommendedUser> data, int mode) {
        super(context, data);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.controller_user, viewGroup, false);
        ControllerViewHolder holder = new ControllerViewHolder(v);
        // The binder is made once per holder and reused each time RecyclerView recycles that view
        // for another position.
        holder.controller = new UserItemBinder(context, v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ControllerViewHolder holder = (ControllerViewHolder) viewHolder;
        if (mode == 2) {
            holder.controller.bind(getItem(i), true);
        } else {
            holder.controller.bind(getItem(i));
        }

        onItemBound(holder);

    }

    /**
     * Held weakly, so this reference alone does not keep the given adapter reachable.
     */
    public void setListener(HeaderFooterAdapter listener) {
        listenerRef = new WeakReference<HeaderFooterAdapter>(listener);
    }

}
