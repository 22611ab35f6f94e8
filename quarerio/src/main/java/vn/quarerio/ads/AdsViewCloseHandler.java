package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;

/**
 * Handler for the close and restore actions.
 *
 */
class AdsViewCloseHandler extends UrlHandler
{
	/** The ads view. */
	final AdsView view;
	
	/**
	 * Default constructor.
	 * @param view the view.
	 */
	AdsViewCloseHandler(AdsView view)
	{
		this.view = view;
	}
	
    /**
     * Called when applying the close action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleCloseAction() 
    {      
        if(AdsView.getEnabled(this.view)) 
        {
            // call the hide view task
            handler.post(new ViewHider(this));
        }        
        
        return true;
    }
    
    /**
     * Called when applying the restore action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleRestoreViewAction() 
    {
        return true;
    }
    
}
