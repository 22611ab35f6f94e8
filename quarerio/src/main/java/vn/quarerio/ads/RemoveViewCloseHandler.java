package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.Logger2;

/**
 * Url handler that is called when removing the view 
 * of the big picture.
 *
 */
class RemoveViewCloseHandler extends UrlHandler
{
    /**
     * The parent.
     */
    final VideoAds videoAds;
    
    /**
     * Default constructor.
     * @param videoAds the parent.
     */
    RemoveViewCloseHandler(VideoAds videoAds)
    {
        this.videoAds = videoAds;
    }

    /**
     * Called by doing the close action.
     * @return false.
     */
    @Override
    protected boolean handleCloseAction()
    {
        try
        {
            VideoAds.getContainer(this.videoAds).removeView(VideoAds.getOverlayView(this.videoAds));
        }
        catch (Exception e)
        {
            Logger2.loge(e);
        }
        
        return false;
    }
}
