/*
 * Builds an Invite draft for publishing from one of three sources: a tour theme article, an
 * activity, or an order that wraps an activity. The static start methods send the source as a JSON
 * string extra. onCreate decodes the first extra it finds, fills the draft and shows the first
 * fragment. The fragments then use getDraft, showSecondFragment, commitSecondFragment and the
 * image callbacks on the same draft. Touch dispatch hides the keyboard when a press lands outside
 * the focused EditText.
 */
package cn.talvivan.android.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.model.Invite;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.util.CommonUtils;

import com.google.gson.Gson;

public class PublishInvitationActivity extends BaseSubpageActivity {
    public static final int REQUEST_CODE = 10001;

    /**
     * Only the theme key is a constant; the "activ" and "order" keys are literals that must match
     * the ones read in onCreate.
     */
    private static final String EXTRA_TOUR_THEME = "tour_theme";

    private PublishInvitationFristFragment firstFragment;
    private PublishInvitationSecondFragment secondFragment;

    private ActivityDetail activity;
    /**
     * Created in onCreate and handed out through getDraft, so fragments and image callbacks all
     * change this one instance.
     */
    private Invite draft;

    public static void startWithTourTheme(Context context, Article tourTheme) {
        Intent intent = new Intent(context, PublishInvitationActivity.class);
        Gson gson = new Gson();
        // The whole object travels as JSON text and is rebuilt with CommonUtils.fromJson on the
        // receiving side.
        intent.putExtra(EXTRA_TOUR_THEME, gson.toJson(tourTheme));
        context.startActivity(intent);
    }

    public static void startWithActivity(Context context, ActivityDetail activ) {
        Intent intent = new Intent(context, PublishInvitationActivity.class);
        Gson gson = new Gson();
        intent.putExtra("activ", gson.toJson(activ));
        context.startActivity(intent);
    }

    public static void startWithOrder(Context context, OrderDetail activ) {
        Intent intent = new Intent(context, PublishInvitationActivity.class);
        Gson gson = new Gson();
        intent.putExtra("order", gson.toJson(activ));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        showMenuText(R.string.crop__cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        draft = new Invite();
        // Extras are tested in order theme, activity, order, and only the first match is used.
        // With none of them, no fragment is shown and the draft stays empty.
        if (intent.hasExtra(EXTRA_TOUR_THEME)) {
            Article theme = CommonUtils.fromJson(intent.getStringExtra(EXTRA_TOUR_THEME), Article.class);
            setTitle(theme.getTitle() + getString(R.string.plan));
            draft.setThemeIdMain(theme.getType());
            draft.setThemeTitle(theme.getTitle());
            draft.setThemeIdSub(theme.getId());
            // Theme type 1 maps to draft type 2, and any other type maps to 1. For example, type 3
            // gives 1.
            if (theme.getType() == 1) {
                draft.setType(2);
            } else {
                draft.setType(1);
            }

            firstFragment = PublishInvitationFristFragment.newTourInstance(theme.getType(), theme.getTitle());
            showFragment(firstFragment, false, "first");
        } else if (intent.hasExtra("activ")) {
            activity = CommonUtils.fromJson(intent.getStringExtra("activ"), ActivityDetail.class);
            setTitle(getString(R.string.initiate));
            initFromActivity();
        } else if (intent.hasExtra("order")) {
            // Unlike the activity path, this path sets no title.
            OrderDetail order = CommonUtils.fromJson(intent.getStringExtra("order"), OrderDetail.class);
            activity = order.getActivityWrapper();
            initFromActivity();
        }
    }

    private void initFromActivity() {
        // Needs the activity field set first; both callers assign it just before the call.
        draft.setThemeIdMain(activity.getActivity().getThemeIdMain());
        draft.setThemeIdSub(activity.getActivity().getThemeIdSub());
        draft.setThemeTitle(activity.getActivity().getTitle());
        draft.setDestNames(activity.getActivity().getDisplayAddress());
        // This later call replaces the title set above, so the stored theme title ends up as the
        // creator's nickname.
        draft.setThemeTitle(activity.getCreateUserWrapper().getUser().getNick());
        // The property is shifted by 2, so property 0 gives type 2 and 1 gives type 3.
        draft.setType(activity.getActivity().getActivProperty() + 2);
        draft.setPhotoUrls(activity.getActivity().getPhotoUrls());

        firstFragment = PublishInvitationFristFragment.newActivityInstance(activity);
        showFragment(firstFragment, false, "activ");
    }

    public void showSecondFragment() {
        // Each call builds a new fragment and replaces the earlier reference.
        secondFragment = PublishInvitationSecondFragment.newInstance();
        showFragment(secondFragment, true, "second");
    }

    public Invite getDraft() {
        return draft;
    }

    public boolean isSecondFragmentReady() {
        // False until the second fragment exists and reports that it is publishing.
        return (secondFragment != null && secondFragment.isPublishing());
    }

    /**
     * The picked photo could not be read, so the invitation goes without one.
     */
    public void onImageInvalid() {
        draft.setImagePicker(null);
    }

    /**
     * The photo upload failed: the invitation keeps no photo and a publish waiting on it stops.
     */
    public void onImageUploadFailed() {
        draft.setImagePicker(null);
        dismissProgress();
        CommonUtils.showToastRes(this, R.string.invite_image_upload_failed);
    }

    public void commitSecondFragment() {
        // Requires showSecondFragment to have run first; otherwise the field is null.
        secondFragment.publish();
    }

    @Override
    public void onFragmentChange(String prevTag, String tag) {
        super.onFragmentChange(prevTag, tag);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read before the event is dispatched, so this is the field that was focused
            // before the press.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev))
            {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null)
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Non-press events go to the window first and reach the activity's own handler only when
        // nothing consumed them.
        return onTouchEvent(ev);
    }

    /**
     * 点击EditText以外返回true
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only a focused EditText counts; any other focus returns false and the keyboard is left
        // alone.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop); // 获取输入框当前位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are strict. A field at left 40, top 300, 200 wide and 50 high counts as
            // touched only for 40<x<240 and 300<y<350, so a touch on an edge counts as outside.
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
