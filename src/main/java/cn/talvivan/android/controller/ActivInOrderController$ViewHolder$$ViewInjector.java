/*
 * Binds the six child views of an ActivInOrderController.ViewHolder to the views found by id under
 * a source, and clears them again. ButterKnife calls inject with a Finder that searches the
 * source, then reset when the binding is dropped. The holder's fields are valid only between those
 * two calls.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ActivInOrderController$ViewHolder$$ViewInjector<T extends ActivInOrderController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field gets a required lookup and then a cast to the field's declared type. A missing id
   * or a wrong view type fails at once, and fields bound before that step stay set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'orderImage'");
    target.orderImage = finder.castView(view, R.id.image, "field 'orderImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.stages, "field 'stagesView'");
    target.stagesView = finder.castView(view, R.id.stages, "field 'stagesView'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tag, "field 'tagView'");
  }

  @Override public void reset(T target) {
    target.orderImage = null;
    target.titleView = null;
    target.textView = null;
    target.stagesView = null;
    target.priceView = null;
    target.tagView = null;
  }
}
