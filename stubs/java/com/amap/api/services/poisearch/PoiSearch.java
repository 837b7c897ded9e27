/*
 * Stand-in for AMap's place search (com.amap.api.services.poisearch), which can't be had here: it
 * searches the stand-in's place list (com.amap.api.services.core.Places) and answers on the main
 * thread with AMap's success code 1000, a page at a time (pages count from 1).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		final String keyword;
		final String city;
		int pageSize = 20;
		int pageNum = 1;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
			this.center = center;
			this.radius = radius;
		}
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		List<PoiItem> found = Places.search(query.keyword, query.city, bound == null ? null : bound.center,
				bound == null ? 0 : bound.radius);
		int pageCount = (found.size() + query.pageSize - 1) / query.pageSize;
		int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
		int to = Math.min(found.size(), from + query.pageSize);
		final PoiResult result = new PoiResult(query, found.subList(from, to), pageCount);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 1000);
				}
			}
		});
	}
}
