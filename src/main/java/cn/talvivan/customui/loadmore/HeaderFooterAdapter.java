/*
 * Wraps another adapter and presents headers, then the wrapped items, then footers, as one list.
 * Positions in [0, h) are headers, [h, h+n) are wrapped items and the rest are footers, where h is
 * the header count and n the wrapped count. Wrapped view types are shifted by TYPE_OFFSET on the
 * way out and shifted back in onCreateViewHolder. Header and footer views are not holders
 * themselves: each is placed into an empty LinearLayout holder at bind time. The add and remove
 * methods notify the exact outer position they change, and click callbacks report inner positions.
 */
package cn.talvivan.customui.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * All headers share one type, and all footers another, so any recycled container holder can
     * show any of them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Added to every wrapped type so that wrapped type 0 becomes 100 and does not clash with the
     * header or footer types.
     */
    private static final int TYPE_OFFSET = 100;

    /**
     * List order is display order. Each view appears at most once, because add checks contains.
     */
    private List<View> headerViews = new ArrayList<View>();
    private List<View> footerViews = new ArrayList<View>();

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    protected Context context;

    /**
     * getItemCount treats a null adapter as zero items.
     */
    private RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter wrappedAdapter) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            // The wrapped adapter receives the same RecyclerView; any exception it
            // throws is printed and dropped so attaching still completes.
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder starts as an empty full-width LinearLayout; onBindViewHolder decides which
        // header or footer goes in it.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(layoutParams);
            holder = new ContainerHolder(container);

        } else {
            // Subtracting the offset restores the wrapped adapter's own type, matching what
            // getItemViewType added.
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType - TYPE_OFFSET);

        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ContainerHolder containerHolder = (ContainerHolder) holder;
            // Clearing first means a recycled container never holds the header it showed before.
            containerHolder.clear();
            // Headers come first, so the outer position is the header index.
            View header = headerViews.get(position);
            containerHolder.setContent(header);
        } else if (type == TYPE_FOOTER) {
            ContainerHolder containerHolder = (ContainerHolder) holder;
            containerHolder.clear();
            // With 2 headers and 5 items, position 8 gives footer index 8 - 2 - 5 = 1.
            View footer = footerViews.get(position-getHeaderCount()-wrappedAdapter.getItemCount());
            containerHolder.setContent(footer);
        } else {


            // With 2 headers, outer position 3 gives inner position 1. That inner position is what
            // the wrapped adapter and the listeners receive.
            final int innerPosition=position-headerViews.size();
            wrappedAdapter.onBindViewHolder(holder, innerPosition);

            if(itemClickListener!=null) {
                // Set on every bind, so the captured innerPosition matches the holder's current
                // position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again because the field may have been set to null after this
                        // bind.
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(v,innerPosition);
                        }
                    }
                });
            }

            if(itemLongClickListener!=null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns true only when a listener ran, which consumes the long press.
                        boolean result=false;
                        if(itemLongClickListener!=null){
                            itemLongClickListener.onItemLongClick(v,innerPosition);
                            result=true;
                        }
                        return result;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        int headerCount=headerViews.size();
        int footerCount=footerViews.size();
        int commonCount=wrappedAdapter!=null?wrappedAdapter.getItemCount():0;
        int count=headerCount+commonCount+footerCount;
        return count;
    }

    /**
     * Inverse of toInnerPosition. With 3 headers, inner 0 maps to outer 3.
     */
    public int toOuterPosition(int innerPosition) {
        return headerViews.size() + innerPosition;
    }

    public int toInnerPosition(int outerPosition) {
        return outerPosition - headerViews.size();
    }


    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter=adapter;
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        // A duplicate is ignored. A new header goes last, so its list index is also its adapter
        // position.
        if(!headerViews.contains(view)){
            headerViews.add(view);
            notifyItemInserted(headerViews.indexOf(view));
        }
    }

    public void removeHeader(View view) {
        int index=headerViews.indexOf(view);
        if(index>=0){
            headerViews.remove(view);
            // Notified with the index taken before removal, which is the position the item had.
            notifyItemRemoved(index);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void addFooter(View view) {
        if(!footerViews.contains(view)){
            footerViews.add(view);
            // A footer's outer position is its list index after all headers and wrapped items. For
            // example, with 1 header, 4 items and footer index 0, the position is 5.
            notifyItemInserted(footerViews.indexOf(view)+getHeaderCount()+wrappedAdapter.getItemCount());
        }
    }

    public void removeFooter(View view) {
        int index=footerViews.indexOf(view);
        if(index>=0){
            footerViews.remove(view);
            // Uses the wrapped count at call time, so it must match what the RecyclerView last
            // saw.
            notifyItemRemoved(index+getHeaderCount()+wrappedAdapter.getItemCount());
        }
    }

    protected int indexOfHeader(View view) {
        return headerViews.indexOf(view);
    }

    protected int indexOfFooter(View view) {
        int index=footerViews.indexOf(view);
        // Returns -1 when absent, otherwise the outer adapter position. LoadMoreAdapter uses this
        // to choose between adding and refreshing.
        return index>=0 ? index + (getHeaderCount() + wrappedAdapter.getItemCount()) : -1;
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type=0;
        // These three ranges match getItemCount's sum and the index arithmetic in
        // onBindViewHolder.
        if(position<headerViews.size()){
           type=TYPE_HEADER;
        }else if (position<getHeaderCount()+wrappedAdapter.getItemCount()){
            int innerPosition=position-headerViews.size();
            type=wrappedAdapter.getItemViewType(innerPosition)+TYPE_OFFSET;
        }else{
            type=TYPE_FOOTER;
        }
        return type;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener=itemLongClickListener;
    }

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * Holder for header and footer rows, which shows a single child view inside a LinearLayout.
     */
    class ContainerHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public ContainerHolder(View itemView) {
            super(itemView);
            // onCreateViewHolder passes a LinearLayout every time, so this throw is only reached
            // by other callers.
            if (itemView instanceof LinearLayout) {
                this.container = (LinearLayout) itemView;
            } else {
                throw new IllegalArgumentException("Need a LinearLayout as container!");
            }
        }

        public void setContent(View view) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A View can have only one parent, so it is detached from its previous container
            // before addView; otherwise Android throws an IllegalStateException.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            container.addView(view, layoutParams);
        }

        public void clear() {
            container.removeAllViews();
        }

    }
}
