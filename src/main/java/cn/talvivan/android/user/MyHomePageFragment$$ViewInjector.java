/*
 * Binds MyHomePageFragment's profile views and menu rows to views found by resource id in the
 * given source, and clears them again. inject fills thirteen fields in a fixed order. The six
 * profile fields pass through castView to match their declared types, while the seven menu rows
 * are stored as plain View. reset nulls every one of those fields, and the fragment's null checks
 * on myName and myVisitors detect this after its view is destroyed.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class MyHomePageFragment$$ViewInjector<T extends cn.talvivan.android.user.MyHomePageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if its id is missing from source, so the layout passed as source
    // must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.my_avatar, "field 'myAvatar'");
    target.myAvatar = finder.castView(view, R.id.my_avatar, "field 'myAvatar'");
    view = finder.findRequiredView(source, R.id.my_name, "field 'myName'");
    target.myName = finder.castView(view, R.id.my_name, "field 'myName'");
    view = finder.findRequiredView(source, R.id.my_gender, "field 'myGender'");
    target.myGender = finder.castView(view, R.id.my_gender, "field 'myGender'");
    view = finder.findRequiredView(source, R.id.my_job, "field 'myJob'");
    target.myJob = finder.castView(view, R.id.my_job, "field 'myJob'");
    view = finder.findRequiredView(source, R.id.my_description, "field 'myDescription'");
    target.myDescription = finder.castView(view, R.id.my_description, "field 'myDescription'");
    view = finder.findRequiredView(source, R.id.my_information, "field 'myInformation'");
    target.myInformation = finder.castView(view, R.id.my_information, "field 'myInformation'");
    // The menu-row fields are declared as View, so no cast is needed and the found view is
    // assigned directly.
    view = finder.findRequiredView(source, R.id.my_order, "field 'myOrder'");
    target.myOrder = view;
    view = finder.findRequiredView(source, R.id.my_ticket, "field 'myTicket'");
    target.myTicket = view;
    view = finder.findRequiredView(source, R.id.my_album, "field 'myAlbum'");
    target.myAlbum = view;
    view = finder.findRequiredView(source, R.id.my_invitation, "field 'myInvitation'");
    target.myInvitation = view;
    view = finder.findRequiredView(source, R.id.my_bonus_point, "field 'myBonusPoint'");
    target.myBonusPoint = view;
    view = finder.findRequiredView(source, R.id.my_visitors, "field 'myVisitors'");
    target.myVisitors = view;
    view = finder.findRequiredView(source, R.id.my_setting, "field 'mySetting'");
    target.mySetting = view;
  }

  @Override public void reset(T target) {
    target.myAvatar = null;
    target.myName = null;
    target.myGender = null;
    target.myJob = null;
    target.myDescription = null;
    target.myInformation = null;
    target.myOrder = null;
    target.myTicket = null;
    target.myAlbum = null;
    target.myInvitation = null;
    target.myBonusPoint = null;
    target.myVisitors = null;
    target.mySetting = null;
  }
}
