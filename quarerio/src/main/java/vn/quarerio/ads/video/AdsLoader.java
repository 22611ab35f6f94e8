/*
 * Fetches video ad data in the background and hands the parsed result to a callback supplied by
 * the caller. The constructor stores the application context in a static field. VideoAdsTask later
 * reads that field through getAdsUrl on a worker thread. The callback is kept on the instance, so
 * a later call on the same loader replaces the callback that any pending task will report to.
 */
package vn.quarerio.ads.video;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.ads.net.Logger2;

public class AdsLoader {

	static Context context = null;

	public AdsLoader(Context context) {
		// The field is static, so each new loader replaces the context for every loader, and
		// getAdsUrl uses whichever was set last.
		this.context = context.getApplicationContext();
	}

	private static final String[] strings;
	static {
		int i = 0;
		String[] ss = new String[3];
		String s = "";
		int i1 = -1;
		decode: for (;;) {
			String s2 = s;
			char[] cChars = s2.toCharArray();
			int j = 0;
			for (int length = cChars.length; length > j; j++) {

				char c = cChars[j];
				char c1;
				switch (j % 5) {
				case 0:
					c1 = '\105';
					break;

				case 1:
					c1 = '\123';
					break;

				case 2:
					c1 = '\067';
					break;

				case 3:
					c1 = '1';
					break;

				default:
					c1 = '(';
					break;
				}
				cChars[j] = (char) (c ^ c1);
			}

			s2 = new String(cChars);
			s2 = s2.intern();
			switch (i1) {
			default:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 0;
				break;

			case 0:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 1;
				break;

			case 1:
				ss[i] = s2;
				break decode;

			}
		}
		strings = ss;
		// Class initialisation completes before any constructor runs, so this reset never clears a
		// context stored by the constructor.
		context = null;
	}

	PreMidPostAdCallback callback = null;

	public void getPreMidPostVideoAds(PreMidPostAdCallback callback) {
		int counter = this.callCount;
		try {
			this.callback = callback;
			// The task runs asynchronously, so the callback has to be stored before execute for
			// onPostExecute to find it.
			new VideoAdsTask(this).execute();
			// With a non-zero counter the flag is toggled.
			if (counter != 0) {
				if (!Logger2.flag) {
					counter = 1;
				} else {
					counter = 0;
				}
				Logger2.flag = (counter != 0);
			}
		} catch (ParseException e) {
			throw e;
		}

	}

	private static String buildAdsUrl() {
		Map<String, String> params = new HashMap<String, String>();
		// A single query entry taken from the decoded table; the third entry goes to getAdsUrl as
		// its first argument.
		params.put(strings[0], strings[1]);
		return QuareRioSdk.getQuareRioAPI(context).getAdsUrl(strings[2],
				params, false);
	}

	static String getAdsUrl() {
		return buildAdsUrl();
	}

	/**
	 * Stays zero until VideoAdsTask increments it at the end of a run while Logger2.flag is set.
	 */
	public static int callCount;
}
