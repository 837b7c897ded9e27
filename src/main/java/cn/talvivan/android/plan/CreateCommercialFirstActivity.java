/*
 * First step of creating a commercial plan, editing the start place, destination tags, title and
 * member count of the app-wide current plan. fillFields copies the plan into the inputs when the
 * views are built, and saveDraft copies the inputs back when the activity is destroyed, so the
 * plan object carries the draft between steps. parseTags splits the destination text into tags.
 * joinTags rebuilds the text with spaces, which parseTags accepts as a separator, so tags without
 * separators survive a round trip.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.LabelGridCommercialAdapter;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.RangeSeekBar;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateCommercialFirstActivity extends PlanBaseActivity {

	//输入区域
	EditText startPlaceEdit, endPlaceEdit, titleInput;
	//人数选择控件
	RangeSeekBar<Integer> numSeekBar;

	private ScrollGridView stageGridView;
	private LabelGridCommercialAdapter labelAdapter;

	private List<PlanTheme> themes;
	List<String> tags = new ArrayList<String>();
	/**
	 * A regular-expression character class: any one of these characters ends a tag.
	 */
	String separatorPattern = "[,\\s\\-:\\?、，。；：.;:]"; //',', ' ', '-', ':' 空格以及逗号冒号
	Button nextButton;
	int stageCount;

	protected View.OnClickListener cancelListener = new AgreeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_create_commercial_first);

		ImagePicker.init(this);
		ButterKnife.inject(this);

		// The plan must be set before initViews, because fillFields reads it.
		plan = TalvivanApp.getCurrentPlan();
		LogUtil.log("stage size " + plan.getStages().size());

		setBottomListener(new AuthWebChromeClient(this));
		changed = false;
		setRightButton(R.string.cancel, cancelListener);
		// Runs SubmitClickListener once, 200 ms after creation.
		new Handler().postDelayed(new SubmitClickListener(this), 200);


		initViews();

		//设置默认出发地
		if (TextUtils.isEmpty(plan.getStartPlace())) {
			// This default is applied after initViews so that fillFields does not overwrite it. It
			// applies only when the plan has no start place and the app's location has a non-empty
			// city.
			if (TalvivanApp.location != null) {
				String city = TalvivanApp.location.getCity();
				if (!TextUtils.isEmpty(city)) {
					startPlaceEdit.setText(city);
					startPlaceEdit.setSelection(city.length());
				}
			}
		}
	}

	@Override
	public void initViews() {
		ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.lay_create_commercial_first_scroll);
		scrollView.setOnTouchListener(touchListener);
		HideKeyboardTouchListener textWatcher = new HideKeyboardTouchListener(this);

		//出发地点
		startPlaceEdit = (EditText) findViewById(R.id.st_place_input);
		startPlaceEdit.setOnFocusChangeListener(new UploadCallback(this));
		startPlaceEdit.addTextChangedListener(textWatcher);

		//目的地
		endPlaceEdit = (EditText) findViewById(R.id.ed_place_input);
		endPlaceEdit.setOnFocusChangeListener(new VerifyPicListener(this));
		endPlaceEdit.addTextChangedListener(textWatcher);

		//标题
		titleInput = (EditText) findViewById(R.id.activity_title_input);
		titleInput.setOnFocusChangeListener(new CarPicListener(this));
		titleInput.addTextChangedListener(textWatcher);

		//人数选择器
		numSeekBar = (RangeSeekBar) findViewById(R.id.num_seekbar);
		// Members range from 20 to 1000 and start at the maximum until fillFields sets the saved
		// value.
		final int min = 20;
		final int max = 1000;
		numSeekBar.setRange(min, max);
		numSeekBar.setSelectedMaxValue(max);

		//下一步
		nextButton = (Button) findViewById(R.id.next_step);
		nextButton.setOnClickListener(new VehicleLicenceListener(this));

		fillFields();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A flag set elsewhere can close this step when the user comes back to it.
		if (TalvivanApp.finishAll) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving before releasing resources stores the draft in the plan while the inputs can
		// still be read.
		saveDraft();
		releaseResources();
	}

	/**
	 * Returns null when no theme list is stored, and on a JSON error returns the themes parsed
	 * before the error. Each theme is marked selected when it matches the plan's themes.
	 */
	private List<PlanTheme> loadThemes() {
		List<PlanTheme> ts = new ArrayList<PlanTheme>();
		String costThemes = PrefsUtil.getSystemString(this, "CostPlanThemes");
		if (costThemes == null) {
			return null;
		}
		try {
			JSONArray jsonArray = new JSONArray(costThemes);
			for (int i = 0; i < jsonArray.length(); i++) {
				PlanTheme planTheme = new PlanTheme(jsonArray.getJSONObject(i));
				if (plan.getThemes() != null && planTheme.matches(plan.getThemes())) {
					planTheme.selected = true;
				} else {
					planTheme.selected = false;
				}
				ts.add(planTheme);
			}
		} catch (JSONException e) {
			LogUtil.e(e.toString());
		}

		return ts;
	}

	private List<PlanTheme> selectedThemes() {
		// Needs themes to be set; the result keeps their order.
		List<PlanTheme> selectedThemes = new ArrayList<PlanTheme>();
		for (PlanTheme theme : themes) {
			if (theme.selected) {
				selectedThemes.add(theme);
			}
		}
		return selectedThemes;
	}

	/**
	 * A single word gives one tag. "A, B" gives "A" and "B": the empty string between adjacent
	 * separators is skipped.
	 */
	final void parseTags() {
		tags.clear();
		String placeString = endPlaceEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(placeString)) { //如果编辑框不为空
			// Trailing separators matter: "A," splits to just ["A"], one part, so the whole text
			// "A," becomes the single tag.
			String[] sts = placeString.split(separatorPattern);
			boolean oneTag = true;
			if (sts.length > 1) { //长度大于一
				oneTag = false;
				for (String st : sts) {
					if (!st.isEmpty()) {
						tags.add(st);
					}
				}
			}
			if (oneTag) { //只有0或1个标签
				tags.add(placeString);
			}
		}
	}

    final void resetState() {

    }

	@Override
	public void saveDraft() {

		//出发地
		plan.setDeparture(startPlaceEdit.getText().toString().trim());
		//标签
		parseTags();
		plan.setDestinations(tags);
		//标题
		plan.setTitle(titleInput.getText().toString().trim());
		//人数
		stageCount = (int) (numSeekBar.getSelectedMaxValue() / 10);
		// The seek bar holds ten times the stored count. A value of 350 stores 35, and because
		// integer division drops the remainder, 355 also stores 35. fillFields multiplies back by
		// 10.
		plan.setMaxMembers(stageCount);
	}


	@Override
	public void fillFields() {

		startPlaceEdit.setText(plan.getStartPlace());
		// Needs a non-null start place on the plan.
		startPlaceEdit.setSelection(plan.getStartPlace().length());

		tags.clear();
		for (String item : plan.getDestinations()) {
			tags.add(item);
		}
		joinTags();

		titleInput.setText(plan.getTitle());

		numSeekBar.setSelectedMaxValue(plan.getMaxMembers() * 10);

	}

	private void joinTags() {
		// Each tag is followed by one space and the end is trimmed, so ["A", "B"] becomes "A B".
		String tagString = "";
		for (int i = 0; i < tags.size(); i++) {
			tagString = tagString + tags.get(i) + " ";
		}
		tagString = tagString.trim();
		endPlaceEdit.setText(tagString);
	}

	/**
	 * True only when the start place, destination and title are all non-blank.
	 */
	boolean isFormValid() {
		return !(startPlaceEdit.getText().toString().trim().isEmpty()
				|| endPlaceEdit.getText().toString().trim().isEmpty()
				|| titleInput.getText().toString().trim().isEmpty());
	}

}
