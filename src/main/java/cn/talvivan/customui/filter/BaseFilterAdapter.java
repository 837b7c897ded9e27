package cn.talvivan.customui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out cells in a LinearLayout, getColumnCount() to a row: one cell per key of getItems(), in
 * that order, each drawn by its block in blocks from the layout getLayoutId().
 */
public abstract class BaseFilterAdapter {

    protected Context context;
    protected LinearLayout parent;
    protected int columnCount;
    /** The keys of the cells shown, in order. */
    protected List<String> keys = new ArrayList<String>();
    /** The cell of each key. */
    protected Map<String, BaseFilterItem> blocks = new HashMap<String, BaseFilterItem>();

    public BaseFilterAdapter(Context context, LinearLayout parent, int columnCount) {
        this.context = context;
        this.parent = parent;
        this.columnCount = columnCount;
    }

    /** Runs first in setupViews, before the blocks are made. */
    protected abstract void onPrepare();

    /** The keys of the cells to show, in order. */
    protected abstract List<String> getItems();

    /** Fills blocks. */
    protected abstract void setupAddBlock();

    protected abstract int getLayoutId();

    protected abstract int getColumnCount();

    /** At most this many rows are shown. */
    protected int getRowCount() {
        return Integer.MAX_VALUE;
    }

    /** The gap around each cell, in px. */
    protected int getSpacing() {
        return 0;
    }

    public void setupViews() {
        onPrepare();
        setupAddBlock();
        refreshLayout();
    }

    /** Draws the cells again from getItems() and blocks. */
    public void refreshLayout() {
        parent.removeAllViews();
        int columns = Math.max(1, getColumnCount());
        int spacing = getSpacing();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> order = new ArrayList<String>(getItems());
        LinearLayout row = null;
        int cells = 0;
        for (String key : order) {
            BaseFilterItem block = blocks.get(key);
            if (block == null) {
                continue;
            }
            if (cells % columns == 0) {
                if (cells / columns >= getRowCount()) {
                    break;
                }
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(columns);
                parent.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            View view = inflater.inflate(getLayoutId(), row, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(spacing, spacing, spacing, spacing);
            row.addView(view, params);
            block.bindView(view);
            cells++;
        }
    }
}
