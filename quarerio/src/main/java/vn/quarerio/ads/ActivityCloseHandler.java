package vn.quarerio.ads;

import android.app.Activity;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.Logger2;

/**
 * Handler called when closing the content ad.
 *
 */
final class ActivityCloseHandler extends UrlHandler
{
    /**
     * The activity.
     */
    final Activity activity;
    
    /**
     * Constructor
     * @param activity the activity.
     */
    ActivityCloseHandler(Activity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Called when applying the close action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleCloseAction()   
    {
        try
        {
        	QuareRio.webView.stopLoading();
        }
        catch (Exception e)
        {
            Logger2.loge(e);
        }
        
        // dismiss the popup on the UI thread
        this.activity.runOnUiThread(new DismissPopupTask(this));
        return true; 
    }
    
    /**
     * Called when applying the restore action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleRestoreViewAction()
    {
        // bypass
        return true;
    }
}
