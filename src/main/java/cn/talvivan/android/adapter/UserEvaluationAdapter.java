package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.EvalTagView;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * A user's evaluations, one row each: the evaluator's avatar (a tap opens the evaluator's home
 * page unless anonymous), nick and time, the stars, the tags and the text.
 */
public class UserEvaluationAdapter extends ArrayAdapter<EvalDraft> {
    private final int resource;

    public UserEvaluationAdapter(Context context, int resource, List<EvalDraft> evaluations) {
        super(context, resource, evaluations);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final EvalDraft evaluation = getItem(position);
        ((TextView) convertView.findViewById(R.id.user_eval_nick)).setText(evaluation.getNickname() + "-"
                + CommonUtils.formatRelativeTime(evaluation.getCreatedTime()));
        TextView content = (TextView) convertView.findViewById(R.id.user_eval_content);
        content.setVisibility(TextUtils.isEmpty(evaluation.getContent()) ? View.GONE : View.VISIBLE);
        content.setText(evaluation.getContent());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.user_eval_avatar);
        avatar.setImageResource(R.drawable.default_avatar);
        TalvivanUtil.loadImage(avatar, evaluation.getAvatarUrl());
        if (TextUtils.isEmpty(evaluation.getUserId())) {
            avatar.setOnClickListener(null);
        } else {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuid(getContext(), evaluation.getUserId());
                }
            });
        }
        RatingBar rating = (RatingBar) convertView.findViewById(R.id.user_add_eval_rating);
        rating.setVisibility(evaluation.getRating() <= 0 ? View.INVISIBLE : View.VISIBLE);
        rating.setRating(evaluation.getRating());
        EvalTagView tags = (EvalTagView) convertView.findViewById(R.id.user_eval_tags);
        tags.setVisibility(evaluation.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        tags.setStringList(evaluation.getTags());
        return convertView;
    }
}
