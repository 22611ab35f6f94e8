/*
 * When run, passes the loader's adView and a fixed key to AdController.onCallback; DB_E builds the
 * key once, when the class initialises.
 */
package vn.quarerio.ads.view;

/**
 * Runnable that asks the owning {@link AdController} to load with a fixed key.
 */
class AdLoadRunnable implements Runnable {
	final AdLoader loader;
	private static final String key = DB_E(""); //$NON-NLS-1$
	
	/**
	 * Each character is XORed with one of five constants picked by its index modulo 5, so index 5
	 * reuses the first constant, and the result is interned.
	 */
	static String DB_E(String content){
		char[] a = content.toCharArray();
		int i = 0;
		while (i<a.length) {
			char c = a[i];
			switch (i%5) {
			case 0:
				a[i] = (char) (c ^ 0x68);
				break;
			case 1:
				a[i] = (char) (c ^ 0x02);
				break;
			case 2:
				a[i] = (char) (c ^ 0x05);
				break;
			case 3:
				a[i] = (char) (c ^ 0x65);
				break;
			default:
				a[i] = (char) (c ^ 0x28);
				break;
			}
			i++;
		}
		return new String(a).intern();
	}

	AdLoadRunnable(AdLoader loader) {
		this.loader = loader;
	}

	public void run() {
		// The key is a static field, so every instance passes the same value.
		AdController.onCallback(loader.adView, this.key);
	}
}
