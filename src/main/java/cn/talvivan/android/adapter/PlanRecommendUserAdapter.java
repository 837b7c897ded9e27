/*
 * Fills each row of a selectable user list from a User. getView reuses a tag-stored ViewHolder and
 * resets the row. It then loads the avatar, sets the nickname and the age text with its per-user
 * background, and shows a check mark according to isChecked. Finally it attaches a
 * RecommendUserClickListener built on this adapter and that user to the whole row.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * 同行推荐用户的可选列表
 *
 */
public class PlanRecommendUserAdapter extends ArrayAdapter<User> {

    private Context context;

    public PlanRecommendUserAdapter(Context context, int resource, List<User> users) {
        super(context, resource, users);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_user, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Puts back the default avatar, an empty nickname and a '-' age before the new user's
        // values are set, so a recycled row starts from the same defaults as a new one.
        clearHolder(holder);

        User user = getItem(position);
        // 设置头像
        TalvivanUtil.loadImage(holder.avatar, user.getAvatarUrl());
        holder.nick.setText(user.getNick());
        holder.sexAgeText.setText(user.getAgeText());
        holder.sexAgeText.setBackgroundResource(user.getAgeSexBackground());
        // 是否已选中
        if(user.isChecked())
            holder.checkImage.setBackgroundResource(R.drawable.choose);
        else
            holder.checkImage.setBackgroundResource(R.drawable.check);

        // The listener is attached to the whole row, not just the check image, and is replaced on
        // each bind so it always holds the user now shown.
        convertView.setOnClickListener(new RecommendUserClickListener(this, user));

        return convertView;
    }

    private void clearHolder(ViewHolder holder) {
        holder.avatar.setImageResource(R.drawable.default_avatar);
        holder.checkImage.setImageResource(R.drawable.choose);
        holder.nick.setText("");
        holder.sexAgeText.setText("-");
        holder.checkImage.setImageResource(R.drawable.check);

    }

    class ViewHolder {

        @InjectView(R.id.item_check_user_avatar)CircularImage avatar;
        @InjectView(R.id.item_check_user_nick)TextView nick;
        @InjectView(R.id.item_check_user_sex)TextView sexAgeText;
        @InjectView(R.id.item_check_user_check)ImageView checkImage;


        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
