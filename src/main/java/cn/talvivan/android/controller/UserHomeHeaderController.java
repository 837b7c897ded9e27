/*
 * Drives a user-home section header. The constructor binds a ViewHolder to the given view, and
 * showHeaderType then sets the title and the look-more link for one of three section kinds. A
 * look-more click opens MyActivitiesActivity with the stored context and userId, which is why both
 * are kept as fields.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.MyActivitiesActivity;

public class UserHomeHeaderController {

  /**
   * The type constants are 1, 2 and 4. showHeaderType matches them exactly, so a combined value
   * such as 6 matches no case and leaves the header unchanged.
   */
  public static final int TYPE_ACTIVITY = 1;
  public static final int TYPE_TOUR_PIC = 2;
  public static final int TYPE_INFO = 4;

  View view;
  Context context;
  String userId;

  private ViewHolder holder;

  public UserHomeHeaderController(View view, Context context, String userId) {
    this.view = view;
    this.context = context;
    this.userId = userId;

    setViewHolder(new ViewHolder(view));
  }

  public void showHeaderType(int type) {
    switch (type) {
      case TYPE_ACTIVITY:
        holder.headerTitle.setText("Ta参与的活动");
        holder.lookMore.setVisibility(View.VISIBLE);
        holder.lookMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MyActivitiesActivity.start(context,userId);
          }
        });
        break;

      case TYPE_TOUR_PIC:
        holder.headerTitle.setText(R.string.his_tour_pic);
        // INVISIBLE hides the link but keeps its space in the layout, unlike GONE.
        holder.lookMore.setVisibility(View.INVISIBLE);
        break;

      case TYPE_INFO:
        holder.headerTitle.setText(R.string.his_info);
        holder.lookMore.setVisibility(View.INVISIBLE);
        break;

    }
  }

  public ViewHolder getViewHolder() {
    return holder;
  }

  public void setViewHolder(ViewHolder holder) {
    this.holder = holder;
  }

  class ViewHolder {

    @InjectView(R.id.tv_header_title)
    TextView headerTitle;

    @InjectView(R.id.tv_look_more)
    TextView lookMore;

    @InjectView(R.id.lay_user_home_item_header)
    View view;

    public ViewHolder(View v) {
      ButterKnife.inject(this, v);
    }
  }


}
