/*
 * Holds hours, minutes and seconds as three separate longs with no normalization, so setting 90
 * minutes keeps 90 rather than becoming 1 hour 30.
 */
package vn.quarerio.ads.model;

public class TimeDuration {

	private long mins;
	private long hours;
	private long seconds;
	
	public long getMins() {
		
		return mins;
	}

	
	public void setMins(long value) {
		
		mins = value;
	}
	
	
	public long getHours() {
		
		return hours;
	}

	
	public void setHours(long value) {
		
		hours = value;
	}
	
	
	public long getSeconds() {
		
		return seconds;
	}

	
	public void setSeconds(long value) {
		
		seconds = value;
	}
}
