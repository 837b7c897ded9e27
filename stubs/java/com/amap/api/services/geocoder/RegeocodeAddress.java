/*
 * Stand-in for AMap's geocoder (com.amap.api.services.geocoder): a named place, or null when no
 * place is near.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
