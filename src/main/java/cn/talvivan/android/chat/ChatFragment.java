/*
 * Runs a chat screen on top of the XMPP conversation layer. It keeps a local list of messages
 * rebuilt from the current Conversation, shows it through MessageAdapter, and sends text, emoji,
 * image, location and voice messages through xmppConnectionService. refreshUi restores the draft,
 * shows a header card fetched from the app's own API according to the chat contact's type,
 * rebuilds the message list and loads extra contact or member details. Account, conversation and
 * roster callbacks from the service all rebuild the list on the UI thread. The input bar switches
 * between typed text and hold-to-talk voice, and opening the emoji or option panel closes the
 * other one.
 */
package cn.talvivan.android.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.plan.PayConfirmActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.ContactSource;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.MatchInfo;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Contact;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.FileError;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.entities.Transfer;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.ui.ConferenceDetailsActivity;
import eu.siacs.conversations.ui.ConversationFragment;
import eu.siacs.conversations.ui.EditMessage;
import eu.siacs.conversations.ui.VerifyOTRActivity;
import eu.siacs.conversations.xmpp.jid.Jid;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of ConversationFragment that also receives emoji clicks and backspace from
 * EmojiconsFragment and update callbacks from XmppConnectionService. The conversation field drives
 * most of the handlers, and several of them do nothing while it is null, that is, until
 * setConversation has run.
 */
public class ChatFragment extends ConversationFragment
        implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        XmppConnectionService.OnAccountUpdate,
        XmppConnectionService.OnConversationUpdate,
        XmppConnectionService.OnRosterUpdate {

    /**
     * Request codes given in hex: 0x201 is 513 and 0x207 is 519, matching their names.
     * REQUEST_CODE_LOCATION (0x220, which is 544) is the one onActivityResult matches for the
     * location picker. The photo wall and camera flows pass the literals 515 and 516 instead, and
     * 0x204 also equals 516.
     */
    public static final int REQUEST_CODE_513 = 0x201;
    /**
     * 0x301 and 0x302 are 769 and 770. onActivityResult accepts results for both and takes no
     * action on them.
     */
    private static final int REQUEST_CODE_769 = 0x301;
    private static final int REQUEST_CODE_770 = 0x302;
    public static final int REQUEST_CODE_519 = 0x207;
    public static final int REQUEST_CODE_LOCATION = 0x220;   //位置
    private static final int REQUEST_CODE_CAMERA = 0x204;
    public static final int REQUEST_CODE_514 = 0x202;

    private View topPlanView;
    private ImageView topPlanImage;
    private TextView topPlanTitle;

    private View topInviteView;
    private ImageView topInviteImage;
    private TextView topInviteTitle, topInviteTime, topInvitePrice, topInvitePay;

    private View topMatchView;
    private ImageView topMatchImage;
    private TextView topMatchTitle, topMatchTime, topMatchPrice, topMatchPay;

    /**
     * Stubs for the three header cards. Each is inflated on demand by its inflate method, which
     * also fills the matching view fields above. A ViewStub can be inflated only once.
     */
    private ViewStub topMatchStub, topInviteStub, topPlanStub;

    private ImageView emotionButton, sendOptionButton, voiceToggleButton;
    /**
     * Invite detail parsed by loadTopCardDetails for a type 3 chat contact. Its iuid selects the
     * member list that is fetched into userListCallback.
     */
    private ActivityInfo invite;
    private ImageButton takeCameraButton, sendPicButton, sendLocationButton;
    private LinearLayout voiceInputLayout, cancelSendLayout;
    private ImageView volumeLeftImage, volumeRightImage;
    private TextView voiceDurationText;
    private View rootView;

    protected Conversation conversation;
    private EditMessage messageInput;
    private EditText voiceInput;
    protected MessageAdapter messageAdapter;
    protected ListView messagesView;
    protected Contact contact;
    /**
     * Uuid of the conversation on screen, written to the saved-state bundle under
     * KEY_CONVERSATION_UUID so that restoreState can read it back after recreation.
     */
    private String conversationUuid = "";

    /**
     * Bundle key under which an image URI that is still waiting to be sent survives fragment
     * recreation.
     */
    private static final String STATE_PENDING_URI = "state_pending_uri";

    public ChatFragment() {
        // Passes the application instance to the parent's init before any view exists.
        init(TalvivanApp.getInstance());
    }

    /**
     * Ids of the messages already in messages, used as a set (every value is 1) so that
     * addMessages skips duplicates. It is cleared every time messages is cleared, so the two must
     * stay in step.
     */
    private HashMap<String, Integer> seenMessageIds = new HashMap<>();

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            return;
        }
    };
    /**
     * Asks the service to retry the whole conversation, not a single message.
     */
    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            xmppConnectionService.retry(conversation);
        }
    };

    private View.OnClickListener subjectClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The MUC subject, replaced by an empty string when none is set, so the input dialog
            // opens blank.
            String subject = conversation.getMucOptions().getSubject();
            if (subject == null) {
                subject = "";
            }
            showInputDialog(subject, new InputCallback() {
                @Override
                public void onInput(String input) {
                    // The entered text becomes the new subject through the service; the listener
                    // keeps no copy of it.
                    xmppConnectionService.setConversationSubject(conversation, input);
                }
            });
        }
    };
    /**
     * Image waiting to be sent. The camera flow sets it before launch and a gallery pick sets it
     * from the result. It is cleared once sendImage runs, or when the camera returns without
     * RESULT_OK. onBackendConnected sends it if it is still set when the service binds.
     */
    private Uri pendingImageUri = null;
    /**
     * Rows handed to messageAdapter. refreshMessages and the load-more scroll handler rebuild it
     * from conversation.getMessages(), and insertStatusMessage may add one status row.
     */
    protected final List<Message> messages = new ArrayList<>();
    /**
     * True when reaching the top of the list should ask the service for older messages.
     * refreshMessages sets it whenever the conversation has messages. The scroll handler clears it
     * before loading and sets it again only if loadMoreMessages returns a nonzero value.
     */
    private boolean needsLoadMore = false;

    /**
     * Reused one-element list holding the single user id for the recent-contacts request of a type
     * 1 chat contact.
     */
    private List<String> userIds = new ArrayList<>();
    private List<RecommendedUser> userWrappers = new ArrayList<>();

    /**
     * Chooses which input is visible: the text field when false, the hold-to-talk press area when
     * true.
     */
    private boolean voiceMode = false;
    /**
     * Mirror the visibility of emojiPanel and optionPanel. Only the show and hide methods set
     * them.
     */
    public boolean emojiPanelShown = false, optionPanelShown = false;
    /**
     * Per-gesture flags for hold-to-talk, both reset on every ACTION_UP. voiceCancelled records a
     * slide-up cancel. voiceSent records that the 10 second limit already sent the recording, so
     * lifting the finger does not send it again.
     */
    private boolean voiceCancelled = false;
    private boolean voiceSent = false;
    /**
     * Ticks once per second for the life of the view. voiceSeconds counts those ticks and is
     * forced back to 0 while the recording overlay is hidden. voiceStartY is the touch Y at
     * ACTION_DOWN and is used to measure the slide-up.
     */
    private Timer voiceTimer = new Timer();
    private int voiceSeconds = 0;
    private float voiceStartY;
    private Toast toast;
    private ViewPager emojiPager;
    private View emojiPanel, optionPanel;
    private CirclePageIndicator pageIndicator;

    /**
     * Receives the invite's member list. On retCode 0 it replaces userWrappers, hands the list to
     * the conversation and redraws the adapter. A null parse result leaves the conversation
     * untouched.
     */
    private JsonCallback userListCallback = new JsonCallback() {
        @Override
        public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
            if (retCode == 0) {
                userWrappers = CommonUtils.parseList(response.optString("UserWrapperList"), RecommendedUser.class);
                LogUtil.json("userList info", response);
                if (userWrappers != null) {
                    conversation.setUserWrappers(userWrappers);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Hides the keyboard as soon as the user drags the list by touch; fling and idle
            // states leave it alone.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                CommonUtils.hideKeyboard(getActivity());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // onScroll fires often, so the flag is cleared before the service call. Otherwise
            // repeated callbacks, while the first row is still visible, would request the same
            // older page again.
            if (firstVisibleItem == 0 && needsLoadMore) {
                // The send time of the oldest shown message marks where older history should
                // start.
                long firstMessageTime = messages.get(0).getTimeSent();
                needsLoadMore = false;
                if (xmppConnectionService != null && conversation != null) {
                    // Loading changes conversation.getMessages(), so the whole list and the id set
                    // are rebuilt from it and the status row is reinserted, instead of prepending
                    // the new rows.
                    int pos = xmppConnectionService.loadMoreMessages(conversation, firstMessageTime);
                    messages.clear();
                    seenMessageIds.clear();
                    addMessages(conversation.getMessages());
                    insertStatusMessage();
                    messageAdapter.notifyDataSetChanged();

                    // A zero result stops further loading; any other value re-arms loading for the
                    // next time the top row is reached.
                    if (pos != 0) {
                        needsLoadMore = true;
                    }
                    // Positions the list with row pos + 1 at its top edge; for example, pos 20
                    // puts row 21 at the top instead of row 0.
                    messagesView.setSelectionFromTop(pos + 1, 0);
                }
            }
        }
    };

    protected View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the verification screen only when an OTR session exists, passing the contact
            // and the account as bare JID strings. Otherwise the click does nothing.
            if (conversation.getOtrSession() != null) {
                Intent intent = new Intent(getActivity(), VerifyOTRActivity.class);
                intent.setAction("verify_contact");
                intent.putExtra("contact", conversation.getContact().getJid().toBareJid().toString());
                intent.putExtra("account", conversation.getAccount().getAccountJid().toBareJid().toString());
                startActivity(intent);
            }
        }
    };

    @Override
    public void onBackendConnected() {
        // A URI that onActivityResult kept because the service was unbound is sent here once the
        // backend connects. It is then cleared so it is not sent twice.
        if (pendingImageUri != null) {
            sendImage(conversation, pendingImageUri);
            pendingImageUri = null;
        }
    }

    /**
     * Messages found by refreshMessages with status 1, encryption 0 or at least 2, and no
     * transfer. The contains check keeps each message in the queue at most once.
     */
    private ConcurrentLinkedQueue<Message> pendingAttachments = new ConcurrentLinkedQueue<>();

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the IME send action is consumed: it hides the soft keyboard and sends. Any
            // other action returns false, so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                ((InputMethodManager) v.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                sendMessage();
                handled = true;
            }
            return handled;
        }
    };

    private TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the submit icon while there is text and the option icon when the field is
            // empty. sendOptionListener uses the same rule to decide between sending and toggling
            // the panel.
            if (messageInput.getText().length() == 0) {
                sendOptionButton.setImageResource(R.drawable.chat_open_option);
            } else {
                sendOptionButton.setImageResource(R.drawable.chat_submit);
            }
        }
    };

    // ticks once per second while recording; sends the voice message automatically at 10 seconds
    final Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Runs on the thread that built the fragment, because the Handler was created without
            // a Looper; the timer thread only posts to it. The timer runs independently of the
            // press, so the first tick after ACTION_DOWN can come at any point within a second.
            // The tenth tick, and with it the automatic send, therefore lands between 9 and 10
            // seconds after the press.
            voiceSeconds++;
            // Ticks that arrive while no recording overlay is shown reset the count. Idle time,
            // and time after a slide-up cancel hides the overlay, never counts toward the limit.
            // The label is still rewritten on every tick.
            if (voiceInputLayout.getVisibility() != View.VISIBLE) {
                voiceSeconds = 0;
            }
            voiceDurationText.setText(voiceSeconds + "\"");
            // At exactly 10 the recording is stopped and sent here. voiceSent then tells the later
            // ACTION_UP not to stop or send it again. The toast says that voice may not exceed 10
            // seconds and has been sent.
            if (voiceSeconds == 10) {
                voiceInputLayout.setVisibility(View.GONE);
                String vocFullPath = CommonUtils.stopRecording();
                sendVoice(vocFullPath);
                CommonUtils.showToast(getActivity(), "语音不得超过10秒，已发送");
                voiceSent = true;
            }
            super.handleMessage(msg);
        }
    };

    TimerTask voiceTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Called from the Timer thread. It only posts an empty message, so all view changes
            // happen in voiceHandler.
            android.os.Message message = new android.os.Message();
            voiceHandler.sendMessage(message);
        }
    };

    private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starts a new recording: the counter restarts, the start Y is kept for the
                    // slide-up test, and both volume animations start. The two image drawables
                    // must be AnimationDrawables, or the casts fail.
                    voiceSeconds = 0;
                    voiceStartY = event.getY();
                    CommonUtils.startRecording();
                    voiceInputLayout.setVisibility(View.VISIBLE);
                    AnimationDrawable volumeLeftDrawable = (AnimationDrawable) volumeLeftImage.getDrawable();
                    AnimationDrawable volumeRightDrawable = (AnimationDrawable) volumeRightImage.getDrawable();
                    volumeLeftDrawable.start();
                    volumeRightDrawable.start();
                    voiceInput.setBackgroundResource(R.drawable.voice_press_bg);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // sliding up far enough switches to "release to cancel"
                    if (voiceStartY - event.getY() > 100) {
                        // The threshold is 100 in the view's touch coordinates. Once
                        // voiceCancelled is set it stays true until ACTION_UP, even if the finger
                        // moves back down.
                        voiceInputLayout.setVisibility(View.GONE);
                        cancelSendLayout.setVisibility(View.VISIBLE);
                        voiceCancelled = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // There are three outcomes on lift. If the 10 second tick already sent the
                    // recording, nothing happens. If the user slid up, the recording is discarded.
                    // Otherwise it is stopped and its file path is sent. The background and both
                    // flags are reset in every case, so the next gesture starts clean.
                    if (!voiceSent) {
                        if (voiceCancelled) {
                            cancelSendLayout.setVisibility(View.GONE);
                            CommonUtils.cancelRecording();
                        } else {
                            voiceInputLayout.setVisibility(View.GONE);
                            String vocFullPath = CommonUtils.stopRecording();
                            sendVoice(vocFullPath);
                        }
                    }
                    voiceInput.setBackgroundResource(R.drawable.chat_input_bg);
                    voiceCancelled = false;
                    voiceSent = false;
                    break;
            }
            // Returning true consumes every touch, so the EditText used as the press area never
            // handles the touch itself.
            return true;
        }
    };

    private View.OnClickListener voiceToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Entering voice mode hides the text field, disables the emoji button and forces the
            // option icon. Leaving it restores the field and picks the icon from the current text.
            // In either direction any open panel is closed.
            if (!voiceMode) {
                voiceToggleButton.setImageResource(R.drawable.jianpan);
                messageInput.setVisibility(View.GONE);
                voiceInput.setVisibility(View.VISIBLE);
                emotionButton.setClickable(false);
                hideKeyboard();
                sendOptionButton.setImageResource(R.drawable.chat_open_option);
                voiceMode = true;
            } else {
                voiceToggleButton.setImageResource(R.drawable.yuyin);
                voiceInput.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                emotionButton.setClickable(true);
                if (messageInput.getText().length() == 0) {
                    sendOptionButton.setImageResource(R.drawable.chat_open_option);
                } else {
                    sendOptionButton.setImageResource(R.drawable.chat_submit);
                }
                voiceMode = false;
            }
            if (emojiPanelShown) hideEmojiPanel();
            if (optionPanelShown) hideOptionPanel();
        }
    };

    private View.OnClickListener emotionToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!emojiPanelShown) {
                hideKeyboard();
                showEmojiPanel();
            } else {
                hideEmojiPanel();
            }
        }
    };

    private View.OnClickListener sendOptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In text mode with at least one character, this sends. Otherwise, including voice
            // mode, where the hidden text field may still hold text, the button toggles the option
            // panel.
            if (!voiceMode && messageInput.getText().length() >= 1) {
                sendMessage();
            } else if (!optionPanelShown) {
                hideKeyboard();
                showOptionPanel();
            } else {
                hideOptionPanel();
            }
        }
    };

    private View.OnClickListener pickPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs an analytics event, then opens the picker limited to one image; its result
            // comes back with request code 515.
            MobclickAgent.onEvent(getActivity(), "Chat_ChoosePic");
            Intent intent = new Intent(getActivity(), PhotoWallActivity.class);
            intent.putExtra("amount_limit", 1);
            startActivityForResult(intent, 515);
        }
    };

    private View.OnClickListener takeCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "Chat_ChooseCamera");
            // Without mounted external storage no photo file can be created, so only a toast is
            // shown. The output URI is stored before launch because the camera writes the picture
            // to it. The request is started through the activity with code 516.
            if (!FileUtil.isSdCardMounted()) {
                CommonUtils.showToastRes(getActivity(), R.string.sdcard_not_connected);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                pendingImageUri = FileUtil.createPhotoUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
                getActivity().startActivityForResult(intent, 516);
            }
        }
    };

    private View.OnClickListener sendLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "Chat_ChooseLocation");
            // Opens the location picker; onActivityResult reads lat, lng and addr from its result.
            startActivityForResult(new Intent(getActivity(), LocationAMapActivity.class), ChatFragment.REQUEST_CODE_LOCATION);
        }
    };

    private View.OnClickListener conferenceDetailsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the details screen for this conversation, identified by its uuid and the
            // action view_muc.
            Intent intent = new Intent(getActivity(), ConferenceDetailsActivity.class);
            intent.setAction("view_muc");
            intent.putExtra("uuid", conversation.getUuid());
            startActivity(intent);
        }
    };

    /**
     * Opening one panel closes the other, so at most one is visible. The list's bottom margin is
     * 232 dp with the emoji panel, 167 dp with the option panel and 52 dp with neither.
     */
    public void showEmojiPanel() {
        if (optionPanelShown) hideOptionPanel();
        setListBottomMargin(232);
        emojiPanel.setVisibility(View.VISIBLE);
        emojiPanelShown = true;

    }

    public void hideEmojiPanel() {
        emojiPanel.setVisibility(View.GONE);
        setListBottomMargin(52);
        emojiPanelShown = false;
    }

    public void showOptionPanel() {
        if (emojiPanelShown) hideEmojiPanel();
        setListBottomMargin(167);
        optionPanel.setVisibility(View.VISIBLE);
        optionPanelShown = true;
    }

    public void hideOptionPanel() {
        optionPanel.setVisibility(View.GONE);
        setListBottomMargin(52);
        optionPanelShown = false;
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    /**
     * Converts the dp value to pixels for this screen before applying it. The layout params must
     * be LinearLayout.LayoutParams, so the list has to sit directly in a LinearLayout.
     */
    private void setListBottomMargin(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messagesView.getLayoutParams();
        params.bottomMargin = CommonUtils.dipToPx(getActivity(), height);
        messagesView.setLayoutParams(params);
    }


    /**
     * With an empty field in mode 1, this clears the pending private-message target and refreshes
     * the hint instead of sending. With text, it closes the emoji panel and passes the raw text to
     * sendText, which trims it.
     */
    private void sendMessage() {
        if (conversation != null) {
            if (messageInput.getText().length() < 1) {
                if (conversation.getMode() == 1) {
                    conversation.setNextCounterpart(null);
                    updateHint();
                }
            } else {
                if (emojiPanelShown) hideEmojiPanel();
                sendText(messageInput.getText().toString());
            }
        }
    }

    /**
     * Skipped when the fragment is detached or its activity is finishing, since getString needs an
     * attached fragment. In mode 1 a pending private target takes priority. Otherwise the next
     * encryption value picks the hint: 0 for plain, 1 for PGP, 2 for OTR. Any other value leaves
     * the current hint unchanged.
     */
    public void updateHint() {
        if (isAdded() && !getActivity().isFinishing()) {
            if (conversation.getMode() == 1 && conversation.getNextCounterpart() != null) {
                messageInput.setHint(getString(R.string.send_private_message_to, conversation.getNextCounterpart().getResource()));
            } else {
                switch (conversation.getNextEncryption(isEncryptionForced())) {
                    case 0:
                        messageInput.setHint(getString(R.string.send_plain_text_message));
                        return;
                    case 1:
                        messageInput.setHint(getString(R.string.send_pgp_message));
                        return;
                    case 2:
                        messageInput.setHint(getString(R.string.send_otr_message));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * A null argument is ignored. Before switching, the current input is saved as the old
     * conversation's draft. The new conversation's uuid is remembered for saveState, and in mode 1
     * its private target is cleared. No views are refreshed here.
     */
    public void setConversation(Conversation conversation) {
        if (conversation != null) {
            if (this.conversation != null) {
                this.conversation.setNextMessage(messageInput.getText().toString());
            }
            this.conversation = conversation;
            conversationUuid = conversation.getUuid();
            if (this.conversation.getMode() == 1) {
                this.conversation.setNextCounterpart(null);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.conv_fragment_conversation, container, false);
        rootView = view;

        // Restores an image URI that was still waiting when the fragment was torn down, for
        // example while the camera app was open.
        if (savedInstanceState != null) {
            String pending = savedInstanceState.getString(STATE_PENDING_URI, null);
            if (pending != null) {
                pendingImageUri = Uri.parse(pending);
            }
        }

        messageInput = (EditMessage) view.findViewById(R.id.chat_textinput);

        // Focusing the input scrolls the list toward its end; tapping the input does the same and
        // also closes any open panel.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    messagesView.smoothScrollToPosition(130);
                }
            }
        });

        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagesView.smoothScrollToPosition(130);
                if (emojiPanelShown) hideEmojiPanel();
                if (optionPanelShown) hideOptionPanel();
            }
        });

        messageInput.setOnEditorActionListener(editorActionListener);
        // The Enter key and the IME send action both go through sendMessage.
        messageInput.setOnEnterPressedListener(new EditMessage.EnterPressedListener() {
            @Override
            public void onEnterPressed() {
                sendMessage();
            }
        });
        messageInput.addTextChangedListener(inputTextWatcher);

        voiceInput = (EditText) view.findViewById(R.id.chat_voicepress);
        voiceInput.setOnTouchListener(voiceTouchListener);

        sendOptionButton = (ImageView) view.findViewById(R.id.chatOptionSend);
        sendOptionButton.setOnClickListener(sendOptionListener);


        emotionButton = (ImageView) view.findViewById(R.id.chatEmotionButton);
        emotionButton.setOnClickListener(emotionToggleListener);

        voiceToggleButton = (ImageView) view.findViewById(R.id.voiceOption);
        voiceToggleButton.setOnClickListener(voiceToggleListener);

        // A cancelled Timer cannot be reused, and a TimerTask can be scheduled only once. Each new
        // view therefore gets a fresh Timer and a fresh wrapper task around voiceTimerTask. The
        // first tick comes after 1000 ms and then every 1000 ms, until onDestroyView cancels the
        // timer.
        voiceTimer.cancel();
        voiceTimer = new Timer();
        voiceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                voiceTimerTask.run();
            }
        }, 1000, 1000);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.emoji_indicator);
        emojiPanel = view.findViewById(R.id.emojiPanel);
        optionPanel = view.findViewById(R.id.optionPanel);

        sendPicButton = (ImageButton) view.findViewById(R.id.sendPicButton);
        sendPicButton.setOnClickListener(pickPhotoListener);

        sendLocationButton = (ImageButton) view.findViewById(R.id.sendLocationButton);
        sendLocationButton.setOnClickListener(sendLocationListener);

        takeCameraButton = (ImageButton) view.findViewById(R.id.takeCameraButton);
        takeCameraButton.setOnClickListener(takeCameraListener);

        messagesView = (ListView) view.findViewById(R.id.messages_view);
        messagesView.setOnScrollListener(scrollListener);
        // Normal transcript mode scrolls to newly added rows only when the list is already showing
        // its bottom.
        messagesView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        messageAdapter = new MessageAdapter(this, messages);
        messagesView.setAdapter(messageAdapter);
        // A long press on a row now reaches onCreateContextMenu.
        registerForContextMenu(messagesView);

        voiceInputLayout = (LinearLayout) view.findViewById(R.id.lay_voice_input);
        volumeLeftImage = (ImageView) view.findViewById(R.id.img_volume_left);
        volumeRightImage = (ImageView) view.findViewById(R.id.img_volume_right);
        voiceDurationText = (TextView) view.findViewById(R.id.voice_duration);
        cancelSendLayout = (LinearLayout) view.findViewById(R.id.lay_cancel_send);
        // Sends the same way the send button does, but is hidden at creation.
        emojiSubmit = (TextView) view.findViewById(R.id.emoji_submit);
        emojiSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        emojiSubmit.setVisibility(View.GONE);
        // The emoji fragment is committed asynchronously, so its pager is bound to the indicator
        // later, through whenViewCreated.
        initEmojicons(true);
        return view;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onDestroyView() {
        // Cancelling the timer stops ticks from reaching voiceHandler after the views are gone.
        voiceTimer.cancel();
        voiceTimer.purge();
        hideKeyboard();
        messageAdapter.mediaPlayer.release();
        super.onDestroyView();
    }

    private TextView emojiSubmit;

    /**
     * Replaces whatever occupies the emojicons container with a new EmojiconsFragment. Once its
     * view exists, the pager inside it is found by the library's resource id and bound to
     * pageIndicator.
     */
    private void initEmojicons(boolean isIcon) {
        final EmojiconsFragment emojiFragment = EmojiconsFragment.newInstance(isIcon);
        getChildFragmentManager().beginTransaction().replace(R.id.emojicons, emojiFragment).commit();
        whenViewCreated(emojiFragment, new EmojiReadyListener() {
            @Override
            public void onReady() {
                emojiPager = (ViewPager) emojiFragment.getView().findViewById(com.rockerhieu.emojicon.R.id.emojis_pager);
                pageIndicator.setViewPager(emojiPager);
                pageIndicator.setPageColor(getResources().getColor(R.color.emoji_indicator_stroke));
            }
        });
    }

    @Override
    public void onEmojiconClicked(Emojicon emoji) {
        EmojiconsFragment.input(messageInput, emoji);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(messageInput);
    }

    /**
     * Fills the input with the conversation's saved draft, then shows the header card, rebuilds
     * the messages and loads contact details. refreshUi calls this, so every refresh repeats the
     * header and detail requests.
     */
    private void restoreDraft() {
        if (conversation != null) {
            messageInput.setText("");
            messageInput.append(conversation.getNextMessage());

            messagesView.invalidate();

            showTopCard();
            refreshMessages();
            loadTopCardDetails();
        }
    }

    /**
     * Chooses a header card by the chat contact's type. Type 3 fetches the invite: an invite with
     * an activity wrapper gets the invite card with price, time and pay button, and one without
     * gets the plan card. Type 2 shows the plan card straight from the contact and opens the
     * detail screen by target id. Type 1 fetches match data. With no contact, or any other type,
     * nothing is shown.
     */
    private void showTopCard() {
        if (conversation.getChatContact() != null && conversation.getChatContact().getType() == 3) {
            final InviteApi inviteApi = new InviteApi(getActivity());
            inviteApi.getInviteDetail(conversation.getChatContact().getTargetId(), new JsonCallback() {
                @Override
                public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
                    if (retCode == 0) {
                        final ActivityInfo invitation = CommonUtils.fromJson(response.toString(), ActivityInfo.class);
                        View.OnClickListener detailClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InviteDetailActivity.start(getActivity(), invitation);
                            }
                        };

                        if (invitation.getActivWrapper() != null) {
                            inflateTopInvite();

                            TalvivanUtil.loadImage(topInviteImage, conversation.getChatContact().getImageUrl());
                            topInviteTitle.setText(invitation.getActivTitle());
                            topInviteView.setOnClickListener(detailClickListener);
                            topInvitePrice.setText(invitation.getActivWrapper().getPriceText());
                            topInviteTime.setText(invitation.getCellTime());

                            // The pay button is shown only when the activity's status is not 2 and
                            // its type is 3.
                            if (invitation.getActivWrapper().getActivity().getStatus() == 2 || invitation.getActivWrapper().getActivity().getType() != 3) {
                                topInvitePay.setVisibility(View.GONE);
                            } else {
                                topInvitePay.setVisibility(View.VISIBLE);
                                topInvitePay.setText(R.string.pay_activ);
                            }

                            topInvitePay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The date passed is the part of the cell time before the
                                    // first space; for "A B" it is "A".
                                    PayConfirmActivity.startWithAuid(getActivity(), invitation.getActivWrapper().getActivity().getAuid(), invitation.getCellTime().split(" ")[0]);
                                }
                            });
                        } else {
                            inflateTopPlan();

                            TalvivanUtil.loadImage(topPlanImage, conversation.getChatContact().getImageUrl());
                            topPlanTitle.setText(conversation.getChatContact().getTitle());
                            topPlanView.setOnClickListener(detailClickListener);
                        }
                    }
                }
            });

        } else if (conversation.getChatContact() != null && conversation.getChatContact().getType() == 2) {
            inflateTopPlan();
            TalvivanUtil.loadImage(topPlanImage, conversation.getChatContact().getImageUrl());
            topPlanTitle.setText(conversation.getChatContact().getTitle());
            topPlanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivDetailActivity.startById(getActivity(), conversation.getChatContact().getTargetId());
                }
            });
        } else if (conversation.getChatContact() != null && conversation.getChatContact().getType() == 1) {  // 显示match
            ActivityApi activityApi = new ActivityApi(getActivity());
            activityApi.getMatchMessages(conversation.getChatContact().getTargetId(), new JsonCallback() {
                @Override
                public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
                    if (retCode == 0) {
                        LogUtil.json("match activ", response);
                        final MatchInfo matchInfo = CommonUtils.fromJson(response.toString(), MatchInfo.class);
                        // Cards are drawn only when the match and both plans are present. When the
                        // two plans have different auids, the partner plan fills the invite card.
                        // The own plan fills the match card in every case. Both read photo 0, so
                        // each plan needs at least one photo URL.
                        if (matchInfo.getMatch() != null && matchInfo.getOwnPlan() != null && matchInfo.getPartnerPlan() != null) {
                            if (!matchInfo.getOwnPlan().getActivity().getAuid().equals(matchInfo.getPartnerPlan().getActivity().getAuid())) {
                                final ActivityDetail plan = matchInfo.getPartnerPlan();
                                inflateTopInvite();
                                TalvivanUtil.loadImage(topInviteImage, (String) plan.getActivity().getPhotoUrls().get(0));
                                topInviteTitle.setText(plan.getActivity().getTitle());
                                topInviteView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivDetailActivity.startByActiv(getActivity(), plan);
                                    }
                                });
                                topInvitePrice.setText(plan.getPriceText());
                                topInviteTime.setText(plan.getCellTimeText());

                                if (plan.getActivity().getStatus() == 2 || plan.getActivity().getType() != 3) {
                                    topInvitePay.setVisibility(View.GONE);
                                } else {
                                    topInvitePay.setVisibility(View.VISIBLE);
                                    topInvitePay.setText(R.string.pay_activ);
                                }
                                // This label is set after the status check, so whenever the button
                                // is visible it reads buy_now.
                                topInvitePay.setText(R.string.buy_now);
                                topInvitePay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PayConfirmActivity.startWithAuid(getActivity(), plan.getActivity().getAuid(), null);
                                    }
                                });
                            }
                            final ActivityDetail plan = matchInfo.getOwnPlan();
                            inflateTopMatch();
                            TalvivanUtil.loadImage(topMatchImage, (String) plan.getActivity().getPhotoUrls().get(0));
                            topMatchTitle.setText(plan.getActivity().getTitle());
                            topMatchTime.setText(plan.getCellTimeText());
                            topMatchPrice.setText(plan.getPriceText());
                            if (plan.getActivity().getStatus() == 2 || plan.getActivity().getType() != 3) {
                                topMatchPay.setVisibility(View.GONE);
                            } else {
                                topMatchPay.setVisibility(View.VISIBLE);
                                topMatchPay.setText(R.string.pay_activ);
                            }
                            topMatchPay.setText(R.string.buy_now);
                            topMatchPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PayConfirmActivity.startWithAuid(getActivity(), plan.getActivity().getAuid(), null);
                                }
                            });
                            topMatchView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivDetailActivity.startByActiv(getActivity(), plan);
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    /**
     * The match card uses the invite layout's view ids, so its fields are looked up by top_invite
     * ids inside topMatchView.
     */
    private void inflateTopMatch() {
        topMatchStub = (ViewStub) rootView.findViewById(R.id.top_match_area);
        topMatchView = topMatchStub.inflate();

        topMatchImage = (ImageView) topMatchView.findViewById(R.id.top_invite_image);
        topMatchTitle = (TextView) topMatchView.findViewById(R.id.top_invite_title);
        topMatchTime = (TextView) topMatchView.findViewById(R.id.top_invite_time);
        topMatchPrice = (TextView) topMatchView.findViewById(R.id.top_invite_price);
        topMatchPay = (TextView) topMatchView.findViewById(R.id.top_invite_pay);

        topMatchStub.setVisibility(View.VISIBLE);
    }

    public void inflateTopPlan() {
        topPlanStub = (ViewStub) rootView.findViewById(R.id.top_plan_area);
        topPlanView = topPlanStub.inflate();

        topPlanImage = (ImageView) topPlanView.findViewById(R.id.top_plan_image);
        topPlanTitle = (TextView) topPlanView.findViewById(R.id.top_plan_title);
        topPlanStub.setVisibility(View.VISIBLE);
    }

    public void inflateTopInvite() {
        topInviteStub = (ViewStub) rootView.findViewById(R.id.top_invite_area);
        topInviteView = topInviteStub.inflate();
        topInviteImage = (ImageView) topInviteView.findViewById(R.id.top_invite_image);
        topInviteTitle = (TextView) topInviteView.findViewById(R.id.top_invite_title);
        topInviteTime = (TextView) topInviteView.findViewById(R.id.top_invite_time);
        topInvitePrice = (TextView) topInviteView.findViewById(R.id.top_invite_price);
        topInvitePay = (TextView) topInviteView.findViewById(R.id.top_invite_pay);
        topInviteStub.setVisibility(View.VISIBLE);
    }

    /**
     * Every UI refresh from the parent runs restoreDraft, including its network requests for the
     * header and details.
     */
    @Override
    protected void refreshUi() {
        restoreDraft();
    }

    @Override
    protected void restoreState(Bundle args) {
        // Only the uuid is read back here; the conversation field is left as it is.
        conversationUuid = args.getString(KEY_CONVERSATION_UUID);
    }

    @Override
    protected void saveState(Bundle outState) {
        // The pending URI is saved only when set, which matches the null default that onCreateView
        // reads back.
        if (pendingImageUri != null) {
            outState.putString(STATE_PENDING_URI, pendingImageUri.toString());
        }
        outState.putString(KEY_CONVERSATION_UUID, conversationUuid);
    }

    /**
     * Loads extra data according to the chat contact's type. Type 2 requests the activity detail.
     * Type 3 fetches the invite and then its member list. Type 1 fetches the user info for the
     * single target id. The member and user results are attached to the conversation, and the
     * adapter is redrawn.
     */
    private void loadTopCardDetails() {
        ContactSource chatContact = conversation.getChatContact();

        if (chatContact != null) {
            final InviteApi inviteApi = new InviteApi(getActivity());
            final ActivityApi activityApi = new ActivityApi(getActivity());

            if (chatContact.getType() == 2) {
                activityApi.getDetail(chatContact.getTargetId(), new JsonCallback() {
                    @Override
                    public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {

                    }
                });
            } else if (chatContact.getType() == 3) {
                inviteApi.getInviteDetail(chatContact.getTargetId(), new JsonCallback() {
                    @Override
                    public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
                        if (retCode == 0) {
                            LogUtil.json("message invite", response);

                            invite = CommonUtils.fromJson(response.toString(), ActivityInfo.class);
                            // When an invite was parsed, its member list is requested. A join type
                            // other than 1 or 2 then opens the dialog whose button closes the
                            // chat. A retCode of -57 opens the plan-deleted dialog instead.
                            if (invite != null) {
                                inviteApi.getInviteJoinList(invite.getInviteIuid(), userListCallback);
                            }
                            if (invite != null && invite.getJoinType() != 1 && invite.getJoinType() != 2) {
                                showNoticeDialog(R.string.check_not_in_group);
                            }
                        } else if (retCode == -57) {
                            showNoticeDialog(R.string.check_plan_deleted);
                        }
                    }
                });
            } else if (chatContact.getType() == 1) {
                userIds.clear();
                userIds.add(chatContact.getTargetId());
                TalvivanApi talvivanApi = new TalvivanApi(getActivity());
                talvivanApi.getRecentContacts(userIds, new JsonCallback() {
                    @Override
                    public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
                        if (retCode == 0) {
                            LogUtil.json("message user info", response);
                            User userInfo = null;
                            if (response.has("ContactList")) {
                                // Exactly one user id was requested, so only entry 0 is read. A
                                // response without ContactList adds an empty User.
                                userInfo = CommonUtils.fromJson(response.optJSONArray("ContactList").optJSONObject(0).optString("User"), User.class);
                            } else {
                                userInfo = new User();
                            }
                            conversation.addUserInfo(userInfo);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Skipped when the fragment is detached, because the reply can arrive after the user has left.
     * The dialog's only button ends the conversation and finishes the activity.
     */
    private void showNoticeDialog(int id) {
        if (isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.chat_option)
                    .setMessage(id)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endConversation(conversation);
                            getActivity().finish();
                        }
                    });
            builder.create().show();
        }
    }

    private Message contextMessage;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The row position indexes messages. The chosen message is kept in contextMessage for
        // onContextItemSelected.
        this.contextMessage = this.messages.get(acmi.position);
        this.populateContextMenu(menu);
    }

    /**
     * Type 3 messages, the type sendLocation creates, get no menu. For other types, copy text is
     * hidden for type 0 subtype 1 or any transfer, and share is shown only for type 1 without a
     * transfer. Resend is shown only for encryption 3. Copy URL hides when the message is neither
     * type 1 nor transferring, or has no file URL, because && binds tighter than ||. Download is
     * shown only for a downloadable type 0 without a transfer, and cancel only for a transfer that
     * is not a FileError.
     */
    private void populateContextMenu(ContextMenu menu) {
        int type = this.contextMessage.getType();
        if (type != 3) {
            this.getActivity().getMenuInflater().inflate(R.menu.conv_message_context, menu);
            menu.setHeaderTitle(R.string.message_options);
            MenuItem copy = menu.findItem(R.id.copy_text);
            MenuItem download = menu.findItem(R.id.share_image);
            MenuItem resend = menu.findItem(R.id.send_again);
            MenuItem copyUrl = menu.findItem(R.id.copy_url);
            MenuItem downloadImage = menu.findItem(R.id.download_image);
            MenuItem cancelTransmission = menu.findItem(R.id.cancel_transmission);
            if ((contextMessage.getType() == 0 && contextMessage.getSubtype() == 1)
                    || contextMessage.getTransfer() != null) {
                copy.setVisible(false);
            }
            if (contextMessage.getType() != 1
                    || contextMessage.getTransfer() != null) {
                download.setVisible(false);
            }
            if (contextMessage.getEncryption() != 3) {
                resend.setVisible(false);
            }
            if (contextMessage.getType() != 1
                    && contextMessage.getTransfer() == null
                    || contextMessage.getFileParams().url == null) {
                copyUrl.setVisible(false);
            }
            if (contextMessage.getType() != 0
                    || contextMessage.getTransfer() != null
                    || !contextMessage.isDownloadable()) {
                downloadImage.setVisible(false);
            }
            if (contextMessage.getTransfer() == null
                    || (contextMessage.getTransfer() instanceof FileError)) {
                cancelTransmission.setVisible(false);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items handled here return true; any other id is passed to the parent.
        switch (item.getItemId()) {
            case R.id.share_image:
                this.shareImage(contextMessage);
                break;
            case R.id.copy_text:
                this.copyText(contextMessage);
                break;
            case R.id.copy_url:
                this.copyUrl(contextMessage);
                break;
            case R.id.send_again:
                this.resendMessage(contextMessage);
                break;
            case R.id.download_image:
                this.downloadImage(contextMessage);
                break;
            case R.id.cancel_transmission:
                this.cancelTransmission(contextMessage);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Shares the message's file URI, declared as WebP, and grants the receiving app read
     * permission on it.
     */
    private void shareImage(Message message) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, xmppConnectionService.getFileBackend().getUri(message));
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/webp");
        startActivity(Intent.createChooser(shareIntent, getText(R.string.share_with)));
    }

    private void copyText(Message message) {
        // The toast appears only when copyToClipboard reports success.
        if (copyToClipboard(message.getBody(), R.string.message_text)) {
            Toast.makeText(getActivity(), R.string.message_copied_to_clipboard, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * For types 1 and 2 the local file must still exist. If it does not, a FileError is attached
     * to the message and nothing is resent.
     */
    private void resendMessage(Message message) {
        if (message.getType() == 1
                || message.getType() == 2) {
            if (!xmppConnectionService.getFileBackend().getFile(message).exists()) {
                Toast.makeText(getActivity(), R.string.file_deleted, Toast.LENGTH_SHORT).show();
                message.setTransfer(new FileError(517));
                return;
            }
        }
        xmppConnectionService.resendMessage(message);
    }

    private void copyUrl(Message message) {
        // Reached only through the copy URL item, which the menu shows only when the file URL is
        // not null.
        if (copyToClipboard(message.getFileParams().url.toString(), R.string.image_url)) {
            Toast.makeText(getActivity(), R.string.url_copied_to_clipboard, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void downloadImage(Message message) {
        xmppConnectionService.getDownloadManager().download(message);
    }

    /**
     * A message without a transfer is ignored.
     */
    private void cancelTransmission(Message message) {
        Transfer transfer = message.getTransfer();
        if (transfer != null) {
            transfer.cancel();
        }
    }


    /**
     * Clears the input and routes the next message privately to counterpart. sendText uses that
     * target for one message and then clears it.
     */
    protected void privateMessageWith(Jid counterpart) {
        messageInput.setText("");
        conversation.setNextCounterpart(counterpart);
        updateHint();
    }

    /**
     * When there is text and the cursor is past position 0, the name is inserted at the cursor,
     * with a space before it unless one is already there and always one after it. For example,
     * "hi" with the cursor at 2 becomes "hi name ". Otherwise, including for whitespace-only text,
     * "name: " goes at the start.
     */
    public void insertMention(String from) {
        if (!messageInput.getText().toString().trim().isEmpty() &&
                messageInput.getSelectionStart() != 0) {
            if (messageInput.getText().charAt(messageInput.getSelectionStart() - 1) != ' ')
                from = " " + from;
            messageInput.getText().insert(messageInput.getSelectionStart(), from + " ");
        } else {
            messageInput.getText().insert(0, from + ": ");
        }
    }

    /**
     * The draft is saved on stop as well as on a conversation switch, so leaving the screen keeps
     * the typed text.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (conversation != null) {
            this.conversation.setNextMessage(messageInput.getText().toString());
        }
    }

    /**
     * For an unblocked conversation whose contact shows in the roster or lacks option 5, mode 0
     * runs checkSingleChat. Other modes rejoin through MucOptions when offline while the account
     * is online. The list and id set are then rebuilt, loading is armed if there are messages, and
     * the status row, hint and send icon are refreshed.
     */
    public void refreshMessages() {
        if (conversation != null) {
            Contact conversationContact = conversation.getContact();

            if (!conversation.isBlocked() && (conversationContact.showInRoster() || !conversationContact.getOption(5))) {
                if (conversation.getMode() == 0) {
                    checkSingleChat();
                } else {
                    if (!conversation.getMucOptions().isOnline()
                            && conversation.getAccount().getStatus() == Account.Status.ONLINE) {
                        conversation.getMucOptions().rejoin();
                    }
                }
            }

            for (int i = 0; i < conversation.getMessages().size(); i++) {
                Message m = (Message) conversation.getMessages().get(i);

                if (m.getStatus() == 1 &&
                        (m.getEncryption() == 0 || m.getEncryption() >= 2) &&
                        m.getTransfer() == null && !pendingAttachments.contains(m)) {
                    pendingAttachments.add(m);
                }
            }

            // messages and seenMessageIds are cleared together, so addMessages re-adds every
            // current message.
            messages.clear();
            seenMessageIds.clear();

            if (conversation.getMessages().size() == 0) {
                needsLoadMore = false;
            } else {
                addMessages(conversation.getMessages());
                needsLoadMore = true;
                insertStatusMessage();
            }
            messageAdapter.notifyDataSetChanged();
            updateHint();
            resetSendIcon();
        }

    }

    // adds messages not shown yet, skipping duplicates by id
    private void addMessages(List<Message> messages) {
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            String msgId = message.getId();

            // A null id is a valid HashMap key, so among several messages without an id only the
            // first is kept. Each newly added message also triggers a sender lookup.
            if (!seenMessageIds.containsKey(msgId)) {
                seenMessageIds.put(msgId, 1);
                loadSenderInfo(message);

                this.messages.add(message);
            }
        }
    }

    /**
     * Uses the sender info already cached in the conversation when there is one, and otherwise
     * fetches it by the extra's user id; a null or empty id skips both. Either path adds the user
     * to the conversation and redraws the adapter. Every new message from an uncached sender
     * starts its own fetch until a reply is added.
     */
    private void loadSenderInfo(final Message message) {
        final String userId = message.getExtra().getUserId();
        User userInfo = message.getConversation().findUserInfo(userId);
        if (userInfo == null && userId != null && !TextUtils.isEmpty(userId)) {
            final TalvivanApi talvivanApi2 = new TalvivanApi(getActivity());
            talvivanApi2.getUserInfoDetail(userId, new JsonCallback() {
                @Override
                public void onResponse(int retCode, JSONObject response, String msg) throws JSONException {
                    if (retCode == 0) {
                        LogUtil.json("message", response);
                        RecommendedUser userWrapper = CommonUtils.fromJson(response.toString(), RecommendedUser.class);
                        User userInfo = userWrapper.getUser();
                        message.getConversation().addUserInfo(userInfo);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (userInfo != null) {
            message.getConversation().addUserInfo(userInfo);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public boolean alwaysFalse() {
        return false;
    }

    public boolean alwaysTrue() {
        return true;
    }

    /**
     * After a send, selects the last row, clears the text, and resets the icon and the hint.
     */
    private void resetInput() {
        int len = messages.size();
        messagesView.setSelection(len - 1);
        messageInput.setText("");
        sendOptionButton.setImageResource(R.drawable.chat_open_option);
        updateHint();
    }

    public void resetSendIcon() {
        sendOptionButton.setImageResource(R.drawable.chat_open_option);
    }

    /**
     * Runs only in mode 0. Walks from the newest message back and stops at the first one with
     * encryption 0. If a message with encryption 8 comes first, a status message is inserted just
     * after it. With encryptions 0, 8, 2 from oldest to newest, the row goes after the middle
     * message; with 8, 0 nothing is added.
     */
    protected void insertStatusMessage() {
        if (conversation.getMode() == 0) {

            for (int i = this.messages.size() - 1; i >= 0; --i) {
                if (this.messages.get(i).getEncryption() == 0) {
                    return;
                }

                if (this.messages.get(i).getEncryption() == 8) {
                    this.messages.add(i + 1, Message.createStatusMessage(conversation));
                    return;
                }
            }
        }

    }

    protected void checkSingleChat() {
    }

    /**
     * Adds a space before the new text unless the field is empty or already ends with one. "hello"
     * plus "x" gives "hello x", "hello " gives "hello x", and an empty field gives "x".
     */
    public void appendText(String text) {
        String current = messageInput.getText().toString();
        String toAppend = current.length() != 0 && !current.endsWith(" ") ? " " + text : text;
        messageInput.append(toAppend);
    }

    public void clearInput() {
        messageInput.setText("");
    }

    /**
     * Service callbacks can come from another thread, so the rebuild is posted to the UI thread.
     * It is skipped when the fragment is detached.
     */
    @Override
    public void onConversationUpdate() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    }

    @Override
    public void onAccountUpdate() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    }

    @Override
    public void onRosterUpdate() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    }

    /**
     * The preparing toast shows first and the option panel closes. The decoded bitmap is
     * compressed and then recycled; the compressed copy is uploaded and recycled when the upload
     * completes. An empty returned file name means the upload failed and shows a retry toast if
     * the fragment is still attached. Otherwise the file name is appended to a fixed download base
     * to form the URL sent as an image message. A null decode shows nothing further.
     */
    private void sendImage(Conversation conv, final Uri uri) {
        toast = Toast.makeText(getActivity(), getText(R.string.preparing_image), Toast.LENGTH_LONG);
        toast.show();

        hideOptionPanel();

        BitmapUtil bitmapUtil = new BitmapUtil(getActivity());
        Bitmap bitmap = bitmapUtil.decode(uri);
        if (bitmap != null && !bitmap.isRecycled()) {
            final Bitmap scaled = BitmapUtil.compress(bitmap);
            bitmap.recycle();
            if (scaled != null && !scaled.isRecycled()) {
                CommonUtils.uploadImage(getActivity(), scaled, "chat", "", new UploadCallback() {
                    @Override
                    public void onComplete(String fileName, com.qiniu.android.http.ResponseInfo imageInfo, JSONObject extInfo, String msg) {
                        scaled.recycle();
                        if (TextUtils.isEmpty(fileName)) {
                            if (isAdded()) {
                                CommonUtils.showToast(getActivity(), "图片上传失败，请重试");
                            }
                            return;
                        }
                        String imageUrl = "http://download.example/" + fileName;
                        sendImageUrl(imageUrl);
                    }
                });
            } else {
                CommonUtils.showToast(getActivity(), "图片不存在");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The exception is a cancelled camera, which clears
        // pendingImageUri so the stale URI is not sent later.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCATION) {
                // Missing coordinates default to 0, and a missing address comes back as null.
                double lat = data.getDoubleExtra("lat", 0d);
                double lng = data.getDoubleExtra("lng", 0d);
                String addr = data.getStringExtra("addr");
                sendLocation(conversation, lat, lng, addr);
            } else if (requestCode == 515) {
                getActivity();
                // 从相册选择图片
                if (resultCode == Activity.RESULT_OK) {
                    String[] pathLists = data.getStringArrayExtra("selected_list");
                    if (pathLists != null && pathLists.length != 0) {
                        String path = pathLists[0];
                        try {
                            if (!path.startsWith("file://")) {
                                pendingImageUri = Uri.fromFile(new File(path));
                            } else {
                                pendingImageUri = Uri.parse(path);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        LogUtil.log(pendingImageUri.toString());

                        if (xmppConnectionServiceBound) {
                            sendImage(conversation, pendingImageUri);
                            pendingImageUri = null;
                        }
                    }
                }
            } else if ((requestCode == REQUEST_CODE_769) || (requestCode == REQUEST_CODE_770)) {
                // nothing to do for these results
            } else if (requestCode == 516) {
                // The camera wrote its picture to the URI chosen before launch. It is sent only
                // when the service is bound; otherwise it is kept for onBackendConnected.
                if (pendingImageUri != null && xmppConnectionServiceBound) {
                    sendImage(conversation, pendingImageUri);
                    pendingImageUri = null;
                }
            }
        } else {
            if (requestCode == 516) {
                pendingImageUri = null;
            }
        }

    }


    /**
     * Whitespace-only text shows a toast and sends nothing. In mode 1 with a private target, the
     * message is addressed to that target with status 4, and the target is cleared so only one
     * message goes privately. Kind 0 is set before sending, and the input resets afterwards.
     */
    protected void sendText(String text) {
        String trimmed = text.trim();
        if (TextUtils.isEmpty(trimmed)) {
            CommonUtils.showToastRes(getActivity(), R.string.input_not_null);
        } else {
            Message message = new Message(conversation, trimmed, 0);
            if (conversation.getMode() == 1 &&
                    conversation.getNextCounterpart() != null) {
                message.setCounterpart(conversation.getNextCounterpart());
                message.setStatus(4);
                conversation.setNextCounterpart(null);
            }
            message.getExtra().setMessageKind(0);
            xmppConnectionService.sendMessage(message);
            resetInput();
        }
    }

    /**
     * Sends a type 1 message with a placeholder body and the uploaded URL in its extra. The input
     * is left unchanged.
     */
    protected void sendImageUrl(String url) {
        Message message = new Message(conversation, "[图片]", 0);
        message.setStatus(0);
        message.setType(1);
        message.getExtra().setImageUrl(url);
        xmppConnectionService.sendMessage(message);
    }

    /**
     * A type 3 message carries the address, longitude and latitude in its extra. A null
     * conversation sends nothing.
     */
    private void sendLocation(Conversation conv, double lat, double lng, String address) {
        if (conv != null) {
            Message message = new Message(conv, "[位置]", 0);
            message.setStatus(0);
            message.setType(3);
            message.getExtra().setAddress(address);
            message.getExtra().setLongitude(lng);
            message.getExtra().setLatitude(lat);
            xmppConnectionService.sendMessage(message);
            hideOptionPanel();
            resetInput();
        }
    }

    /**
     * A null path sends nothing. Otherwise the type 6 message carries the file path and the
     * duration that CommonUtils reports at send time.
     */
    protected void sendVoice(String voicePath) {
        if (voicePath == null) {
            return;
        }
        Message message = new Message(conversation, "[语音]", 0);
        message.setStatus(0);
        message.setType(6);
        message.getExtra().setVoicePath(voicePath);
        message.getExtra().setVoiceDuration(CommonUtils.getVoiceDuration());
        xmppConnectionService.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fired once when the emoji fragment's view exists.
     */
    public interface EmojiReadyListener {
        void onReady();
    }

    /**
     * Tells the listener once the child fragment has its view, so its pager can be read.
     */
    private void whenViewCreated(final android.support.v4.app.Fragment child, final EmojiReadyListener listener) {
        // Listens only to direct children (the false flag) and unregisters itself on the first
        // view creation of child, so onReady fires at most once. Views created by other children
        // are ignored.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(
                new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(android.support.v4.app.FragmentManager fm,
                            android.support.v4.app.Fragment f, View v, Bundle savedInstanceState) {
                        if (f == child) {
                            fm.unregisterFragmentLifecycleCallbacks(this);
                            listener.onReady();
                        }
                    }
                }, false);
    }
}
