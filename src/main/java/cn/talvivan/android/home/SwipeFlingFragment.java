/*
 * Presents match candidates as a stack of swipeable cards, with a static map and an animated
 * loading panel shown while they are fetched. onCreateView binds the views and sets up the map,
 * the filter popup and the header actions, then calls reload. reload shows the loading panel and
 * asks ActivityApi for a page of matches using the filter's tag, filter and sort plus the server's
 * last OrderStr cursor. Results go into cards, the list CardAdapter also holds, and the screen
 * switches between loading, cards and empty states through the show/hide helpers. Swiping a card
 * sends a vote, and a passing vote opens the matched profile in MainActivity.
 */
package cn.talvivan.android.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.PairItemController;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.customui.AutoScaleRelativeLayout;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.SwipeFlingBottomLayout;
import cn.talvivan.customui.popup.FilterPopup;
import cn.talvivan.model.InterestRecord;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.zc.swiple.SwipeFlingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwipeFlingFragment extends BaseFragment2 implements
        SwipeFlingView.onSwipeListener, SwipeFlingBottomLayout.OnBottomItemClickListener {

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    private View rootView;

    /**
     * The host must be MainActivity, or this cast in onCreate throws ClassCastException.
     */
    private MainActivity activity;

    private FilterPopup filterView;

    private CardAdapter cardAdapter;
    /**
     * The same list instance is handed to CardAdapter, so adds and clears here reach the adapter
     * once it is notified.
     */
    private List<InterestRecord> cards = new ArrayList<>();

    /**
     * Paging cursor taken from the server's OrderStr; it is reset to an empty string when the
     * filter changes so the next request starts over.
     */
    private String orderStr;

    private ActivityApi matchController;
    private Animation loadingAnimation;

    private UiSettings mapSettings;
    private AMap aMap;

    @BindView(R.id.map_view) MapView mapView;
    @BindView(R.id.progress_img) ImageView progressImg;
    @BindView(R.id.swipe_view)  SwipeFlingView swipeView;
    @BindView(R.id.user_avatar) CircularImage userAvatar;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.progress_text) TextView progressText;
    @BindView(R.id.map_parent) AutoScaleRelativeLayout mapParent;
    @BindView(R.id.swipe_fling_bottom) SwipeFlingBottomLayout swipeFlingBottom;

    public static SwipeFlingFragment newInstance() {
        return new SwipeFlingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

        matchController = new ActivityApi(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes after setContent so the bound ids are in rootView by then.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setContent(R.layout.fragment_swipe_fling);
        ButterKnife.bind(this, rootView);

        // The MapView gets its onCreate before setupMap calls getMap.
        mapView.onCreate(savedInstanceState);
        setupMap();
        notifyMainActivity();
        setupFilter();
        // setupFilter must run before setupCards, because setupCards calls reload, which goes on
        // to loadMatches and reads filterView.
        setupCards();

        return rootView;
    }

    private void setupMap() {
        // The map object is kept across calls and cleared in onDestroyView.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mapSettings = aMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(false);
        mapSettings.setCompassEnabled(false);
        // With controls, compass and gestures off, the map is only a backdrop for the loading
        // panel.
        mapSettings.setAllGesturesEnabled(false);
        // A known location is converted from Baidu coordinates to the map's own before centring;
        // without one, only the zoom below is applied.
        if (TalvivanApp.location != null) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BAIDU);
            converter.coord(new LatLng(TalvivanApp.location.getLatitude(), TalvivanApp.location.getLongitude()));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(converter.convert()));
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void notifyMainActivity() {
        activity.onSwipePageShown();
    }

    private void setupFilter() {
        setTitle(R.string.go_with);

        filterView = new FilterPopup(activity, rootView, new Runnable() {
            @Override
            public void run() {
                // A filter change clears the cursor and the cards, invalidates the adapter and
                // reloads, so the first page under the new filter fills an empty list.
                orderStr = "";
                cards.clear();
                cardAdapter.notifyDataSetInvalidated();
                reload(true);
            }
        }, 3);

        setHeaderLeftText(R.string.filter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterView.show();
            }
        });

        showMenuText(R.string.publish_want, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is started for a result; an OK result comes back through
                // onActivityResult and triggers a reload.
                SearchActivity.startFromFragmentForType(SwipeFlingFragment.this, SearchActivity.TYPE_SEARCH_RESULT);
            }
        });
    }

    private void setupCards() {
        cardAdapter = new CardAdapter(activity, cards);
        swipeView.setAdapter(cardAdapter);
        swipeView.setFlingListener(this);
        swipeFlingBottom.setOnBottomItemClickListener(this);

        // The animation must exist before reload(false) below, because showLoading starts it.
        loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.empty_ani);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        // The avatar shown on the loading panel is the signed-in user's; getCurrentUser() must be
        // non-null here.
        TalvivanUtil.loadImageWithLoading(activity, userAvatar, TalvivanApp.getInstance().getCurrentUser().getAvatarUrl());

        reload(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These null checks cover a fragment whose view was never created and bound, or whose
        // view was already torn down.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // Because mapView is nulled when the view is torn down, the check in onDestroy skips a
        // second destroy of the same map.
        aMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    private void reload(boolean refresh) {
        showLoading();
        loadMatches(refresh);
    }

    private void openProfile(InterestRecord interestWrapper) {
        activity.showMatched(interestWrapper);
    }

    /**
     * The loading state consists of the spinning image, the avatar, the text and the map; cards
     * and the empty view are hidden so only one state is visible at a time.
     */
    private void showLoading() {
        progressImg.setVisibility(View.VISIBLE);
        progressImg.startAnimation(loadingAnimation);
        userAvatar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        mapParent.setVisibility(View.VISIBLE);

        hideCards();
        hideEmpty();
    }

    private void showEmpty() {
        // The empty view's text is reset to the match-empty message each time it is shown.
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.match_empty);

        emptyView.setVisibility(View.VISIBLE);
        hideLoading();
        hideCards();
    }

    public void showCards() {
        swipeFlingBottom.setVisibility(View.VISIBLE);
        swipeView.setVisibility(View.VISIBLE);

        hideEmpty();
        hideLoading();
    }

    public void hideLoading() {
        // The animation is cleared before hiding so it does not keep running on a gone view.
        progressImg.clearAnimation();
        progressImg.setVisibility(View.GONE);
        userAvatar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        mapParent.setVisibility(View.GONE);
    }

    public void hideCards() {
        swipeFlingBottom.setVisibility(View.GONE);
        swipeView.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public void loadMatches(final boolean refresh) {
        LogUtil.e("theme id", "---" + filterView.getSelectedTag());
        LogUtil.e("sex type", "---" + filterView.getSelectedFilter());
        LogUtil.e("order type", "---" + filterView.getSelectedSort());
        LogUtil.e("orderStr", "---" + orderStr);

        matchController.listMatches(filterView.getSelectedTag(),
                filterView.getSelectedFilter(),
                filterView.getSelectedSort(),
                orderStr,
                new JsonCallback() {
                    @Override
                    public void onResult(int ret, JSONObject data, String msg) throws JSONException {
                        // ret 0 with data parses the page, ret -1 shows the empty state, and any
                        // other ret changes nothing on screen.
                        if (ret == 0) {
                            if (data != null) {
                                LogUtil.json("Match List", data);
                                handleMatchList(data, refresh);
                            }
                        } else if (ret == -1) {
                            showEmpty();
                        }
                    }
                });
    }

    private void handleMatchList(JSONObject data, boolean refresh) {
        if (data != null) {
            String wrappers = data.optString("InterestWrapperList");
            List<InterestRecord> list = CommonUtils.parseList(wrappers, InterestRecord.class);
            // An empty page shows the empty state even when cards already holds earlier entries.
            if (list.size() == 0) {
                showEmpty();
            } else {
                // refresh prepends and otherwise appends; with cards [A, B], a page [C] gives [C,
                // A, B] on refresh and [A, B, C] otherwise.
                if (refresh) {
                    cards.addAll(0, list);
                } else {
                    cards.addAll(list);
                }
                cardAdapter.notifyDataSetChanged();
                showCards();
            }
            // The cursor is updated whether or not the page had entries, so the next request
            // continues from the server's new position.
            orderStr = data.optString("OrderStr");
        }
    }

    /**
     * The match is identified by the plan's auid and the candidate's uuid; vote is 0 for a left
     * swipe and 1 for a right swipe. A reply with IsPass true opens the profile through
     * MainActivity.showMatched.
     */
    public void sendVote(final InterestRecord wrapper, final int vote) {
        matchController.addMatch(wrapper.getPlan().getAuid(), wrapper.getUserWrapper().getUser().getUuid(), vote,
                new JsonCallback() {
                    @Override
                    public void onResult(int ret, JSONObject data, String msg) throws JSONException {
                        if (ret == 0) {
                            if (data.optBoolean("IsPass")) {
                                openProfile(wrapper);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from the search screen reloads, and it appends with the current cursor
        // instead of clearing the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SearchActivity.REQUEST_CODE_FRAGMENT) {
                reload(false);
            }
        }
    }

    // SwipeFlingView Listener
    @Override
    public boolean canLeftCardExit() {
        // Cards may leave in either direction; returning false here would block that swipe.
        return true;
    }

    @Override
    public boolean canRightCardExit() {
        return true;
    }

    @Override
    public void onPreCardExit() {
    }

    @Override
    public void onTopCardViewFinish() {
    }

    @Override
    public void onLeftCardExit(View view, Object o, boolean hit) {
        LogUtil.e("o", String.valueOf(o));
        if (hit) {
            // o is unboxed to an int and used as a 1-based position, so o = 1 refers to
            // cards.get(0); a vote is sent only when hit is true.
            LogUtil.e("left nick", cards.get((int) o - 1).getUserWrapper().getUser().getNick());
            sendVote(cards.get((int) o - 1), 0);
        }
    }

    @Override
    public void onRightCardExit(View view, Object o, boolean hit) {
        LogUtil.e("o", String.valueOf(o));
        if (hit) {
            // Same indexing as a left exit, but sends vote 1.
            LogUtil.e("right nick", cards.get((int) o - 1).getUserWrapper().getUser().getNick());
            sendVote(cards.get((int) o - 1), 1);
        }
    }

    @Override
    public void onSuperLike(View view, Object o, boolean hit) { }

    @Override
    public void onEndDragCard() {}

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Called as the stack runs low; it fetches and appends the next page without showing the
        // loading panel, so swiping continues uninterrupted.
        loadMatches(false);
    }

    @Override
    public void onAdapterEmpty() {
        LogUtil.e("empty");
        // When the stack runs out, the loading panel is shown and the next page is fetched with
        // the current cursor.
        reload(false);
    }

    @Override
    public void onScroll(View view, float progress) {
    }

    @Override
    public void onEnd() {
    }

    // Bottom buttons
    @Override
    public void onUndoClick() {
        // The card is brought back on screen before the server is asked to undo; a toast with the
        // server's message appears only when the reply has IsPass true.
        swipeView.selectComeBackCard(true);
        matchController.backMatch(new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String msg) throws JSONException {
                if (ret == 0) {
                    if (data.optBoolean("IsPass")) {
                        CommonUtils.showToast(activity, msg);
                    }
                }
            }
        });
    }

    @Override
    public void onSuperLikeClick() {
    }

    @Override
    public void onLeftClick() {
        // Taps during a running fling are ignored, so one button press moves exactly one card.
        if (!swipeView.isAnimationRunning()) {
            swipeView.selectLeft();
        }
    }

    @Override
    public void onRightClick() {
        if (!swipeView.isAnimationRunning()) {
            swipeView.selectRight();
        }
    }

    /**
     * Backs the swipe stack with the fragment's cards list; item ids are positions, and a recycled
     * card view keeps one PairItemController, stored in its tag.
     */
    class CardAdapter extends BaseAdapter {

        private List<InterestRecord> items;
        private Context context;

        /**
         * The list is kept by reference, not copied, so it changes together with the fragment's
         * cards.
         */
        public CardAdapter(Context context, List<InterestRecord> items) {
            this.context = context;
            this.items = items;
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
            return items != null ? items.size() : 0;
        }

        public InterestRecord getItemAt(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            CardViewHolder holder;
            // A new card view gets a PairItemController once, and recycled views reuse it.
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_swipe_card, parent, false);
                holder = new CardViewHolder();
                holder.controller = new PairItemController(context, itemView);
                itemView.setTag(holder);
            } else {
                holder = (CardViewHolder) itemView.getTag();
            }

            // 移除之前的查看过的对象
            if (position - items.size() >= 0) {
                for (int i = 0; i < position - items.size(); i++) {
                    items.remove(0);
                }
            }
            // A card is bound only when its position lies inside the list after that trimming.
            if (position < items.size()) {
                holder.controller.bindPair(items.get(position));
            }

            return itemView;
        }

        /**
         * Holds the per-view controller so that binding a recycled card needs no new lookup.
         */
        class CardViewHolder {

            PairItemController controller;
        }
    }
}
