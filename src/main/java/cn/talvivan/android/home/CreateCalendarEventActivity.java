/*
 * Hosts a calendar event screen made of five fragment pages (event form, remind, repeat, detail
 * and related people), switched by showPage. The launch type picks the entry page. Create opens
 * the form with a publish button, while edit opens the detail page with a delete button and
 * reaches the form through its Edit menu. The activity holds the state the pages share (the draft,
 * the repeat and remind options with their flags, the related users) and takes picker results for
 * theme, place and contacts. Publishing fills the draft from the form, posts it through InviteApi
 * and, on success, broadcasts the new euid locally and closes.
 */
package cn.talvivan.android.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.chat.ContactBookActivity;
import cn.talvivan.android.plan.ChooseThemeActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.model.Article;
import cn.talvivan.model.CalendarEvent;
import cn.talvivan.model.EventWrapper;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCalendarEventActivity extends BaseSubpageActivity {

    /**
     * Passes an empty id, which the overload below does not put in the intent, so eventUuid stays
     * null.
     */
    public static void start(Context context, int type) {
        start(context, type, "");
    }

    public static void start(Context context, int type, String euid) {
        Intent intent = new Intent(context, CreateCalendarEventActivity.class);
        intent.putExtra(TYPE_EXTRA, type);
        if(euid != null && euid.length() != 0)
            intent.putExtra(EUID_EXTRA, euid);
        context.startActivity(intent);
    }

    /**
     * Sends the whole event as Gson JSON; onCreate parses it back, and the detail page is then
     * built from it instead of from an id.
     */
    public static void startWithEvent(Context context,int type,EventWrapper calendarEvent){
        Intent intent=new Intent(context,CreateCalendarEventActivity.class);
        intent.putExtra(TYPE_EXTRA, type);
        intent.putExtra(EVENT_EXTRA,new com.google.gson.Gson().toJson(calendarEvent));
        context.startActivity(intent);
    }
    private static final String TYPE_EXTRA = "TYPE";
    private static final String EUID_EXTRA = "EUID";
    private static final String EVENT_EXTRA = "EVENT";
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_EDIT = 2;

    @BindView(R.id.calendar_detail_delete)
    Button calendarDetailDelete;              //删除按钮

    @BindView(R.id.calendar_publish)
    Button calendarPublish;           //完成按钮

    /**
     * Page numbers double as indexes into fragments, from PAGE_EVENT at fragments[0] to
     * PAGE_PERSON at fragments[4], placed in calendar_frame1 to calendar_frame5.
     */
    protected static final int PAGE_EVENT = 0;
    protected static final int PAGE_REMIND = 1;
    protected static final int PAGE_REPEAT = 2;
    protected static final int PAGE_DETAIL = 3;
    protected static final int PAGE_PERSON = 4;

    protected int type;                                 //0 默认，1创建事件，2编辑事件

    /**
     * The PAGE_ value last shown; cancel and back read it together with type to choose where to
     * go.
     */
    protected int page;                                 //页面

    /**
     * Filled by the form's collectEventData and sent by publishEvent; in edit mode the form
     * replaces it with the detail event itself.
     */
    protected CalendarEvent draft;                      //自己的日程
    private String eventUuid;

    protected EventWrapper calendarEvent;

    protected Fragment[] fragments = new Fragment[5];

    protected List<String> repeatOptions = new ArrayList<>();      //重复选项

    private InviteApi api;

    /**
     * One flag per repeat option; index 0 starts selected, and while it is selected the form hides
     * the repeat-end row.
     */
    protected boolean[] repeatSelected;                     //重复选中

    protected List<String> remindOptions = new ArrayList<>();      //提醒选项

    /**
     * Filled from the contacts result or from the edited event; the people page's confirm turns it
     * into the draft's relate-user string.
     */
    protected List<RecommendedUser> relatedUsers = new ArrayList<>();   //相关人

    protected boolean[] remindSelected;

    private LocalBroadcastManager broadcastManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_calendar_event_creat);
        ButterKnife.bind(this);

        // A missing TYPE extra leaves type at 0, which matches neither branch below, so no page
        // opens.
        Intent intent=getIntent();
        if(intent!=null)
            type = intent.getIntExtra(TYPE_EXTRA,0);
        if(intent!=null&&intent.hasExtra(EUID_EXTRA))
            eventUuid=intent.getStringExtra(EUID_EXTRA);
        if(intent.hasExtra(EVENT_EXTRA))
            calendarEvent=CommonUtils.fromJson(intent.getStringExtra(EVENT_EXTRA),EventWrapper.class);

        // showPage runs before initData. This works because commit only schedules the transaction,
        // so fragment views that read the option lists and flags are built after initData has
        // filled them.
        if (type == TYPE_CREATE) {
            showPage(PAGE_EVENT);
            calendarDetailDelete.setVisibility(View.GONE);
            calendarPublish.setVisibility(View.VISIBLE);
        } else if (type == TYPE_EDIT) {
            showPage(PAGE_DETAIL);
            calendarDetailDelete.setVisibility(View.VISIBLE);
            calendarPublish.setVisibility(View.GONE);
        }

        CommonUtils.hideKeyboard(this);
        initData();
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    private void initData() {
        draft = new CalendarEvent();
        api = new InviteApi(context);
        bindCancelButton();
        calendarPublish.setOnClickListener(publishListener);
        calendarDetailDelete.setOnClickListener(deleteListener);
        for (String repeat : context.getResources().getStringArray(R.array.calendar_repeat_list)) {
            repeatOptions.add(repeat);
        }
        repeatSelected = new boolean[repeatOptions.size()];
        repeatSelected[0] = true;

        String[] array = context.getResources().getStringArray(R.array.calendar_remind_list);
        Collections.addAll(remindOptions, array);
        remindSelected = new boolean[remindOptions.size()];
    }

    private void bindCancelButton() {
        setHeaderLeftClickListener(cancelListener);
    }

    /**
     * Backslashes are escaped first so the ones added before quotes are not doubled: it's becomes
     * it\'s and a"b becomes a\"b. A null value returns null, which StringBuilder.append writes as
     * the text null.
     */
    private static String escapeJsonValue(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    protected boolean[] getRepeatSelected() {
        return repeatSelected;
    }

    protected List<String> getRepeatOptions() {
        return repeatOptions;
    }

    protected List<RecommendedUser> getRelatedUsers(){
        return relatedUsers;
    }

    protected boolean[] getRemindSelected() {
        return remindSelected;
    }

    protected List<String> getRemindOptions() {
        return remindOptions;
    }

    /**
     * Needs fragments[0], so the form page must have been shown; type is one of the fragment's
     * SELECT_ codes.
     */
    protected void updateFieldText(String text, int type) {
        CreateCalendarEventFragment fragment0 = (CreateCalendarEventFragment) fragments[0];
        fragment0.updateRowText(text, type);
    }

    protected void refreshRepeatable() {
        CreateCalendarEventFragment fragment0 = (CreateCalendarEventFragment) fragments[0];
        fragment0.updateRepeatableVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooseThemeActivity.REQUEST_CODE_CHOOSE_THEME) {  //选择主题
                // The theme comes back as Article JSON under CALENDAR; its title fills the theme
                // row and its id goes into the draft.
                Article theme = CommonUtils.fromJson(data.getStringExtra("CALENDAR"), Article.class);
                updateFieldText(theme.getTitle(), CreateCalendarEventFragment.SELECT_THEME);
                draft.setThemeId(theme.getId());
            } else if (requestCode == 0) {
                updateFieldText(data.getStringExtra("POIPlace"), CreateCalendarEventFragment.SELECT_PLACE);
            }
            else if(requestCode == ContactBookActivity.REQUEST_SELECT_CONTACTS){
                // Contacts replace the related users rather than add to them, and the people page
                // then redraws from the shared list.
                relatedUsers.clear();
                relatedUsers.addAll(CommonUtils.parseList(data.getStringExtra("calendar"), RecommendedUser.class));
                CalendarRelateUserFragment fragment4=(CalendarRelateUserFragment)fragments[PAGE_PERSON];
                fragment4.refreshAdapter();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Steps back one level. Remind, repeat or people return to the form, and the edit form returns
     * to detail. Creating from the form, or editing from detail, finishes. Any other combination
     * does nothing.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (page == PAGE_EVENT && type == TYPE_CREATE) {
                finish();
            } else if (page == PAGE_EVENT && type == TYPE_EDIT) {
                showPage(PAGE_DETAIL);
            } else if (page == PAGE_DETAIL && type == TYPE_EDIT) {
                finish();
            } else if (page == PAGE_REMIND) {
                showPage(PAGE_EVENT);
            } else if (page == PAGE_REPEAT) {
                showPage(PAGE_EVENT);
            } else if (page == PAGE_PERSON) {
                showPage(PAGE_EVENT);
            }
        }
    };


    View.OnClickListener publishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // collectEventData fills draft and shows the loading indicator, which publishEvent's
            // callback dismisses.
            CreateCalendarEventFragment fragment0 = (CreateCalendarEventFragment) fragments[0];
            fragment0.collectEventData();

            // An edit carries the euid of the event shown on the detail page.
            if (type == TYPE_EDIT) {
                draft.setEuid(getDetailEvent().getEvent().getEuid());
            }
            publishEvent();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (page == PAGE_EVENT && type == TYPE_CREATE) {
                finish();
            } else if (page == PAGE_EVENT && type == TYPE_EDIT) {
                showPage(PAGE_DETAIL);
            } else if (page == PAGE_DETAIL && type == TYPE_EDIT) {
                finish();
            } else if (page == PAGE_REMIND) {
                showPage(PAGE_EVENT);
            } else if (page == PAGE_REPEAT) {
                showPage(PAGE_EVENT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only status code 0 counts as success: the response is parsed as the saved EventWrapper, its
     * euid is broadcast as an added event and the screen closes. Any other code just dismisses the
     * progress indicator and leaves the form open.
     */
    protected void publishEvent() {
        LogUtil.log("creat calendar local",new com.google.gson.Gson().toJson(draft));
        showLoading();
        api.publishCalendarEvent(CommonUtils.buildCalendarParams(context, draft), new JsonCallback() {
            @Override
            public void onResponse(int statusCode, JSONObject response, String message) throws JSONException {
                dismissProgress();
                if (statusCode == 0) {
                    calendarEvent = CommonUtils.fromJson(response.toString(), EventWrapper.class);
                    LogUtil.json("create calendar event", response);
                    CommonUtils.showToast(context, getString(R.string.publish_success));
                    BroadcastHelper.sendEventAdded(broadcastManager,calendarEvent.getEventEuid());
                    finish();
                }
            }
        });
    }

    /**
     * PAGE_DETAIL must have been shown at least once so that fragments[3] exists.
     */
    protected EventWrapper getDetailEvent(){
        CalendarDetailFragment fragment = (CalendarDetailFragment) fragments[3];
        return fragment.getEvent();
    }

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Deletes the event the detail page shows. A deletion counts only when the code is 0 and
            // IsPass is true. org.json's getBoolean throws JSONException if IsPass is absent.
            api.deleteCalendarEvent(getDetailEvent().getEvent().getEuid(), new JsonCallback() {
                @Override
                public void onResponse(int code, JSONObject response, String message) throws JSONException {
                    if (code == 0&&response.getBoolean("IsPass")) {
                        CommonUtils.showToastRes(context, R.string.delete_success);
                        // Read again from the detail fragment, which still exists because finish()
                        // comes after; the change is broadcast before the screen closes.
                        BroadcastHelper.sendEventChanged(broadcastManager,getDetailEvent().getEvent().getEuid());
                        finish();
                    }

                }
            });
        }
    };

    /**
     * Creates the page's fragment in its own frame on first use and sets the header and bottom
     * buttons for that page. It then records page, shows this fragment and hides every other one
     * created so far, all in one transaction.
     */
    protected void showPage(int what) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = null;
        switch (what) {
            case PAGE_EVENT:
                if (fragments[0] == null) {
                    fragments[0] = CreateCalendarEventFragment.newInstance();
                    transaction.replace(R.id.calendar_frame1, fragments[0]);
                }
                // When creating, the bottom publish button confirms. When editing, the header's
                // left text cancels back to detail, its right menu publishes and the bottom delete
                // button stays visible.
                if (type == TYPE_CREATE) {
                    setTitle(getString(R.string.creat_event));
                    calendarDetailDelete.setVisibility(View.GONE);
                    calendarPublish.setVisibility(View.VISIBLE);
                    hideHeaderRight();
                }else if(type==TYPE_EDIT){
                    calendarDetailDelete.setVisibility(View.VISIBLE);
                    calendarPublish.setVisibility(View.GONE);
                    setTitle(getString(R.string.edit_event));
                    showLeftText(R.string.cancel,cancelListener);
                    showMenuText(R.string.calendar_confirm,publishListener);

                }

                currentFragment = fragments[0];
                break;
            case PAGE_REMIND:
                if (fragments[1] == null) {
                    fragments[1] = CalendarRemindFragment.newInstance();
                    transaction.replace(R.id.calendar_frame2, fragments[1]);
                }
                setTitle(R.string.remind);
                calendarDetailDelete.setVisibility(View.GONE);
                calendarPublish.setVisibility(View.GONE);
                currentFragment = fragments[1];
                break;
            case PAGE_REPEAT:
                if (fragments[2] == null) {
                    fragments[2] = CalendarRepeatFragment.newInstance();
                    transaction.replace(R.id.calendar_frame3, fragments[2]);
                }
                setTitle(R.string.repeatable);
                calendarDetailDelete.setVisibility(View.GONE);
                calendarPublish.setVisibility(View.GONE);
                currentFragment = fragments[2];
                break;
            case PAGE_DETAIL:
                if(fragments[3]==null) {
                    // Built once, from the full event when one was passed in, otherwise from
                    // eventUuid; later calls reuse it even if calendarEvent changes afterwards.
                    if(calendarEvent==null){
                        fragments[3]=CalendarDetailFragment.newInstance(eventUuid);
                    }else {
                        fragments[3] = CalendarDetailFragment.newInstance(calendarEvent);
                    }
                    transaction.replace(R.id.calendar_frame4, fragments[3]);
                }
                setTitle(R.string.detail);
                showLeftImageButton();
                bindCancelButton();
                showHeaderRight();
                // Edit opens the form; in edit mode this is when the form fragment is first
                // created and fills itself from the detail event.
                showMenuText(R.string.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPage(PAGE_EVENT);
                    }
                });
                calendarDetailDelete.setVisibility(View.VISIBLE);
                calendarPublish.setVisibility(View.GONE);
                currentFragment = fragments[3];
                break;
            case PAGE_PERSON:
                if(fragments[4]==null){
                    fragments[4]=CalendarRelateUserFragment.newInstance();
                    transaction.replace(R.id.calendar_frame5,fragments[4]);
                }
                setTitle(R.string.add_person);
                showLeftImageButton();
                bindCancelButton();
                showHeaderRight();
                showMenuText(R.string.calendar_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //相关人拼成 JSON 数组字符串
                        StringBuilder jsonBuilder=new StringBuilder();
                        // Builds an array with single-quoted keys and values. Nick n1 with uuid u1
                        // and nick n2 without a uuid give
                        // [{'Name':'n1','Uuid':'u1'},{'Name':'n2'}], and an empty list gives [].
                        jsonBuilder.append("[");
                        for(int i=0;i<relatedUsers.size();i++){
                            jsonBuilder.append("{");
                            jsonBuilder.append("'Name':'").append(escapeJsonValue(relatedUsers.get(i).getUser().getNick())).append("'");
                            if(relatedUsers.get(i).getUuid()!=null)
                                jsonBuilder.append(",'Uuid':'").append(escapeJsonValue(relatedUsers.get(i).getUuid())).append("'");
                            jsonBuilder.append("}");
                            if(i<relatedUsers.size()-1)
                                jsonBuilder.append(",");
                        }
                        jsonBuilder.append("]");
                        // Kept on the draft for the next publish; when editing, the form reads
                        // this string back with JSONArray.
                        draft.setRelateUser(jsonBuilder.toString());
                        showPage(PAGE_EVENT);
                    }
                });
                calendarDetailDelete.setVisibility(View.GONE);
                calendarPublish.setVisibility(View.GONE);
                currentFragment=fragments[4];
        }
        page = what;
        // Fragments not yet created are skipped; the rest stay attached and are only hidden, so
        // each page keeps its view state between visits.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment == currentFragment) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        try {
            transaction.commit();
        } catch (Exception e) {
        }
    }
}
