/*
 * Forwards MediaPlayer completion to VideoAds.videoCompletion for the VideoAds it was built with,
 * rethrowing any exception.
 */
package vn.quarerio.ads;

import android.media.MediaPlayer;

/**
 * Listener for the video player when the video is complete.
 *
 */
class VideoCompletionListener
                          implements 
                                    MediaPlayer.OnCompletionListener {
    
    final VideoAds videoAds;
    
    VideoCompletionListener(VideoAds videoAds) {
        this.videoAds = videoAds;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            VideoAds.videoCompletion(this.videoAds);
        } catch (Exception ex) {
            throw ex;
        }
        
    }

}
