/*
 * Runs on the Timer thread. It fetches a drawable from the owner's URL through HttpHelper and sets
 * it as the background, then posts a RefreshLayoutRunnable to the owner's handler.
 */
package vn.quarerio.ads.view;

import java.util.TimerTask;

import vn.quarerio.ads.net.HttpHelper;

public class TimeoutTask extends TimerTask
{
    final ImageLoadThread loader;

    protected TimeoutTask(ImageLoadThread loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public void run()
    {
        FloatingAdView.assignBackground(loader.owner, HttpHelper.getDrawableFromUrl(FloatingAdView.urlOf(loader.owner)));
        FloatingAdView.handlerOf(loader.owner).post(new RefreshLayoutRunnable(this));
    }
}
