/*
 * Performs one interstitial load as a Runnable. It gets the ad URL from its InterstitialAds
 * instance and sends a GET through HttpHelper. It then either marks the ads ready and tells the
 * listener, or reports INVALID_REQUEST through requestUrlFailedHandler. VideoAds.controlFlag is
 * read once at the start, so a change during the run has no effect on it.
 */
package vn.quarerio.ads;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;

class InterstitialLoadTask
implements Runnable
{
	private static final String[] messages;
	final InterstitialAds ads;

	static
	{
		// the messages are stored XOR-encoded with a five-value key
		String[] decoded = new String[6];
		String[] encoded = { "", "", "", "", "", "" };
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
					key = 98;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 89;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
		messages = decoded;
	}

	InterstitialLoadTask(InterstitialAds ads)
	{
		this.ads = ads;
	}

	@Override
	public void run()
	{
		int flag = VideoAds.controlFlag;
		try
		{
			String url = InterstitialAds.getAdsUrl(this.ads);
			// a non-zero flag only logs the url
			if (flag != 0)
			{
				Logger2.loge(url);
				return;
			}
			if (url == null)
			{
				Logger2.loge(messages[3]);
				return;
			}
			HttpResponse response = HttpHelper.getRequest(InterstitialAds.getAdsUrl(this.ads));
			if (response == null)
			{
				Logger2.loge(messages[4]);
				this.ads.requestUrlFailedHandler(ErrorCode.INVALID_REQUEST);
				return;
			}
			// The body is parsed before the status is checked, so a non-200 response still passes
			// through getJsonObjectByEntity.
			int statusCode = response.getStatusLine().getStatusCode();
			Logger2.log(messages[1] + statusCode);
			JSONObject json = HttpHelper.getJsonObjectByEntity(response.getEntity());
			if (statusCode != 200)
			{
				Logger2.loge(messages[2] + statusCode);
				this.ads.requestUrlFailedHandler(ErrorCode.INVALID_REQUEST);
				return;
			}
			if (json != null)
			{
				Logger2.loge(messages[0]);
				this.ads.requestUrlFailedHandler(ErrorCode.INVALID_REQUEST);
				return;
			}
			// Ready is set before the listener check, so it stays true even when there is no
			// listener and the failure handler runs next.
			InterstitialAds.setReady(this.ads, true);
			if (InterstitialAds.getListener(this.ads) != null)
			{
				InterstitialAds.getListener(this.ads).onAdsLoaded(this.ads);
				return;
			}
			Logger2.loge(messages[5]);
			this.ads.requestUrlFailedHandler(ErrorCode.INVALID_REQUEST);
		}
		catch (Exception e)
		{
			Logger2.loge(e);
		}
	}
}
