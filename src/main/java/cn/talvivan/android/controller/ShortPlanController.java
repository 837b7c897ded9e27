/*
 * Fills a short plan card from either a ShortPlanInfo post or a Plan. Both bind methods write into
 * the same injected ViewHolder and put a click listener on the whole root view. bindShortPlan
 * shows or hides optional rows depending on whether each text is empty. It picks either a loaded
 * rounded image or a flat placeholder on the post's background colour. Depending on the contact
 * type, the contact row dials or copies.
 */
package cn.talvivan.android.controller;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.DepartDestView2;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Plan;
import cn.talvivan.model.ShortPlanInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class ShortPlanController {

    private ViewHolder viewHolder;
    View rootView;
    Context context;

    public ShortPlanController(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        setViewHolder(new ViewHolder(rootView));
    }

    /**
     * Each optional row is switched both ways, so a reused card is correct whichever post it
     * showed before.
     */
    public void bindShortPlan(final ShortPlanInfo shortPlanInfo) {
        viewHolder.timeText.setText(shortPlanInfo.getTime());
        viewHolder.contentText.setText(shortPlanInfo.getContent());
        viewHolder.userNameText.setText(shortPlanInfo.getUserName());

        // The contact row appears only with a non-empty contact, as type and contact joined by a
        // colon, so type QQ with contact 12345 shows QQ:12345.
        if (!TextUtils.isEmpty(shortPlanInfo.getContact())) {
            viewHolder.userPhoneText.setVisibility(View.VISIBLE);
            viewHolder.userPhoneText.setText(shortPlanInfo.getContactType() + ":" + shortPlanInfo.getContact());
        } else {
            viewHolder.userPhoneText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shortPlanInfo.getFrom())) {
            viewHolder.fromArea.setVisibility(View.VISIBLE);
            viewHolder.fromText.setText("来自" + shortPlanInfo.getFrom());
        } else {
            viewHolder.fromArea.setVisibility(View.GONE);
        }

        // The route view is shown only when a destination exists, and the departure is set then
        // even if empty.
        if (!TextUtils.isEmpty(shortPlanInfo.getDest())) {
            viewHolder.placeText.setVisibility(View.VISIBLE);
            viewHolder.placeText.setDest(shortPlanInfo.getDest());
            viewHolder.placeText.setDepart(shortPlanInfo.getDepart());
        } else {
            viewHolder.placeText.setVisibility(View.GONE);
        }
        // getImage() must be non-null because isEmpty is called on it directly. With an image, the
        // corners use the normal radius and the area background turns transparent. Without one,
        // the corners are square and the placeholder drawable sits on the post's bgColor.
        if(!shortPlanInfo.getImage().isEmpty()){
            TalvivanUtil.setRoundedCorners(context,viewHolder.image, R.dimen.corner_radius_normal);
            TalvivanUtil.loadImage(viewHolder.image, shortPlanInfo.getImage());
            viewHolder.imageBgArea.setBackgroundResource(R.color.transparent_real);
        }else{
            TalvivanUtil.setRoundedCorners(context,viewHolder.image, R.dimen.corner_radius_zero);
            viewHolder.image.setImageResource(R.drawable.pic_bubble_findpperson);
            viewHolder.imageBgArea.setBackgroundColor(shortPlanInfo.bgColor);
        }
        // Opens the public detail screen for this post by its id.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentHelper.toPublicDetailActivity(context, shortPlanInfo.getId());
            }
        });
        // ACTION_CALL dials the number directly, which Android permits only when the app holds the
        // CALL_PHONE permission.
        if ("电话".equals(shortPlanInfo.getContactType())) {
            viewHolder.userPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = shortPlanInfo.getContact();
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    context.startActivity(callIntent);
                }
            });
        }

        //复制
        if ("微信".equals(shortPlanInfo.getContactType()) || "QQ".equals(shortPlanInfo.getContactType())) {
            // For 微信 or QQ, the trimmed contact is copied to the clipboard. The toast shows the
            // type followed by the untrimmed contact with no separator. Contact types other than
            // these and 电话 get no listener here.
            viewHolder.userPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shortPlanInfo.getContact().trim());
                    CommonUtils.showToast(context, "已复制\"" + shortPlanInfo.getContactType() + "" + shortPlanInfo
                            .getContact() + "\" 到您的剪贴板");
                }
            });
        }
    }

    /**
     * getDest() must be non-null for isEmpty, and an empty destination leaves the previous one in
     * place. placeText visibility is not touched, so it stays as a prior bindShortPlan left it.
     */
    public void bindPlan(final Plan plan) {
        viewHolder.timeText.setText(plan.getStartDate());
        viewHolder.contentText.setText(plan.getBrief());
        if (!plan.getDest().isEmpty()) {
            viewHolder.placeText.setDest(plan.getDest());
        }
        viewHolder.placeText.setDepart(plan.getDeparture());
        TalvivanUtil.loadImage(viewHolder.image, plan.getCoverUrl());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 opens the plan intro action and any other status opens the plan
                // action. Either way the plan is passed as JSON under Constant.KEY_PLAN.
                Intent it = null;
                if (plan.getStatus() == 0) {
                    it = new Intent(FlowSetting.Action.ACTION_PLAN_INTRO);
                } else {
                    it = new Intent(FlowSetting.Action.ACTION_PLAN);
                }
                it.putExtra(Constant.KEY_PLAN, plan.toJson());
                context.startActivity(it);
            }
        });
        // The from row is always hidden for a plan, undoing what bindShortPlan may have shown on
        // this holder.
        viewHolder.fromArea.setVisibility(View.GONE);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * The generated injector fills these fields, so their names and types must match its
     * assignments.
     */
    class ViewHolder {
        @InjectView(R.id.short_plan_image)
        SelectableRoundedImageView image;
        @InjectView(R.id.short_plan_image_area)
        View imageBgArea;
        @InjectView(R.id.short_plan_time)
        TextView timeText;
        @InjectView(R.id.short_plan_place)
        DepartDestView2 placeText;
        @InjectView(R.id.short_plan_content)
        TextView contentText;
        @InjectView(R.id.short_plan_user_name)
        TextView userNameText;
        @InjectView(R.id.short_plan_user_phone)
        TextView userPhoneText;
        @InjectView(R.id.short_plan_from)
        TextView fromText;
        @InjectView(R.id.short_plan_from_area)
        View fromArea;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
