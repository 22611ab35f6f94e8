/*
 * Handles touches on the video ad. If the embedded video is clickable, its url opens in the
 * browser once per VideoAds, guarded by the urlOpened flag. While the video is unfinished and
 * playing, a touch pauses it, shows the play icon, logs and requests the pause tracking url. It
 * returns false whenever it returns normally, so the touch is not consumed.
 */
package vn.quarerio.ads;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import vn.quarerio.ads.link.IconType;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;

/**
 * Touch listener for the video ad.
 *
 */
class VideoTouchListener
                        implements
                            View.OnTouchListener {

    private static final String text;
    static {
        // Decodes the obfuscated string constant
        char[] chars = "".toCharArray();
        // Each character is XORed with a key chosen by its position mod 5, so the keys repeat
        // every five characters.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        text = new String(chars).intern();
    }
    
    VideoTouchListener(VideoAds videoAds) {
        this.videoAds = videoAds;
    }

    final VideoAds videoAds;

    public boolean onTouch(View view, MotionEvent event) {
    	try {
            // Before the video view exists, touches are ignored.
            if (VideoAds.getVideoView(this.videoAds) == null) {
                return false;
            }
            
	        boolean isClickable = false;
	        // Without an embed entry, the ad is treated as not clickable.
	        if (VideoAds.getAdsInfo().getVideoEmbed() != null) {
	            isClickable = VideoAds.getAdsInfo().getVideoEmbed().isClickable();
	        }
	        
	        if (isClickable) {
	        	try {
		        	// The flag keeps repeated touches from opening the url again.
		        	if (!VideoAds.isUrlOpened(this.videoAds)) {
		                Logger2.openUrlByBrowser(
		                	VideoAds.getAdsContext(this.videoAds),
		                	VideoAds.getAdsInfo().getVideoEmbed().getUrl()
		                );
		                VideoAds.setUrlOpened(this.videoAds, true);
		            }
	        	} catch (Exception ex) {
	        		throw ex;
	        	}
            }

            // After the video finishes, a touch can only open the url.
            if (!VideoAds.isVideoFinished(this.videoAds)) {
            	try {
	                	// A touch on a video that is not playing does not pause it or send
	                	// tracking.
	                	if (VideoAds.getVideoView(this.videoAds).isPlaying())
	                	{
	                    VideoAds.getVideoView(this.videoAds).pause();
	                    VideoAds.getPlayIcon().setVisibility(View.VISIBLE);
	                    // The play icon image is decoded from Base64 on each pause.
	                    VideoAds.getPlayIcon().setBackgroundDrawable(new BitmapDrawable(Logger2.decodeBase64Image(IconType.PLAY_ICON.getValue())));
	                    Logger2.log(text);
	                    // Reports the pause with a request to the tracking url.
	                    HttpHelper.getRequest(VideoAds.getAdsInfo().getTrackingEvent().getPauseEventUrl());
	                }
            	} catch (Exception ex) {
            		throw ex;
            	}
            }
	        
    	} catch (Exception ex) {
    		throw ex;
    	}
        // Returning false leaves the event free for other handlers.
        return false;
    }
}
