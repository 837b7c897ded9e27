/*
 * Backs a list of search history strings, with one TextView per row. The list may be null or
 * replaced through setItems, and getCount reports no rows while it is null. Rows reuse the
 * recycled view and read the TextView from its tag instead of looking it up again.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talvivan.android.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
    }

    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // When the list is null, this returns the Integer 0 rather than a string.
        return items != null?items.get(i):0;
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id.
        return items != null ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_search_history, viewGroup, false);
            holder = new HistoryHolder();
            holder.label = (TextView) view.findViewById(R.id.search_history_tv);
            view.setTag(holder);
        } else {
            holder = (HistoryHolder) view.getTag();
        }

        holder.label.setText(items != null ? items.get(i):"");

        return view;
    }

    public class HistoryHolder {
        TextView label;
    }
}
