package cn.talvivan.customui.filter;

import android.content.Context;
import android.view.View;

/**
 * One cell of a BaseFilterAdapter grid: bindView fills the view inflated for it.
 */
public abstract class BaseFilterItem {

    protected Context context;
    /** How many cells share a row. */
    protected int columnCount;

    public BaseFilterItem(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    protected abstract void bindView(View view);
}
