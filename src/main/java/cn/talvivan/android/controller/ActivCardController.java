/*
 * Fills one activity card view from an ActivityDetail and wires up its clicks. The constructor
 * looks up each child view once through bindViews. After that, bindActiv can be called again to
 * rebind the same views to another activity. The heart toggles interest through ActivityApi and,
 * on success, sends the new interest state as a local broadcast instead of changing the icon here.
 * Tapping the card opens the detail screen, and the recommendation strip appears only when there
 * are display users with text, or a banner.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.api.ActivityApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivCardController extends BaseController {
    private ImageView image;
    private ImageView heart;
    private TextView title;
    private TextView route;
    private TextView stages;
    private TextView price;
    private TextView priceSuffix;
    private TextView tag;
    private ImageView flag;
    private View rcmdLayout;
    private TextView showingText;
    private View flashSale;
    private View activBanner;
    private ImageView activBannerImg;
    private TextView activBannerText;
    /**
     * Three avatar slots: bindActiv shows one per display user and hides the rest, so at most
     * three users appear.
     */
    private CircularImage[] userAvatars = new CircularImage[3];
    private LocalBroadcastManager broadcastManager;
    private ActivityApi wantGoApi;

    /**
     * Relies on the base constructor setting context and view, which bindViews and the click
     * listeners use; bindViews runs last so the fields are ready before any bindActiv call.
     */
    public ActivCardController(Context context, View view) {
        super(context, view);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        wantGoApi = new ActivityApi(context);
        bindViews();
    }

    private void bindViews() {
        image = (ImageView) view.findViewById(R.id.image);
        heart = (ImageView) view.findViewById(R.id.heart);
        title = (TextView) view.findViewById(R.id.title);
        route = (TextView) view.findViewById(R.id.route);
        stages = (TextView) view.findViewById(R.id.stages);
        price = (TextView) view.findViewById(R.id.price);
        priceSuffix = (TextView) view.findViewById(R.id.price_suffix);
        tag = (TextView) view.findViewById(R.id.tag);
        flag = (ImageView) view.findViewById(R.id.flag);
        rcmdLayout = view.findViewById(R.id.rcmd_layout);
        showingText = (TextView) view.findViewById(R.id.showing_text);
        flashSale = view.findViewById(R.id.flash_sale);
        activBanner = view.findViewById(R.id.activ_banner);
        activBannerImg = (ImageView) view.findViewById(R.id.activ_banner_img);
        activBannerText = (TextView) view.findViewById(R.id.activ_banner_text);
        userAvatars[0] = (CircularImage) view.findViewById(R.id.ci_user1);
        userAvatars[1] = (CircularImage) view.findViewById(R.id.ci_user2);
        userAvatars[2] = (CircularImage) view.findViewById(R.id.ci_user3);
    }

    /**
     * Expects detail, its activity and at least one thumbnail URL, since get(0) on an empty list
     * throws. Visibility and icon states are set in both branches of each check.
     */
    public void bindActiv(final ActivityDetail detail) {

        Activity2 activity = detail.getActivity();
        String url = activity.getThumbPhotoUrls().get(0);
        // Loading is skipped for an empty URL, and the image view is not cleared in that case.
        if (!url.isEmpty()) {
            ImageLoader.getInstance().displayImage(url, image);
        }
        // Interest type 1 counts as already interested: the heart is red here, and a tap calls
        // removeInterest.
        if (detail.getInterestType() == 1) {
            heart.setImageResource(R.drawable.commercial_plan_heart_red);
        } else {
            heart.setImageResource(R.drawable.commercial_plan_heart);
        }
        // The listener captures this detail, so the interest type it checks is the one from bind
        // time.
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to registration and no request is made.
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openRegister(context);
                    return;
                }
                ResponseListener listener = new ResponseListener() {
                    @Override
                    public void onResponse(int ret, JSONObject json, String msg) throws JSONException {
                        // Only ret 0 is handled: the JSON is parsed into a fresh ActivityDetail,
                        // and its auid, interest type and activity interest count are broadcast.
                        if (ret == 0) {
                            LogUtil.json("wantGoActiv", json);
                            ActivityDetail newDetail = new Gson().fromJson(json.toString(), ActivityDetail.class);
                            BroadcastHelper.sendActivPraiseChanged(broadcastManager, newDetail.getAuid(), newDetail.getInterestType(), newDetail.getActivity().getInterestNum());
                        }
                    }
                };
                // With type 1 the interest is removed; any other value adds it, passing 0 as the
                // second argument.
                if (detail.getInterestType() == 1) {
                    wantGoApi.removeInterest(detail.getAuid(), listener);
                } else {
                    wantGoApi.addInterest(detail.getAuid(), 0, listener);
                }
            }
        });
        title.setText(activity.getTitle());
        route.setText(detail.getCellPlace());
        price.setText(detail.getPriceText());
        // Activity property 1 or 2 hides the suffix, but its text is still set below.
        if (activity.getActivProperty() == 2 || activity.getActivProperty() == 1) {
            priceSuffix.setVisibility(View.GONE);
        } else {
            priceSuffix.setVisibility(View.VISIBLE);
        }

        // Price type 2 gets the suffix 起 ("from"); any other type gets /人 ("per person").
        if (detail.getPriceType() == 2) {
            priceSuffix.setText("起");
        } else {
            priceSuffix.setText("/人");
        }

        stages.setText(detail.getCellTime());

        tag.setText(activity.getThemeTitleMain());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context, detail);
            }
        });

        // && binds tighter than ||, so the strip shows when (at least one display user and
        // non-empty display text) or a banner model exists. Example: no users, empty text and a
        // banner shows the strip; two users, empty text and no banner hides it.
        if (detail.getDisplayUserList().size() > 0 && !TextUtils.isEmpty(detail.getDisplayText()) || detail.getBannerModel() != null) {
            rcmdLayout.setVisibility(View.VISIBLE);

            if (detail.getIsFlashsale() == 1) {
                flashSale.setVisibility(View.VISIBLE);
            } else {
                flashSale.setVisibility(View.GONE);
            }

            // A banner model takes precedence over the local-select label, and with neither the
            // banner row is hidden.
            if (detail.getBannerModel() != null) {
                activBanner.setVisibility(View.VISIBLE);
                activBannerImg.setVisibility(View.VISIBLE);
                TalvivanUtil.loadImage(activBannerImg, detail.getBannerModel().getCoverUrl());
                activBannerText.setText(detail.getBannerModel().getTitle());
                activBannerText.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text4));
            } else if (detail.getIsLocalSelect() == 1) {
                activBanner.setVisibility(View.VISIBLE);
                activBannerImg.setVisibility(View.GONE);
                activBannerText.setText(context.getString(R.string.local_select));
                activBannerText.setTextColor(context.getResources().getColor(R.color.talvivan_orange));
            } else {
                activBanner.setVisibility(View.GONE);
            }

            // The display text may be empty here when only the banner made the strip visible.
            showingText.setText(detail.getDisplayText());
            // With two users, slots 0 and 1 load avatars and slot 2 is hidden; users beyond the
            // third are ignored.
            for (int i = 0; i < 3; i++) {
                if (i < detail.getDisplayUserList().size()) {
                    userAvatars[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(detail.getDisplayUserList().get(i).getThumbAvatarUrl(), userAvatars[i]);
                } else {
                    userAvatars[i].setVisibility(View.GONE);
                }
            }
        } else {
            rcmdLayout.setVisibility(View.GONE);
        }

    }

}
