package cn.talvivan.android.controller;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import cn.talvivan.android.DuckPopup;
import cn.talvivan.android.R;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.CommonUtils;

/**
 * The share board: what is shared (title, text, link, image) and the platforms it can go to. It
 * fills a popup (setPopupWindow + showBoard) or sits inside a screen (attachTo + show); a tap on a
 * platform posts the share through Umeng's "com.umeng.share" service and, once it went out, tells
 * the callback.
 */
public class ShareController {

    /** Told once a share went out, so the screen can count it on the server. */
    public interface ShareCallback {
        void onShared();
    }

    /** Which platforms a board offers, OR-ed together: the same bits as DuckPopup's modes. */
    private static final int PLATFORMS_WECHAT = DuckPopup.MODE_FIRST;
    private static final int PLATFORMS_QQ = DuckPopup.MODE_SECOND;
    private static final int PLATFORMS_WEIBO = DuckPopup.MODE_THIRD;
    private static final int PLATFORMS_ALL = PLATFORMS_WECHAT | PLATFORMS_QQ | PLATFORMS_WEIBO;

    private static ShareController instance;

    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    private Activity activity;
    private int shareType = PLATFORMS_ALL;
    private String title;
    private String content;
    private String targetUrl;
    private String imageUrl;
    private ShareCallback callback;

    private PopupWindow popupWindow;
    private View board;

    /** The shared board that setup fills anew for each share. */
    public static ShareController getInstance() {
        if (instance == null) {
            instance = new ShareController();
        }
        return instance;
    }

    private ShareController() {
    }

    /** Shares a photo: its share title and link, its text and first picture. */
    public ShareController(Activity activity, FeedItem feedItem, ShareCallback callback) {
        setup(activity, PLATFORMS_ALL, feedItem.getShareTitle(), feedItem.getPhoto().getContent(),
                feedItem.getShareUrl(), firstOf(feedItem.getPhoto().getThumbPhotoUrls()), callback);
    }

    /** Shares an activity: its share title and link, its name and first picture. */
    public ShareController(Activity activity, ActivityDetail detail, ShareCallback callback) {
        setup(activity, PLATFORMS_ALL, detail.getShareTitle(), detail.getActivity().getTitle(),
                detail.getShareUrl(), firstOf(detail.getActivity().getThumbPhotoUrls()), callback);
    }

    /** Shares an invite: its share title and link, its brief and first picture. */
    public ShareController(Activity activity, ActivityInfo invite, ShareCallback callback) {
        setup(activity, PLATFORMS_ALL, invite.getShareTitle(), invite.getInvite().getInviteBrief(),
                invite.getShareUrl(), firstOf(invite.getInvite().getThumbPhotoUrls()), callback);
    }

    /** Shares a travel plan: its share title and link, its brief and first picture. */
    public ShareController(Activity activity, cn.talvivan.model.Plan plan, ShareCallback callback) {
        setup(activity, PLATFORMS_ALL, plan.getShareTitle(), plan.getBrief(), plan.getShareUrl(),
                firstOf(plan.getImageUrls()), callback);
    }

    public void setup(Activity activity, int shareType, String title, String content, String targetUrl,
            String imageUrl, ShareCallback callback) {
        this.activity = activity;
        this.shareType = shareType;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /** Fills the popup with the board and shows it at the bottom of the activity's window. */
    public void showBoard() {
        board = LayoutInflater.from(activity).inflate(R.layout.controller_share_board, null, false);
        bindBoard(board, true);
        popupWindow.setContentView(board);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background lets a tap outside the board dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Puts the board inside container, with no cancel button; show() then makes it visible. */
    public void attachTo(ViewGroup container) {
        board = LayoutInflater.from(activity).inflate(R.layout.controller_share_board, container, false);
        board.setVisibility(View.GONE);
        bindBoard(board, false);
        container.addView(board);
    }

    public void show() {
        board.setVisibility(View.VISIBLE);
    }

    private void bindBoard(View board, boolean inPopup) {
        bindPlatform(board.findViewById(R.id.share_wechat), PLATFORMS_WECHAT, SHARE_MEDIA.WEIXIN);
        bindPlatform(board.findViewById(R.id.share_circle), PLATFORMS_WECHAT, SHARE_MEDIA.WEIXIN_CIRCLE);
        bindPlatform(board.findViewById(R.id.share_qq), PLATFORMS_QQ, SHARE_MEDIA.QQ);
        bindPlatform(board.findViewById(R.id.share_weibo), PLATFORMS_WEIBO, SHARE_MEDIA.SINA);
        View cancel = board.findViewById(R.id.share_cancel);
        if (inPopup) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
        }
    }

    private void bindPlatform(View button, int flag, final SHARE_MEDIA platform) {
        button.setVisibility((shareType & flag) != 0 ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(platform);
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        String text = CommonUtils.joinWithSeparator(title, content, "\n");
        shareService.setShareContent(CommonUtils.joinWithSeparator(text, targetUrl, "\n"));
        shareService.setShareMedia(imageUrl == null ? null : new UMImage(activity, imageUrl));
        shareService.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (callback != null) {
                        callback.onShared();
                    }
                } else {
                    CommonUtils.showToast(activity, "分享失败");
                }
            }
        });
    }

    private static String firstOf(List<String> urls) {
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }
}
