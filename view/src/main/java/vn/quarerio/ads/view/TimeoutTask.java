package vn.quarerio.ads.view;

import android.graphics.drawable.Drawable;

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
        Drawable drawable = HttpHelper.getDrawableFromUrl(FloatingAdView.urlOf(loader.owner));
        FloatingAdView.assignBackground(loader.owner, drawable);
        FloatingAdView.handlerOf(loader.owner).post(new RefreshLayoutRunnable(this));
    }
}
