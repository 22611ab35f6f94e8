/*
 * Mutable bean describing one video ad: its URLs, a thumbnail, HTML for an overlay and a skip
 * button, times at which those appear, playback switches, and the tracking data and embed settings
 * attached to it. Every field has a plain getter and setter with no checks, so callers fill it
 * piece by piece and must allow for fields still unset. The static flag is shared with
 * AdListenerHolder and AdParcel, whose constructors read it and may toggle it or Logger2.flag.
 */
package vn.quarerio.ads.model;

import java.util.ArrayList;

public class AdInfo {
	
	    private String adsUrl;
	    private String videoUrl;
	    /**
	     * Numeric fields start at 0 and the boolean switches at false until a setter runs; this
	     * class fixes no unit for the times.
	     */
	    private int    videoDuration = 0;
	    
	    private String videoThumb;
	    private String overlayHtmlContent;
	    private String skipButtonHtmlContent;
	    
	    private int    timeDisplaySkipButton = 0;
	    private int    timeDisplayOverlayAds = 0;
	    
	    private boolean    autoPlay = false;
	    private boolean    autoClose = false;
	    private boolean    skipable = false;
	    
	    /**
	     * Object fields start null, so readers of getTrackingEvent, getTrackingTimes,
	     * getImpressionUrls and getVideoEmbed must check for null before use.
	     */
	    private TrackingEvent trackingEvent = null;
	    private ArrayList<TrackingTime> trackingTimes = null;
	    private ArrayList<String> impressionUrls = null;
	    
	    private VideoEmbed videoEmbed = null;
	    
	    /**
	     * Static and shared by all instances; AdListenerHolder inverts it when Logger2.flag is
	     * true, and AdParcel inverts Logger2.flag when this is true.
	     */
	    public static boolean flag;
	    
	    public String getAdsUrl() {
	    	
	    	return adsUrl;
	    }
	    
	    public void setAdsUrl(String value) {
	    	
	    	adsUrl = value;
	    }
	    
	    public String getVideoUrl() {
	    	
	    	return videoUrl;
	    }
	    
	    public void setVideoUrl(String value) {
	    	
	    	videoUrl = value;
	    }
	    
	    public int getVideoDuration() {
	    	
	    	return videoDuration;
	    }
	    
	    public void setVideoDuration(int value) {
	    	
	    	videoDuration = value;
	    }
	    
	    public String getVideoThumb() {
	    	
	    	return videoThumb;
	    }
	    
	    public void setVideoThumb(String value) {
	    	
	    	videoThumb = value;
	    }
	    
	    public String getOverlayHtmlContent() {
	    	
	    	return overlayHtmlContent;
	    }
	    
	    public void setOverlayHtmlContent(String value) {
	    	
	    	overlayHtmlContent = value;
	    }
	    
	    public String getSkipButtonHtmlContent() {
	    	
	    	return skipButtonHtmlContent;
	    }
	    
	    public void setSkipButtonHtmlContent(String value) {
	    	skipButtonHtmlContent = value;
	    }
	    
	    public int getTimeDisplaySkipButton() {
	    	
	    	return timeDisplaySkipButton;
	    }
	    
	    public void setTimeDisplaySkipButton(int value) {
	    	
	    	timeDisplaySkipButton = value;
	    }
	    
	    public int getTimeDisplayOverlayAds() {
	    	
	    	return timeDisplayOverlayAds;
	    }
	    
	    public void setTimeDisplayOverlayAds(int value) {
	    	
	    	timeDisplayOverlayAds = value;
	    }
	    
	    public boolean isAutoPlay() {
	    	
	    	return autoPlay;
	    }
	    
	    public void setAutoPlay(boolean value) {
	    	
	    	autoPlay = value;
	    }
	    
	    public boolean isSkipable() {
	    	
	    	return skipable;
	    }
	    
	    public void setSkipable(boolean value) {
	    	
	    	skipable = value;
	    }
	    
	    public TrackingEvent getTrackingEvent() {
	    	
	    	return trackingEvent;
	    }
	    
	    public void setTrackingEvent(TrackingEvent value) {
	    	
	    	trackingEvent = value;
	    }
	    
	    /**
	     * Returns the stored list itself, so changes the caller makes to it show up in this
	     * object.
	     */
	    public ArrayList<TrackingTime> getTrackingTimes() {
	    	
	    	return trackingTimes;
	    }
	    
	    /**
	     * Stores the passed reference as is; passing null leaves the ad with no tracking times.
	     */
	    public void setTrackingTimes(ArrayList<TrackingTime> value) {
	    	
	    	trackingTimes = value;
	    }
	    
	    public ArrayList<String> getImpressionUrls() {
	    	
	    	return impressionUrls;
	    }
	    
	    public void setImpressionUrls(ArrayList<String> value) {
	    	
	    	impressionUrls = value;
	    }
	    
	    public VideoEmbed getVideoEmbed() {
	    	
	    	return videoEmbed;
	    }
	    
	    public void setVideoEmbed(VideoEmbed value) {
	    	
	    	videoEmbed = value;
	    }
	    
	    public boolean isAutoClose() {
	    	
	    	return autoClose;
	    }
	    
	    public void setAutoClose(boolean value) {
	    	
	    	autoClose = value;
	    }
}
