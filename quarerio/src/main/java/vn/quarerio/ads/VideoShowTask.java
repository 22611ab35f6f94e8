package vn.quarerio.ads;

import android.view.View;

class VideoShowTask
implements Runnable
{
	final VideoAds videoAds;

	VideoShowTask(VideoAds videoAds)
	{
		this.videoAds = videoAds;
	}

	@Override
	public void run()
	{
		VideoAds.getSkipButtonView(this.videoAds).setVisibility(View.VISIBLE);
	}
}
