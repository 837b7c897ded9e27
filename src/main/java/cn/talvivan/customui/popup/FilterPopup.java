/*
 * Shows a filter panel in its own full-screen application window over a dimmed mask, anchored to
 * the activity. The panel slides down from the top for TYPE_MATCH and up from the bottom for other
 * types. The constructor builds all views and sets the default choices, show() adds the window and
 * animates the panel in, and hideToTop()/hideToBottom() animate it out and then remove the window.
 * Each tap on a tag, filter or sort entry stores the choice, updates the highlight, posts the
 * caller's Runnable on the anchor view and hides the panel. The caller reads the choices back
 * through the getters.
 */
package cn.talvivan.customui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.customui.filter.BaseFilterAdapter;
import cn.talvivan.customui.filter.BaseFilterItem;
import cn.talvivan.model.Article;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterPopup {

	private Activity activity;
	
	private WindowManager windowManager;
	private FrameLayout rootLayout;
	private ImageView maskView;
	private WindowManager.LayoutParams layoutParams;
	private View anchorView;
	
	private View panelView;
	private View themesLayout;
	private LinearLayout themesContainer;
	
	private Rect anchorRect = new Rect();
	/**
	 * Keys are the indexes stored in selectedFilter and selectedSort, so highlighting compares map
	 * keys rather than list positions; the sort keys mean different options for each type.
	 */
	private SparseArray<TextView> filterViews = new SparseArray<>();
	private SparseArray<TextView> sortViews = new SparseArray<>();
	private FilterAdapter filterAdapter;
	private int type;
	
	private Runnable onChangedListener;
	
	/**
	 * Replaced by the theme list from RuntimeStore in loadTags(), before the adapter is built from
	 * it.
	 */
	private List<Article> tags = new ArrayList<>();
	/**
	 * Holds an Article id, not a position; 0 is the id of the leading tag that FilterAdapter adds.
	 */
	private int selectedTag = 0;
	private int selectedFilter = 0;
	/**
	 * Overwritten in initRootView() with a default that depends on type.
	 */
	private int selectedSort = 2;
	
	/**
	 * TYPE_MATCH makes the panel drop from the top; every other value makes it rise from the
	 * bottom.
	 */
	public static final int TYPE_HOME = 1;
	public static final int TYPE_LOCAL = 2;
	public static final int TYPE_MATCH = 3;
	
	/**
	 * Builds all views and the window parameters at once; nothing is visible until show() is
	 * called.
	 */
	public FilterPopup(Activity act, View anchor, Runnable listener, int type) {
		this.anchorView = anchor;
		this.activity = act;
		this.type = type;
		this.onChangedListener = listener;
		initRootView();
	}
	
	private void initRootView() {
		windowManager = activity.getWindowManager();
		rootLayout = new FrameLayout(activity) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				// The back key is consumed on both down and up, but the panel hides only on
				// ACTION_UP, so one press starts one hide animation.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (type == TYPE_MATCH) {
							hideToTop();
						} else {
							hideToBottom();
						}
					}
				    return true;
				}
				return super.dispatchKeyEvent(event);
			}
		};

		maskView = new ImageView(activity);
		// Black at alpha 140 of 255 dims the content behind the panel.
		maskView.setImageDrawable(new ColorDrawable(Color.argb(140, 0, 0, 0)));
		LayoutParams maskLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		maskLP.gravity = Gravity.BOTTOM;
		if (type == TYPE_MATCH) {
			// These 200 px match the panel's top margin for TYPE_MATCH, so the mask and the panel
			// start at the same line and the strip above stays undimmed.
			maskLP.setMargins(0, 200, 0, 0);
		}
		rootLayout.addView(maskView, maskLP);

		// Flags start at 0, so the window can take focus; this is how back key events reach
		// rootLayout.dispatchKeyEvent.
		layoutParams = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 
				WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.RGBA_8888);
		layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		
		// A tap that no child consumes, such as one on the mask, hides the panel in the direction
		// that matches its type.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == TYPE_MATCH) {
					hideToTop();
				} else {
					hideToBottom();
				}
			}
		});
		
		int anchors[] = new int[2];
		anchorView.getLocationInWindow(anchors);
		anchorRect.set(anchors[0], anchors[1], anchors[0] + anchorView.getWidth(), anchors[1] + anchorView.getHeight());
		
		// For example, TYPE_HOME sets 2, which updateSortHighlight() later matches to the
		// order-by-time view; TYPE_LOCAL and TYPE_MATCH select key 0. Any other type keeps the
		// field's initial 2.
		if (type == TYPE_HOME) {
			selectedSort = 2;
		} else if (type == TYPE_LOCAL || type == TYPE_MATCH) {
			selectedSort = 0;
		}
		// Order matters: tags must be loaded before initPanel() passes them to FilterAdapter, and
		// the highlights can only be set once initPanel() has filled the view maps.
		loadTags();
		initPanel();
		updateFilterHighlight();
		updateSortHighlight();
	}
	
	private void initPanel() {
		
		// Inflated against rootLayout without attaching, so it is added below with its own gravity
		// and margins.
		panelView = LayoutInflater.from(activity).inflate(R.layout.pop_filter_invitation, rootLayout, false);
		themesLayout = panelView.findViewById(R.id.themes_layout);
		themesContainer = (LinearLayout)panelView.findViewById(R.id.themes_container);
		themesContainer.setBackgroundColor(Color.WHITE);
		
		FrameLayout.LayoutParams panelViewLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (type == TYPE_MATCH) {
			panelViewLP.gravity = Gravity.TOP;
			panelViewLP.setMargins(0, 200, 0, 0);
		} else {
			panelViewLP.gravity = Gravity.BOTTOM;
		}
		rootLayout.addView(panelView, panelViewLP);
		
		// Builds the tag grid inside themesContainer from the loaded tags.
		filterAdapter = new FilterAdapter(activity, themesContainer, 4, tags);
		filterAdapter.setupViews();
		
		// Filter keys 0, 1 and 2 are bound to the three label views; selectedFilter starts at 0,
		// so the unlimited entry is highlighted first.
		TextView tvAll = (TextView)panelView.findViewById(R.id.filter_all).findViewById(R.id.text);
		tvAll.setText(R.string.unlimited);
		tvAll.setOnClickListener(new FilterClickListener(0));
		filterViews.put(0, tvAll);
		TextView tvBoy = (TextView)panelView.findViewById(R.id.filter_boy).findViewById(R.id.text);
		tvBoy.setText(R.string.male);
		tvBoy.setOnClickListener(new FilterClickListener(1));
		filterViews.put(1, tvBoy);
		TextView tvGirl = (TextView)panelView.findViewById(R.id.filter_girl).findViewById(R.id.text);
		tvGirl.setText(R.string.female);
		tvGirl.setOnClickListener(new FilterClickListener(2));
		filterViews.put(2, tvGirl);
		
		View homePartner = panelView.findViewById(R.id.home_partner);
		View localLeisure = panelView.findViewById(R.id.local_leisure);
		View matchType = panelView.findViewById(R.id.match_type);
		View vBreakLine = panelView.findViewById(R.id.break_line);
		
		// Only the sort views for the current type are put in sortViews, so the highlight loop
		// never touches the other types' views.
		if (type == TYPE_HOME) {
			homePartner.setVisibility(View.VISIBLE);
			localLeisure.setVisibility(View.GONE);
			matchType.setVisibility(View.GONE);
			TextView tvHot = (TextView)panelView.findViewById(R.id.order_by_hot).findViewById(R.id.text);
			tvHot.setText(R.string.order_by_hot);
			tvHot.setOnClickListener(new SortClickListener(0));
			sortViews.put(0, tvHot);
			TextView tvDistance = (TextView)panelView.findViewById(R.id.order_by_distance).findViewById(R.id.text);
			tvDistance.setText(R.string.order_by_distance);
			tvDistance.setOnClickListener(new SortClickListener(1));
			sortViews.put(1, tvDistance);
			TextView tvTime = (TextView)panelView.findViewById(R.id.order_by_time).findViewById(R.id.text);
			tvTime.setText(R.string.order_by_time);
			tvTime.setOnClickListener(new SortClickListener(2));
			sortViews.put(2, tvTime);
			TextView tvStarting = (TextView)panelView.findViewById(R.id.order_by_starting).findViewById(R.id.text);
			tvStarting.setText(R.string.order_by_starting);
			tvStarting.setOnClickListener(new SortClickListener(3));
			sortViews.put(3, tvStarting);
		} else if (type == TYPE_LOCAL) {
			homePartner.setVisibility(View.GONE);
			localLeisure.setVisibility(View.VISIBLE);
			matchType.setVisibility(View.GONE);
			TextView tvTime = (TextView)panelView.findViewById(R.id.order_local_time).findViewById(R.id.text);
			tvTime.setText(R.string.order_by_login);
			tvTime.setOnClickListener(new SortClickListener(0));
			sortViews.put(0, tvTime);
			TextView tvDistance = (TextView)panelView.findViewById(R.id.order_local_distance).findViewById(R.id.text);
			tvDistance.setText(R.string.order_by_distance);
			tvDistance.setOnClickListener(new SortClickListener(1));
			sortViews.put(1, tvDistance);
		} else if (type == TYPE_MATCH) {
			homePartner.setVisibility(View.GONE);
			localLeisure.setVisibility(View.GONE);
			matchType.setVisibility(View.GONE);
			vBreakLine.setVisibility(View.GONE);
			// For TYPE_MATCH the sort keys are 0 publish time, 1 update time and 2 distance; the
			// default 0 highlights publish time.
			TextView tvPublishTime = (TextView)panelView.findViewById(R.id.order_match_publish_time).findViewById(R.id.text);
			tvPublishTime.setText(R.string.publish_time);
			tvPublishTime.setOnClickListener(new SortClickListener(0));
			sortViews.put(0, tvPublishTime);
			TextView tvUpdateTime = (TextView)panelView.findViewById(R.id.order_match_update_time).findViewById(R.id.text);
			tvUpdateTime.setText(R.string.update_time);
			tvUpdateTime.setOnClickListener(new SortClickListener(1));
			sortViews.put(1, tvUpdateTime);
			TextView tvDistance = (TextView)panelView.findViewById(R.id.order_match_distance).findViewById(R.id.text);
			tvDistance.setText(R.string.order_by_distance);
			tvDistance.setOnClickListener(new SortClickListener(2));
			sortViews.put(2, tvDistance);
		}
	}
	
	/**
	 * Walks every stored key and gives exactly the view whose key equals selectedFilter the yellow
	 * background, while all the others turn white.
	 */
	private void updateFilterHighlight() {
		TextView tv;
		for (int i = 0; i < filterViews.size(); i += 1) {
			int k = filterViews.keyAt(i);
			tv = filterViews.get(k);
			if (k == selectedFilter) {
				tv.setBackgroundResource(R.drawable.bg_label_yellow);
			} else {
				tv.setBackgroundResource(R.drawable.bg_label_white);
			}
		}
	}
	
	/**
	 * Works like updateFilterHighlight() but compares the keys with selectedSort.
	 */
	private void updateSortHighlight() {
		TextView tv;
		for (int i = 0; i < sortViews.size(); ++i) {
			int k = sortViews.keyAt(i);
			tv = sortViews.get(k);
			if (k == selectedSort) {
				tv.setBackgroundResource(R.drawable.bg_label_yellow);
			} else {
				tv.setBackgroundResource(R.drawable.bg_label_white);
			}
		}
	}
	
	private void loadTags() {
		tags = RuntimeStore.getInstance(activity).getLocalThemeList();
	}
	
	/**
	 * The slide-in is posted so that it runs after the window has been laid out; otherwise
	 * panelView.getHeight() would be 0 and no slide would be seen. If addView throws, the error is
	 * printed and no animation runs.
	 */
	public void show() {
		try {
			windowManager.addView(rootLayout, layoutParams);
			anchorView.post(new Runnable() {
				@Override
				public void run() {
					if (type == TYPE_MATCH) {
						slideInFromTop();
					} else {
						slideInFromBottom();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void slideInFromBottom() {
		// ViewCompat.animate returns the animator kept for this view, so setListener(null) clears
		// the onHidden listener that a hide may have left on it; otherwise the end of the slide-in
		// would remove the window.
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(panelView);
		ViewCompat.setTranslationY(panelView, panelView.getHeight());
		anim.translationY(0).setDuration(400).setListener(null).start();
	}
	
	private void slideInFromTop() {
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(panelView);
		ViewCompat.setTranslationY(panelView, -panelView.getHeight());
		anim.translationY(0).setDuration(400).setListener(null).start();
	}
	
	/**
	 * Hides the whole tag section, leaving only the filter and sort rows.
	 */
	public void hideThemes() {
		themesLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Moves the panel down by its own height in 400 ms and removes the window only when the
	 * animation ends, so the slide-out stays visible.
	 */
	public void hideToBottom() {
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(panelView);
		ViewCompat.setTranslationY(panelView, 0);
		anim.translationY(panelView.getHeight()).setDuration(400).setListener(new ViewPropertyAnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(View v) {
				onHidden();
			}
		}).start();
	}
	
	public void hideToTop() {
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(panelView);
		ViewCompat.setTranslationY(panelView, 0);
		// Mirrors hideToBottom() with a negative offset, so the panel leaves through the top.
		anim.translationY(-panelView.getHeight()).setDuration(400).setListener(new ViewPropertyAnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(View v) {
				onHidden();
			}
		}).start();
	}
	
	/**
	 * Removing the window also removes the mask; a removal error is caught and printed.
	 */
	private void onHidden() {
		try {
			anchorView.setVisibility(View.VISIBLE);
			windowManager.removeView(rootLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The result is an Article id from the tag list, not an index.
	 */
	public int getSelectedTag() {
		return selectedTag;
	}
	
	public int getSelectedFilter() {
		return selectedFilter;
	}
	
	public int getSelectedSort() {
		return selectedSort;
	}
	
	/**
	 * Holds one of the filter keys 0 to 2 and makes it the selected filter when clicked.
	 */
	private class FilterClickListener implements View.OnClickListener {
		private int filterType;
		public FilterClickListener(int type) {
			this.filterType = type;
		}
		@Override
		public void onClick(View v) {
			selectedFilter = filterType;
			updateFilterHighlight();
			// Posting makes the caller's Runnable run on a later pass of the main loop, after this
			// click has been handled; by then the new choice is already stored.
			anchorView.post(onChangedListener);
			if (type == TYPE_MATCH) {
				hideToTop();
			} else {
				hideToBottom();
			}
		}
	}
	
	/**
	 * Holds one of the sort keys for the current type and makes it the selected sort when clicked.
	 */
	private class SortClickListener implements View.OnClickListener {
		private int sortType;
		public SortClickListener(int type) {
			this.sortType = type;
		}
		@Override
		public void onClick(View v) {
			selectedSort = sortType;
			updateSortHighlight();
			anchorView.post(onChangedListener);
			if (type == TYPE_MATCH) {
				hideToTop();
			} else {
				hideToBottom();
			}
		}
	}

	
	/**
	 * Feeds the tag grid: getItems() and setupAddBlock() both key the entries by the tag id as a
	 * string, so the two sets of keys match; two tags with the same id would leave a single block.
	 */
	public class FilterAdapter extends BaseFilterAdapter {

	    private List<Article> tagList = new ArrayList<Article>();

	    /**
	     * The list becomes a leading tag with id 0 followed by the given tags, and then the last
	     * entry is dropped. For example, [A, B, C] becomes [tag 0, A, B], and an empty or null
	     * list ends up as the leading tag alone. selectedTag starts at 0, so the leading tag is highlighted at first.
	     */
	    public FilterAdapter(Context context, LinearLayout container, int spanCount, List<Article> list) {
	        super(context, container, spanCount);

	        Article tag = new Article();
	        if(null == list){
	            list = new ArrayList<Article>();
	        }
	        tag.setId(0);
	        tag.setTitle("全部");
	        tagList.addAll(list);
	        tagList.add(0, tag);
	        
	        if (!list.isEmpty()) {
	            tagList.remove(tagList.size() - 1);
	        }
	    }

	    @Override
	    protected void onPrepare() {

	    }

	    /**
	     * For example, tags with ids 0, 5 and 9 give the keys "0", "5" and "9".
	     */
	    @Override
	    protected List<String> getItems() {
	        List<String> keys = new ArrayList<String>();
	        for (int i = 0; i < tagList.size(); i++) {
	            keys.add(tagList.get(i).getId() + "");
	        }
	        return keys;
	    }

	    @Override
	    protected void setupAddBlock() {
	        // The map is rebuilt on each call, one FilterItem per tag.
	        blocks = new HashMap<String, BaseFilterItem>();
	        for (int i = 0; i < tagList.size(); i++) {
	            Article tag = tagList.get(i);
	            FilterItem item = new FilterItem(context, 4, tag);
	            blocks.put(tag.getId() + "", item);
	        }
	    }

	    @Override
	    protected int getLayoutId() {
	        return R.layout.item_invatation_filter;
	    }

	    /**
	     * Four columns, with no spacing between cells.
	     */
	    @Override
	    protected int getColumnCount() {
	        return 4;
	    }

	    @Override
	    protected int getSpacing() {
	        return 0;
	    }
	}
	
	/**
	 * One cell in the tag grid, bound to a single Article.
	 */
	public class FilterItem extends BaseFilterItem {
	    private Article tag;

	    public FilterItem(Context context, int spanCount, Article tag) {
	        super(context, spanCount);
	        this.tag = tag;
	    }

	    @Override
	    protected void bindView(View itemView) {
	        TextView text = (TextView) itemView.findViewById(R.id.text);
	        // The highlight depends only on selectedTag, so refreshLayout() redraws every item to move
	        // it to the new choice.
	        if(selectedTag == tag.getId()){
	        	text.setBackgroundResource(R.drawable.bg_label_yellow);
	        }else{
	            text.setBackgroundResource(R.drawable.bg_label_white);
	        }
	        text.setText(tag.getTitle());

	        itemView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Stores the id, so a tag is matched by id, not by its position in the grid.
	                selectedTag = tag.getId();
	                filterAdapter.refreshLayout();
	                anchorView.post(onChangedListener);
	                if (type == TYPE_MATCH) {
	        			hideToTop();
	        		} else {
	        			hideToBottom();
	        		}
	            }
	        });
	    }
	}

}
