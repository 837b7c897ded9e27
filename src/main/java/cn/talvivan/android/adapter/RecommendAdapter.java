package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list of recommended users: avatar, nick and age per row. With type TYPE_CHECKABLE each row
 * also shows a check mark; every user starts checked and a tap on the row (toggle) unchecks it.
 */
public class RecommendAdapter extends ArrayAdapter<User> {
    public static final int TYPE_CHECKABLE = 1;

    private final int type;
    private final Set<String> unchecked = new HashSet<>();

    public RecommendAdapter(Context context, int resource, List<User> users, int type) {
        super(context, resource, users);
        this.type = type;
    }

    public boolean isChecked(int position) {
        return type == TYPE_CHECKABLE && !unchecked.contains(getItem(position).getUuid());
    }

    public void toggle(int position) {
        String uuid = getItem(position).getUuid();
        if (!unchecked.remove(uuid)) {
            unchecked.add(uuid);
        }
        notifyDataSetChanged();
    }

    /** The users whose rows are checked, in list order. */
    public List<User> getCheckedUsers() {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (isChecked(i)) {
                users.add(getItem(i));
            }
        }
        return users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_check_user, parent, false);
        }
        User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_check_user_avatar);
        avatar.setImageResource(R.drawable.default_avatar);
        TalvivanUtil.loadImage(avatar, user.getAvatarUrl());
        ((TextView) convertView.findViewById(R.id.item_check_user_nick)).setText(user.getNick());
        ((TextView) convertView.findViewById(R.id.item_check_user_sex)).setText(user.getAgeText());
        ImageView check = (ImageView) convertView.findViewById(R.id.item_check_user_check);
        check.setVisibility(type == TYPE_CHECKABLE ? View.VISIBLE : View.GONE);
        check.setImageResource(isChecked(position) ? R.drawable.choose : R.drawable.check);
        return convertView;
    }
}
