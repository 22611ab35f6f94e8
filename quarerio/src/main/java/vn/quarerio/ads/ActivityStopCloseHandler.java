package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.Logger2;

/**
 * Handler used for the close and restore actions.
 *
 */
class ActivityStopCloseHandler extends UrlHandler
{
    /**
     * The current activity.
     */
    final AdsActivity activity;
        
    /**
     * Default constructor.
     * @param activity the activity.
     */
    ActivityStopCloseHandler(AdsActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Method that handle the close action.
     * @return true on success.
     */
    @Override
    public boolean handleCloseAction() 
    {
        try
        {
            AdsActivity.getBannerView(activity).stopLoading();
        }
        catch (Exception e)
        {
            Logger2.loge(e);
        }
    
        activity.finish();
        return true;
    }
    
    /**
     * Method that handle the restore action.
     * @return true on success.
     */
    @Override
    public boolean handleRestoreViewAction() 
    {
        return true; // do nothing
    }
}
