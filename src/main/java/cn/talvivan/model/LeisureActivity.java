/*
 * Groups three parts that Gson reads from one JSON object: a RecommendedUser under
 * LeisureUserWrapper, a LeisureInfo under Leisure and an Activity2 under Activ. The Java field
 * activity is bound to the key Activ, and any absent part is null.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class LeisureActivity {

	@SerializedName("LeisureUserWrapper")
	private RecommendedUser leisureUserWrapper;
	
	@SerializedName("Leisure")
	private LeisureInfo leisure;
	
	@SerializedName("Activ")
	private Activity2 activity;

	public Activity2 getActivity() {
		return activity;
	}

	public void setActivity(Activity2 activity) {
		this.activity = activity;
	}

	public LeisureInfo getLeisure() {
		return leisure;
	}

	public void setLeisure(LeisureInfo leisure) {
		this.leisure = leisure;
	}

	public RecommendedUser getLeisureUserWrapper() {
		return leisureUserWrapper;
	}

	public void setLeisureUserWrapper(RecommendedUser leisureUserWrapper) {
		this.leisureUserWrapper = leisureUserWrapper;
	}

}
