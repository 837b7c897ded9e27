package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talvivan.api.PraiseHelper;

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
	cn.talvivan.listener.ImageChooseListener listener;
	PraiseHelper model;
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
	public void bind(int selectedIndex, int pageIndex, int itemCount, PraiseHelper model, String firstValue, PraiseCallback callback, String secondValue, ImageView imageView){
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
	
}
