package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * One travel plan as a list row (plan_info_partner_list_item / plan_info_list_item): its cover,
 * title, destinations, dates and member count, and optionally the creator. The views are looked
 * up once; reset() blanks a recycled row before the next bind.
 */
public class PlanInfoViewHolder {

    private final View view;
    private final Context context;
    private boolean viewsReady;

    private View divider;
    private ImageView coverImage;
    private TextView titleText;
    private TextView destText;
    private TextView timeText;
    private TextView memberText;
    private View userArea;
    private ImageView avatarImage;
    private TextView nickText;

    public PlanInfoViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        initViews();
    }

    /** Finds the row's views; later calls do nothing. */
    public void initViews() {
        if (viewsReady) {
            return;
        }
        viewsReady = true;
        divider = view.findViewById(R.id.plan_info_divider);
        coverImage = (ImageView) view.findViewById(R.id.plan_info_cover);
        titleText = (TextView) view.findViewById(R.id.plan_info_title);
        destText = (TextView) view.findViewById(R.id.plan_info_dest);
        timeText = (TextView) view.findViewById(R.id.plan_info_time);
        memberText = (TextView) view.findViewById(R.id.plan_info_members);
        userArea = view.findViewById(R.id.plan_info_user_area);
        avatarImage = (ImageView) view.findViewById(R.id.plan_info_avatar);
        nickText = (TextView) view.findViewById(R.id.plan_info_nick);
    }

    /** Blanks the texts and images, so a recycled row shows nothing of its last plan. */
    public void reset() {
        titleText.setText("");
        destText.setText("");
        timeText.setText("");
        memberText.setText("");
        nickText.setText("");
        coverImage.setImageResource(R.drawable.default_place);
        avatarImage.setImageResource(R.drawable.default_avatar);
        divider.setVisibility(View.VISIBLE);
    }

    public void bind(Plan plan) {
        bind(plan, true);
    }

    /** The plan, with its creator's row when showCreator. */
    public void bind(Plan plan, boolean showCreator) {
        if (plan == null) {
            return;
        }
        titleText.setText(TextUtils.isEmpty(plan.getTitle()) ? plan.getGoal() : plan.getTitle());
        destText.setText(plan.getDest());
        StringBuilder time = new StringBuilder();
        if (!TextUtils.isEmpty(plan.getStartDate())) {
            time.append(plan.getStartDate());
            if (plan.getDays() > 0) {
                time.append(" ").append(context.getString(R.string.plan_info_days, plan.getDays()));
            }
        }
        timeText.setText(time.toString());
        memberText.setText(context.getString(R.string.plan_info_members, plan.getMemberCount()));
        if (!TextUtils.isEmpty(plan.getCoverUrl())) {
            TalvivanUtil.loadImage(coverImage, plan.getCoverUrl());
        }
        User creator = plan.getCreator();
        if (showCreator && creator != null) {
            userArea.setVisibility(View.VISIBLE);
            nickText.setText(creator.getNick());
            if (!TextUtils.isEmpty(creator.getAvatarUrl())) {
                TalvivanUtil.loadImage(avatarImage, creator.getAvatarUrl());
            }
        } else {
            userArea.setVisibility(View.GONE);
        }
    }

    public void bindPlan(Plan plan) {
        bind(plan, true);
    }

    public void bindPlan(Plan plan, boolean showCreator) {
        bind(plan, showCreator);
    }

    /** The first row of a list: as bindPlan, and its top divider only when showDivider. */
    public void bindFirstPlan(Plan plan, boolean showCreator, boolean showDivider) {
        bind(plan, showCreator);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
