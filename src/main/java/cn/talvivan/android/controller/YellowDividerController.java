/*
 * Drives a list divider showing a title, an optional count, an add icon and a show-all area. The
 * constructor injects the divider's views into a ViewHolder. bindTitleAndCount sets the title,
 * count and show-all visibility from plain values. bindTitle instead picks the layout by matching
 * the title against string resources and attaches a show-all click listener. bindTitle also stores
 * title and searchName, which openPlanList later puts into its Intent, so it has to run before
 * openPlanList.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class YellowDividerController {

	private ViewHolder holder;
	View rootView;
	/** The bound title and the place or theme name the divider's list is about. */
	String title;
	/**
	 * Set from bindTitle's type argument.
	 */
	String searchName;
	Context context;
	
	public YellowDividerController(View view, Context context){
		this.rootView = view;
		this.context = context;
		this.setHolder(new ViewHolder(view));
	}
	
	/**
	 * An empty or null title leaves the previous title in place. A count of 12 shows "12", while 0
	 * hides the number but keeps its space. The show-all area is visible only for a flag of
	 * exactly 1; any other value removes it with GONE.
	 */
	public void bindTitleAndCount(String title, int count, int showAllFlag){
		if(!TextUtils.isEmpty(title))
			holder.titleText.setText(title);
		if(count != 0){
			holder.numText.setText(String.valueOf(count));
			holder.numText.setVisibility(View.VISIBLE);
		}else
			holder.numText.setVisibility(View.INVISIBLE);
		
		if(showAllFlag == 1){
			holder.showAllLayout.setVisibility(View.VISIBLE);
		}else{
			holder.showAllLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only the title and type are stored; the from argument is not read.
	 */
	public void bindTitle(String title, String from, String type){
		this.title = title;
		this.searchName = type;
		holder.titleText.setText(title);
		// The duckrs_saying title leaves the add icon as it is, and every other title hides it. Of
		// the four titles matched below, three show the show-all area with their own listener.
		// hot_place hides it instead. All four set the background colour. Any other title changes
		// neither the show-all area nor the background.
		if(!title.equals(context.getResources().getString(R.string.duckrs_saying))){
			holder.rightAdd.setVisibility(View.GONE);
			if(title.equals(context.getResources().getString(R.string.suggest_plan))){
				holder.showAllLayout.setVisibility(View.VISIBLE);
				rootView.setBackgroundColor(context.getResources().getColor(R.color.background));
				holder.showAllLayout.setOnClickListener(new SuggestPlanClickListener(this));
			}else if(title.equals(context.getResources().getString(R.string.suggest_user))){
				holder.showAllLayout.setVisibility(View.VISIBLE);
				rootView.setBackgroundColor(context.getResources().getColor(R.color.background));
				holder.showAllLayout.setOnClickListener(new SuggestUserClickListener(this));
			}else if(title.equals(context.getResources().getString(R.string.hot_place))){
				holder.showAllLayout.setVisibility(View.GONE);
				rootView.setBackgroundColor(context.getResources().getColor(R.color.background));
			}else if(title.equals(context.getResources().getString(R.string.followed_plan))){
				holder.showAllLayout.setVisibility(View.VISIBLE);
				rootView.setBackgroundColor(context.getResources().getColor(R.color.background));
				holder.showAllLayout.setOnClickListener(new FollowedPlanClickListener(this));
			}
		}
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	class ViewHolder {
		
		@InjectView(R.id.divider_title)
		TextView titleText;
		@InjectView(R.id.divider_num)
		TextView numText;
		@InjectView(R.id.divider_right_add)
		ImageView rightAdd;
		@InjectView(R.id.divider_show_all)
		View showAllLayout;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Opens the list page of the divider's place or theme: type 2 lists its plans only, type 1
	 * also its users, chat groups and pictures.
	 */
	void openPlanList(int type) {
		// The extras are the stored searchName, the given type and the stored title. If bindTitle
		// has not run yet, the name and title extras are null.
		android.content.Intent intent = new android.content.Intent(context,
				cn.talvivan.android.plan.PlanListActivity.class);
		intent.putExtra("search_plan_name", searchName);
		intent.putExtra("search_plan_type", type);
		intent.putExtra("search_plan_title", title);
		context.startActivity(intent);
	}
}
