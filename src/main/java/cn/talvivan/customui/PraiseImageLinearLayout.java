package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds praise state supplied by bind, and sends clicks to a VerifyPicListener bound to this view.
 */
public class PraiseImageLinearLayout extends LinearLayout {

	int selectedIndex;
	PraiseCallback callback;
	String firstValue;
	String secondValue;
	ImageView imageView;
	Context context;
	PhotoApi model;
	private int pageIndex;
	private int itemCount;
	
	public PraiseImageLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initClickListener();
	}

	public PraiseImageLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initClickListener();
	}
	
	/**
	 * Stores references only, and each call replaces all of them. Until the first call, the object
	 * fields are null and the ints are 0.
	 */
	public void bind(int selectedIndex, int pageIndex, int itemCount, PhotoApi model, String firstValue, PraiseCallback callback, String secondValue, ImageView imageView){
		this.selectedIndex = selectedIndex;
		this.pageIndex = pageIndex;
		this.itemCount = itemCount;
		this.model = model;
		this.firstValue = firstValue;
		this.callback = callback;
		this.secondValue = secondValue;
		this.imageView = imageView;
	}
	
	private void initClickListener() {
		setOnClickListener(new VerifyPicListener(this));
	}
	
	/**
	 * Callbacks for a praise action, a selection change with its page and item count, and the two
	 * updated counts.
	 */
	public interface PraiseCallback{
		public void onPraised();
		public void onPraiseStatusChanged(int selectedIndex, int pageIndex, int itemCount);
		public void onPraiseCountChanged(int first, int second);
	}
	
	/**
	 * Praises the bound picture (firstValue, its id) or takes the praise back when it is praised
	 * (state 2): the image shows the praised (pageIndex) or plain (itemCount) drawable once the
	 * server agrees, and the callback hears the new state and count. Nothing is sent before bind.
	 */
	void togglePraise() {
		if (model == null || firstValue == null) {
			return;
		}
		final boolean praised = selectedIndex == 2;
		setEnabled(false);
		JsonCallback reply = new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				setEnabled(true);
				if (status != 0) {
					return;
				}
				selectedIndex = praised ? 1 : 2;
				if (imageView != null) {
					imageView.setImageResource(praised ? itemCount : pageIndex);
				}
				int count = -1;
				if (data != null && data.optJSONObject("Photo") != null) {
					count = data.optJSONObject("Photo").optInt("LikeNum", -1);
				}
				if (callback != null) {
					callback.onPraiseStatusChanged(selectedIndex, pageIndex, itemCount);
					callback.onPraiseCountChanged(selectedIndex, count);
					callback.onPraised();
				}
			}
		};
		if (praised) {
			model.unlikePhoto(firstValue, reply);
		} else {
			model.likePhoto(firstValue, reply);
		}
	}
}
