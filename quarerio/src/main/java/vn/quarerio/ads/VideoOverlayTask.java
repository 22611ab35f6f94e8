/*
 * Shows the overlay HTML of the current video ad. It first attaches the overlay view to the root
 * layout, filling the parent and centred, unless the view already has a parent. It then loads the
 * ad's overlay HTML into the overlay web view.
 */
package vn.quarerio.ads;

import android.widget.RelativeLayout;

class VideoOverlayTask implements Runnable
{
	private static final String[] htmlParts;
	final VideoAds videoAds;

	static
	{
		// the values are stored XOR-encoded with a five-value key
		String[] decoded = new String[2];
		String[] encoded = { "", "" };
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
					key = 119;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 69;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
		htmlParts = decoded;
	}

	VideoOverlayTask(VideoAds videoAds)
	{
		this.videoAds = videoAds;
	}

	@Override
	public void run()
	{
		// a non-zero flag skips attaching the overlay view
		if (VideoAds.controlFlag == 0 && VideoAds.getOverlayView(this.videoAds).getParent() == null)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			VideoAds.getRootLayout(this.videoAds).addView(VideoAds.getOverlayView(this.videoAds), layoutParams);
		}
		// This load runs even when attaching was skipped, so each run replaces the web view's
		// content. htmlParts[1] is passed as the MIME type and htmlParts[0] as the encoding, in
		// the order loadDataWithBaseURL takes them.
		VideoAds.getOverlayWebView(this.videoAds).loadDataWithBaseURL(null, VideoAds.getAdsInfo().getOverlayHtmlContent(), htmlParts[1], htmlParts[0], null);
	}
}
