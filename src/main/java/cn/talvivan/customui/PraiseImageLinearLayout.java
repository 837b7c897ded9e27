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

	int praiseState;
	PraiseCallback callback;
	String photoId;
	String secondValue;
	ImageView imageView;
	Context context;
	PhotoApi photoApi;
	private int praisedIconRes;
	private int plainIconRes;
	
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
	public void bind(int praiseState, int praisedIconRes, int plainIconRes, PhotoApi photoApi, String photoId, PraiseCallback callback, String secondValue, ImageView imageView){
		this.praiseState = praiseState;
		this.praisedIconRes = praisedIconRes;
		this.plainIconRes = plainIconRes;
		this.photoApi = photoApi;
		this.photoId = photoId;
		this.callback = callback;
		this.secondValue = secondValue;
		this.imageView = imageView;
	}
	
	private void initClickListener() {
		setOnClickListener(new VerifyPicListener(this));
	}
	
	/**
	 * Callbacks for a praise action, the new praise state with the praised and plain drawables, and
	 * the new state with the praise count.
	 */
	public interface PraiseCallback{
		public void onPraised();
		public void onPraiseStatusChanged(int praiseState, int praisedIconRes, int plainIconRes);
		public void onPraiseCountChanged(int praiseState, int count);
	}
	
	/**
	 * Praises the bound picture (photoId) or takes the praise back when it is praised (state 2): the
	 * image shows the praised (praisedIconRes) or plain (plainIconRes) drawable once the server
	 * agrees, and the callback hears the new state and count. Nothing is sent before bind.
	 */
	void togglePraise() {
		if (photoApi == null || photoId == null) {
			return;
		}
		final boolean praised = praiseState == 2;
		setEnabled(false);
		JsonCallback reply = new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				setEnabled(true);
				if (status != 0) {
					return;
				}
				praiseState = praised ? 1 : 2;
				if (imageView != null) {
					imageView.setImageResource(praised ? plainIconRes : praisedIconRes);
				}
				int count = -1;
				if (data != null && data.optJSONObject("Photo") != null) {
					count = data.optJSONObject("Photo").optInt("LikeNum", -1);
				}
				if (callback != null) {
					callback.onPraiseStatusChanged(praiseState, praisedIconRes, plainIconRes);
					callback.onPraiseCountChanged(praiseState, count);
					callback.onPraised();
				}
			}
		};
		if (praised) {
			photoApi.unlikePhoto(photoId, reply);
		} else {
			photoApi.likePhoto(photoId, reply);
		}
	}
}
