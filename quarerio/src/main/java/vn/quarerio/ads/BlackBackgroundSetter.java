package vn.quarerio.ads;

/**
 * To set the player's background to black color.
 *
 */
class BlackBackgroundSetter implements Runnable
{
    /**
     * The same parent.
     */
    final ProgressTimerTask owner;
    
    /**
     * Constructor.
     * @param owner the parent.
     */
    BlackBackgroundSetter(ProgressTimerTask owner)
    {
        this.owner = owner;
    }
    
    /**
     * Method apllied to do the job.
     */
    @Override
    public void run() 
    {
        VideoAds.getVideoView(owner.videoAds).setBackgroundColor(android.graphics.Color.BLACK);
    }
}
