/*
 * Runs an HTTP GET through HttpHelper with a constant tag, the stored URL and a null third
 * argument, on whatever thread executes it, and swallows every exception so that a failed request
 * ends silently.
 */
package vn.quarerio.ads.link;

import vn.quarerio.ads.net.HttpHelper;

/**
 * Runnable that hands a URL to {@link HttpHelper}, ignoring any failure.
 */
class SendRequestRunnable implements Runnable {
	final UrlHandler owner;
	final String url;
	private static final String decoderTag = DB_E(""); //$NON-NLS-1$
	
	/**
	 * Each character is XORed with one of five constants chosen by its index modulo 5, so index 7
	 * uses the third constant, and the resulting string is interned.
	 */
	static String DB_E(String result){
		char[] chars = result.toCharArray();
		int i = 0;
		while (i<chars.length) {
			char c = chars[i];
			switch (i%5) {
			case 0:
				chars[i] = (char) (c ^ 0x63);
				break;
			case 1:
				chars[i] = (char) (c ^ 0x23);
				break;
			case 2:
				chars[i] = (char) (c ^ 0x23);
				break;
			case 3:
				chars[i] = (char) (c ^ 0x50);
				break;
			default:
				chars[i] = (char) (c ^ 0x32);
				break;
			}
			i++;
		}
		return new String(chars).intern();
	}

	SendRequestRunnable(UrlHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void run() {
		try {
			
			HttpHelper.get(decoderTag, url, null);

		} catch (final Exception e) {
			;
		}
	}
}
