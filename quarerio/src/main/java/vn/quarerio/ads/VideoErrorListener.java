/*
 * On a MediaPlayer error, it logs, removes the loading icon, marks the video finished, tells the
 * static adsListener (if set) that the ad closed and finishes the activity.
 */
package vn.quarerio.ads;

import android.media.MediaPlayer;

import vn.quarerio.ads.net.Logger2;

/**
 * Listener for the video player when an error happened.
 *
 */
class VideoErrorListener
                        implements
                            MediaPlayer.OnErrorListener {
    final VideoAds videoAds;
    private static final String text;
    
    VideoErrorListener(VideoAds videoAds) {
        this.videoAds = videoAds;
    }
    
    static {
		// Decodes the obfuscated string constant
		char[] chars = "".toCharArray();
		// Each character is XORed with a key chosen by its position mod 5, so the keys repeat
		// every five characters.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 70;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		text = new String(chars).intern();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            Logger2.loge(text);
            
            // If a step throws, the exception is logged and the steps after it are skipped.
            VideoAds.getVideoContainer(this.videoAds).removeView(VideoAds.getLoadingIcon(this.videoAds));
            
            this.videoAds.setVideoFinished(true);
            
            if (VideoAds.adsListener != null)
                VideoAds.adsListener.onAdsClosed(this.videoAds);
            this.videoAds.finishActivity();
            
        } catch (Exception ex) {
        	Logger2.loge(ex);
        }
        
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
