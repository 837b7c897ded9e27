/*
 * Shows a section header of a user home list as an icon plus a title. The constructor injects the
 * header's views into a ViewHolder. Callers then pass one of the TYPE_ codes to showHeaderType,
 * which picks the matching drawable and string resource for that section.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class UserHomeListHeaderController {
	
	/**
	 * Section codes 1 to 7 accepted by showHeaderType. Each code selects one icon and title pair.
	 */
	public static final int TYPE_PLAN = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_WALL = 3;
	public static final int TYPE_INFO = 4;
	public static final int TYPE_ROUTE = 5;
	public static final int TYPE_SERVICE = 6;
	public static final int TYPE_EVAL = 7;

	private ViewHolder holder;
	View rootView;
	Context context;
	
	public UserHomeListHeaderController(View view, Context context){
		this.rootView = view;
		this.context = context;
		this.setHolder(new ViewHolder(view));
	}
	
	/**
	 * Sets the icon and title for the given code. For example, TYPE_ROUTE (5) gives
	 * icon_user_route with his_route. TYPE_EVAL uses the same icon as TYPE_INFO. A code outside 1
	 * to 7 matches no case, so the views keep whatever they showed before.
	 */
	public void showHeaderType(int type){
		switch (type) {
		case TYPE_PLAN:
			holder.image.setImageResource(R.drawable.pic_partner);
			holder.text.setText(R.string.his_plan);
			break;
		case TYPE_PHOTO:
			holder.image.setImageResource(R.drawable.pic_photo);
			holder.text.setText(R.string.his_tour_pic);
			break;
		case TYPE_WALL:
			holder.image.setImageResource(R.drawable.pic_msg);
			holder.text.setText(R.string.his_tour_wall);
			break;
		case TYPE_INFO:
			holder.image.setImageResource(R.drawable.icon_user_info);
			holder.text.setText(R.string.his_info);
			break;
		case TYPE_ROUTE:
			holder.image.setImageResource(R.drawable.icon_user_route);
			holder.text.setText(R.string.his_route);
			break;
		case TYPE_SERVICE:
			holder.image.setImageResource(R.drawable.icon_user_service);
			holder.text.setText(R.string.his_service);
			break;
		case TYPE_EVAL:
			holder.image.setImageResource(R.drawable.icon_user_info);
			holder.text.setText(R.string.his_eval);
			break;
		}
	}
	
	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	class ViewHolder {
		
		@InjectView(R.id.user_home_list_item_header_view)
		View view;
		@InjectView(R.id.user_home_list_item_header_image)
		ImageView image;
		@InjectView(R.id.user_home_list_item_header_text)
		TextView text;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
