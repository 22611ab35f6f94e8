/*
 * Describes an embedded video by its URL and whether it can be clicked; clickable stays false
 * until set.
 */
package vn.quarerio.ads.model;

public class VideoEmbed {

	private String url;
	private boolean clickable;
	
	public String getUrl() {
		
		return url;
	}
	
	public void setUrl(String value) {
		
		url = value;
	}
	
	public boolean isClickable() {
		
		return clickable;
	}
	
	public void setClickable(boolean value) {
		
		clickable = value;
	}
}
