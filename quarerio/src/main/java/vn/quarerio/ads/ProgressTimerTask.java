/*
 * Polls a VideoAds while it plays and drives the screen from the video's progress. Each run
 * cancels the task once the ad is stopped. Otherwise it reads duration, position and skip time in
 * whole seconds and posts a label update. It then shows the overlay at the configured second and
 * sends tracking for the current second. If the position passes the duration it posts a
 * ContainerClearer, and if the video isn't playing it posts a BlackBackgroundSetter. All view
 * changes go through runOnUiThread because run() is called on the Timer's own thread.
 */
package vn.quarerio.ads;

import java.util.TimerTask;

import vn.quarerio.ads.net.Logger2;

/**
 * The task that is executed at regular intervales
 * in order to detect if the time has exceeded the 
 * allocated for viewing the video.
 *
 */
class ProgressTimerTask extends TimerTask 
{
    /**
     * The parent.
     */
    final VideoAds videoAds;
    
    /**
     * Constructor.
     * @param videoAds the parent.
     */
    private ProgressTimerTask(VideoAds videoAds) 
    {
        this.videoAds = videoAds;
    }
    
    /**
     * The method is called by doing the job.
     */
     @Override
     public void run() 
     {
        // Any failure, such as a context that isn't an AdsActivity, is caught and logged. An
        // exception escaping run() would end the Timer's thread.
        try 
        {
            if( VideoAds.isStopped(this.videoAds) ) 
            {
                // This stops all future executions of the task.
                cancel();
            } 
            else 
            {
               if(VideoAds.getVideoView(this.videoAds).isPlaying()) 
               {
                  // check video playing 
                  float duration = Math.round(VideoAds.getVideoView(this.videoAds).getDuration()/1000.0F);           
                  // Each value is converted from milliseconds to rounded seconds, for example
                  // 12600 ms becomes 12.6 and then 13.
                  float position = Math.round(VideoAds.getVideoView(this.videoAds).getCurrentPosition()/1000.0F);           
                  float skipTime = Math.round(VideoAds.getSkipTime(this.videoAds)/1000.0F);
                             
                  Logger2.log(strings[ 2 ]+(position+""));
                                  
                  ((AdsActivity) VideoAds.getContext(this.videoAds)).
                        runOnUiThread(new TimeLabelUpdater(this, duration, position, skipTime));
                  
                  // For example, position 13 with duration 15 takes this branch; once rounding
                  // puts the position past the duration, the container is cleared instead.
                  if(position <= duration) 
                  {
                      // The position is a whole number of seconds, so this matches only on ticks
                      // where the rounded position equals the configured second.
                      if(position == VideoAds.getAdsInfo().getTimeDisplayOverlayAds())
                      {
                          // A configured time of 0 never shows the overlay here, because position
                          // 0 is excluded.
                          if(position != 0) 
                          {
                              Logger2.log(strings[ 0 ]);
                              VideoAds.displayOverlayAds(this.videoAds);
                          }
                      }
                      
                      // send progress event tag
                  	  videoAds.sendTrackingEventByTime((int)position);
                  }
                  else
                  {  
                      ((AdsActivity) VideoAds.getContext(this.videoAds)).
                      runOnUiThread(new ContainerClearer(this));
                  }
               }
               else
               {
                   // video is not playing
                   Logger2.log(strings[ 1 ]);
                   
                   ((AdsActivity) VideoAds.getContext(this.videoAds)).
                           runOnUiThread(new BlackBackgroundSetter(this));
               }
            }
        } 
        catch (Exception e) 
        {
            Logger2.loge(e);
        }
    }

    /**
     * The marker argument is ignored, and only the VideoAds is passed on to the private
     * constructor.
     */
    ProgressTimerTask(VideoAds videoAds, AccessMarker marker)
    {
        this(videoAds);
    }

    /**
     * Holds three log messages: index 2 prefixes the position, index 0 comes before the overlay is
     * shown, and index 1 is logged when the video isn't playing.
     */
    private static final String[] strings;
    // decodes the obfuscated log strings
    static {
        String[] a = new String[3]; int i,k=-1; String s="";
        while(true) {
            char[] b=s.toCharArray(); int l=b.length;
            for(i=0;l>i;i++) {
                int key;
                // This uses the same XOR scheme with keys cycling by position modulo 5, but with
                // its own set of keys.
                switch(i%5) { case 0: key=31; break; case 1: key=62; break; case 2: key=19; break; case 3: key=2; break; default: key=97; }
                b[i]^=key;
            }
            a[++k]=new String(b).intern();
            // The loop ends when k reaches 2, after all three slots are filled.
            if(k<2) s=""; else break;
        } strings=a;
    }
}
