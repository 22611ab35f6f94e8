/*
 * Runs once the player is prepared: it clears the view background, stores the player in VideoAds,
 * removes the loading icon, decides whether to play and then starts the progress timer. When
 * VideoAds.controlFlag is 0, impressions are sent if not already sent and the ad's auto-play
 * setting decides. For any other controlFlag, playback starts only if the impression was already
 * sent. For example, with controlFlag 1 and no impression sent, nothing plays, but the timer still
 * starts.
 */
package vn.quarerio.ads;

import android.graphics.Color;
import android.media.MediaPlayer;

import vn.quarerio.ads.net.Logger2;

/**
 * Listener for the prepared video player
 *
 */
class VideoPreparedListener
                          implements
                                    MediaPlayer.OnPreparedListener {
    
    final VideoAds videoAds;
    private static final String text;
    
    VideoPreparedListener(VideoAds videoAds) {
        this.videoAds = videoAds;
    }
    static {
		// Decodes the obfuscated string constant
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 52;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 115;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		text = new String(chars).intern();
	}
    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger2.log(text);
        
        try {
        	VideoAds.getVideoView(this.videoAds).setBackgroundColor(Color.TRANSPARENT);
        	
	        // Stored so VideoAds can control this player later.
	        VideoAds.setMediaPlayer(this.videoAds, mp);
	        
	        VideoAds.getVideoContainer(this.videoAds).removeView(VideoAds.getLoadingIcon(this.videoAds));
	        
	        boolean flag = VideoAds.isImpressionSent(this.videoAds);
			if (VideoAds.controlFlag == 0) {
				try {
		        if (!flag) {
	        	VideoAds.sendImpressionEvent(this.videoAds, VideoAds.getAdsInfo().getImpressionUrls());
	            }
		        } catch (Exception ex) {
		        	throw ex;
		        }
		        // With controlFlag 0 the flag is reused to mean auto-play, not impression sent.
		        flag = VideoAds.getAdsInfo().isAutoPlay();
			}
            try {
	            if (flag)
	            {
	        	
	            // The time-0 tracking event goes out just before playback starts.
	            this.videoAds.sendTrackingEventByTime(0);
	            VideoAds.startVideo(this.videoAds);
	            }
            } catch (Exception ex) {
            	throw ex;
            }
            // Started whether or not playback began.
            this.videoAds.startProgressTimer();
            
	        
        } catch ( Exception e) {
            // Any exception is logged; if it happens before startProgressTimer, the timer is not
            // started.
            Logger2.loge(e);
        }
    }
}
