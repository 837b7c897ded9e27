/*
 * Searches AMap points of interest and lists them in a pull-to-refresh list that loads further
 * pages when scrolled to the end. With no keyword it searches near the app's current location.
 * Typing replaces the list with the typed text as its first entry and restarts paging. searchPoi()
 * advances currentPage and hands off to doSearch(), which stores the query. onPoiSearched()
 * accepts only results whose query equals that stored one, appends them to the shared poiList and
 * updates the load-more footer. Images passed in the intent are read for EXIF coordinates and sent
 * to reverse geocoding.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.adapter.PoiListAdapter;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.PoiData;
import cn.talvivan.util.AMapErrorHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity extends SimpleSubpageActivity implements
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    public static final String EXTRA_POI_PLACE = "POIPlace";
    public static final int MODE_PICK = 1;
    public static final int MODE_LOCATION = 2;
    /**
     * Key of a String array of image URIs; initList() reads an EXIF location from each one.
     */
    public static final String EXTRA_IMAGE_LIST = "image_list";
    public static final int REQUEST_CODE = 111;
    /**
     * Intent key for the mode; start() writes it and onCreate() reads it, with 0 as the default
     * when it is absent.
     */
    private static final String EXTRA_TYPE = "TYPE";

    @BindView(R.id.search_location)
    EditText mSearchEditText;

    @BindView(R.id.self_define_poi_text)
    LinearLayout selfDefinePoiText;
    @BindView(R.id.fragment_common_list)
    PullToRefreshRecyclerView mList;

    @BindView(R.id.empty_image)
    ImageView emptyImage;

    @BindView(R.id.empty_text)
    TextView emptyText;

    @BindView(R.id.empty_btn)
    Button emptyBtn;

    @BindView(R.id.common_list_root)
    RelativeLayout commonListRoot;


    private PoiListAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private String keyword;
    private int currentPage = 0;//当前页面，从0开始计数
    /**
     * pageCount stays 0 until the first matching result arrives, so onLoadMore() requests nothing
     * before that.
     */
    private int pageCount;//总页数
    /**
     * The last query issued by doSearch(); onPoiSearched() ignores any result whose query is not
     * equal to this one.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private GeocodeSearch geocodeSearch;
    /**
     * Backs PoiListAdapter. Both the text watcher and onPoiSearched() change it, and each change
     * is followed by an adapter notification.
     */
    private List<PoiData> poiList = new ArrayList<>();

    private int mode;

    /**
     * Launches the activity for a result with request code 0; mode selects the title in
     * onCreate().
     */
    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, PoiKeywordSearchActivity.class);
        intent.putExtra(EXTRA_TYPE, mode);
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any value other than MODE_LOCATION, including the default 0 for a missing extra, gets
        // the sgin_where_am_i title.
        mode = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (mode == MODE_LOCATION) {
            setTitle(R.string.location);
        } else {
            setTitle(R.string.sgin_where_am_i);
        }
        setContentLayout(R.layout.activity_poi_list);
        // Binding must follow setContentLayout() so that the annotated views exist; initList()
        // relies on mSearchEditText and mList being set.
        ButterKnife.bind(this);
        initList();
    }

    private void initList() {

        poiList.clear();

        // The geocoder is created before the image loop below because reverseGeocode() uses it.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Each image with EXIF coordinates triggers its own asynchronous reverse-geocode request,
        // and images without a location are skipped.
        if (getIntent().hasExtra(EXTRA_IMAGE_LIST)) {
            String[] array = getIntent().getStringArrayExtra(EXTRA_IMAGE_LIST);
            for (String img : array) {
                LatLonPoint latLonPoint = readImageLocation(img);
                if (null != latLonPoint) {
                    reverseGeocode(latLonPoint);
                }
            }
        }

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field does nothing, so the previous keyword and results stay in
                // place.
                if (s.length() > 0) {
                    // Resetting the footer, zeroing currentPage and clearing the list first make
                    // searchPoi() request page 1 of the new keyword into an empty list.
                    loadMoreAdapter.reset();
                    currentPage = 0;
                    poiList.clear();
                    keyword = s.toString();
                    // 添加一个自定义的项
                    PoiData poiData = new PoiData();
                    poiData.name = keyword;
                    // The typed entry sits at position 0 with no coordinates, so search results
                    // are appended after it.
                    poiList.add(poiData);
                    loadMoreAdapter.notifyDataSetChanged();

                    searchPoi();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // keyword is still null at this point, so this first call is the nearby search around the
        // current location.
        searchPoi();

        mList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = mList.getRefreshableView();
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(context);
        linearLayoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagers);
        recyclerView.setItemAnimator(null);
        adapter = new PoiListAdapter(this, poiList, keyword);
        loadMoreAdapter = new LoadMoreAdapter(context, adapter);
        recyclerView.setAdapter(loadMoreAdapter);
        mList.setHeaderHeight(1);
        mList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only when the footer allows loading and pages remain;
                // with pageCount 3 and currentPage 3, nothing is requested.
                if (loadMoreAdapter.canLoadMore() && currentPage < pageCount) {
                    loadMoreAdapter.startLoading();
                    searchPoi();
                }
            }
        });

    }

    public void searchPoi() {
        // Without a known location nothing is searched and currentPage is not advanced.
        if (TalvivanApp.location == null) {
            return;
        }

        // Both branches increment currentPage before searching, so the first call asks for page 1
        // (the counter starts at 0) and each later call asks for the next page.
        if (TextUtils.isEmpty(keyword)) {
            currentPage++;
            doSearch("", currentPage, new LatLonPoint(TalvivanApp.location.getLatitude(), TalvivanApp.location
                    .getLongitude()));
        } else {
            currentPage++;
            // A keyword search passes no point, so doSearch() does not limit it to a radius.
            doSearch(keyword, currentPage, null);
        }

    }


    /**
     * 解析EXIF中的地理位置
     *
     * @param path 图片的本地储存地址
     * @return lat=纬度信息 lng=经度信息，没有位置信息或出现错误时返回null
     */
    private LatLonPoint readImageLocation(String path) {
        // getLatLong() writes the latitude to out[0] and the longitude to out[1], and returns
        // false when the image has no GPS tags.
        float[] out = new float[2];// 经纬度信息
        try {
            path = Uri.parse(path).getPath();
            ExifInterface exinf = new ExifInterface(path);
            if (exinf.getLatLong(out)) {
                LogUtil.log("lat = " + out[0] + "; lng = " + out[1]);
                return new LatLonPoint(out[0], out[1]);
            } else {
                return null;
            }
        } catch (IOException e) {
            // An unreadable file is logged and then treated like an image without a location.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发起逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The answer arrives in onRegeocodeSearched(), because initList() registered this activity
        // as the listener.
        geocodeSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code; any other code is shown through AMapErrorHelper and the
        // list is left unchanged.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply to an earlier page or keyword fails this equality test and changes
                // neither the list nor the footer.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // 取得搜索到的poiitems有多少页
                    pageCount = result.getPageCount();
                    dismissProgress();
                    List<PoiItem> poiItems = result.getPois();
                    // oldSize marks where the new rows start; for example, the typed entry plus 20
                    // earlier results gives oldSize 21, so 20 new rows are reported as inserted
                    // from position 21.
                    int oldSize = poiList.size();
                    for (PoiItem i : poiItems) {
                        LatLonPoint latLonPoint = i.getLatLonPoint();
                        double lat = latLonPoint.getLatitude();
                        double lng = latLonPoint.getLongitude();
                        String title = i.getTitle();
                        String address = i.getSnippet();
                        String city = i.getCityName();
                        poiList.add(new PoiData(lat, lng, title, address, city));
                    }

                    mList.onRefreshComplete();
                    loadMoreAdapter.stopLoading();
                    loadMoreAdapter.notifyItemRangeInserted(oldSize, poiList.size() - oldSize);

                    // On the final page the footer switches to "no more"; with pageCount 2, this
                    // happens when the reply for page 2 arrives.
                    if (currentPage == pageCount) {//最后一页
                        loadMoreAdapter.showNoMore();
                    }
                }
            } else {
                // A success code without a usable result redraws the whole list and shows "no
                // more" as long as currentPage has not passed pageCount.
                adapter.notifyDataSetChanged();
                if (currentPage <= pageCount) {
                    loadMoreAdapter.showNoMore();
                }
            }

        } else {
            AMapErrorHelper.showErrorCode(this, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 进行POI关键字搜索
     *
     * @param page
     * @param latLonPoint
     */
    protected void doSearch(String keyword, int page, LatLonPoint latLonPoint) {
        // Scoped to the city of the current location, so TalvivanApp.location must be non-null
        // here; searchPoi() checks this before calling.
        query = new PoiSearch.Query(keyword, "", TalvivanApp.location.getCity());
        // Each page holds 20 items, and page is the value searchPoi() just incremented, which is 1
        // for the first request.
        query.setPageSize(20);
        query.setPageNum(page);

        // Each request builds a new PoiSearch, which replaces the previous one in the field.
        poiSearch = new PoiSearch(this, query);

        if (latLonPoint != null) {
            poiSearch.setOnPoiSearchListener(this);
            // With a point given, results are limited to a circle of 5000 metres around it.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
            poiSearch.searchPOIAsyn();
        } else {
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == 1000) {// 返回结果成功
            // All three parts must be non-null before the address is read; the result is then
            // logged as JSON and its formatted address is set on a PoiData.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                LogUtil.log("geo", CommonUtils.toJson(regeocodeResult));
                PoiData poiData = new PoiData();
                poiData.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
        } else {
            AMapErrorHelper.showErrorCode(this, rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


}
