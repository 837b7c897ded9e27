package cn.talvivan.customui.loadmore;

import android.view.View;

/**
 * Called when a row of a wrapped adapter is tapped; position is the row's index in the wrapped
 * adapter (headers not counted).
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
