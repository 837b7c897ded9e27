/*
 * Binds seven view fields of a CreateTourPicActivity to views found by resource id in the given
 * source, and clears them again in reset. Inject must run before the activity reads these fields.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CreateTourPicActivity$$ViewInjector<T extends CreateTourPicActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws, naming the quoted field, when the id is missing,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.create_tourpic_scroll, "field 'scrollView'");
    // castView turns the found view into the field's declared type, reusing the same id and
    // description in any error.
    target.scrollView = finder.castView(view, R.id.create_tourpic_scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tour_pic_description, "field 'picDescription'");
    target.picDescription = finder.castView(view, R.id.tour_pic_description, "field 'picDescription'");
    view = finder.findRequiredView(source, R.id.select_container, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.select_container, "field 'containerLayout'");
    // These two views are assigned as returned, with no castView step.
    target.linkPlanView = finder.findRequiredView(source, R.id.tour_pic_link_plan, "field 'linkPlanView'");
    target.markWhere = finder.findRequiredView(source, R.id.tour_pic_where, "field 'markWhere'");
    view = finder.findRequiredView(source, R.id.tour_pic_link_plan_content, "field 'linkPlanViewText'");
    target.linkPlanViewText = finder.castView(view, R.id.tour_pic_link_plan_content, "field 'linkPlanViewText'");
    view = finder.findRequiredView(source, R.id.tour_pic_where_name, "field 'markWhereText'");
    target.markWhereText = finder.castView(view, R.id.tour_pic_where_name, "field 'markWhereText'");
  }

  /**
   * Nulls every field that inject sets, so the activity keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.picDescription = null;
    target.containerLayout = null;
    target.linkPlanView = null;
    target.markWhere = null;
    target.linkPlanViewText = null;
    target.markWhereText = null;
  }
}
