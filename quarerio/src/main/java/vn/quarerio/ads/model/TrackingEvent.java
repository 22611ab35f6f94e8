/*
 * Groups the URLs tied to player events: mute, unmute, pause, resume, full screen, close, skip and
 * finish. Each is a plain string with no check on its format, and AdInfo holds one instance
 * through getTrackingEvent.
 */
package vn.quarerio.ads.model;

public class TrackingEvent {

	/**
	 * All eight fields start null, so code that sends a request for an event must skip any event
	 * whose URL was never set.
	 */
	private String muteEventUrl;
	private String unmuteEventUrl;
	private String pauseEventUrl;
	private String resumeEventUrl;
	private String fullScreenEventUrl;
	private String closeEventUrl;
	private String skipEventUrl;
	private String finishEventUrl;
	
	public String getMuteEventUrl() {
		
		return muteEventUrl;
	}
	public void setMuteEventUrl(String value) {
		
		muteEventUrl = value;
	}
	public String getUnmuteEventUrl() {
		
		return unmuteEventUrl;
	}
	public void setUnmuteEventUrl(String value) {
		
		unmuteEventUrl = value;
	}
	public String getPauseEventUrl() {
		
		return pauseEventUrl;
	}
	public void setPauseEventUrl(String value) {
		
		pauseEventUrl = value;
	}
	public String getResumeEventUrl() {
		
		return resumeEventUrl;
	}
	public void setResumeEventUrl(String value) {
		
		resumeEventUrl = value;
	}
	public String getFullScreenEventUrl() {
		
		return fullScreenEventUrl;
	}
	public void setFullScreenEventUrl(String value) {
		
		fullScreenEventUrl = value;
	}
	public String getCloseEventUrl() {
		
		return closeEventUrl;
	}
	public void setCloseEventUrl(String value) {
		
		closeEventUrl = value;
	}
	public String getSkipEventUrl() {
		
		return skipEventUrl;
	}
	public void setSkipEventUrl(String value) {
		
		skipEventUrl = value;
	}
	public String getFinishEventUrl() {
		
		return finishEventUrl;
	}
	public void setFinishEventUrl(String value) {
		
		finishEventUrl = value;
	}
}
