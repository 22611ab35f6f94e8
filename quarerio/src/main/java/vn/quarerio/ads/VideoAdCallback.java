/*
 * Receives the availability result for a pre/mid/post video ad and routes it. Each failure path
 * reports NO_FILL to VideoAds.adsListener when one is set, then finishes the activity. Success
 * fires the full-screen tracking URL, stores the AdInfo on VideoAds and calls onAdsLoaded. The
 * listener and the stored ad info are static, so all VideoAds instances share them.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.model.AdInfo;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.video.PreMidPostAdCallback;

class VideoAdCallback
implements PreMidPostAdCallback
{
	private static final String[] logMessages;
	final VideoAds videoAds;

	static
	{
		// the messages are stored XOR-encoded with a five-value key
		String[] decoded = new String[4];
		String[] encoded = { "", "", "", "" };
		for (int slot = 0; slot < encoded.length; slot++)
		{
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			while (index < chars.length)
			{
				int key;
				switch (index % 5)
				{
				case 0:
					key = 103;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 29;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
		logMessages = decoded;
	}

	VideoAdCallback(VideoAds videoAds)
	{
		this.videoAds = videoAds;
	}

	@Override
	public void getPreMidPostVideoAdsCallback(boolean isAvailable, AdInfo adInfo)
	{
		// a non-zero flag reports the failure
		if (VideoAds.controlFlag != 0)
		{
			if (VideoAds.adsListener != null)
				VideoAds.adsListener.onAdsFailedToLoad(this.videoAds, ErrorCode.NO_FILL);
			this.videoAds.finishActivity();
			return;
		}
		if (!isAvailable)
		{
			Logger2.log(logMessages[0]);
			if (VideoAds.adsListener != null)
				VideoAds.adsListener.onAdsFailedToLoad(this.videoAds, ErrorCode.NO_FILL);
			this.videoAds.finishActivity();
			return;
		}
		// This is checked after isAvailable, so a result marked available but carrying a null
		// adInfo still ends as NO_FILL.
		if (adInfo == null)
		{
			Logger2.log(logMessages[2]);
			if (VideoAds.adsListener != null)
				VideoAds.adsListener.onAdsFailedToLoad(this.videoAds, ErrorCode.NO_FILL);
			this.videoAds.finishActivity();
			return;
		}
		Logger2.log(logMessages[1]);

		Logger2.log(logMessages[3]);

		// The return value of this request is not used; the ad is stored and announced once the
		// call returns.
		HttpHelper.getRequest(adInfo.getTrackingEvent().getFullScreenEventUrl());

		// The ad is stored before the listener is notified, so code run from onAdsLoaded sees the
		// new ad.
		VideoAds.setAdInfo(adInfo);
		if (VideoAds.adsListener != null)
			VideoAds.adsListener.onAdsLoaded(this.videoAds);
	}
}
