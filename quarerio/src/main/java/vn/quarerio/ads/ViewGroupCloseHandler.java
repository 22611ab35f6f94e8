package vn.quarerio.ads;

import android.view.ViewGroup;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.Logger2;

/**
 * Url Handler for the close and restore actions.
 *
 */
final class ViewGroupCloseHandler extends UrlHandler
{
	/** The container. */
	final ViewGroup container;
	
	/**
	 * Constructor.
	 * @param container the container.
	 */
	ViewGroupCloseHandler(ViewGroup container)
	{
		this.container = container;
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
	        QuareRio.webView.stopLoading();
        }
        catch (Exception e)
        {
            Logger2.loge(e);
        }
	    
        handler.post(new RemoveAdViewTask(this));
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
