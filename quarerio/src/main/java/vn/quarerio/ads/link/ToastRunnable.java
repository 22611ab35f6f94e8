/*
 * Shows a long toast on the owner's context, unless UrlHandler.debug is set, and picks its message
 * by the device language; the messages come from a three-entry string table built once when the
 * class is initialized.
 */
package vn.quarerio.ads.link;

import android.widget.Toast;

import vn.quarerio.ads.util.DeviceInfo;

class ToastRunnable implements Runnable {
	final UrlHandler owner;
	private static final String[] strings = DB();
	
	/**
	 * Each of the three strings is built the same way: every char is XORed with a key chosen by
	 * its index mod 5, and the result is interned.
	 */
	private static String[] DB(){
		String[] f = new String[3];
		char[] a = "".toCharArray(); //$NON-NLS-1$
		int i = 0;
		while (i<a.length) {
			char c = a[i];
			switch (i%5) {
			case 0:
				a[i] = (char) (c ^ 0x62);
				break;
			case 1:
				a[i] = (char) (c ^ 0x62);
				break;
			case 2:
				a[i] = (char) (c ^ 0x25);
				break;
			case 3:
				a[i] = (char) (c ^ 0x59);
				break;
			default:
				a[i] = (char) (c ^ 0x60);
				break;
			}
			i++;
		}
		f[0] = new String(a).intern();
		
		i = 0;
		a = "".toCharArray(); //$NON-NLS-1$
		while (i<a.length) {
			char c = a[i];
			switch (i%5) {
			case 0:
				a[i] = (char) (c ^ 0x62);
				break;
			case 1:
				a[i] = (char) (c ^ 0x62);
				break;
			case 2:
				a[i] = (char) (c ^ 0x25);
				break;
			case 3:
				a[i] = (char) (c ^ 0x59);
				break;
			default:
				a[i] = (char) (c ^ 0x60);
				break;
			}
			i++;
		}
		f[1] = new String(a).intern();
		
		i = 0;
		a = "".toCharArray(); //$NON-NLS-1$
		while (i<a.length) {
			char c = a[i];
			switch (i%5) {
			case 0:
				a[i] = (char) (c ^ 0x62);
				break;
			case 1:
				a[i] = (char) (c ^ 0x62);
				break;
			case 2:
				a[i] = (char) (c ^ 0x25);
				break;
			case 3:
				a[i] = (char) (c ^ 0x59);
				break;
			default:
				a[i] = (char) (c ^ 0x60);
				break;
			}
			i++;
		}
		f[2] = new String(a).intern();
		
		return f;
	}

	ToastRunnable(UrlHandler owner) {
		this.owner = owner;
	}

	public void run() {
		final String lang = new DeviceInfo(owner.context)
				.getLanguage().toLowerCase();
		// strings[2] is kept only when the lowercased language starts with strings[1]; any other
		// language gets strings[0].
		String message = strings[2];
		
		// With debug set, nothing is shown at all.
		if(!UrlHandler.debug)
		{
			if(!lang.startsWith(strings[1]))
				message = strings[0];
			
			final Toast toast = Toast.makeText(owner.context, message,
					Toast.LENGTH_LONG);

			toast.show();
		}
		
		
	}
}
