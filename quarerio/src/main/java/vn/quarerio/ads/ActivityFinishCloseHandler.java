package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;

class ActivityFinishCloseHandler extends UrlHandler
{
    /**
     * The activity
     */
    final AdsActivity activity;
    
    /**
     * Defaut constructor
     * 
     * @param activity the activity.
     */
    ActivityFinishCloseHandler(AdsActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Method that handle the close action.
     * 
     * @return true on success.
     */
    @Override
    public boolean handleCloseAction()
    {
    	try {
    		AdsActivity.getHtmlView(activity).stopLoading();
    	}
    	catch(Exception e) {	
    	}		
        this.activity.finish();
        
        return true;
    }

    /**
     * Method that handle the restore action.
     * 
     * @return true on success.
     */
    @Override
    public boolean handleRestoreViewAction()
    {
        return true; // do nothing
    }
}
