package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.OrderSignUpController;
import cn.talvivan.model.User;

/**
 * The users who paid for a plan, one row per user with the order they paid (count, amount,
 * payment code, travellers); the avatar opens the user and the phone dials.
 */
public class PlanMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<User> users;

    public PlanMemberAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSignUpController controller;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_up_user, parent, false);
            controller = new OrderSignUpController(convertView, context);
            convertView.setTag(controller);
        } else {
            controller = (OrderSignUpController) convertView.getTag();
        }
        controller.bindSignUp(getItem(position));
        return convertView;
    }
}
