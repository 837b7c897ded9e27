/*
 * Runs a contact-picking screen in one of five modes. The static starters put the mode into the
 * Intent, along with any payload: a user list or an item to share, as Gson JSON. onCreate reads
 * the mode back, picks the title and header action, and places a MyContactBookFragment in the base
 * container. In add-person mode the confirm button returns selectedUsers as JSON. In the share
 * modes it sends one share card per selected user and then closes. In other modes it shows a
 * follow shortcut. The back button walks the fragment's tab state, and touch dispatch hides the
 * soft keyboard when a tap lands outside the focused text field.
 */
package cn.talvivan.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.AddFollowActivity;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;

import com.google.gson.Gson;

import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactBookActivity extends BaseLoginActivity {
    private static final String KEY_INVITE = "INVITE";
    private static final String KEY_PHOTO = "PHOTO";
    /**
     * Public so the activity that called startForResult can read the chosen users from the result
     * Intent under this key.
     */
    public static final String KEY_CALENDAR = "calendar";
    /**
     * Mode values stored under KEY_TYPE. A missing extra reads as 0, which matches none of them,
     * so onCreate falls through to the follow-button branch.
     */
    public static final int TYPE_MY_CONTACTS = 1;
    public static final int TYPE_ADD_PERSON =2;
    public static final int TYPE_SHARE_ACTIVITY = 3;
    public static final int TYPE_SHARE_INVITE =4;
    public static final int TYPE_SHARE_PHOTO =5;
    /**
     * Request code passed to startActivityForResult by startForResult, so the caller can tell this
     * result apart in onActivityResult.
     */
    public static final int REQUEST_SELECT_CONTACTS = 22222;
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_USER = "USER";
    private static final String KEY_ACTIVITY = "ACTIV";
    FragmentManager fragmentManager;
    /**
     * Users the confirm handlers act on. In add-person mode it starts out holding the list passed
     * to startForResult.
     */
    protected List<RecommendedUser> selectedUsers = new ArrayList<>();
    protected int type;
    private MyContactBookFragment contactFragment;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ContactBookActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * The plan travels as a JSON string, and the share handler in onCreate parses it back from
     * KEY_ACTIVITY.
     */
    public static void startShareActivity(Context context, ActivityDetail plan) {
        Intent intent = new Intent(context, ContactBookActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_SHARE_ACTIVITY);
        intent.putExtra(KEY_ACTIVITY, new Gson().toJson(plan));
        context.startActivity(intent);
    }

    public static void startShareInvite(Context context, ActivityInfo invitationItem) {
        Intent intent = new Intent(context, ContactBookActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_SHARE_INVITE);
        intent.putExtra(KEY_INVITE, new Gson().toJson(invitationItem));
        context.startActivity(intent);
    }

    public static void startSharePhoto(Context context, FeedItem photoWrapper) {
        Intent intent = new Intent(context, ContactBookActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_SHARE_PHOTO);
        intent.putExtra(KEY_PHOTO, new Gson().toJson(photoWrapper));
        context.startActivity(intent);
    }

    /**
     * The user list is always written, but onCreate only reads it back when the type is
     * TYPE_ADD_PERSON.
     */
    public static void startForResult(Activity activity, int type, List<RecommendedUser> users) {
        Intent intent = new Intent(activity, ContactBookActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_USER, new Gson().toJson(users));
        activity.startActivityForResult(intent, REQUEST_SELECT_CONTACTS);
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
        Intent intent = getIntent();
        type = intent.getIntExtra(KEY_TYPE, 0);
        if (type == TYPE_ADD_PERSON) {
            setTitle(R.string.add_person);
        }else if (type == TYPE_SHARE_ACTIVITY || type == TYPE_SHARE_INVITE || type ==TYPE_SHARE_PHOTO){
            setTitleText(getResources().getString(R.string.my_contact));
        }else if (type == TYPE_MY_CONTACTS){
            setTitleText(getResources().getString(R.string.my_contact));
        }

        // Pre-selection is restored before the fragment is created, so the list is already filled
        // when the lists first show.
        if (type == TYPE_ADD_PERSON) {
            List<RecommendedUser> users = CommonUtils.parseList(intent.getStringExtra(KEY_USER), RecommendedUser.class);
            selectedUsers.addAll(users);
        }

        fragmentManager = getSupportFragmentManager();
        contactFragment = MyContactBookFragment.newInstance();
        // The fragment must be set here before setupBackButton runs, because its listener
        // dereferences contactFragment on every tap.
        fragmentManager.beginTransaction().replace(R.id.base_container, contactFragment).commit();

        setupBackButton();
        // Read once and captured by the share handler below as the sender id for every card sent.
        final String userId = TalvivanApp.getInstance().getCurrentUser().getUuid();
        if (type == TYPE_ADD_PERSON) {
            showRightText(R.string.calendar_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    // The launching Intent is reused as the result, so its original extras go back
                    // along with KEY_CALENDAR.
                    intent.putExtra(KEY_CALENDAR, CommonUtils.toJson(selectedUsers));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else if (type == TYPE_SHARE_ACTIVITY ||type == TYPE_SHARE_INVITE ||type ==TYPE_SHARE_PHOTO){
            showRightText(R.string.calendar_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each case parses the payload that the matching starter stored and sends one
                    // card per selected user. With no users selected, nothing is sent, but the
                    // toast still shows and the screen still closes.
                    switch (type){
                        case TYPE_SHARE_ACTIVITY:
                            ActivityDetail plan = CommonUtils.fromJson(intent.getStringExtra(KEY_ACTIVITY), ActivityDetail.class);
                            for(int i=0;i<selectedUsers.size();i++){
                                sendShareCard(userId,selectedUsers.get(i).getUser().getUuid(),plan);
                            }
                            break;
                        case TYPE_SHARE_INVITE:
                            ActivityInfo invitationItem = CommonUtils.fromJson(intent.getStringExtra(KEY_INVITE), ActivityInfo.class);
                            for(int j=0;j<selectedUsers.size();j++){
                                sendShareCard(userId,selectedUsers.get(j).getUser().getUuid(),invitationItem);
                            }
                            break;
                        case TYPE_SHARE_PHOTO:
                            FeedItem photoWrapper = CommonUtils.fromJson(intent.getStringExtra(KEY_PHOTO),FeedItem.class);
                            for(int i=0;i<selectedUsers.size();i++){
                                sendShareCard(userId,selectedUsers.get(i).getUser().getUuid(),photoWrapper);
                            }
                            break;
                    }
                    CommonUtils.showToast(context,"分享成功");
                    finish();
                }
            });
        }else{
            // Reached for TYPE_MY_CONTACTS and for a missing or unknown type.
            showMenuImage(R.drawable.follow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddFollowActivity.start(ContactBookActivity.this);
                }
            });
        }
    }

    public FragmentManager getContactFragmentManager() {
        return fragmentManager;
    }

    /**
     * Index 1 is MyContactBookFragment.TAB_SECONDARY.
     */
    public void selectSecondTab(){
        contactFragment.showTab(1);
    }

    /**
     * Back first clears the search box and refreshes the hidden list. From the primary tab it
     * closes the screen; finish() does not return early, but none of the later branches match
     * TAB_PRIMARY. A search tab returns to its list tab, and the secondary tab returns to the
     * primary one.
     */
    public void setupBackButton(){
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactFragment.resetLists();
                if (contactFragment.currentTab == MyContactBookFragment.TAB_PRIMARY) {
                    finish();
                }
                if (contactFragment.currentTab == MyContactBookFragment.TAB_SEARCH_SECONDARY) {
                    contactFragment.showTab(MyContactBookFragment.TAB_SECONDARY);
                } else if (contactFragment.currentTab == MyContactBookFragment.TAB_SEARCH_PRIMARY) {
                    contactFragment.showTab(MyContactBookFragment.TAB_PRIMARY);
                } else if (contactFragment.currentTab == MyContactBookFragment.TAB_SECONDARY) {
                    contactFragment.showTab(MyContactBookFragment.TAB_PRIMARY);
                }
            }
        });
    }

    // 键盘自动收起
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume;
        // Only a press start can dismiss the keyboard. After that the event is dispatched
        // normally, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            consume = super.dispatchTouchEvent(ev);
        } else {
            // Same order as the default Activity dispatch: the window's view tree gets the event
            // first, and onTouchEvent only sees events nobody consumed.
            if (getWindow().superDispatchTouchEvent(ev)) {
                consume = true;
            } else {
                consume = onTouchEvent(ev);
            }
        }
        return consume;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: an EditText at (20,100) sized 300x48 counts a touch as inside only for
     * 20<x<320 and 100<y<148, so a touch exactly on an edge counts as outside. A null or
     * non-EditText focus returns false, so the keyboard stays.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }else{
                return true;
            }
        }
        return false;
    }
}
