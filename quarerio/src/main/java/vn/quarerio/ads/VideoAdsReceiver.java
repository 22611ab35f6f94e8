/*
 * Broadcast receiver that passes ad events for a VideoAds session to the static VideoAds listener.
 * It accepts only intents whose action is a table prefix followed by the session id. It reads an
 * event name from an extra and compares it with three table entries to call onAdsClosed,
 * onAdsOpened or onLeaveApplication. On close it also unregisters the receiver returned by
 * VideoAds.getReceiver through the given context.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import vn.quarerio.ads.net.Logger2;

class VideoAdsReceiver extends BroadcastReceiver{
	final VideoAds videoAds;
	
	VideoAdsReceiver(VideoAds videoAds){
		this.videoAds = videoAds;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String actionBroadcast = strings[6] + VideoAds.getSessionId(videoAds);
		Logger2.log(strings[3] + actionBroadcast);
		// Logs the received action next to the expected one.
		Logger2.log(strings[5] + intent.getAction());
		if(actionBroadcast.equals(intent.getAction())){
			Bundle bundle = intent.getExtras();
			String action = bundle.getString(strings[2]);
			if(strings[0].equals(action)){
				if(VideoAds.adsListener != null){
					VideoAds.adsListener.onAdsClosed(videoAds);
					// Runs only when a listener is set, so a close with no listener leaves the
					// receiver registered.
					context.unregisterReceiver(VideoAds.getReceiver());
				}
			}
			if(strings[1].equals(action)){
				if(VideoAds.adsListener != null){
					VideoAds.adsListener.onAdsOpened(videoAds);
				}
			}
			if(strings[4].equals(action)){
				if(VideoAds.adsListener != null){
					VideoAds.adsListener.onLeaveApplication(videoAds);
				}
			}
		}
		
	}
	
	/**
	 * Seven slots: 0, 1 and 4 are event names, 2 the extra key, 3 and 5 log prefixes, 6 the action
	 * prefix.
	 */
	private static final String[] strings;


	// Decodes the string table: each char is XORed with a repeating five-value key
	static {
		String[] decoded = new String[7];
		String key = "";
		int i = 0;
		int nbRun = -1;
		boolean next = true;
		char[] cArray;
		int keySize;
		int n;
		while (next) {
			String buffer = key;
			int bufferi = nbRun;
			cArray = buffer.toCharArray();
			keySize = buffer.length();
			n = 0;
			while (keySize > n) {
				int i1 = n;
				int d = 0;
				switch (i1 % 5) {
					case 0:
						d = 41;
						break;
					case 1:
						d = 20;
						break;
					case 2:
						d = 4;
						break;
					case 3:
						d = 68;
						break;
					case 4:
						d = 28;
						break;
					default:
						break;
				}
				cArray[i1] = (char) (cArray[i1] ^ d);
				n = i1 + 1;
			}
			String intern = new String(cArray).intern();
			// The -1 start takes the default branch and fills slot 0; each later run fills slot i
			// and moves on, and run 5 fills slot 6 and stops, giving seven passes.
			switch (bufferi) {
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
					i = 6;
					key = "";
					nbRun = 5;
					break;
				case 5:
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
