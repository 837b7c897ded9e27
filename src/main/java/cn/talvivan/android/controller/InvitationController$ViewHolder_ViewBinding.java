/*
 * Binds the ten annotated views of an InvitationController.ViewHolder to views found under a
 * source view and clears them on unbind. Each lookup goes through ButterKnife's Utils by resource
 * id and throws at bind time if the view is missing or is not of the field's type. The holder's
 * other, unannotated fields are neither set nor cleared here. unbind takes the holder reference
 * and clears it before nulling the fields, so calling it twice throws rather than running again.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class InvitationController$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private InvitationController.ViewHolder target;

    @UiThread
    public InvitationController$ViewHolder_ViewBinding(InvitationController.ViewHolder target, View source) {
        this.target = target;

        // The avatar is bound as a plain ImageView, unlike the circular view used by the focus
        // row.
        target.invitationAvatar = Utils.findRequiredViewAsType(source, R.id.invitation_avatar, "field 'invitationAvatar'", ImageView.class);
        target.invitationTitle = Utils.findRequiredViewAsType(source, R.id.invitation_title, "field 'invitationTitle'", TextView.class);
        target.invitationActivTitle = Utils.findRequiredViewAsType(source, R.id.invitation_activ_title, "field 'invitationActivTitle'", TextView.class);
        target.invitationTime = Utils.findRequiredViewAsType(source, R.id.invitation_time, "field 'invitationTime'", TextView.class);
        target.invitationPlace = Utils.findRequiredViewAsType(source, R.id.invitation_place, "field 'invitationPlace'", TextView.class);
        target.invitationNick = Utils.findRequiredViewAsType(source, R.id.invitation_nick, "field 'invitationNick'", TextView.class);
        target.invitationAge = Utils.findRequiredViewAsType(source, R.id.invitation_age, "field 'invitationAge'", TextView.class);
        target.invitationInfo = Utils.findRequiredViewAsType(source, R.id.invitation_info, "field 'invitationInfo'", TextView.class);
        target.invitationCost = Utils.findRequiredViewAsType(source, R.id.invitation_cost, "field 'invitationCost'", TextView.class);
        // The plan container is cast to LinearLayout, so the layout must declare that id as a
        // LinearLayout or binding throws.
        target.planContainerLayout = Utils.findRequiredViewAsType(source, R.id.plan_container_layout, "field 'planContainerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationController.ViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise null fields that may already be
        // bound elsewhere.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invitationAvatar = null;
        target.invitationTitle = null;
        target.invitationActivTitle = null;
        target.invitationTime = null;
        target.invitationPlace = null;
        target.invitationNick = null;
        target.invitationAge = null;
        target.invitationInfo = null;
        target.invitationCost = null;
        // Only the ten fields set in the constructor are cleared; the unannotated holder fields
        // keep whatever they hold.
        target.planContainerLayout = null;
    }
}
