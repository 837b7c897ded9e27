/*
 * Holds the context and root view that subclasses bind against, and hands the root back through
 * getView.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;

public abstract class BaseController {

    protected Context context;
    protected View view;

    public BaseController(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
