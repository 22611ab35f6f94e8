package vn.quarerio.ads.view;

import android.graphics.drawable.Drawable;

import java.util.TimerTask;

import vn.quarerio.ads.util.ImageDecoder;

class TimeoutTask extends TimerTask
{
    final ImageLoadThread loader;

    TimeoutTask(ImageLoadThread imageloadthread)
    {
        super();
        loader = imageloadthread;
    }

    @Override
    public void run()
    {
        Drawable drawable = ImageDecoder.decode(FloatingAdView.getUrl(loader.owner));
        FloatingAdView.assignBackgroundDrawable(loader.owner, drawable);
        FloatingAdView.getPostHandler(loader.owner).post(new RefreshLayoutRunnable(this));
    }
}
