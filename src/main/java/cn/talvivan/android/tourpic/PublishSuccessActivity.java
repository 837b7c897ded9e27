/*
 * Shows a confirmation page after a tour photo or an invite is published. The item travels in the
 * intent as JSON, is rebuilt in onCreate(), drawn into detailContainer by a card or invite
 * controller, and offered for sharing through a ShareController. The photo extra takes precedence
 * over the invite extra, both when the page is displayed and when a share is reported. After a
 * share, shareListener reports it to the server through the photo or invite API and shows the
 * server's message when the reply has code 0.
 */
package cn.talvivan.android.tourpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.controller.InviteDetailController;
import cn.talvivan.android.controller.ShareController;
import cn.talvivan.android.controller.TourPicCardController;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSuccessActivity extends SimpleSubpageActivity {

    public static final String EXTRA_PHOTO = "intent_photo";
    public static final String EXTRA_INVITE = "intent_invite";

    @BindView(R.id.success_text)
    TextView successText;

    @BindView(R.id.detail_container)
    LinearLayout detailContainer;

    @BindView(R.id.share_container)
    LinearLayout shareContainer;

    private FeedItem photo;
    private ActivityInfo invite;

    /**
     * The item is serialised to JSON so that it fits in an Intent extra; showPhotoDetail() reads
     * it back with the same helper class.
     */
    public static void startWithPhoto(Context context, FeedItem photo) {
        Intent intent = new Intent(context, PublishSuccessActivity.class);
        intent.putExtra(EXTRA_PHOTO, CommonUtils.toJson(photo));
        context.startActivity(intent);
    }

    public static void startWithInvite(Context context, ActivityInfo invite) {
        Intent intent = new Intent(context, PublishSuccessActivity.class);
        intent.putExtra(EXTRA_INVITE, CommonUtils.toJson(invite));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_publish_success);
        ButterKnife.bind(this);
        setTitle(R.string.publish_success);
        // The back arrow is hidden, so the finish text on the right is the exit that the title bar
        // offers.
        hideLeftImageButton();
        showRightText(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showContent();

    }

    private void showContent() {
        // The photo extra is checked first, so an intent holding both extras shows the photo; with
        // neither extra, the page keeps only its title and the finish text.
        if (getIntent().hasExtra(EXTRA_PHOTO)) {
            showPhotoDetail();
        } else if (getIntent().hasExtra(EXTRA_INVITE)) {
            showInviteDetail();
        }
    }

    private void showPhotoDetail() {
        photo = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PHOTO), FeedItem.class);
        successText.setText(getString(R.string.publish_photo_success));
        View view = LayoutInflater.from(context).inflate(R.layout.item_tour_pic_list, null, false);
        TourPicCardController controller = new TourPicCardController(view, this, 5);
        controller.bind(photo);
        // Removing any click listener and hiding the praise and comment rows leave the card as a
        // static preview.
        view.setOnClickListener(null);
        view.findViewById(R.id.tour_pic_praise_layout).setVisibility(View.GONE);
        view.findViewById(R.id.tour_pic_comment_layout).setVisibility(View.GONE);
        detailContainer.addView(view);


        // shareListener is a field initialiser, so it is already set when onCreate() reaches this
        // line.
        ShareController shareController = new ShareController(this, photo, shareListener);

        shareController.attachTo(shareContainer);
        shareController.show();
    }

    private void showInviteDetail() {
        invite = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_INVITE), ActivityInfo.class);
        successText.setText(getString(R.string.publish_invite_success));
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_detail, null, false);
        InviteDetailController controller = new InviteDetailController(this, view);
        controller.showInvite(invite, false);
        view.setOnClickListener(null);
        detailContainer.addView(view);

        ShareController shareController = new ShareController(this, invite, shareListener);

        shareController.attachTo(shareContainer);
        shareController.show();
    }

    /**
     * Reads the photo or invite field filled in by showPhotoDetail() or showInviteDetail(), so
     * that step must have run before a share is reported.
     */
    ShareController.ShareCallback shareListener = new ShareController.ShareCallback() {
        @Override
        public void onShared() {
            JsonCallback callback = new JsonCallback() {
                @Override
                public void onResponse(int code, JSONObject json, String message) throws JSONException {
                    // Only code 0 shows a toast; replies with any other code produce no message.
                    if (0 == code) {
                        CommonUtils
                                .showToast(context, message);
                    }
                }
            };
            // Branches in the same order as showContent(), so the API call matches the item on
            // screen.
            if (getIntent().hasExtra(EXTRA_PHOTO)) {
                PhotoApi photoApi = new PhotoApi(context);
                photoApi.sharePhoto(photo.getPhoto().getPuid(), callback);
            } else if (getIntent().hasExtra(EXTRA_INVITE)) {
                InviteApi inviteApi = new InviteApi(context);
                inviteApi.addInviteShare(invite.getInviteIuid(), callback);
            }
        }
    };
}
