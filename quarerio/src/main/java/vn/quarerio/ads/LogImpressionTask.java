/*
 * Reports an ad impression on a separate thread started by AdVisibilityTask. It reads the full
 * ad's impression URL and, when VideoAds.counter is 0, sends nothing if that URL is null or empty.
 * Otherwise it sends the request to the fixed URL with the impression URL as the second argument.
 * When the counter is not 0, the impression URL itself is the target. IOExceptions are logged at
 * SEVERE under the QuareRio logger, while other exceptions end the thread.
 */
package vn.quarerio.ads;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import vn.quarerio.ads.net.HttpHelper;

class LogImpressionTask implements Runnable {

	/**
	 * Decoded once at class initialisation and shared by all tasks.
	 */
	private static final String defaultUrl=decode("");

	// XOR-decodes an encoded literal with a 5-value repeating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// The key cycles with period 5; for example, index 6 gives 6 % 5 = 1 and takes the second
		// key.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void run() {
		// Read once so the target URL choice does not change mid-run.
		int flag = VideoAds.counter;
		try {
			String logImpUrl = QuareRio.fullAdView.getLogImpressionUrl();
			if (flag == 0) {
				if (logImpUrl == null) {
					return;
				}
				if ("".equals(QuareRio.fullAdView.getLogImpressionUrl())) {
					return;
				}
				HttpHelper.getJson(defaultUrl, QuareRio.fullAdView.getLogImpressionUrl(),null);
			} else {
				HttpHelper.getJson(logImpUrl, QuareRio.fullAdView.getLogImpressionUrl(),null);
			}
		}
		catch (IOException ex) {  
			// The logger is named after QuareRio, not this class, so these entries appear under
			// the SDK's main logger.
			Logger.getLogger(QuareRio.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	LogImpressionTask(AdVisibilityTask task) {
		this.task = task;
	}

	/**
	 * The visibility task that started this logging run.
	 */
	final AdVisibilityTask task;
}
