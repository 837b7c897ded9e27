/*
 * Binds a DestTourpicController.ViewHolder from a source: one area view, a line view, and eight
 * SelectableRoundedImageView pictures gathered into a list. inject looks each view up by id, and
 * reset clears all three fields.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class DestTourpicController$ViewHolder$$ViewInjector<T extends DestTourpicController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dest_tourpic7_area, "field 'tourpic3Area'");
    // Stored with no cast, so this field takes any View.
    target.tourpic3Area = view;
    view = finder.findRequiredView(source, R.id.dest_line, "field 'destLine'");
    target.destLine = finder.castView(view, R.id.dest_line, "field 'destLine'");
    // The list holds the eight views in id order, so index 0 is dest_tourpic0 and index 7 is
    // dest_tourpic7. Each view uses a plain Java cast, so a view of another type throws
    // ClassCastException. Any missing id fails before the list is assigned.
    target.imageViews = ButterKnife.Finder.listOf(
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic0, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic1, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic2, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic3, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic4, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic5, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic6, "field 'imageViews'"), 
      (SelectableRoundedImageView) finder.findRequiredView(source, R.id.dest_tourpic7, "field 'imageViews'")
    );
  }

  @Override public void reset(T target) {
    target.tourpic3Area = null;
    target.destLine = null;
    target.imageViews = null;
  }
}
