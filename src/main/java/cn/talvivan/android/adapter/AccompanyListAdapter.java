package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import cn.talvivan.android.R;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * The companions to pick from, in two groups: the users the user follows (group 0) and the phone
 * contacts (group 1). A person is picked by phone number: a tap on a row adds the number to the
 * picked set or takes it out, and the row's mark follows.
 */
public class AccompanyListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<User> users;
    private final List<PhoneContacter> contacts;
    private final Set<String> pickedPhones;
    private final List<String> groupTitles;

    public AccompanyListAdapter(Context context, List<User> users, List<PhoneContacter> contacts,
                                Set<String> pickedPhones, List<String> groupTitles) {
        this.context = context;
        this.users = users;
        this.contacts = contacts;
        this.pickedPhones = pickedPhones;
        this.groupTitles = groupTitles;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition == 0 ? users.size() : contacts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? users.get(childPosition) : contacts.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_user, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_check_user_avatar);
        TextView nick = (TextView) convertView.findViewById(R.id.item_check_user_nick);
        TextView sex = (TextView) convertView.findViewById(R.id.item_check_user_sex);
        final ImageView check = (ImageView) convertView.findViewById(R.id.item_check_user_check);
        avatar.setImageResource(R.drawable.default_avatar);
        final String phone;
        if (groupPosition == 0) {
            User user = users.get(childPosition);
            phone = user.getTelephone();
            nick.setText(user.getNick());
            sex.setVisibility(View.VISIBLE);
            sex.setText(user.getAgeText());
            sex.setBackgroundResource(user.getAgeSexBackground());
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                TalvivanUtil.loadImage(avatar, user.getAvatarUrl());
            }
        } else {
            PhoneContacter contacter = contacts.get(childPosition);
            phone = contacter.getTelephone();
            nick.setText(contacter.getName());
            sex.setVisibility(View.GONE);
        }
        check.setImageResource(isPicked(phone) ? R.drawable.choose : R.drawable.check);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                if (!pickedPhones.remove(phone)) {
                    pickedPhones.add(phone);
                }
                check.setImageResource(isPicked(phone) ? R.drawable.choose : R.drawable.check);
            }
        });
        return convertView;
    }

    private boolean isPicked(String phone) {
        return !TextUtils.isEmpty(phone) && pickedPhones.contains(phone);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
