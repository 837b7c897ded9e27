package cn.talvivan.customui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;

/**
 * Collapsible {@link TextView}. Text can be collapsed/expanded by clicking on
 * this view or the toggle button.
 * 
 */
public class ExpandableTextView extends LinearLayout implements
		View.OnClickListener {
	
	/** The default number of lines */
	private static final int DEFAULT_MAX_LINES = 6;

	/** The default animation duration **/
	private static final int DEFAULT_ANIM_DURATION = 300;

	/** The default alpha value when the animation starts */
	private static final float DEFAULT_ALPHA = 0.7f;

	private static final String TAG = ExpandableTextView.class.getSimpleName();

	protected TextView contentView;

	protected ImageButton toggleButton;

	/** The height of the content when collapsed */
	private int collapsedHeight;
	/** The height of the TextView */
	private int textHeight;

	/** The drawable shown when collapsed */
	private Drawable expandDrawable;

	/** The drawable shown when expanded */
	private Drawable collapseDrawable;

	/** Indicates whether the text is collapsed */
	private boolean expanded = true;

	/** Indicates whether the view needs measuring */
	private boolean needsMeasure;

	/** The animation duration */
	private int animDuration;

	/** The content alpha value used in animations */
	private float alpha;

	/** The maximum number of collapsed lines */
	private int maxLines;

	/** The height of this view not taken by the text */
	private int bottomSpace;

	/** Saved states for each view */
	private SparseBooleanArray expandedStates;

	/** The position of this view */
	private int position;

	/** Indicates whether an animation is running */
	private boolean animating;

	/**
	 * This constructor has no attribute set, so maxLines, animDuration, alpha and both drawables
	 * take their default values.
	 */
	public ExpandableTextView(final Context context) {
		super(context);
		initAttributes(null);
	}

	public ExpandableTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	@Override
	public void onClick(final View v) {
		// The button is made visible only in onMeasure when the text has more than maxLines lines,
		// so shorter text ignores clicks.
		if (this.toggleButton.getVisibility() != View.VISIBLE) {
			return;
		}
		// Toggle the state
		expanded = !expanded;
		this.toggleButton
				.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

		// Mark the state for this view when requested
		if (expandedStates != null) {
			// Stored per position so that bind() can restore the state when a list row is reused.
			expandedStates.put(position, expanded);
		}

		// Until the animation ends, onInterceptTouchEvent keeps touches away from the children.
		animating = true;

		final Animation animation;
		if (expanded) {
			animation = new ExpandAnimation(this, getHeight(),
					collapsedHeight);
		} else {
			// Grows by the hidden text. For example, a view 200 high with a text view of 150 and
			// full text of 400 ends at 450.
			animation = new ExpandAnimation(this, getHeight(),
					getHeight() + textHeight - contentView.getHeight());
		}

		// The last applyTransformation already set the layout height, so the final size holds
		// after clearAnimation().
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(final Animation animation) {
				clearAnimation();
				animating = false;

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationStart(final Animation animation) {
				setViewAlpha(contentView, alpha);
			}
		});

		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// While animating, don't let events propagate down to children
		return animating;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Force measure of new views
		if (this.needsMeasure && getVisibility() != View.GONE) {
			this.needsMeasure = false;

			// Measure with large height once
			this.toggleButton.setVisibility(View.GONE);
			this.contentView.setMaxLines(Integer.MAX_VALUE);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// Check if the content lines exceed maximum content lines
			if (this.contentView.getLineCount() > maxLines) {
				// The full height has to be read before setMaxLines shortens the layout.
				textHeight = getTextHeight(this.contentView);
				if (expanded) {
					this.contentView.setMaxLines(maxLines);
				}

				// Prepare indicator
				this.toggleButton.setVisibility(View.VISIBLE);
				// The second pass, with the limit and the button, gives the collapsed size.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

				if (expanded) {
					// Posted because getHeight() is valid only after layout, not during measure;
					// bottomSpace is the height not used by the text.
					contentView.post(new Runnable() {
						@Override
						public void run() {
							bottomSpace = getHeight()
									- contentView.getHeight();
						}
					});
					// Obtain collapsed height for later use
					collapsedHeight = getMeasuredHeight();
				}
				
			}

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Initializes member variables
	 * 
	 * @param attrs
	 *            The attribute set
	 */
	private void initAttributes(final AttributeSet attrs) {
		final TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs, R.styleable.ExpandableTextView);

		// These indices follow the order of the styleable array, so that order must not change.
		this.maxLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
		this.animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
		this.alpha = typedArray.getFloat(2, DEFAULT_ALPHA);
		this.expandDrawable = typedArray.getDrawable(3);
		this.collapseDrawable = typedArray.getDrawable(4);

		if (this.expandDrawable == null) {
			this.expandDrawable = getResources().getDrawable(R.drawable.expand);
		}

		if (this.collapseDrawable == null) {
			this.collapseDrawable = getResources().getDrawable(
					R.drawable.collapse);
		}

		typedArray.recycle();
	}

	/**
	 * Checks whether {@link android.view.View#setAlpha(float)} is available
	 * 
	 * @return True if Honeycomb and later
	 */
	private static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Finds all child views
	 */
	private void findViews() {
		this.contentView = (TextView) findViewById(R.id.expandable_text);
		this.contentView.setOnClickListener(this);
		this.toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
		this.toggleButton
				.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
		this.toggleButton.setOnClickListener(this);
	}

	/**
	 * Set alpha for a view. Since {@link android.view.View#setAlpha(float)} is
	 * only available for Honeycomb and later, this method provides compatible
	 * alternative
	 * 
	 * @param view
	 *            The target view for the alpha change
	 * @param alpha
	 *            The alpha value
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void setViewAlpha(final View view, final float alpha) {
		if (isHoneycombOrLater()) {
			view.setAlpha(alpha);
		} else {
			// Before Honeycomb, an AlphaAnimation that starts and ends at the same value, with
			// fillAfter, holds the alpha.
			final AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			// make it instant
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}

	/**
	 * Set the collapsed text
	 * 
	 * @param text
	 *            The content of the collapsed text
	 */
	public void setText(final CharSequence text) {
		// Invalidate the state
		this.needsMeasure = true;
		// contentView must already be found by onFinishInflate; null or empty text hides the whole
		// view.
		this.contentView.setText(text);
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Bind this view to a specified text, states holder, and position
	 * 
	 * @param text
	 *            The content to bind
	 * @param states
	 *            The state store
	 * @param position
	 *            The position for this view
	 */
	public void bind(final CharSequence text, final SparseBooleanArray states,
			final int position) {
		this.expandedStates = states;
		this.position = position;

		// A position that was never stored defaults to true, the capped state.
		final boolean isExpanded = states.get(position, true);
		clearAnimation();
		this.expanded = isExpanded;
		this.toggleButton
				.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
		setText(text);
		// Clears the fixed height left by an earlier animation so that a reused view wraps the new
		// text.
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	/**
	 * Gets the text of the text view
	 * 
	 * @return the text of the text view
	 */
	public CharSequence getText() {
		return this.contentView == null ? "" : this.contentView.getText();
	}

	private static int getTextHeight(final TextView textView) {

		final Layout layout = textView.getLayout();
		// The top of the line after the last one is the laid-out text height; this needs a layout,
		// which exists after measure.
		final int desired = layout.getLineTop(textView.getLineCount());

		final int padding = textView.getCompoundPaddingTop()
				+ textView.getCompoundPaddingBottom();
		return desired + padding;
	}

	/**
	 * An animation that lets {@link android.view.View}s
	 * expand/collapse.
	 */
	protected class ExpandAnimation extends Animation {
		private final View target;
		private final int startHeight;
		private final int endHeight;

		/**
		 * Constructor
		 *
		 * @param target     the view to be opened/collapsed
		 * @param startHeight the height of the view at start of the animation
		 * @param endHeight  the height of the view at the end of the animation
		 */
		public ExpandAnimation(final View target, final int startHeight, final int endHeight) {
			this.target = target;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(animDuration);
		}

		@Override
		protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
			// Linear interpolation. For example, from 200 to 450 at time 0.4 gives 300.
			final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
			
			// Keeps the text view inside the new height, less the space taken by the button and
			// padding.
			contentView.setMaxHeight(newHeight - bottomSpace);

			// Alpha updates are skipped when the configured alpha is already fully opaque.
			if (Float.compare(alpha, 1.0f) != 0) {
				setViewAlpha(contentView, alpha + (1.0f - alpha)
						* interpolatedTime);
			}
			target.getLayoutParams().height = newHeight;
			target.requestLayout();
		}

		@Override
		public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

}
