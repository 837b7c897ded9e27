/*
 * Fills each row of a chat group list from a ChatGroup. getView inflates the row layout once and
 * keeps a ViewHolder in the view's tag for reuse. It then clears the holder's text and sets the
 * avatar, name, member count, description and distance. The holder binds its views through
 * ButterKnife and rounds the avatar corners when it is built.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.ChatGroup;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * 聊天群列表的适配器
 *
 */
public class ChatGroupAdapter extends ArrayAdapter<ChatGroup> {

    private Context context;

    public ChatGroupAdapter(Context context, int resource, List<ChatGroup> chatGroups) {
        super(context, resource, chatGroups);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is offered, so a new row and holder are made;
        // otherwise the holder stored by setTag is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_group, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Blanks the recycled row's text so no value from an earlier item stays on screen.
        clearHolder(holder);

        ChatGroup chatGroup = getItem(position);
        // 设置头像
        TalvivanUtil.loadImage(holder.avatarImage, chatGroup.getAvatar());
        holder.nameText.setText(chatGroup.getName());
        holder.userNumText.setText(chatGroup.getUserNum());
        holder.descText.setText(chatGroup.getDesc());
        // The distance is divided by 1000 and suffixed with km, so 2500 shows 2.5km. Zero or less
        // hides the text, but INVISIBLE keeps its space in the row.
        if (chatGroup.getDistance() > 0) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(String.valueOf(chatGroup.getDistance() / 1000.0) + "km");
        } else {
            holder.distanceText.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void clearHolder(ViewHolder holder) {
        holder.nameText.setText("");
        holder.descText.setText("");
        holder.userNumText.setText("");
        holder.distanceText.setText("");
    }

    class ViewHolder {

        @InjectView(R.id.item_chatgroup_avatar) SelectableRoundedImageView avatarImage;
        @InjectView(R.id.item_chatgroup_name)   TextView nameText;
        @InjectView(R.id.item_chatgroup_usernum)TextView userNumText;
        @InjectView(R.id.item_chatgroup_desc)   TextView descText;
        @InjectView(R.id.item_chatgroup_distance)TextView distanceText;


        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
            TalvivanUtil.setRoundedCorners(context, avatarImage);
        }
    }

}
