/*
 * Wires the create-tour-picture screen's seven view fields to views looked up by id, and clears
 * them again. One constructor searches the activity window's decor view. The other accepts any
 * root view, fills each field, and fails at once if an id is absent or of the wrong type. unbind()
 * may run only once after construction, because it nulls the stored target first and throws on a
 * second call.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.TalvivanEditText;

public class CreateTourPicActivity_ViewBinding implements Unbinder {
  private CreateTourPicActivity target;

  @UiThread
  public CreateTourPicActivity_ViewBinding(CreateTourPicActivity target) {
    // Uses the window's decor view so that lookups cover the whole content hierarchy set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTourPicActivity_ViewBinding(CreateTourPicActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.create_tourpic_scroll, "field 'scrollView'", ScrollView.class);
    target.picDescription = Utils.findRequiredViewAsType(source, R.id.tour_pic_description, "field 'picDescription'", TalvivanEditText.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'containerLayout'", LinearLayout.class);
    // linkPlanView and markWhere are bound as plain View, so no type check applies to them, unlike
    // the typed lookups around them.
    target.linkPlanView = Utils.findRequiredView(source, R.id.tour_pic_link_plan, "field 'linkPlanView'");
    target.markWhere = Utils.findRequiredView(source, R.id.tour_pic_where, "field 'markWhere'");
    target.linkPlanViewText = Utils.findRequiredViewAsType(source, R.id.tour_pic_link_plan_content, "field 'linkPlanViewText'", TextView.class);
    target.markWhereText = Utils.findRequiredViewAsType(source, R.id.tour_pic_where_name, "field 'markWhereText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTourPicActivity target = this.target;
    // Reading and then nulling the stored target makes a repeated call fail here rather than touch
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.picDescription = null;
    target.containerLayout = null;
    target.linkPlanView = null;
    target.markWhere = null;
    target.linkPlanViewText = null;
    target.markWhereText = null;
  }
}
