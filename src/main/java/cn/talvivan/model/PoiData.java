package cn.talvivan.model;

/**
 * A place the user can pick as "where am I": a map search hit, or the typed keyword itself (then
 * only name is set).
 */
public class PoiData {
	public double lat;
	public double lng;
	public String name;
	public String address;
	public String city;

	public PoiData() {
	}

	public PoiData(double lat, double lng, String name, String address, String city) {
		this.lat = lat;
		this.lng = lng;
		this.name = name;
		this.address = address;
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
