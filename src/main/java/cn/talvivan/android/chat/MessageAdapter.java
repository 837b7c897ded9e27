/*
 * Binds chat Message objects to list rows and chooses each row's layout from the message's hidden
 * flag, status, payload kind and encryption value. getView inflates a layout once per recycled
 * view and caches its children in a ViewHolder stored as the view's tag. Each later call fills in
 * the avatar and nick, sends the message to one content binder chosen by getType(), and then sets
 * the time label. Every content binder first hides all content blocks, so a recycled row shows
 * only the block for its current message. Voice rows are linked through playingPosition: a click
 * records the playing row and refreshes the list, and completion resets it to -1. The close
 * buttons on recommendation and calendar cards all go through resendMessage to the fragment.
 */
package cn.talvivan.android.chat;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.ContactSource;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.entities.MessageExtra;
import eu.siacs.conversations.ui.BaseListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Adapter for chat rows of type Message, with four view types. Sent and received rows each hold every
 * content block in one layout, and a binder shows exactly one block. One MediaPlayer is shared by
 * all voice rows.
 */
public class MessageAdapter extends ArrayAdapter<Message> {

    /**
     * TYPE_SENT and TYPE_RECEIVED are also stored in ViewHolder.viewType, where bindVoice reads
     * them to pick sent or received icon drawables. All four values, 0 to 3, must stay below
     * getViewTypeCount().
     */
    public static final int TYPE_SENT = 0;
    public static final int TYPE_RECEIVED = 1;
    private static final int TYPE_STATUS = 2;
    private static final int TYPE_EMPTY = 3;
    /**
     * Shared image loader instance used only by bindImage; the other binders load images through
     * TalvivanUtil.loadImage instead.
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Supplies the text colors and strings used by bindText and receives resend(message) from
     * resendMessage.
     */
    private BaseListFragment fragment;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Replaced on every voice click rather than reused: the old player is stopped if playing,
     * released, and a new instance is assigned here before the file is prepared.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter position of the voice row now playing, or -1 for none. The voice click sets it, the
     * completion listener resets it to -1, and bindVoice compares it with getPosition(message) to
     * choose between the animated and the still icon.
     */
    private int playingPosition = -1;
    private UserApi chatHelper;

    /**
     * Passes 0 as the layout resource because getView inflates its own layouts and never falls
     * back to the ArrayAdapter default. The list goes to ArrayAdapter, so getItem, getCount and
     * getPosition all read it. The fragment must already be attached, since its getActivity()
     * supplies the context and the inflater.
     */
    public MessageAdapter(BaseListFragment fragment, List<Message> messages) {
        super(fragment.getActivity(), 0, messages);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        inflater = LayoutInflater.from(activity);
        chatHelper = new UserApi(activity);
    }

    /**
     * Must equal the number of TYPE_ constants, because ListView keeps recycled views per type and
     * getItemViewType returns 0 through 3. As a result, a convertView passed to getView always
     * comes from the same layout as the row's type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The checks run in this order. isHidden() being true or getStatus() equal to 3 gives an empty row before the
     * payload is looked at. Then a non-null payload with getMessageKind() equal to 4 gives a status row.
     * Otherwise getEncryption() at or below 0 gives a received row, and anything above 0 gives a sent row.
     */
    @Override
    public int getItemViewType(int position) {
        // getItem(position) must be non-null; its extra may be null, which only rules out the
        // status type.
        MessageExtra payload = getItem(position).getExtra();
        return getItem(position).isHidden()
                ? TYPE_EMPTY : getItem(position).getStatus() == 3 ? TYPE_EMPTY :
                payload != null && payload.getMessageKind() == 4
                        ? TYPE_STATUS :
                        getItem(position).getEncryption() <= 0 ? TYPE_RECEIVED : TYPE_SENT;
    }

    /**
     * When isMergedWithPrevious() is true the time label is hidden, otherwise it shows a relative
     * text built from getTimeSent(). Both branches set the visibility because the label may come
     * from a recycled row bound to another message.
     */
    private void bindTime(ViewHolder holder, Message message) {
        if (!message.isMergedWithPrevious()) {
            holder.messageTime.setVisibility(View.VISIBLE);
            String sendTime = eu.siacs.conversations.utils.UIHelper.readableTimeDifference(getContext(), message.getTimeSent());
            holder.messageTime.setText(sendTime);
        } else {
            holder.messageTime.setVisibility(View.GONE);
        }

    }

    /**
     * When getStatus() is not 4 the body is getBody() as plain text. When getStatus() is 4 a label comes first: a
     * private-message label when getEncryption() is at or below 0, otherwise a label naming the counterpart's resource. A null
     * getBody() empties the body. Color, typeface and selectability are set on every bind because views
     * are recycled.
     */
    private void bindText(ViewHolder holder, Message message) {
        // Clears every content block left over from the recycled row's previous message before the
        // text body is made visible.
        hideAllViews(holder);

        holder.messageBody.setVisibility(View.VISIBLE);
        if (message.getBody() != null) {
            String privateMessage;
            if (message.getStatus() != 4) {
                privateMessage = message.getBody();
                holder.messageBody.setText(privateMessage);
            } else {
                if (message.getEncryption() <= 0) {
                    privateMessage = fragment.getString(R.string.private_message);
                } else {
                    // A null getCounterpart() formats the label with an empty name.
                    String body = message.getCounterpart() != null ? message.getCounterpart().getResource() : "";
                    privateMessage = fragment.getString(R.string.private_message_to, body);
                }

                // The spans cover only the label. For example, with a 5-character label,
                // characters 0–4 are colored and bold, and the space and getBody() that follow keep the
                // plain style.
                Spannable span = new SpannableString(privateMessage + ' ' + message.getBody());
                span.setSpan(new ForegroundColorSpan(fragment.getSecondaryTextColor()), 0,
                        privateMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, privateMessage.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.messageBody.setText(span);

            }
        } else {
            holder.messageBody.setText("");
        }
        holder.messageBody.setTextColor(fragment.getPrimaryTextColor());
        holder.messageBody.setTypeface(null, Typeface.NORMAL);
        holder.messageBody.setTextIsSelectable(true);
    }

    /**
     * 绑定语音
     *
     * @param viewHolder
     * @param message
     */
    private void bindVoice(final ViewHolder viewHolder, final Message message) {
        hideAllViews(viewHolder);

        //计算时长
        LogUtil.log("temp", "guid:" + message.getExtra().getGuid());
        // getExtra() must be non-null for every voice message, because the log line above and the
        // lines below dereference it directly.
        String fileName = message.getExtra().getVoiceFileName();

        // When getVoiceFileName() is empty the name falls back to getGuid() plus ".amr". It must not be null here,
        // since isEmpty() would throw.
        if (fileName.isEmpty()) {
            fileName = message.getExtra().getGuid() + ".amr";
        }

        // getAudioDuration receives the directory from getVoicePath() together with the resolved
        // name. A result of -1 leaves the voice block hidden, since hideAllViews already set it
        // GONE, while the icon and click listener below are still set up.
        int duration = CommonUtils.getAudioDuration(message.getExtra().getVoicePath(), fileName);

        // Playback reads from TalvivanApp.cacheDirPath joined with the same name. The path is
        // stored on the holder, so the click listener reads the path of whichever message this
        // recycled row was last bound to.
        viewHolder.voicePath = TalvivanApp.cacheDirPath + fileName;
        if (duration != -1) {
            viewHolder.voiceLayout.setVisibility(View.VISIBLE);
            // Duration is in milliseconds and is shown as whole seconds by integer division. For
            // example, 5400 becomes 5 followed by a double quote, and 999 becomes 0.
            viewHolder.voiceDuration.setText(duration / 1000 + "\"");
            // Above 2000 ms the width grows by 20 dip per whole second, so 5400 ms gives 5 × 20 =
            // 100 dip. 2500 ms gives 2 × 20 = 40 dip, the same as the fixed width used for 2000 ms
            // or less.
            if (duration > 2000) {
                viewHolder.voiceBody.getLayoutParams().width = CommonUtils.dipToPx(getContext(), duration / 1000 * 20);
            } else {
                viewHolder.voiceBody.getLayoutParams().width = CommonUtils.dipToPx(getContext(), 40);
            }

            // The listener attaches to whatever player the field holds at bind time. A click
            // replaces the player and then calls notifyDataSetChanged, so the rebind that follows
            // attaches the listener to the new player when a duration was found. On completion it
            // clears playingPosition and refreshes, so the icon returns to its still drawable.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playingPosition = -1;
                    notifyDataSetChanged();
                }
            });
        }
        // getPosition looks the message up in the adapter list, so the animated icon follows the
        // message rather than the recycled view. The playing-state drawables must be animation
        // lists, because getDrawable() is cast to AnimationDrawable and started.
        if (getPosition(message) == playingPosition) {
            if (viewHolder.viewType == TYPE_SENT) {
                viewHolder.voiceIcon.setImageResource(R.drawable.voice_my);
            } else if (viewHolder.viewType == TYPE_RECEIVED) {
                viewHolder.voiceIcon.setImageResource(R.drawable.voice_other);
            }
            AnimationDrawable animation = (AnimationDrawable) viewHolder.voiceIcon.getDrawable();
            animation.start();

        } else {
            // The still icons are set again on every bind, so a recycled view that was animating
            // for another message gets a fresh non-animated drawable.
            if (viewHolder.viewType == TYPE_SENT) {
                viewHolder.voiceIcon.setImageResource(R.drawable.hei_3);
            } else if (viewHolder.viewType == TYPE_RECEIVED) {
                viewHolder.voiceIcon.setImageResource(R.drawable.huang_3);
            }
        }

        // A click always starts over: any current playback is stopped and the player is released
        // and replaced. Then the file at voicePath is opened and prepared synchronously on the
        // thread handling the click.
        viewHolder.voiceBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();

                    File file = new File(viewHolder.voicePath);
                    // The stream is closed in finally whether prepare() succeeds or throws, so no
                    // descriptor stays open after this click.
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        mediaPlayer.setDataSource(fis.getFD());
                        mediaPlayer.prepare();
                    } finally {
                        fis.close();
                    }

                    // playingPosition is recorded and the list is refreshed before start(), so
                    // this row redraws with the animated icon. An IOException from opening or
                    // preparing skips these lines and is only printed.
                    playingPosition = getPosition(message);
                    notifyDataSetChanged();

                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindImage(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // The image is loaded asynchronously from getImageUrl(). A click passes the same URL to
        // TalvivanUtil.showSingleImage, and a long press goes to longClickListener for the context
        // menu.
        holder.imageBox.setVisibility(View.VISIBLE);
        imageLoader.displayImage(message.getExtra().getImageUrl(), holder.messageImage
        );
        holder.imageBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalvivanUtil.showSingleImage(fragment.getActivity(), message.getExtra().getImageUrl());
            }
        });
        holder.imageBox.setOnLongClickListener(longClickListener);
    }

    private void bindLocation(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        holder.locationView.setVisibility(View.VISIBLE);
        // Only the address text is shown in the row; the coordinates are read and converted only
        // when the row is clicked.
        holder.locationAddress.setText(message.getExtra().getAddress());
        holder.locationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double wgsLat = message.getExtra().getLatitude();
                double wgsLng = message.getExtra().getLongitude();
                // The map receives the pair returned by convertCoordinate, not the stored latitude and
                // longitude values.
                LatLng latLng = TalvivanUtil.convertCoordinate(new LatLng(wgsLat, wgsLng));
                TalvivanUtil.showMap(activity, latLng.latitude, latLng.longitude);
            }
        });
    }

    private void bindCheckin(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // Shows getAddress() like bindLocation, but a click opens InviteDetailActivity instead of
        // a map.
        holder.checkinView.setVisibility(View.VISIBLE);
        // i_am_in must contain one format specifier, which getAddress() fills.
        String title = String.format(getContext().getResources().getString(R.string.i_am_in), message.getExtra().getAddress());
        holder.checkinTitle.setText(title);
        holder.checkinView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target id comes from the conversation's contact source, not from the payload as in
                // the other binders.
                InviteDetailActivity.start(activity, message.getConversation().getChatContact().getTargetId());
            }
        });
    }


    /**
     * 绑定分享活动详情
     *
     * @param holder
     * @param message
     */
    private void bindPlanShare(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // Fills the plan layout from getImage(), getTitle() and getTime(). A click opens
        // ActivDetailActivity with getTargetId(), the same screen bindActivityShare opens from a
        // different block.
        holder.planLayout.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.planImage, message.getExtra().getImage());
        holder.planTitle.setText(message.getExtra().getTitle());
        holder.planTime.setText(message.getExtra().getTime());
        holder.planLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivDetailActivity.startById(activity, message.getExtra().getTargetId());
            }
        });
    }

    /**
     * 绑定分享约吧详情
     *
     * @param holder
     * @param message
     */
    private void bindInviteShare(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // shareContent is made visible here because bindPhotoShare hides it in this same block,
        // and a recycled row may previously have been bound as a photo share.
        holder.shareView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.shareImage, message.getExtra().getImage());
        holder.shareTitle.setText(message.getExtra().getTitle());
        holder.shareContent.setVisibility(View.VISIBLE);
        holder.shareTime.setText(message.getExtra().getTime());
        holder.shareContent.setText(message.getExtra().getContent());
        holder.shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InviteDetailActivity.start(activity, message.getExtra().getTargetId());
            }
        });
    }

    /**
     * 绑定分享照片详情
     *
     * @param holder
     * @param message
     */
    private void bindPhotoShare(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        holder.shareView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.shareImage, message.getExtra().getImage());
        holder.shareTitle.setText(message.getExtra().getTitle());
        // shareView is shared with invite shares. Content visibility is set on every bind, and
        // here getContent() fills the time field instead of the content field.
        holder.shareContent.setVisibility(View.GONE);
        holder.shareTime.setText(message.getExtra().getContent());
        holder.shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoDetailActivity.startWithId(activity, message.getExtra().getTargetId());
            }
        });
    }

    private void bindUserRecommend(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // The interest button opens the recommended user's home page by getTargetId(), while the
        // close button goes through resendMessage like the activity and calendar close buttons.
        holder.recommendUserView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.recommendUserAvatar, message.getExtra().getImage());
        holder.recommendUserNick.setText(message.getExtra().getNick());
        holder.recommendUserAge.setText(message.getExtra().getAge());
        holder.recommendReason.setText(message.getExtra().getReason());
        holder.interestButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuid(activity,message.getExtra().getTargetId());
            }
        });
        holder.recommendUserClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });

    }


    private void bindActivityShare(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // The whole card opens ActivDetailActivity by getTargetId(), and activCloseButton has its
        // own listener that calls resendMessage.
        holder.activView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.activPhoto, message.getExtra().getImage());
        holder.activTitle.setText(message.getExtra().getTitle());
        holder.activItinerary.setText(message.getExtra().getItinerary());
        holder.activTime.setText(message.getExtra().getTime());
        holder.activView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivDetailActivity.startById(activity, message.getExtra().getTargetId());
            }
        });


        holder.activCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });

    }

    private void bindCalendarInvite(ViewHolder holder, final Message message) {
        hideAllViews(holder);


        // Fills the calendar block with getContent() as the body. bindCalendarPhoto writes the
        // same views but uses getItinerary() and opens PhotoDetailActivity instead of
        // InviteDetailActivity.
        holder.calendarView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.calendarImage, message.getExtra().getImage());
        holder.calendarTitle.setText(message.getExtra().getTitle());
        holder.calendarContent.setText(message.getExtra().getContent());
        holder.calendarTime.setText(message.getExtra().getTime());
        holder.calendarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InviteDetailActivity.start(activity, message.getExtra().getTargetId());
            }
        });

        holder.calendarCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });
    }

    private void bindCalendarPhoto(ViewHolder holder, final Message message) {
        hideAllViews(holder);

        // Uses the same block as bindCalendarInvite and writes all four of its fields and both
        // listeners, so nothing from a recycled invite binding remains.
        holder.calendarView.setVisibility(View.VISIBLE);
        TalvivanUtil.loadImage(holder.calendarImage, message.getExtra().getImage());
        holder.calendarTitle.setText(message.getExtra().getTitle());
        holder.calendarContent.setText(message.getExtra().getItinerary());
        holder.calendarTime.setText(message.getExtra().getTime());
        holder.calendarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoDetailActivity.startWithId(activity, message.getExtra().getTargetId());
            }
        });


        holder.calendarCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });
    }


    /***
     * 重新发送推荐信息
     *
     * @param message
     */
    private void resendMessage(Message message) {
        // Shows a fixed toast, passes the message to fragment.resend, then calls
        // notifyDataSetChanged so the visible rows are bound again from the adapter's list.
        CommonUtils.showToast(getContext(), "11111");
        fragment.resend(message);
        notifyDataSetChanged();
    }



    /**
     * 隐藏所有的不需要的view
     *
     * @param holder
     */
    private void hideAllViews(ViewHolder holder) {
        // Hides each of the ten content blocks in a sent or received row. Every bind method except
        // bindTime calls this first and then shows only its own block. The time label, avatar and
        // nick are not touched here, so getView sets them separately.
        holder.messageBody.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.imageBox.setVisibility(View.GONE);
        holder.locationView.setVisibility(View.GONE);
        holder.checkinView.setVisibility(View.GONE);
        holder.planLayout.setVisibility(View.GONE);
        holder.activView.setVisibility(View.GONE);
        holder.recommendUserView.setVisibility(View.GONE);
        holder.shareView.setVisibility(View.GONE);
        holder.calendarView.setVisibility(View.GONE);
    }


    /**
     * Returning true consumes the long press, so the view's click listener does not also fire
     * after it. showContextMenu() asks the view hierarchy to open its context menu.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            v.showContextMenu();
            return true;
        }
    };

    /**
     * Works in two phases. When convertView is null it inflates the layout for the type and caches
     * the child views in a ViewHolder tag. In every case it then fills the row from the cached
     * views.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Message message = getItem(position);
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The sent and received layouts use the same ids for every content block, so one
            // ViewHolder shape and one set of binders serve both. Only the received layout
            // supplies item_message_nick, so messageNick stays null in a sent holder.
            switch (type) {
                case TYPE_SENT:
                    view = inflater.inflate(R.layout.item_message_sent, null);
                    viewHolder.messageTime = (TextView) view.findViewById(R.id.item_message_time);
                    viewHolder.messageBox = (LinearLayout) view.findViewById(R.id.item_message_box);
                    viewHolder.avatar = (CircularImage) view.findViewById(R.id.item_message_avatar);
                    viewHolder.messageImage = (ImageView) view.findViewById(R.id.item_message_image);
                    viewHolder.imageBox = view.findViewById(R.id.item_image_box);
                    viewHolder.messageBody = (TextView) view.findViewById(R.id.item_message_body);
                    viewHolder.voiceLayout = (LinearLayout) view.findViewById(R.id.lay_voice);
                    viewHolder.voiceBody = (LinearLayout) view.findViewById(R.id.lay_voice_body);
                    viewHolder.voiceIcon = (ImageView) view.findViewById(R.id.img_voice_icon);
                    viewHolder.voiceDuration = (TextView) view.findViewById(R.id.duration);
                    // viewType is stored for bindVoice, which chooses the sent or received icon
                    // drawables from it.
                    viewHolder.viewType = TYPE_SENT;
                    // 地理位置
                    viewHolder.locationView = view.findViewById(R.id.item_message_location);
                    viewHolder.locationAddress = (TextView) view.findViewById(R.id.item_message_location_address);
                    //checkin
                    viewHolder.checkinView = view.findViewById(R.id.item_message_checkin);
                    viewHolder.checkinTitle = (TextView) view.findViewById(R.id.item_message_checkin_title);
                    //分享活动view
                    viewHolder.planLayout = view.findViewById(R.id.simple_plan_layout);
                    viewHolder.planImage = (SelectableRoundedImageView) view.findViewById(R.id.simple_plan_image);
                    viewHolder.planTitle = (TextView) view.findViewById(R.id.share_activ_title);
                    viewHolder.planTime = (TextView) view.findViewById(R.id.share_activ_time);
                    //用户推荐view
                    viewHolder.recommendUserView = view.findViewById(R.id.main_root);
                    viewHolder.recommendUserAvatar = (CircularImage) view.findViewById(R.id.user_avatar);
                    viewHolder.recommendUserClose = (ImageView) view.findViewById(R.id.close_button);
                    viewHolder.recommendUserNick = (TextView) view.findViewById(R.id.user_nick);
                    viewHolder.recommendUserAge = (TextView) view.findViewById(R.id.user_age);
                    viewHolder.interestButton = (TextView) view.findViewById(R.id.interest_button);
                    viewHolder.recommendReason = (TextView) view.findViewById(R.id.rcmd_reason);

                    viewHolder.activView = view.findViewById(R.id.message_activ_view);
                    viewHolder.activTitle = (TextView) view.findViewById(R.id.activ_title);
                    viewHolder.activTime = (TextView) view.findViewById(R.id.activ_time);
                    viewHolder.activCloseButton = view.findViewById(R.id.activ_close_button);
                    viewHolder.activItinerary = (TextView) view.findViewById(R.id.activ_itinerary);
                    viewHolder.activReason = (TextView) view.findViewById(R.id.activ_reason);
                    viewHolder.activPhoto = (ImageView) view.findViewById(R.id.activ_photo);

                    viewHolder.shareView = view.findViewById(R.id.share_view);
                    viewHolder.shareTitle = (TextView) view.findViewById(R.id.share_title);
                    viewHolder.shareTime = (TextView) view.findViewById(R.id.share_time);
                    viewHolder.shareContent = (TextView) view.findViewById(R.id.share_content);
                    viewHolder.shareImage = (ImageView) view.findViewById(R.id.share_image);

                    viewHolder.calendarView = view.findViewById(R.id.calendar_view);
                    viewHolder.calendarTitle = (TextView) view.findViewById(R.id.calendar_title);
                    viewHolder.calendarTime = (TextView) view.findViewById(R.id.calendar_time);
                    viewHolder.calendarContent = (TextView) view.findViewById(R.id.calendar_content);
                    viewHolder.calendarImage = (ImageView) view.findViewById(R.id.calendar_image);
                    viewHolder.calendarReason = (TextView) view.findViewById(R.id.calendar_reason);
                    viewHolder.calendarCloseButton = (ImageView) view.findViewById(R.id.calendar_close_button);
                    break;
                case TYPE_RECEIVED:
                    view = inflater.inflate(R.layout.item_message_received, null);
                    viewHolder.messageTime = (TextView) view.findViewById(R.id.item_message_time);
                    viewHolder.messageBox = (LinearLayout) view.findViewById(R.id.item_message_box);
                    viewHolder.avatar = (CircularImage) view.findViewById(R.id.item_message_avatar);
                    viewHolder.messageNick = (TextView) view.findViewById(R.id.item_message_nick);
                    viewHolder.messageImage = (ImageView) view.findViewById(R.id.item_message_image);
                    viewHolder.imageBox = view.findViewById(R.id.item_image_box);
                    viewHolder.messageBody = (TextView) view.findViewById(R.id.item_message_body);
                    viewHolder.voiceLayout = (LinearLayout) view.findViewById(R.id.lay_voice);
                    viewHolder.voiceBody = (LinearLayout) view.findViewById(R.id.lay_voice_body);
                    viewHolder.voiceIcon = (ImageView) view.findViewById(R.id.img_voice_icon);
                    viewHolder.voiceDuration = (TextView) view.findViewById(R.id.duration);
                    viewHolder.viewType = TYPE_RECEIVED;
                    viewHolder.locationView = view.findViewById(R.id.item_message_location);
                    viewHolder.locationAddress = (TextView) view.findViewById(R.id.item_message_location_address);
                    //checkin
                    viewHolder.checkinView = view.findViewById(R.id.item_message_checkin);
                    viewHolder.checkinTitle = (TextView) view.findViewById(R.id.item_message_checkin_title);
                    viewHolder.planLayout = view.findViewById(R.id.simple_plan_layout);
                    viewHolder.planImage = (SelectableRoundedImageView) view.findViewById(R.id.simple_plan_image);
                    viewHolder.planTitle = (TextView) view.findViewById(R.id.share_activ_title);
                    viewHolder.planTime = (TextView) view.findViewById(R.id.share_activ_time);

                    //用户推荐view
                    viewHolder.recommendUserView = view.findViewById(R.id.main_root);
                    viewHolder.recommendUserAvatar = (CircularImage) view.findViewById(R.id.user_avatar);
                    viewHolder.recommendUserClose = (ImageView) view.findViewById(R.id.close_button);
                    viewHolder.recommendUserNick = (TextView) view.findViewById(R.id.user_nick);
                    viewHolder.recommendUserAge = (TextView) view.findViewById(R.id.user_age);
                    viewHolder.interestButton = (TextView) view.findViewById(R.id.interest_button);
                    viewHolder.recommendReason = (TextView) view.findViewById(R.id.rcmd_reason);

                    viewHolder.activView = view.findViewById(R.id.message_activ_view);
                    viewHolder.activTitle = (TextView) view.findViewById(R.id.activ_title);
                    viewHolder.activTime = (TextView) view.findViewById(R.id.activ_time);
                    viewHolder.activCloseButton = view.findViewById(R.id.activ_close_button);
                    viewHolder.activItinerary = (TextView) view.findViewById(R.id.activ_itinerary);
                    viewHolder.activReason = (TextView) view.findViewById(R.id.activ_reason);
                    viewHolder.activPhoto = (ImageView) view.findViewById(R.id.activ_photo);

                    viewHolder.shareView = view.findViewById(R.id.share_view);
                    viewHolder.shareTitle = (TextView) view.findViewById(R.id.share_title);
                    viewHolder.shareTime = (TextView) view.findViewById(R.id.share_time);
                    viewHolder.shareContent = (TextView) view.findViewById(R.id.share_content);
                    viewHolder.shareImage = (ImageView) view.findViewById(R.id.share_image);

                    viewHolder.calendarView = view.findViewById(R.id.calendar_view);
                    viewHolder.calendarTitle = (TextView) view.findViewById(R.id.calendar_title);
                    viewHolder.calendarTime = (TextView) view.findViewById(R.id.calendar_time);
                    viewHolder.calendarContent = (TextView) view.findViewById(R.id.calendar_content);
                    viewHolder.calendarImage = (ImageView) view.findViewById(R.id.calendar_image);
                    viewHolder.calendarReason = (TextView) view.findViewById(R.id.calendar_reason);
                    viewHolder.calendarCloseButton = (ImageView) view.findViewById(R.id.calendar_close_button);
                    break;
                case TYPE_STATUS:
                    // Inflated against parent with attachToRoot false so the root gets layout
                    // params. The empty-row branch below reads and edits getLayoutParams(), which
                    // must be non-null.
                    view = activity.getLayoutInflater().inflate(R.layout.conv_message_status, parent, false);
                    viewHolder.statusText = (TextView) view.findViewById(R.id.item_status_text);
                    break;
                case TYPE_EMPTY:
                    view = activity.getLayoutInflater().inflate(R.layout.conv_message_null, parent, false);
                    break;
                // getItemViewType returns only the four TYPE_ values, so this branch is not
                // reached.
                default:
                    viewHolder = null;
                    break;
            }
            // Empty rows are never tagged, so for a recycled empty row getTag() yields null and
            // viewHolder is null. The empty branch below never reads it.
            if (type != TYPE_EMPTY) {
                view.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Status rows show only getBody(); they get no time, avatar or content block.
        if (type == TYPE_STATUS) {
            viewHolder.statusText.setText(message.getBody());
        } else if (type == TYPE_EMPTY) {
            // Empty rows collapse to zero height except the last position, which keeps a height of
            // 1 pixel. For example, with 10 items, position 9 gets 1 and positions 0 to 8 get 0.
            // setLayoutParams is called with the same object so the changed height leads to a new
            // layout.
            if (position == getCount() - 1) {
                view.getLayoutParams().height = 1;
            } else {
                view.getLayoutParams().height = 0;
            }
            view.setLayoutParams(view.getLayoutParams());
        } else {
            if (type == TYPE_RECEIVED) {
                // source may be null; of the code below, only the avatar click handler reads it,
                // and it checks for null first.
                final ContactSource source = message.getConversation().getChatContact();
                // When getMode() is 0, the nick is hidden and the avatar comes from the conversation's avatar. A click
                // opens the home page only if the contact source is non-null.
                if (message.getConversation().getMode() ==
                        0) {
                    viewHolder.messageNick.setVisibility(View.GONE);
                    TalvivanUtil.loadImage(viewHolder.avatar, message.getConversation().getAvatar());
                    viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (source != null) {
                                UserHomeActivity.startWithUuid(getContext(), source.getTargetId());
                            }
                        }
                    });
                } else {
                    // When getUserId() is "mobile", the uuid becomes the part of getCounterpart()'s string before the
                    // first '@'. For example, "abc@host" gives "abc". The string must contain '@',
                    // or substring would throw.
                    String jid = message.getCounterpart().toString();
                    // In this branch getCounterpart(), getExtra() and getUserId() must all be
                    // non-null.
                    String uuid = message.getExtra().getUserId();
                    if(uuid.equals("mobile")){
                        uuid = jid.substring(0, jid.indexOf("@"));
                    }
                    LogUtil.info("uuid uuid", uuid);
                    // findUserInfo resolves the uuid within the conversation, and a null result
                    // takes the default-avatar branch below.
                    User user = message.getConversation().findUserInfo(uuid);

                    LogUtil.info("user item ",new Gson().toJson(user));
                    // The nick and avatar come from the User found for the uuid; without one the
                    // row shows the default avatar and no nick.
                    if (user != null) {

                        TalvivanUtil.loadImage(viewHolder.avatar, user.getAvatarUrl());
                        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The home page is opened with an empty uuid string and the found
                                // User object itself.
                                UserHomeActivity.startWithUuidAndUser(getContext(),"",user);
                            }
                        });
                        viewHolder.messageNick.setVisibility(View.VISIBLE);
                        viewHolder.messageNick.setText(user.getNick());
                    } else {
                        // Avatar, click listener and nick are all reset here because a recycled
                        // received row may still show the previous user's.
                        viewHolder.avatar.setImageResource(R.drawable.default_avatar);
                        viewHolder.avatar.setOnClickListener(null);
                        viewHolder.messageNick.setVisibility(View.GONE);
                    }
                }
            } else if (type == TYPE_SENT) {
                // Sent rows always show the current user's avatar, so getCurrentUser() must be
                // non-null whenever a sent row is bound. No nick is set for sent rows.
                TalvivanUtil.loadImage(viewHolder.avatar,
                        TalvivanApp.getInstance().getCurrentUser().getAvatarUrl());
                viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserHomeActivity.startWithUuidAndUser(getContext(),"",TalvivanApp.getInstance().getCurrentUser());
                    }
                });
            }

            // 显示内容
            if (message.getType() == 1) {
                // getType() selects exactly one content binder, and any value not in this chain
                // goes to bindText. Because each binder hides the other blocks first, the order of
                // these checks does not change the result.
                bindImage(viewHolder, message);
            } else if (message.getType() == 3) {
                bindLocation(viewHolder, message);
            } else if (message.getType() == 5) {
                bindCheckin(viewHolder, message);
            } else if (message.getType() == 101) {
                bindPlanShare(viewHolder, message);
            } else if (message.getType() == 102) {
                bindInviteShare(viewHolder, message);
            } else if (message.getType() == 103) {
                bindPhotoShare(viewHolder, message);
            } else if (message.getType() == 6) {
                bindVoice(viewHolder, message);
            } else if (message.getType() == 204) {
                bindUserRecommend(viewHolder, message);
            } else if (message.getType() == 201) {
                bindActivityShare(viewHolder, message);
            } else if (message.getType() == 202) {
                bindCalendarInvite(viewHolder, message);
            } else if (message.getType() == 203) {
                bindCalendarPhoto(viewHolder, message);
            } else {
                bindText(viewHolder, message);
            }

            // The time is bound after the content for every sent and received row, since
            // hideAllViews leaves the time label alone.
            bindTime(viewHolder, message);
        }

        return view;

    }


    /**
     * Holds the child views looked up once per inflated row. Status holders fill only statusText,
     * and sent holders fill every view field except messageNick. voicePath and viewType hold data
     * rather than views.
     */
    public static class ViewHolder {
        protected LinearLayout messageBox;
        protected CircularImage avatar;
        protected TextView messageNick;
        protected ImageView messageImage;
        protected View imageBox;
        protected TextView messageBody;
        protected LinearLayout voiceLayout;
        protected LinearLayout voiceBody;
        public ImageView voiceIcon;
        protected TextView voiceDuration;
        protected TextView messageTime;
        /**
         * Written by bindVoice on each bind and read when the voice body is clicked.
         */
        protected String voicePath;
        public int viewType;
        protected TextView statusText;

        protected View locationView;
        protected TextView locationAddress;

        protected View checkinView;
        protected TextView checkinTitle;

        //分享活动view
        protected View planLayout;
        protected SelectableRoundedImageView planImage;
        protected TextView planTitle;
        protected TextView planTime;

        //推荐用户
        protected View recommendUserView;
        protected ImageView recommendUserClose;
        protected CircularImage recommendUserAvatar;
        protected TextView recommendUserNick;
        protected TextView recommendUserAge;
        protected TextView interestButton;
        protected TextView recommendReason;

        //推荐活动
        protected View activView;
        protected View activCloseButton;
        protected TextView activTitle;
        protected TextView activTime;
        protected TextView activItinerary;
        protected TextView activReason;
        protected ImageView activPhoto;

        //分享约吧
        protected View shareView;
        protected TextView shareTitle;
        protected TextView shareTime;
        protected TextView shareContent;
        protected ImageView shareImage;

        //日历view
        protected View calendarView;
        protected TextView calendarTitle;
        protected TextView calendarTime;
        protected TextView calendarContent;
        protected ImageView calendarImage;
        protected TextView calendarReason;
        protected ImageView calendarCloseButton;
    }

    public interface OnMessageActionListener {
        void onMessageAction(Message message);
    }

    public interface OnMessageSelectListener {
        void onMessageSelected(Message message);
    }

}
