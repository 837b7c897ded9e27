/*
 * Fills reusable row layouts by looking up fixed child ids (text, description, subtext,
 * switch_button, input) and setting text, hints and listeners on them. Each method assumes the
 * layout holds views of the expected types under those ids. A missing id fails when the view is
 * used, and a view of another type fails at the cast.
 */
package cn.talvivan.util;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.customui.flatui.FlatToggleButton;

/**
 * Helper methods for binding data to item views
 */
public class ItemViewBinder {
    /**
     * Reuses bindDescriptionItem for the title, description and row click, then fills subtext, so
     * the layout needs all three text ids.
     */
    public static void bindTitleSubtextItem(View layout, String title, String subtext,
                                            String description, View.OnClickListener onClickListener) {
        bindDescriptionItem(layout, title, description, onClickListener);
        TextView subtextView = (TextView) layout.findViewById(R.id.subtext);
        subtextView.setText(subtext);
    }


    public static void bindDescriptionItem(View layout, String title, String description, View.OnClickListener onClickListener) {
        TextView titleView = (TextView) layout.findViewById(R.id.text);
        titleView.setText(title);
        TextView descriptionView = (TextView) layout.findViewById(R.id.description);
        descriptionView.setText(description);
        layout.setOnClickListener(onClickListener);

    }

    /**
     * The listener goes on the whole row, not on the toggle; the toggle's checked state comes only
     * from isOn and changes here only when the caller binds again.
     */
    public static void bindSwitchItem(View layout, String title, boolean isOn,
                                      View.OnClickListener onSwitchClickListener) {
        TextView titleView = (TextView) layout.findViewById(R.id.text);
        titleView.setText(title);
        FlatToggleButton toggleButton = (FlatToggleButton) layout.findViewById(R.id.switch_button);
        toggleButton.setChecked(isOn);
        layout.setOnClickListener(onSwitchClickListener);
    }
    /**
     * addTextChangedListener adds a watcher rather than replacing one, so binding the same view
     * twice leaves both watchers attached.
     */
    public static void bindInputItem(View view, String title, String hint,
                                     TextWatcher textWatcher) {

        TextView titleView = (TextView) view.findViewById(R.id.text);
        titleView.setText(title);
        EditText input = (EditText) view.findViewById(R.id.input);
        input.setHint(hint);
        input.addTextChangedListener(textWatcher);
    }

    public static void bindInputWithLinkItem(View view, String title, String hint, String linkText,
                                             TextWatcher textWatcher, View.OnClickListener linkListener) {
        TextView titleView = (TextView) view.findViewById(R.id.text);
        titleView.setText(title);
        EditText input = (EditText) view.findViewById(R.id.input);
        input.setHint(hint);
        input.addTextChangedListener(textWatcher);
        // The description id serves as the link here, and linkListener is set on that text alone,
        // not on the row.
        TextView link = (TextView) view.findViewById(R.id.description);
        link.setText(linkText);
        link.setOnClickListener(linkListener);
    }


}
