/*
 * Shows one partner plan with its comment thread in a pull-to-refresh list, and lets the user
 * comment, join, quit and edit. onCreate builds the views and binds a plan passed as JSON in the
 * intent if there is one. It then always asks the server for the plan detail and for the first
 * page of comments, whose answer handleCommentList turns into list rows. The list shows the plan
 * header and the comment-count header above the comments, plus an empty-state header when there
 * are none. orderStr is the shared paging cursor: empty means fetch and replace the first page,
 * otherwise the next page is appended.
 */
package cn.talvivan.android.plan;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PlanCommentListAdapter;
import cn.talvivan.android.controller.PartnerPlanFreeController;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.CommentListCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanComment;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.ui.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入详细页面
 */
public class PlanDetailFreeActivity extends BaseActivity implements
		CommentListCallback {

	/**
	 * Intent extra holding a plan as JSON; when present, the page binds it before asking the
	 * server.
	 */
	public final static String EXTRA_PARTNER_PLAN = "PartnerPlan";

	@InjectView(R.id.left_img_area)
	View headerLeftView;
	@InjectView(R.id.transmit_img_area)
	View headerShareView;
	@InjectView(R.id.faver_img)
	ImageView headerEditImage;
	@InjectView(R.id.favor_img_area)
	View headerEditView;

	private LayoutInflater inflater;
	private View planHeaderView;
	private View commentHeaderView;

	/**
	 * Intent extra carrying only the plan id, read when EXTRA_PARTNER_PLAN is absent.
	 */
	public static final String KEY_INTENT_PLAN_GUID = "key_intent_plan_guid";

	PlanService planApi;
	String planGuid = "";
	Plan plan;

	@InjectView(R.id.plan_free_comment_list)
	PullToRefreshListView mCommentListView;

	@InjectView(R.id.plan_free_pinned_comment_header)
	View commentPinnedHeader;

	@InjectView(R.id.plan_free_bottom_layout)
	View bottomView;

	@InjectView(R.id.plan_free_quit_view)
	View quitView;
	@InjectView(R.id.plan_free_quit_image)
	ImageView quitImage;
	@InjectView(R.id.plan_free_quit_text)
	TextView quitText;
	@InjectView(R.id.plan_free_quit_line)
	View quitLine;
	@InjectView(R.id.plan_free_comment_view)
	View commentView;
	@InjectView(R.id.plan_free_apply_in_view)
	View applyView;

	@InjectView(R.id.plan_free_add_comment_view)
	View addCommentView;

	/**
	 * Paging cursor for the comment list: empty requests the first page, and after each response
	 * it holds the server's OrderStr for the next one.
	 */
	private String orderStr = "";
	PlanCommentListAdapter adapter;
	List<PlanComment> comments = new ArrayList<PlanComment>();
	/**
	 * Reply target sent with a new comment; onCommentAdded puts it back to this -1 default.
	 */
	int replyId = -1;

	@InjectView(R.id.plan_free_apply_image)
	ImageView applyImage;
	@InjectView(R.id.plan_free_apply_text)
	TextView applyText;

	/**
	 * Records whether the comment input or the bottom action bar is showing; toggleCommentInput is
	 * the only method that flips it.
	 */
	boolean commentInputShown = false;


	EditText commentEditText;

	View commentSendButton;

	// View for comment list empty
	private View emptyCommentView;
	int emptyListState = 2;// 2-not show, 3-show now

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.r3g2_plan_detail_free);
		// Injection must come before initViews, which uses the injected fields at once.
		ButterKnife.inject(this);
		inflater = getLayoutInflater();
		planApi = new PlanService(context);
		String data = getIntent().getStringExtra(EXTRA_PARTNER_PLAN);
		// initViews inflates planHeaderView and commentHeaderView, so it has to run before
		// bindPlan below, which writes into both.
		initViews();
		if (data != null) {
			plan = (Plan) CommonUtils.fromJson(data, Plan.class);
			bindPlan(plan);
			planGuid = plan.getPlanId();
		} else {
			planGuid = getIntent().getStringExtra(KEY_INTENT_PLAN_GUID);
		}
		// Asked even when a plan came in the intent, so that plan is shown at once and the server
		// is still asked for the current state.
		loadPlanDetail();

		((ListView) mCommentListView.getRefreshableView())
				.addHeaderView(planHeaderView);
		((ListView) mCommentListView.getRefreshableView())
				.addHeaderView(commentHeaderView);
		// Clears the cursor and asks for the first page of comments.
		resetComments();
	}

	// ------------------ Initialization begin --------------------

	private void initHeader() {
		initHeaderLeft();
		initHeaderRight();

		setHeaderTitle(R.string.partner_detail);

		headerLeftView.setOnClickListener(new HeaderLeftClickListener(this));
		headerShareView.setVisibility(View.VISIBLE);
		headerShareView.setOnClickListener(new HeaderShareClickListener(this));
		headerEditImage.setImageResource(R.drawable.icon_plan_edit);
		headerEditView.setOnClickListener(new HeaderEditClickListener(this));
	}

	/** The page draws its own header row (back, title, share, edit), so the base header goes. */
	private void initHeaderLeft() {
		hideHeader();
	}

	/** The header's right: the edit button stays hidden until bindPlan finds the user is the creator. */
	private void initHeaderRight() {
		headerEditView.setVisibility(View.GONE);
	}

	/**
	 * The comment header pins to the top once the list has scrolled past it: while it is laid out,
	 * as soon as its top reaches the list's top; when it is not, whenever the plan header above it
	 * is gone too.
	 */
	void updatePinnedHeader() {
		boolean pinned = commentHeaderView.getParent() == null ? planHeaderView.getParent() == null
				: commentHeaderView.getTop() <= 0;
		commentPinnedHeader.setVisibility(pinned ? View.VISIBLE : View.GONE);
	}

	private void inflatePlanHeader() {
		// Inflated against the list for layout params but not attached; onCreate adds it as a list
		// header later.
		planHeaderView = inflater.inflate(R.layout.item_plan_detail_free,
				(ViewGroup) mCommentListView.getRefreshableView(), false);
	}

	private void bindPlanInfo(Plan plan) {
		// A null plan leaves the header as inflated; otherwise a new controller fills it on each
		// call.
		if (plan != null) {
			PartnerPlanFreeController controller = new PartnerPlanFreeController(
					planHeaderView, context);
			controller.bindPlan(plan);
		}
	}

	private void inflateCommentHeader() {
		commentHeaderView = inflater.inflate(R.layout.header_plan_comment_layout,
				(ViewGroup) mCommentListView.getRefreshableView(), false);
	}

	private void updateCommentCount(Plan plan) {
		int count = plan.getCommentCount();
		// A count of 0 or less keeps the text the layout starts with. A count of 3 sets both the
		// scrolling header and its pinned copy to 评论 3, keeping the two in step.
		if (count > 0) {
			((TextView) commentHeaderView
					.findViewById(R.id.header_comment_num_text)).setText("评论 "
					+ plan.getCommentCount());
			((TextView) commentPinnedHeader
					.findViewById(R.id.header_comment_num_text)).setText("评论 "
					+ plan.getCommentCount());
		}
	}

	private void initViews() {
		initHeader();
		inflatePlanHeader();
		inflateCommentHeader();

		// Pulling at the end of the list fetches the next page of comments; pulling at the start
		// is not offered.
		mCommentListView.setMode(Mode.PULL_FROM_END);
		mCommentListView
				.setOnRefreshListener(new CommentRefreshListener2(this));
		adapter = new PlanCommentListAdapter(context, comments, false);
		mCommentListView.setAdapter(adapter);
		mCommentListView.setOnScrollListener(new CommentScrollListener(this));
		((ListView) mCommentListView.getRefreshableView())
				.setOnItemClickListener(new CommentItemClickListener2(this));
		// Long-press on a comment is wired only if the user was logged in when the page was
		// created; logging in later does not add it.
		if (TalvivanUtil.isLoggedIn()) {
			((ListView) mCommentListView.getRefreshableView())
					.setOnItemLongClickListener(new CommentItemLongClickListener2(this));
		}

		quitView.setOnClickListener(new QuitClickListener(this));

		commentView.setOnClickListener(new CommentViewClickListener(this));

		commentEditText = (EditText) addCommentView
				.findViewById(R.id.add_comment_text);
		// Single-line, so the keyboard's action key reaches CommentEditorActionListener2 instead
		// of inserting a newline.
		commentEditText.setSingleLine(true);
		commentEditText
				.setOnEditorActionListener(new CommentEditorActionListener2(this));

		commentSendButton = addCommentView
				.findViewById(R.id.add_comment_button);
		commentSendButton.setOnClickListener(new SendCommentClickListener(this));

		applyView.setOnClickListener(new ApplyClickListener(this));
	}

	// ------------------ Initialization end --------------------

	@Override
	public void showLoadingView() {
	}

	void showCommentMenu(PlanComment planComment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The chosen item goes to CommentMenuListener together with the comment that was pressed.
		builder.setTitle(R.string.option).setItems(R.array.delete_array,
				new CommentMenuListener(this, planComment));
		builder.create().show();
	}

	final void toggleCommentInput() {
		// The bottom action bar and the comment input swap places, and the flag lets onBackPressed
		// and onCommentAdded know the input is open.
		if (!commentInputShown) {
			bottomView.setVisibility(View.GONE);
			addCommentView.setVisibility(View.VISIBLE);
			commentInputShown = true;
		} else {
			bottomView.setVisibility(View.VISIBLE);
			addCommentView.setVisibility(View.GONE);
			commentInputShown = false;
		}
	}

	final void bindApplyState() {
		// Reads the plan field, not a parameter, so plan must be set before this runs.
		if (plan.isJoined()) {
			applyImage.setImageResource(R.drawable.icon_qunliao);
			applyText.setText(R.string.enter_group_chat);
			// quitState 0 shows the quit row and 1 hides it; any other value leaves the row as it
			// was.
			if (plan.getQuitState() == 0) {
				quitView.setVisibility(View.VISIBLE);
				quitLine.setVisibility(View.VISIBLE);
				// The creator gets delete instead of exit in the same row.
				if (plan.getCreator().isSameUser(TalvivanUtil.getUserUuid(context))) {
					// Group owner
					quitImage.setImageResource(R.drawable.shanchu_1);
					quitText.setText(R.string.delete);
				} else {
					quitImage.setImageResource(R.drawable.tuichu);
					quitText.setText(R.string.exit);
				}
			} else if (plan.getQuitState() == 1) {
				quitView.setVisibility(View.GONE);
				quitLine.setVisibility(View.GONE);
			}
		} else {
			// Not joined: there is no quit row, and the apply button invites the user to join.
			quitView.setVisibility(View.GONE);
			quitLine.setVisibility(View.GONE);
			applyImage.setImageResource(R.drawable.jiaru);
			applyText.setText(R.string.apply_in_now);
		}
	}

	// ------------------------ Data binding begin ---------------------

	final void sendComment() {
		// The enabled flag doubles as a guard against sending twice: a tap while the button is
		// disabled returns here.
		if (!commentSendButton.isEnabled()) {
			return;
		}
		commentSendButton.setEnabled(false);

		// Each early exit re-enables the button; on the request path this method leaves it
		// disabled.
		if (!TalvivanUtil.isLoggedIn()) {
			TalvivanUtil.openLogin(context);
			commentSendButton.setEnabled(true);
			return;
		}

		String commentText = commentEditText.getText().toString();
		if (TextUtils.isEmpty(commentText)) {
			CommonUtils.showToast(context,
					R.string.content_not_null);
			commentSendButton.setEnabled(true);
		} else {
			// replyId is sent as it stands: -1 unless a reply target was set.
			planApi.addComment(planGuid, commentText, replyId,
					new SendCommentCallback(this));
		}
	}

	void onCommentAdded(PlanComment comment) {
		// Clear data
		commentEditText.setText("");
		commentEditText.setHint(R.string.input_hint);
		replyId = -1;
		
		CommonUtils.hideKeyboard(this);

		// Update comment header number
		plan.setCommentCount(plan.getCommentCount() + 1);
		updateCommentCount(plan);
		
		// Get latest comments
		orderStr = "";
		fetchComments();
		
		// Toggle comment input view
		if (commentInputShown) {
			toggleCommentInput();
		}
	}

	void loadPlanDetail() {
		planApi.getPlanDetail(planGuid, new LoadPlanCallback(this));
	}

	final void resetComments() {
		// Starts paging over: handleCommentList clears the list when this answer is handled.
		orderStr = "";
		fetchComments();
	}

	final void refreshComments() {
		// Keeps the cursor, so the answer is appended as the next page.
		fetchComments();
	}

	void bindPlan(Plan plan) {
		// Only the creator sees the edit button.
		if (plan.getCreator().isSameUser(getLoginUserId())) {
			headerEditView.setVisibility(View.VISIBLE);
		} else {
			headerEditView.setVisibility(View.GONE);
		}
		bindPlanInfo(plan);
		updateCommentCount(plan);
		bindApplyState();
	}

	private void fetchComments() {
		planApi.getCommentList(planGuid, orderStr, new LoadCommentsCallback(this));
	}

	/**
	 * orderStr is tested before it is replaced by the response's OrderStr, so a first page means
	 * the request went out with an empty cursor. Example: a first answer with 10 comments clears
	 * the list, adds 10 and stores the cursor. A pull then calls refreshComments with that cursor
	 * and appends the next batch. A later empty batch only shows the no_more toast.
	 */
	void handleCommentList(JSONObject response) {
		try {
			JSONArray arr = response.getJSONArray("CommentList");
			if (arr != null) {
				List<PlanComment> tmpComments = PlanComment.parseList(arr);
				if (tmpComments != null) {
					if (orderStr.equals("")) {
						comments.clear();
					}

					if (tmpComments.size() <= 0) {
						if (!orderStr.equals("")) {
							CommonUtils.showToast(context, R.string.no_more);
						} else {
							// An empty first page turns pulling off and shows the empty-state
							// header instead.
							mCommentListView.setMode(Mode.DISABLED);
							showEmptyView();
						}
					} else {
						// A non-empty page turns pulling back on in case an earlier empty answer
						// had disabled it.
						mCommentListView.setMode(Mode.PULL_FROM_END);
						hideEmptyView();
						for (int i = 0; i < tmpComments.size(); i++) {
							comments.add(tmpComments.get(i));
						}
					}
					adapter.notifyDataSetChanged();
				}
			}

			// Without OrderStr the old cursor stays. If reading CommentList threw above, this step
			// is skipped too and the cursor is unchanged.
			if (response.has("OrderStr")) {
				orderStr = response.getString("OrderStr");
			}
		} catch (JSONException e) {
			LogUtil.e(e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the comment input; only a press with the input closed leaves the page.
		if (commentInputShown) {
			toggleCommentInput();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The app-wide flag marks the plan as changed; it is cleared after one reload so later
		// resumes do not reload again.
		if (TalvivanApp.updateFlags.get("plan_detail_update")) {
			loadPlanDetail();
			TalvivanApp.updateFlags
					.put("plan_detail_update", false);
		}
	}

	// ---------------- Data binding end ---------------------

	// -------------------- Empty view begin -----------------

	@Override
	public void showEmptyView() {
		// Remove the old empty view at first
		hideEmptyView();
		// Inflated fresh each time and added as an extra list header after the plan and comment
		// headers.
		emptyCommentView = inflater
				.inflate(R.layout.include_empty_comment,
						(ViewGroup) mCommentListView.getRefreshableView(), false);
		((ListView) mCommentListView.getRefreshableView())
				.addHeaderView(emptyCommentView);
		emptyListState = 3;
	}

	@Override
	public void hideEmptyView() {
		// Removal only detaches the header; the field still points at the old view until
		// showEmptyView replaces it.
		if (emptyCommentView != null) {
			((ListView) mCommentListView.getRefreshableView())
					.removeHeaderView(emptyCommentView);
		}
	}

	// -------------------- Empty view end --------------------

}
