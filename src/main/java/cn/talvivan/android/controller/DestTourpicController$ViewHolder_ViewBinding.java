/*
 * Looks up the photo row's views under a root view and stores them in a
 * DestTourpicController.ViewHolder's fields, then clears those fields on unbind. The constructor
 * fills every field at once. unbind nulls them and drops its own reference to the holder, so
 * calling it a second time throws.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class DestTourpicController$ViewHolder_ViewBinding implements Unbinder {
  private DestTourpicController.ViewHolder target;

  @UiThread
  public DestTourpicController$ViewHolder_ViewBinding(DestTourpicController.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, with the quoted field description in its
    // message, when the id is missing from the layout. A missing view fails here and never reaches
    // the holder as null.
    target.tourpic3Area = Utils.findRequiredView(source, R.id.dest_tourpic7_area, "field 'tourpic3Area'");
    target.destLine = Utils.findRequiredViewAsType(source, R.id.dest_line, "field 'destLine'", LinearLayout.class);
    // The list order follows ids dest_tourpic0 through dest_tourpic7. The controller relies on
    // imageViews.get(i) being slot i, for i from 0 to 7.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic0, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic3, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic4, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic5, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic6, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dest_tourpic7, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DestTourpicController.ViewHolder target = this.target;
    // The nulled target reference is the only guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tourpic3Area = null;
    target.destLine = null;
    target.imageViews = null;
  }
}
