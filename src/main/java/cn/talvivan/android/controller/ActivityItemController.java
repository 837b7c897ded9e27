/*
 * Fills one activity card from an ActivityDetail: cover image, a heart for the user's interest,
 * title, place, price with a suffix, time, theme tag, and an optional recommendation strip with a
 * banner and up to three avatars. The constructor looks up every child view once through
 * bindViews, so the bind methods only set content. Tapping the heart adds or removes the interest
 * through ActivityApi. On a zero response code, the returned ActivityDetail is bound again into
 * the same views, and a local broadcast reports the new interest type and count.
 * bindActivityWithMode runs the same steps but lets the caller choose how the heart behaves, and a
 * tap elsewhere on the card opens the detail screen.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动item的controller
 *
 */
public class ActivityItemController extends BaseController {

    private ImageView image;
    private ImageView heart;
    private TextView activTitle;
    private TextView route;
    private TextView stages;
    private TextView price;
    private TextView priceSuffix;
    private TextView tag;

    private View rcmdLayout;
    private TextView showingText;
    /**
     * Three avatar slots, filled from ci_user1 to ci_user3 in bindViews; the bind loops index 0 to
     * 2, so the array length must match those loops.
     */
    private final CircularImage[] avatars = new CircularImage[3];
    /**
     * Local broadcast channel used after a successful heart toggle, so other listeners can learn
     * the new interest state of the same activity.
     */
    private final LocalBroadcastManager broadcastManager;
    /**
     * One API instance per controller, reused for every heart tap on this card.
     */
    private final ActivityApi wantGoApi;
    private View flashSaleView;

    private View activBanner;
    private ImageView activBannerImage;
    private TextView activBannerText;
    /**
     * The banner label's colors as inflated, kept so a banner bind can undo the orange set by the
     * local-select case.
     */
    private ColorStateList defaultBannerTextColors;

    public ActivityItemController(Context context, View view) {
        super(context, view);
        broadcastManager = LocalBroadcastManager
                .getInstance(context);
        wantGoApi = new ActivityApi(context);
        // Must run before any bind call, because every view field starts out null.
        bindViews();
    }

    private void bindViews() {
        image = (ImageView) view.findViewById(R.id.image);
        heart = (ImageView) view.findViewById(R.id.heart);
        activTitle = (TextView) view.findViewById(R.id.activ_title);
        route = (TextView) view.findViewById(R.id.route);
        stages = (TextView) view.findViewById(R.id.stages);
        price = (TextView) view.findViewById(R.id.price);
        priceSuffix = (TextView) view.findViewById(R.id.price_suffix);

        tag = (TextView) view.findViewById(R.id.tag);

        rcmdLayout = view.findViewById(R.id.rcmd_layout);
        showingText = (TextView) view.findViewById(R.id.showing_text);
        flashSaleView = view.findViewById(R.id.flash_sale);

        activBanner = view.findViewById(R.id.activ_banner);
        activBannerImage = (ImageView) view.findViewById(R.id.activ_banner_img);
        activBannerText = (TextView) view.findViewById(R.id.activ_banner_text);
        // Read here, before any bind has recolored the label, so it holds the layout's own colors.
        defaultBannerTextColors = activBannerText.getTextColors();
        avatars[0] = (CircularImage) view.findViewById(R.id.ci_user1);
        avatars[1] = (CircularImage) view.findViewById(R.id.ci_user2);
        avatars[2] = (CircularImage) view.findViewById(R.id.ci_user3);
    }

    /**
     * Binds an ActivityDetail into one list item. getPhotoUrls() must hold at least one non-null entry, because
     * get(0) is read without a check.
     */
    public void bindActivity(final ActivityDetail plan) {

        // info carries the shared activity data (photos, title, property, theme), while plan
        // carries per-listing fields such as price text, interest type and the display lists.
        final Activity2 info = plan.getActivity();

        // 封面图
        String picUrl = (String) info.getPhotoUrls().get(0);

        // An empty URL skips loading, which leaves whatever image the view already shows.
        if (!picUrl.isEmpty()) {
            TalvivanUtil.loadImageWithLoading(context, image, picUrl);
        }
        //爱心
        if (plan.getInterestType() == 1) {
            // Interest type 1 shows the red heart; every other value shows the plain one.
            heart.setImageResource(R.drawable.commercial_plan_heart_red);
        } else {
            heart.setImageResource(R.drawable.commercial_plan_heart);
        }
        // Replaced on every bind, so the handler always captures the plan from the latest bind.
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the login screen opens and no request is sent, so the heart
                // stays as it is.
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    JsonCallback callback = new JsonCallback() {
                        @Override
                        public void onResponse(int code, JSONObject json, String message) throws JSONException {
                            // Only code 0 changes anything; any other code leaves the heart as
                            // drawn.
                            if (code == 0) {
                                LogUtil.json("wantGoActiv", json);
                                ActivityDetail updatedPlan = CommonUtils.fromJson(json.toString(), ActivityDetail.class);
                                // Rebinding with the server's copy redraws the whole card and
                                // installs new listeners that capture updatedPlan, so the next tap
                                // acts on the new interest type.
                                bindActivity(updatedPlan);
                                BroadcastHelper.sendActivPraiseChanged(broadcastManager, updatedPlan.getAuid(), updatedPlan.getInterestType(), updatedPlan.getActivity().getInterestNum());
                            }
                        }
                    };
                    // Decided from the plan captured at bind time: type 1 removes the interest,
                    // and any other type adds it with 0 as the second argument.
                    if (plan.getInterestType() == 1) {
                        wantGoApi.removeInterest(plan.getAuid(), callback);
                    } else {
                        wantGoApi.addInterest(plan.getAuid(), 0, callback);
                    }
                }
            }
        });

        // 一句话描述
        activTitle.setText(info.getTitle());

        route.setText(plan.getCellPlace());
        // 计划价格
        price.setText(plan.getPriceText());
        // 类型为1或2时隐藏价格后缀
        if (info.getActivProperty() == 2 || info.getActivProperty() == 1) {
            priceSuffix.setVisibility(View.GONE);
        } else {
            priceSuffix.setVisibility(View.VISIBLE);
        }
        // The text is set even when the suffix is hidden: priceType 2 gives 起, and any other type
        // gives /人.
        if (plan.getPriceType() == 2) {
            priceSuffix.setText("起");
        } else {
            priceSuffix.setText("/人");
        }

        // 行程期限
        stages.setText(plan.getCellTime());

        //标签
        tag.setText(info.getThemeTitleMain());
        // Opens the detail screen with the plan from this bind.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context, plan);
            }
        });

        // The strip shows when there is at least one display user and non-empty display text, or
        // when a banner model exists. Example: with no users and no banner the whole strip is
        // hidden, even if isLocalSelect is 1, because the local-select branch is only reached
        // inside this block.
        if ((plan.getDisplayUserList().size() > 0 && !TextUtils
                .isEmpty(plan.getDisplayText())) || (plan
                .getBannerModel() != null)) {
            rcmdLayout.setVisibility(View.VISIBLE);
            // Only value 1 shows the flash-sale mark. Every branch sets visibility explicitly, so
            // rebinding the same views leaves nothing behind from the previous item.
            if (plan.getIsFlashsale() == 1) {
                flashSaleView.setVisibility(View.VISIBLE);
            } else {
                flashSaleView.setVisibility(View.GONE);
            }

            //Banner
            if (plan.getBannerModel() != null) {
                activBanner.setVisibility(View.VISIBLE);
                // The icon shows only for a non-null, non-empty URL; otherwise it is hidden and
                // the title stands alone.
                if (plan.getBannerModel().getIconUrl() != null && plan.getBannerModel().getIconUrl().length() != 0) {
                    activBannerImage.setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, activBannerImage, plan.getBannerModel().getIconUrl());
                } else {
                    activBannerImage.setVisibility(View.GONE);
                }
                activBannerText.setText(plan.getBannerModel().getTitle());
                // Restores the default colors, because an earlier local-select bind may have left
                // this label orange.
                activBannerText.setTextColor(defaultBannerTextColors);
            } else if (plan.getIsLocalSelect() == 1) {
                // A local-select banner has no icon and uses a fixed string in orange.
                activBanner.setVisibility(View.VISIBLE);
                activBannerImage.setVisibility(View.GONE);
                activBannerText.setText(context.getString(R.string.local_select));
                activBannerText.setTextColor(context.getResources().getColor(R.color.talvivan_orange));
            } else {
                activBanner.setVisibility(View.GONE);
            }
            showingText.setText(plan.getDisplayText());
            // Example: with two display users, slots 0 and 1 load avatars and slot 2 is hidden;
            // with five users, only the first three are shown.
            for (int i = 0; i < 3; i++) {
                if (i < plan.getDisplayUserList().size()) {
                    avatars[i].setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, avatars[i], ((User) plan.getDisplayUserList().get(i)).getThumbAvatarUrl());
                } else {
                    avatars[i].setVisibility(View.GONE);
                }
            }
        } else {
            rcmdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param plan       活动
     * @param mode       显示模式
     *                   1，按想去状态显示爱心
     *                   2，爱心可切换选中状态
     */
    public void bindActivityWithMode(final ActivityDetail plan, final int mode) {

        final Activity2 info = plan.getActivity();

        // 封面图
        String picUrl = (String) info.getPhotoUrls().get(0);

        if (!picUrl.isEmpty()) {
            TalvivanUtil.loadImageWithLoading(context, image, picUrl);
        }
        //爱心
        if (mode == 1) {
            // Mode 1 draws the heart from the interest type as bindActivity does; mode 2 always
            // starts unselected, whatever the plan's interest type.
            if (plan.getInterestType() == 1) {
                heart.setImageResource(R.drawable.commercial_plan_heart_red);
            } else {
                heart.setImageResource(R.drawable.commercial_plan_heart);
            }
        } else if (mode == 2) {
            //爱心绑定初始值
            heart.setImageResource(R.drawable.ic_activ_unselected);
            // In mode 2 the tag is the toggle: true means the next tap adds the interest, and
            // false means it removes it.
            heart.setTag(true);
        }

        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    JsonCallback callback = new JsonCallback() {
                        @Override
                        public void onResponse(int code, JSONObject json, String message) throws JSONException {
                            if (code == 0) {
                                LogUtil.json("wantGoActiv", json);
                                ActivityDetail updatedPlan = CommonUtils.fromJson(json.toString(), ActivityDetail.class);
                                // Only mode 1 acts on the response; mode 2 has already switched
                                // its icon at tap time.
                                if (mode == 1) {
                                    bindActivityWithMode(updatedPlan, mode);
                                    BroadcastHelper.sendActivPraiseChanged(broadcastManager, updatedPlan.getAuid(), updatedPlan.getInterestType(), updatedPlan.getActivity().getInterestNum());
                                }
                            }
                        }
                    };
                    // Mode 1 decides from the plan's interest type, and mode 2 from the heart's
                    // tag; any other mode sends no request.
                    if (mode == 1) {
                        if (plan.getInterestType() == 1) {
                            wantGoApi.removeInterest(plan.getAuid(), callback);
                        } else {
                            wantGoApi.addInterest(plan.getAuid(), 0, callback);
                        }
                    } else if (mode == 2) {
                        // When the tag is true, the tap adds the interest with 2 as the second
                        // argument, shows the selected icon and sets the tag to false. The icon
                        // changes before any response arrives.
                        if ((Boolean) heart.getTag()) {
                            wantGoApi.addInterest(plan.getAuid(), 2, callback);
                            heart.setImageResource(R.drawable.ic_activ_selected);
                            heart.setTag(false);
                        } else {
                            wantGoApi.removeInterest(plan.getAuid(), callback);
                            heart.setImageResource(R.drawable.ic_activ_unselected);
                            heart.setTag(true);
                        }
                    }
                }
            }
        });

        // 一句话描述
        activTitle.setText(info.getTitle());

        route.setText(plan.getCellPlace());
        // 计划价格
        price.setText(plan.getPriceText());
        // 类型为1或2时隐藏价格后缀
        if (info.getActivProperty() == 2 || info.getActivProperty() == 1) {
            priceSuffix.setVisibility(View.GONE);
        } else {
            priceSuffix.setVisibility(View.VISIBLE);
        }
        if (plan.getPriceType() == 2) {
            priceSuffix.setText("起");
        } else {
            priceSuffix.setText("/人");
        }

        // 行程期限
        stages.setText(plan.getCellTime());

        //标签
        tag.setText(info.getThemeTitleMain());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context, plan);
            }
        });

        // The same strip rules as in bindActivity apply here.
        if ((plan.getDisplayUserList().size() > 0 && !TextUtils
                .isEmpty(plan.getDisplayText())) || (plan
                .getBannerModel() != null)) {
            rcmdLayout.setVisibility(View.VISIBLE);
            if (plan.getIsFlashsale() == 1) {
                flashSaleView.setVisibility(View.VISIBLE);
            } else {
                flashSaleView.setVisibility(View.GONE);
            }

            //Banner
            if (plan.getBannerModel() != null) {
                activBanner.setVisibility(View.VISIBLE);
                if (plan.getBannerModel().getIconUrl() != null && plan.getBannerModel().getIconUrl().length() != 0) {
                    activBannerImage.setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, activBannerImage, plan.getBannerModel().getIconUrl());
                } else {
                    activBannerImage.setVisibility(View.GONE);
                }
                activBannerText.setText(plan.getBannerModel().getTitle());
                activBannerText.setTextColor(defaultBannerTextColors);
            } else if (plan.getIsLocalSelect() == 1) {
                activBanner.setVisibility(View.VISIBLE);
                activBannerImage.setVisibility(View.GONE);
                activBannerText.setText(context.getString(R.string.local_select));
                activBannerText.setTextColor(context.getResources().getColor(R.color.talvivan_orange));
            } else {
                activBanner.setVisibility(View.GONE);
            }
            showingText.setText(plan.getDisplayText());
            // Only the first three display users get avatars; the remaining slots are hidden.
            for (int i = 0; i < 3; i++) {
                if (i < plan.getDisplayUserList().size()) {
                    avatars[i].setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, avatars[i], ((User) plan.getDisplayUserList().get(i)).getThumbAvatarUrl());
                } else {
                    avatars[i].setVisibility(View.GONE);
                }
            }
        } else {
            rcmdLayout.setVisibility(View.GONE);
        }
    }
}
