/*
 * Adapts a list of User objects to grid cells that show an avatar and a nickname; a tap on the
 * avatar opens that user's home screen. getView reuses a convertView when one is given and keeps
 * its ViewHolder in the view tag. resetHolder clears the kick icon and nickname before each bind,
 * so a recycled cell shows nothing from its earlier user.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

public class UserGridAdapter extends ArrayAdapter<User> {
    private Context context;

    public UserGridAdapter(Context context, int resource,
                           List<User> users) {
        super(context, resource, users);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_user, parent, false);
            holder = new ViewHolder(convertView);
            // The tag stores the holder, so a recycled view skips inflation and the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs before the null check, so a null user leaves a cell with a blank nickname and a
        // hidden kick icon.
        resetHolder(holder);

        final User user = getItem(position);
        if (null != user) {
            // A null or empty avatar URL falls back to the default avatar drawable.
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                TalvivanUtil.loadImage(holder.avatar, user.getAvatarUrl());
            } else {
                holder.avatar.setImageResource(R.drawable.default_avatar);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty uuid together with the User object.
                    UserHomeActivity.startWithUuidAndUser(context, "", user);
                }
            });
            holder.userNickText.setText(user.getNick());
            // The group number view is hidden for every user this adapter binds.
            holder.userGroupNumText.setVisibility(View.GONE);

        }
        return convertView;
    }

    private void resetHolder(ViewHolder holder) {
        holder.kickImage.setVisibility(View.GONE);
        holder.userNickText.setText("");
    }

    class ViewHolder {
        @BindView(R.id.item_grid_user_avatar)
        CircularImage avatar;
        @BindView(R.id.item_grid_user_kick)
        ImageView kickImage;
        @BindView(R.id.item_grid_user_nick)
        TextView userNickText;
        @BindView(R.id.item_grid_user_group_num)
        TextView userGroupNumText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
