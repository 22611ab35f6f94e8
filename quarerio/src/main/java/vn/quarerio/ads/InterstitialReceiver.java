/*
 * Broadcast receiver that passes ad events for one InterstitialAds session to that session's
 * listener. It accepts only intents whose action is a table prefix followed by the session id. It
 * reads an event name from an extra and compares it with three table entries to call onAdsClosed,
 * onAdsOpened or onLeaveApplication. On close it also unregisters the receiver. Each call is
 * skipped when no listener is set.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import vn.quarerio.ads.net.Logger2;

class InterstitialReceiver extends BroadcastReceiver {
	final InterstitialAds interstitialAds;

	InterstitialReceiver(InterstitialAds interstitialAds) {
		this.interstitialAds = interstitialAds;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionBroadcast = strings[4] + InterstitialAds.getSessionId(interstitialAds);
		Logger2.log(strings[5] + actionBroadcast);
		if (actionBroadcast.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String action = bundle.getString(strings[3]);
			if (strings[1].equals(action)) {
				if (InterstitialAds.getListener(interstitialAds) != null) {
					InterstitialAds.getListener(interstitialAds).onAdsClosed(interstitialAds);
					// Unregistering sits inside the listener check, so a close with no listener
					// leaves the receiver registered.
					InterstitialAds.unregisterAdsReceiver(interstitialAds);
				}
			}
			if (strings[0].equals(action)) {
				if (InterstitialAds.getListener(interstitialAds) != null) {
					InterstitialAds.getListener(interstitialAds).onAdsOpened(interstitialAds);
				}
			}
			if (strings[2].equals(action)) {
				if (InterstitialAds.getListener(interstitialAds) != null) {
					InterstitialAds.getListener(interstitialAds).onLeaveApplication(interstitialAds);
				}
			}
		}
	}


	/**
	 * Filled once, with six slots: 0, 1 and 2 are event names, 3 the extra key, 4 the action
	 * prefix, 5 a log prefix.
	 */
	private static final String[] strings;

	// Decodes the string table: each char is XORed with a repeating five-value key
	static {
		String[] decoded = new String[6];
		int i = 0;
		String key = "";
		// Starting at -1 sends the first pass to the default branch, which fills slot 0 and moves
		// to run 0.
		int nbRun = -1;
		boolean next = true;
		char[] cArray;
		int keySize;
		int n;
		while (next) {
			String buffer = key;
			int nbRunLoc = nbRun;
			cArray = buffer.toCharArray();
			keySize = buffer.length();
			n = 0;
			while (keySize > n) {
				int i2 = n;
				int d = 0;
				switch (i2 % 5) {
					case 0:
						d = 93;
						break;
					case 1:
						d = 67;
						break;
					case 2:
						d = 64;
						break;
					case 3:
						d = 123;
						break;
					case 4:
						d = 66;
						break;
					default:
						break;
				}
				cArray[i2] = (char) (cArray[i2] ^ d);
				n = i2 + 1;
			}
			String intern = new String(cArray).intern();
			// Each run stores its result in slot i, then sets the next slot and run number; run 4
			// fills slot 5 and ends the loop, so the outer loop makes six passes.
			switch (nbRunLoc) {
				case 0:
					decoded[i] = intern;
					i = 2;
					key = "";
					nbRun = 1;
					break;
				case 1:
					decoded[i] = intern;
					i = 3;
					key = "";
					nbRun = 2;
					break;
				case 2:
					decoded[i] = intern;
					i = 4;
					key = "";
					nbRun = 3;
					break;
				case 3:
					decoded[i] = intern;
					i = 5;
					key = "";
					nbRun = 4;
					break;
				case 4:
					decoded[i] = intern;
					next = false;
					break;
				default:
					decoded[i] = intern;
					i = 1;
					key = "";
					nbRun = 0;
					break;
			}
		}
		strings = decoded;
	}}
