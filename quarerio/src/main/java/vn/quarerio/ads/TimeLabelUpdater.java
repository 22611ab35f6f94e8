package vn.quarerio.ads;

import android.graphics.Color;

import vn.quarerio.ads.net.Logger2;

/**
 * Called to update the value of the label.
 *
 */
class TimeLabelUpdater implements Runnable
{
    /**
     * The parent.
     */
    final ProgressTimerTask owner;
    
    /**
     * The total duration.
     */
    final float duration;
    
    /**
     * The current position.
     */
    final float position;
    
    /**
     * The seconds for skipping.
     */
    final float skipTime;
    
    /**
     * Constructor.
     * @param owner the parent.
     * @param duration the total duration.
     * @param position the current position.
     * @param skipTime the seconds for skipping.
     */
    TimeLabelUpdater(ProgressTimerTask owner, float duration, float position, float skipTime)
    {
        this.owner = owner;
        this.duration = duration;
        this.position = position;
        this.skipTime = skipTime;
    }
    
    /**
     * Called to do the job.
     */
    @Override
    public void run()
    {
        VideoAds.getVideoView(owner.videoAds).setBackgroundColor(Color.TRANSPARENT);
        
        Logger2.loge(label + !VideoAds.getVideoView(owner.videoAds).isPlaying());

        VideoAds.getTimeLabel(owner.videoAds).setText(Logger2.formatTimeString(VideoAds.getVideoView(owner.videoAds).isPlaying()? (duration - position) : (this.duration - this.skipTime)));
        
    }
    private static final String label;
    // decodes the obfuscated log string
    static {
        String s="";
        char[] b=s.toCharArray(); int i,l=b.length;
        for(i=0;l>i;i++) {
            int key;
            switch(i%5) { case 0: key=66; break; case 1: key=103; break; case 2: key=112; break; case 3: key=93; break; default: key=32; }
            b[i]^=key;
        }
        label=new String(b).intern();
    }
}
