/*
 * Feeds a ListView with a user's home page, built from up to three sections. The first is a
 * header, the partner plans and a footer. The second is a header and one grid row of tour
 * pictures. The third is a header and the user-info row. getCount, getItemViewType and getItem all
 * walk this same layout with a running offset and skip a section whose list is empty, so the three
 * must change together. getView picks a layout and a controller or holder by row type, and getItem
 * supplies the section number each header and footer controller shows, or the Plan for a partner
 * row.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.DestTourpicController;
import cn.talvivan.android.controller.FooterController;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.android.controller.UserHomeListHeaderController;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.EvalTagView;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.Plan;
import cn.talvivan.model.TourPic;
import cn.talvivan.model.TourWall;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class UserHomeListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;

	private List<Plan> partners;
	private List<TourPic> tourPics;
	/**
	 * Image URL of each tour picture, filled once in the constructor in list order.
	 */
	private ArrayList<String> tourPicUrls;

	/**
	 * Row type values; getViewTypeCount must stay above the largest of them.
	 */
	private static final int TYPE_PARTNER = 1;// partner
	private static final int TYPE_TOURPIC = 4;// gird for tourPics
	private static final int TYPE_EVALUATION = 11;

	private static final int TYPE_HEADER = 20;// header
	private static final int TYPE_FOOTER = 21;// footer

	private static final int TYPE_FOOTER_SECTION = 7;// footer
	private static final int TYPE_USER_INFO = 10;
	private List<EvalDraft> evaluations;

	User user;

	/**
	 * Keeps references to the given lists rather than copies. tourPics must be non-null because
	 * the constructor iterates it.
	 */
	public UserHomeListAdapter(Context c, List<Plan> partners,
			List<TourPic> tourPics, List<TourWall> evaluations, User user,List<EvalDraft> evaluationDrarfs) {
		this.context = c;
		this.inflater = LayoutInflater.from(context);
		this.partners = partners;
		this.tourPics = tourPics;
		this.user = user;
		this.evaluations = evaluationDrarfs;
		tourPicUrls = new ArrayList<String>();
		for (TourPic tp : tourPics)
			tourPicUrls.add(tp.getImageUrl());
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public int getItemViewType(int position) {
		// Worked case with 3 partners and some tour pictures: positions 0-4 are the partner
		// header, the three partners and the footer, and the offset becomes 5. Position 5 is the
		// tour-picture header and 6 its grid, and the offset becomes 7. Positions 7-8 are the info
		// header and the info row.
		int offset = 0;
		int index = position - offset;
		// The partner section takes partners.size() + 2 rows: the header at index 0, plan k at
		// index k+1 and the footer at index size+1.
		if (!partners.isEmpty()) {
			if (index == 0) {
				return TYPE_HEADER;
			} else if (index - 1 >= 0 && index - 1 < partners.size()) {
				return TYPE_PARTNER;
			} else if (index -1 == partners.size()) {
				return TYPE_FOOTER;
			}
			offset += partners.size() + 2;
		}
		index = position - offset;
		if (!tourPics.isEmpty()) {
			if (index == 0) {
				return TYPE_HEADER;
			} else if (index == 1) {
				return TYPE_TOURPIC;
			}
			offset += 2;
		}

		index = position - offset;
		if (index == 0) {
			return TYPE_HEADER;
		} else if (index == 1) {
			return TYPE_USER_INFO;
		}
		offset += 2;


		// Positions past the last section fall back to BaseAdapter's type, which is 0.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// ListView uses each type value as an index below this count, so the count must exceed the
		// largest type value, 21.
		return 25;
	}

	@Override
	public int getCount() {
		// Mirrors the section sizes walked in getItemViewType. The info section's two rows are
		// counted even when both lists are empty, so the 3-partner case above gives 5 + 2 + 2 = 9.
		int count = 0;
		if (!partners.isEmpty())
			count += partners.size() + 2;

		if (!tourPics.isEmpty())
			count += 2;
		count += 2;
		return count;
	}

	// Header and footer rows return the section type shown by their controllers
	@Override
	public Object getItem(int position) {
		int offset = 0;
		int index = position - offset;

		// The partner header and footer both yield 1, the tour-picture header yields 2 and the
		// info header yields 4. getView unboxes these values for showHeaderType and bindType.
		if (!partners.isEmpty()) {
			if (index == 0) {
				return 1;
			} else if (index - 1 >= 0 && index - 1 < partners.size()) {
				return partners.get(index - 1);
			} else if (index - 1 == partners.size()) {
				return 1;
			}
			offset += partners.size() + 2;
		}
		index = position - offset;

		if (!tourPics.isEmpty()) {
			if (index == 0) {
				return 2;
			} else if (index == 1)
				return TYPE_TOURPIC;
			offset += 2;

		}

		index = position - offset;
		if (index == 0) {
			return 4;
		} else if (index == 1) {
			return TYPE_USER_INFO;
		}
		offset += 2;

		// Positions beyond the info row have no item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserEvalChildHolder childHolder;
		View view = convertView;


		// Header, partner, tour-picture and evaluation rows reuse convertView through its tag.
		// Footer and user-info rows are inflated anew on each call.
		switch (getItemViewType(position)) {
		case TYPE_HEADER:
			UserHomeListHeaderController headerController;
			if (null == convertView) {
				view = inflater.inflate(
						R.layout.include_user_home_list_item_header, parent,
						false);
				headerController = new UserHomeListHeaderController(
						view, context);
				view.setTag(headerController);
			} else {
				headerController = (UserHomeListHeaderController) view
						.getTag();
			}
			// The cast unboxes the section number that getItem returns for header positions.
			int headerType = (Integer) getItem(position);
			headerController.showHeaderType(headerType);
			break;
		case TYPE_FOOTER:
			view = inflater.inflate(R.layout.include_list_item_footer, parent,
					false);
			// user must be non-null here, because its uuid is passed to the footer controller.
			FooterController footerController = new FooterController(view,
					context, user.getUuid());
			int type = (Integer) getItem(position);
			footerController.bindType(type);
			break;
		case TYPE_PARTNER:
			if (null == convertView) {
				view = inflater.inflate(R.layout.plan_info_partner_list_item,
						parent, false);
				PlanInfoViewHolder holder = new PlanInfoViewHolder(view, context);
				view.setTag(holder);
			}
			PlanInfoViewHolder holder = (PlanInfoViewHolder) view.getTag();
			Plan p = (Plan) getItem(position);
			// reset clears whatever the recycled holder showed for a previous plan before bind
			// fills it.
			holder.reset();
			holder.bind(p);
			break;
		case TYPE_TOURPIC:
			if (null == convertView) {
				view = inflater.inflate(R.layout.item_dest_tourpic, parent,
						false);
				DestTourpicController destController = new DestTourpicController(
						context, view);
				view.setTag(destController);
			}
			DestTourpicController destController = (DestTourpicController) view
					.getTag();
			// The controller gets the full tour-picture list on every bind, with an empty string
			// as its second argument.
			destController.setData(tourPics, "", user.getUuid());
			view.setBackgroundResource(R.color.background);
			break;
		case TYPE_USER_INFO:
			view = inflater.inflate(R.layout.include_user_info, parent,
					false);
			TextView livePlaceText = (TextView) view
					.findViewById(R.id.user_living_place);
			TextView sign = (TextView) view.findViewById(R.id.user_travel_words);
			TextView planText = (TextView) view.findViewById(R.id.user_want_go);
			TextView usedText = (TextView) view.findViewById(R.id.user_have_gone);
			TextView jobText = (TextView) view.findViewById(R.id.user_job);
			TextView schoolText = (TextView) view.findViewById(R.id.user_info_school);
			TextView evalCount = (TextView) view.findViewById(R.id.user_eval_num);

			ImageView jobImage = (ImageView) view.findViewById(R.id.user_job_img);
			View lookAllEval = view.findViewById(R.id.user_eval_lookall_view);

			// Each text is set only when non-empty. Because the row was just inflated, an empty
			// field keeps the layout's own text.
			if (!TextUtils.isEmpty(user.getLiveCityName()))
				livePlaceText.setText(user.getLiveCityName());

			if (!TextUtils.isEmpty(user.getSignature()))
				sign.setText(user.getSignature());

			if (!TextUtils.isEmpty(user.getWantGo()))
				planText.setText(user.getWantGo());

			if (!TextUtils.isEmpty(user.getHaveGone()))
				usedText.setText(user.getHaveGone());

			// getJob() is dereferenced without a check, so the user must carry a job. The job icon
			// is shown only when the job has a name.
			if(!TextUtils.isEmpty(user.getJob().getName()))
			{
				jobImage.setVisibility(View.VISIBLE);
				jobText.setText(user.getJob().getName());
				jobImage.setImageResource(user.getJob().getIcon());
			}

			if (!TextUtils.isEmpty(user.getSchool()))
				schoolText.setText(user.getSchool());

			// The count appears in full-width parentheses after the fixed label.
			evalCount.setText("评价（" + user.getEvalCount() + "）");
			lookAllEval.setOnClickListener(new LookAllEvalClickListener(this));

			break;

			case TYPE_EVALUATION:
				if (null == convertView) {
					view = inflater.inflate(R.layout.item_user_evaluation, parent,
							false);
					childHolder = new UserEvalChildHolder(view);
					view.setTag(childHolder);
				} else {
					childHolder = (UserEvalChildHolder) view.getTag();
				}
				final EvalDraft evaluation = (EvalDraft) getItem(position);
				// Joins the nickname and the relative creation time with a hyphen.
				childHolder.nick.setText(evaluation.getNickname() + "-"
						+ CommonUtils.formatRelativeTime(evaluation.getCreatedTime()));
				// Empty content removes the text view from the layout. Otherwise the view is made
				// visible again, since a recycled row may have hidden it.
				if (TextUtils.isEmpty(evaluation.getContent()))
					childHolder.content.setVisibility(View.GONE);
				else {
					childHolder.content.setVisibility(View.VISIBLE);
					childHolder.content.setText(evaluation.getContent());
				}
				TalvivanUtil.loadImage(childHolder.avatar, evaluation.getAvatarUrl());
				// The avatar gets an EvalAvatarClickListener only when the evaluation has a user
				// id.
				if (!TextUtils.isEmpty(evaluation.getUserId())) {
					childHolder.avatar.setOnClickListener(new EvalAvatarClickListener(this, evaluation));
				}
				// A rating at or below 0 hides the bar but keeps its space. Otherwise the star
				// count is the rating with its fraction dropped, so 3.7 shows 3 stars.
				if (evaluation.getRating() <= 0)
					childHolder.rateBar.setVisibility(View.INVISIBLE);
				else
					childHolder.rateBar.setNumStars((int) evaluation.getRating());
				// An empty tag list removes the tag view from the layout.
				if (evaluation.getTags().size() == 0)
					childHolder.tagView.setVisibility(View.GONE);
				else
					childHolder.tagView.setStringList(evaluation.getTags());


				break;
		}

		return view;
	}

	/**
	 * Holds the views of an evaluation row. The constructor fills the annotated fields through
	 * ButterKnife, which binds each field by its resource id.
	 */
	class UserEvalChildHolder {
		@InjectView(R.id.user_eval_nick)
		TextView nick;
		@InjectView(R.id.user_eval_content)
		TextView content;
		@InjectView(R.id.user_eval_avatar)
		CircularImage avatar;
		@InjectView(R.id.user_add_eval_rating)
		RatingBar rateBar;
		@InjectView(R.id.user_eval_tags)
		EvalTagView tagView;


		public UserEvalChildHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
