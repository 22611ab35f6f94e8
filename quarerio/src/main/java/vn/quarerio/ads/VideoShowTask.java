package vn.quarerio.ads;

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
		VideoAds.getAdView(this.videoAds).setVisibility(0);
	}
}
