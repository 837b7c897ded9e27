/*
 * Binds the views of a publish-invitation fragment's layout to that fragment's fields, and later
 * clears them. inject looks up each view by resource id through the Finder and casts it where the
 * field needs a narrower type. reset sets the same nineteen fields back to null. The two methods
 * share only the target's fields, so inject must run before those fields are read, and reset once
 * the views are discarded so the fragment no longer holds them.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * T is bounded by the fragment type, so the same injector also serves subclasses that inherit
 * these fields.
 */
public class PublishInvitationFristFragment$$ViewInjector<T extends PublishInvitationFristFragment> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in order, and a missing id throws at once. Fields bound before that point stay set
   * and later ones stay untouched, so a partial failure leaves the target half-bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, so a failed lookup or cast reports which binding
    // broke.
    view = finder.findRequiredView(source, R.id.publish_image, "field 'publishImage'");
    target.publishImage = finder.castView(view, R.id.publish_image, "field 'publishImage'");
    view = finder.findRequiredView(source, R.id.publish_title, "field 'publishTitle'");
    target.publishTitle = finder.castView(view, R.id.publish_title, "field 'publishTitle'");
    view = finder.findRequiredView(source, R.id.publish_image_button, "field 'publishImageButton'");
    target.publishImageButton = finder.castView(view, R.id.publish_image_button, "field 'publishImageButton'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextButton'");
    target.nextButton = finder.castView(view, R.id.next, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTimeView'");
    // This field takes the found view without castView, so any view type under this id is
    // accepted.
    target.startTimeView = view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTimeView'");
    target.endTimeView = view;
    view = finder.findRequiredView(source, R.id.origin, "field 'orginView'");
    target.orginView = view;
    view = finder.findRequiredView(source, R.id.location, "field 'locationView'");
    target.locationView = view;
    view = finder.findRequiredView(source, R.id.explain_edit, "field 'explainEdit'");
    target.explainEdit = finder.castView(view, R.id.explain_edit, "field 'explainEdit'");
    view = finder.findRequiredView(source, R.id.cost, "field 'costView'");
    target.costView = view;
    view = finder.findRequiredView(source, R.id.one_person, "field 'onePerson'");
    target.onePerson = finder.castView(view, R.id.one_person, "field 'onePerson'");
    view = finder.findRequiredView(source, R.id.more_person, "field 'morePerson'");
    target.morePerson = finder.castView(view, R.id.more_person, "field 'morePerson'");
    view = finder.findRequiredView(source, R.id.image_one_choose, "field 'oneChoose'");
    target.oneChoose = view;
    view = finder.findRequiredView(source, R.id.image_more_choose, "field 'moreChoose'");
    target.moreChoose = view;
    view = finder.findRequiredView(source, R.id.look_limit, "field 'lookLimit'");
    target.lookLimit = view;
    view = finder.findRequiredView(source, R.id.publish_activ, "field 'activView'");
    target.activView = view;
    view = finder.findRequiredView(source, R.id.publish_invit, "field 'invitView'");
    target.invitView = view;
    view = finder.findRequiredView(source, R.id.activ_detail, "field 'activDetailView'");
    target.activDetailView = finder.castView(view, R.id.activ_detail, "field 'activDetailView'");
    view = finder.findRequiredView(source, R.id.activ_time, "field 'activTimeView'");
    target.activTimeView = view;
  }

  /**
   * Clears every field that inject assigns and nothing else; it looks up no views and can run on a
   * target whose binding stopped part way.
   */
  @Override public void reset(T target) {
    target.publishImage = null;
    target.publishTitle = null;
    target.publishImageButton = null;
    target.nextButton = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.orginView = null;
    target.locationView = null;
    target.explainEdit = null;
    target.costView = null;
    target.onePerson = null;
    target.morePerson = null;
    target.oneChoose = null;
    target.moreChoose = null;
    target.lookLimit = null;
    target.activView = null;
    target.invitView = null;
    target.activDetailView = null;
    target.activTimeView = null;
  }
}
