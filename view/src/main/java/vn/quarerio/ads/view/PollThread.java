/*
 * Waits 200 ms, then polls the AdController every 100 ms. It reports onAdLoaded once the
 * controller is both loaded and ready, onAdTimeout once timeout has passed, and onAdDismissed if
 * the controller is stopped first.
 */
package vn.quarerio.ads.view;

import vn.quarerio.ads.link.UrlHandler;

class PollThread extends Thread
{
    final AdCallback callback;
    final AdController adView;

    PollThread(AdController adView, AdCallback callback)
    {
        super();
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The flag is read once here, so later changes don't affect this poll.
        boolean debugEnabled = UrlHandler.enabled;
        try
        {
            Thread.sleep(200L);
        }
        catch(InterruptedException ignored) { }
        long waited = 0L;
        // Polls until the ad is ready or the controller's timeout has passed
        while(!AdController.isStopped(adView))
        {
            boolean loaded = adView.isLoaded();
            if(debugEnabled || !loaded || !adView.isReady())
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException ignored) { }
                waited += 100L;
                // With a timeout of 1000, the loop sleeps at most 10 times, about 1.2 s including
                // the first sleep.
                if(waited < adView.timeout)
                    continue;
                // When the flag is set, the condition above is always true, so reaching the
                // timeout returns with no callback at all.
                if(debugEnabled)
                    return;
            }
            boolean loadedNow = adView.isLoaded();
            if(!debugEnabled)
            {
                if(loadedNow && adView.isReady())
                {
                    callback.onAdLoaded();
                    return;
                }
                // Marking the controller stopped before reporting the timeout also ends any other
                // loop that checks isStopped.
                AdController.setStopped(adView, true);
            }
            callback.onAdTimeout();
            return;
        }
        callback.onAdDismissed();
    }
}
