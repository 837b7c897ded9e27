/*
 * Stand-in for AMap's place search service (which can't be had here): the places it knows, read
 * from places.tsv beside this class (name, address, city, latitude, longitude), and the searches
 * the stand-in PoiSearch and GeocodeSearch run over them.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
	private static List<PoiItem> all;

	private Places() {
	}

	private static synchronized List<PoiItem> all() {
		if (all == null) {
			all = new ArrayList<>();
			try (InputStream in = Places.class.getResourceAsStream("places.tsv")) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					String[] f = line.split("\t");
					if (f.length == 5 && !line.startsWith("#")) {
						all.add(new PoiItem(f[0], f[1], f[2], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
					}
				}
			} catch (IOException | NullPointerException e) {
				throw new IllegalStateException("places.tsv can't be read", e);
			}
		}
		return all;
	}

	/**
	 * The places of city (any city when empty) whose name or address holds keyword, within
	 * radius metres of center when one is given, nearest first.
	 */
	public static List<PoiItem> search(String keyword, String city, final LatLonPoint center, int radius) {
		List<PoiItem> found = new ArrayList<>();
		for (PoiItem item : all()) {
			boolean inCity = city == null || city.isEmpty() || item.getCityName().startsWith(city) || city.startsWith(item.getCityName());
			boolean matches = keyword == null || keyword.isEmpty() || item.getTitle().contains(keyword) || item.getSnippet().contains(keyword);
			boolean near = center == null || center.distanceTo(item.getLatLonPoint()) <= radius;
			if (inCity && matches && near) {
				found.add(item);
			}
		}
		if (center != null) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(center.distanceTo(a.getLatLonPoint()), center.distanceTo(b.getLatLonPoint()));
				}
			});
		}
		return found;
	}

	/** The place nearest to point within radius metres, or null. */
	public static PoiItem nearest(LatLonPoint point, int radius) {
		List<PoiItem> near = search("", "", point, radius);
		return near.isEmpty() ? null : near.get(0);
	}
}
