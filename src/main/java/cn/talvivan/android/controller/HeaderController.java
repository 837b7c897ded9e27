/*
 * Sets the title of a suggestion list header, choosing between two string resources by a type
 * constant passed to bindType. The view holder is bound once in the constructor and reused by
 * every bindType call.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class HeaderController {
    public static final int TYPE_SUGGEST_BY_JOIN = 0, TYPE_SUGGEST_BY_PLACE = 1;

    Context context;
    View view;
    private ViewHolder viewHolder;

    public HeaderController(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    /**
     * Any type besides 0 and 1 leaves the previous title in place.
     */
    public void bindType(int type) {
        switch(type) {
            case TYPE_SUGGEST_BY_JOIN:
                viewHolder.headerText.setText(R.string.suggest_by_join);
                break;
            case TYPE_SUGGEST_BY_PLACE:
                viewHolder.headerText.setText(R.string.suggest_by_place);
                break;
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public class ViewHolder {
        @InjectView(R.id.header_title_text)
        TextView headerText;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
