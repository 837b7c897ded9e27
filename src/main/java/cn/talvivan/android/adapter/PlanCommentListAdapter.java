package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.PlanComment;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * The comment rows of a plan's detail screens (a ListView): the writer's avatar and name, the
 * time, and the text, a reply prefixed with "回复@name:". With avatarOpensHome, tapping an avatar
 * opens the writer's home page; otherwise the row's own click handles it.
 */
public class PlanCommentListAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlanComment> comments;
    private final boolean avatarOpensHome;

    public PlanCommentListAdapter(Context context, List<PlanComment> comments, boolean avatarOpensHome) {
        this.context = context;
        this.comments = comments;
        this.avatarOpensHome = avatarOpensHome;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plan_info_details_comment_item,
                    parent, false);
        }
        final PlanComment comment = comments.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.comment_name);
        TextView timeView = (TextView) convertView.findViewById(R.id.comment_time);
        TextView contentView = (TextView) convertView.findViewById(R.id.comment_content);
        CircularImage avatarView = (CircularImage) convertView.findViewById(R.id.comment_avatar);

        String name = comment.userName;
        if (name == null && comment.user != null) {
            name = comment.user.getNick();
        }
        nameView.setText(name);
        timeView.setText(CommonUtils.formatRelativeTime(comment.time));
        contentView.setText(comment.replyUserName == null ? comment.content
                : "回复@" + comment.replyUserName + ":" + comment.content);
        TalvivanUtil.loadImage(avatarView, comment.user != null ? comment.user.getAvatarUrl() : null);
        if (avatarOpensHome && comment.user != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuid(context, comment.user.getUuid());
                }
            });
        } else {
            avatarView.setOnClickListener(null);
            avatarView.setClickable(false);
        }
        convertView.findViewById(R.id.comment_divider).setVisibility(
                position == comments.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
