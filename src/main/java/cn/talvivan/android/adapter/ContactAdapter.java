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

import java.util.List;

/**
 * A plain list of users (contacts, follows, fans, nearby users): avatar, nick, signature and age
 * per row. The list type is the one the hosting list shows (see user.UserListFragment's TYPE_*);
 * 0 when the host has only one kind.
 */
public class ContactAdapter extends ArrayAdapter<User> {
    private final int listType;

    public ContactAdapter(Context context, int resource, List<User> users) {
        this(context, resource, users, 0);
    }

    public ContactAdapter(Context context, int resource, List<User> users, int listType) {
        super(context, resource, users);
        this.listType = listType;
    }

    public int getListType() {
        return listType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_user, parent, false);
        }
        User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_contact_avatar);
        avatar.setImageResource(R.drawable.default_avatar);
        TalvivanUtil.loadImage(avatar, user.getAvatarUrl());
        ((TextView) convertView.findViewById(R.id.item_contact_nick)).setText(user.getNick());
        ((TextView) convertView.findViewById(R.id.item_contact_signature)).setText(user.getSignature());
        ((TextView) convertView.findViewById(R.id.item_contact_age)).setText(user.getAgeText());
        return convertView;
    }
}
