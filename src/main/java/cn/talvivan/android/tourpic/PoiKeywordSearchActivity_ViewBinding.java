/*
 * Looks up the seven views that the POI search screen uses, assigns them to its fields by id, and
 * clears them in unbind(). The views are the search box, the custom-entry row, the pull-to-refresh
 * list, the empty-state image, text and button, and the list root. Each lookup is required, so a
 * missing id or a view of another class stops construction with an exception. The activity
 * therefore binds only after setting its content layout, as its onCreate() does.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class PoiKeywordSearchActivity_ViewBinding implements Unbinder {
  private PoiKeywordSearchActivity target;

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target) {
    // The decor view root contains the layout that the activity installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'mSearchEditText'", EditText.class);
    target.selfDefinePoiText = Utils.findRequiredViewAsType(source, R.id.self_define_poi_text, "field 'selfDefinePoiText'", LinearLayout.class);
    // mList must be the PullToRefreshRecyclerView class, because the activity calls its
    // refresh-specific methods.
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'mList'", PullToRefreshRecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", Button.class);
    target.commonListRoot = Utils.findRequiredViewAsType(source, R.id.common_list_root, "field 'commonListRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiKeywordSearchActivity target = this.target;
    // The first unbind() sets the target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.selfDefinePoiText = null;
    target.mList = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyBtn = null;
    target.commonListRoot = null;
  }
}
