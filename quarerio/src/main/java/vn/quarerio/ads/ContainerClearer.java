package vn.quarerio.ads;

import vn.quarerio.ads.net.Logger2;

/**
 * Use for clearing the container when destroyed.
 *
 */
class ContainerClearer implements Runnable
{
    /**
     * The same parent.
     */
    final ProgressTimerTask owner;
    
    /**
     * Constructor.
     * @param owner the parent.
     */
    ContainerClearer(ProgressTimerTask owner)
    {
        this.owner = owner;
    }
    
    /**
     * Method apllied to do the job.
     */
    @Override
    public void run() 
    {
        try
        {
            if(!VideoAds.isClosed(this.owner.videoAds)) 
            {
                VideoAds.getContainer(owner.videoAds).removeAllViews();
                VideoAds.displayOverlayAds(owner.videoAds);	
            }
        }
        catch (Exception e)
        {
            Logger2.loge(e);
        }
    }
}
