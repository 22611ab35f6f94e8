package vn.quarerio.ads.view;

import vn.quarerio.ads.link.UrlHandler;

class PollThread extends Thread
{
    final AdCallback callback;
    final AdController monitor;

    PollThread(AdController adcontroller, AdCallback adcallback)
    {
        super();
        monitor = adcontroller;
        callback = adcallback;
    }

    @Override
    public void run()
    {
        boolean debugEnabled = UrlHandler.enabled;
        try
        {
            Thread.sleep(200L);
        }
        catch(InterruptedException interruptedexception) { }
        long waited = 0L;
        // Polls until the ad is ready or the controller's timeout has passed
        while(!AdController.isStopped(monitor))
        {
            boolean loaded = monitor.isLoaded();
            if(debugEnabled || !loaded || !monitor.isReady())
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException interruptedexception1) { }
                waited += 100L;
                if(waited < monitor.timeout)
                    continue;
                if(debugEnabled)
                    return;
            }
            boolean loadedNow = monitor.isLoaded();
            if(!debugEnabled)
            {
                if(loadedNow && monitor.isReady())
                {
                    callback.onAdLoaded();
                    return;
                }
                AdController.setStopped(monitor, true);
            }
            callback.onAdTimeout();
            return;
        }
        callback.onAdDismissed();
    }
}
