/*
 * Success screen shown after a plan is published. The plan arrives as JSON in the "PartnerPlan"
 * intent extra; if it cannot be parsed the screen finishes, otherwise the views are set up, the
 * plan details are requested through PlanService with PlanLoadCallback, and a car-auth tip appears
 * for plans that need a car whose creator has status 0 or 2. Plans recommended alongside it live
 * in recommendPlans and are drawn by RecommendPlanAdapter, and showRecommendPlans refreshes that
 * list and hides its section when it is empty.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.android.plan.dialog.AuthCarTipFreeDialog;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.api.PlanService;

import cn.talvivan.android.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CreatePlanFinishActivity extends BaseActivity2 {
	
	List<Plan> recommendPlans;
	List<User> participants;
	Plan plan;
	private PlanService planService;
	
    @Override
	public void refreshData() {
    	
    }

    /**
     * Both listeners are built during field initialisation, with this activity passed in, before
     * onCreate runs.
     */
    protected View.OnTouchListener scrollTouchListener = new ScrollTouchListener(this);
    protected View.OnClickListener shareClickListener = new ShareClickListener(this);
	LinearLayout recommendPlanLayout, recommendPeopleLayout;
	ListView recommendList;
	RecommendPlanAdapter adapter;
	LayoutInflater inflater;

	private ImageButton inviteButton;
	LinearLayout headerLayout;

	/**
	 * The header's done slot becomes plain text showing the done string; clicks go to doneButton,
	 * not to the hidden headerButton.
	 */
	@Override
	protected void setDoneAction(View.OnClickListener listener) {
		headerButton.setVisibility(View.GONE);
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(R.string.crop__done);
		doneButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_create_plan_finish);
		ImagePicker.init(this);
		ButterKnife.inject(this);

		inflater = LayoutInflater.from(this);
		setHeaderTitle(R.string.publish_success);
		setDoneAction(new FinishBackClickListener(this));
		showMenuImage(R.drawable.share, shareClickListener);

		String partnerPlan = getIntent().getStringExtra("PartnerPlan");
		try {
			plan = new Plan(partnerPlan);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// plan stays null only when the JSON constructor throws; finish does not stop onCreate, so
		// the else branch is what keeps the rest from running.
		if (plan == null) {
			finish();
		} else {
			initViews();
			// Reload the published plan from the server
			planService = new PlanService(context);
			// initViews has already created recommendPlans and the adapter, which
			// showRecommendPlans relies on.
			planService.getPlanDetail(plan.getPlanId(), new PlanLoadCallback(this));
			
			if (plan.needsCar()){
				if (plan.getCreator().getCarAuthStatus() == 0 || plan.getCreator().getCarAuthStatus() == 2) {
            		new AuthCarTipFreeDialog(context, -1, 0).show();
            	}
			}
		}
	}

	public void initViews() {
		
		((ObservableScrollView)findViewById(R.id.lay_create_plan_finish_scroll)).setOnTouchListener(scrollTouchListener);

		recommendPeopleLayout = (LinearLayout) findViewById(R.id.lay_recommend_people);
		recommendPlanLayout = (LinearLayout) findViewById(R.id.lay_recommend_plan);

		inviteButton = (ImageButton) findViewById(R.id.invite_btn);
		inviteButton.setOnClickListener(inviteClickListener);

		// The list starts empty, so the adapter reports zero rows until plans are added.
		recommendPlans = new ArrayList<Plan>();
		recommendList = (ListView) findViewById(R.id.recommend_plan_list);
		adapter = new RecommendPlanAdapter();
		recommendList.setAdapter(adapter);
		
	}

	class RecommendPlanAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return recommendPlans.size();
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return recommendPlans.get(arg0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated only when none is passed in, and its holder is
			// kept in the tag; reset runs before bind on every row, new or reused.
			View view = convertView;
			PlanInfoViewHolder holder;
			
			if (convertView == null) {
				view = LayoutInflater.from(context)
						.inflate(R.layout.plan_info_list_item, parent, false);
				holder = new PlanInfoViewHolder(view, context);
				view.setTag(holder);
			} else {
				holder = (PlanInfoViewHolder) view.getTag();
			}
			
			Plan p = (Plan)getItem(position);
			
			holder.reset();
			holder.bind(p);
			
			return view;
		}
	}

	protected View.OnClickListener inviteClickListener = new InviteClickListener(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
	}

	/** Shows the plans recommended beside the published one, or hides their part when none. */
	final void showRecommendPlans() {
		// GONE removes the section from the layout, so it takes no space when there are no
		// recommendations.
		recommendPlanLayout.setVisibility(recommendPlans.isEmpty() ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
