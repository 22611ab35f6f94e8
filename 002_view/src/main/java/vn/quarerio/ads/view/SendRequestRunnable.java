package vn.quarerio.ads.view;

import vn.quarerio.ads.util.ImageDecoder;

/**
 * Runnable that hands a URL to {@link ImageDecoder}, ignoring any failure.
 */
class SendRequestRunnable implements Runnable {
	final DebugFlags owner;
	final String url;
	private static final String decoderTag = DB_E(""); //$NON-NLS-1$
	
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

	SendRequestRunnable(DebugFlags owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void run() {
		try {
			
			ImageDecoder.fetch(decoderTag, url, null);

		} catch (final Exception e) {
			;
		}
	}
}
