package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.HttpHelper;

/**
 * Handler used by the close and the restore actons for the Skip button.
 *
 */
class SkipCloseHandler extends UrlHandler
{
    /**
     * The same parent.
     */
    final VideoAds videoAds;
    
    /**
     * Default constructor.
     * @param videoAds the parent.
     */
    SkipCloseHandler(VideoAds videoAds)
    {
        this.videoAds = videoAds;
    }
    
    /**
     * Method that handle the close action.
     * @return true on success.
     */
    @Override
    protected boolean handleCloseAction()
    {
    	HttpHelper.getRequest(VideoAds.getAdsInfo().getTrackingEvent().getSkipEventUrl());
        
        // stop the timer
        this.videoAds.stopTimer();
                
        // finish the activity
        this.videoAds.finishActivity();
        
        ((AdsActivity) context).finishVideoAdsActivity();
        
        return super.handleCloseAction();
    }
}
