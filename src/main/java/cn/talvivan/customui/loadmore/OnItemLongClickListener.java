package cn.talvivan.customui.loadmore;

import android.view.View;

/**
 * Called when a row of a wrapped adapter is long-pressed; position is the row's index in the
 * wrapped adapter (headers not counted).
 */
public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
