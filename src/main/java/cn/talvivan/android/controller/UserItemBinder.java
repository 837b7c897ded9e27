package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * Binds one recommended user onto a controller_user row: avatar, nickname, age/sex badge and job
 * line; a tap on the row opens the user's home page. The selected mark shows only when asked for.
 */
public class UserItemBinder extends BaseController {

    private final ImageView selectedIcon;
    private final ImageView avatar;
    private final TextView nick;
    private final TextView sex;
    private final TextView job;
    private final View cancelButton;

    public UserItemBinder(Context context, View view) {
        super(context, view);
        selectedIcon = (ImageView) view.findViewById(R.id.user_selected);
        avatar = (ImageView) view.findViewById(R.id.user_avatar);
        nick = (TextView) view.findViewById(R.id.user_nick);
        sex = (TextView) view.findViewById(R.id.user_sex);
        job = (TextView) view.findViewById(R.id.user_job);
        cancelButton = view.findViewById(R.id.user_cancel);
    }

    public void bind(RecommendedUser userWrapper) {
        bind(userWrapper, false);
    }

    /** selected: whether the row shows its selected mark. */
    public void bind(RecommendedUser userWrapper, boolean selected) {
        final User user = userWrapper.getUser();
        nick.setText(user.getNick());
        selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (user.getUuid() != null) {
            sex.setVisibility(View.VISIBLE);
            sex.setText(user.getAgeText());
            sex.setBackgroundResource(user.getAgeSexBackground());
            TalvivanUtil.loadImageWithLoading(context, avatar, user.getAvatarUrl());
        } else {
            sex.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.no_avatar);
        }
        job.setText(user.getJobDesc());
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuidAndUser(context, user.getUuid(), user);
            }
        });
    }
}
