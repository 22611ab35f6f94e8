/*
 * Pairs a tracking URL with an int time; AdInfo keeps a list of these, and this class fixes no
 * unit for the time.
 */
package vn.quarerio.ads.model;

public class TrackingTime {

	private String url;
	private int time;
	
	public String getUrl() {
		
		return url;
	}
	public void setUrl(String url) {
		
		this.url = url;
	}
	public int getTime() {
		
		return time;
	}
	public void setTime(int time) {
		
		this.time = time;
	}
}
