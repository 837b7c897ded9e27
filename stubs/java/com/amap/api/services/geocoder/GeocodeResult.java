/*
 * Stand-in for AMap's geocoder (com.amap.api.services.geocoder): the answer to an address search,
 * which the app never starts.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
