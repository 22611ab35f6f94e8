/*
 * Makes the video ad's skip button visible; startProgressTimer posts it after the skip time.
 */
package vn.quarerio.ads;

import android.view.View;

class SkipButtonShowTask
implements Runnable
{
	final VideoAds videoAds;

	SkipButtonShowTask(VideoAds videoAds)
	{
		this.videoAds = videoAds;
	}

	@Override
	public void run()
	{
		VideoAds.getSkipButtonView(this.videoAds).setVisibility(View.VISIBLE);
	}
}
