/*
 * Loads a background image for an ImageAd from a Base64 string in a static two-entry table, then
 * schedules a one-shot refresh after 60 seconds and posts a layout update to the ad's handler. The
 * static initializer fills the table: entry 1 holds the encoded image bytes and entry 0 the source
 * name passed to Drawable.createFromStream. DrawableRefreshTask later refetches the image from the
 * ad's URL.
 */
package vn.quarerio.wrapper;

import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.Timer;

import vn.quarerio.ads.view.ImageLoadThread;
import vn.quarerio.ads.view.UpdateLayoutRunnable;

class DrawableLoaderThread extends ImageLoadThread {
	
	final ImageAd target;
	private static final String[] strings;
	
	DrawableLoaderThread(ImageAd imageAd) {
		super(imageAd);
		this.target = imageAd;
	}
	
	public void run() {
		// Any failure while decoding or creating the drawable is swallowed, so the timer and the
		// layout post are skipped too.
		try {
			Drawable d = Drawable.createFromStream(new ByteArrayInputStream(Base64.decode(DrawableLoaderThread.strings[1], Base64.DEFAULT)), DrawableLoaderThread.strings[0]);
			ImageAd.assignBackground(target, d);
			Timer timer = new Timer();
			timer.schedule(new DrawableRefreshTask(this), 60000L);
			ImageAd.handlerOf(target).post(new UpdateLayoutRunnable(this));
		} catch (Exception e) {
			// void
		}
	}
	
	static {
		
		// Decodes the obfuscated strings by XOR with a repeating five-value key
		String[] _narrayOfString = new String[2];
		String[] _varrayOfString = _narrayOfString;
		int _kintIndex = 0;
		String _ssdstring = "";
		// The loop runs twice: the first pass (case -1) stores entry 0 and resets for index 1, and
		// the second pass (case 0) stores entry 1 and exits.
		l1: for (int _alintCase = -1;; _alintCase = 0) {
			char[] _schararray = _ssdstring.toCharArray();
			
			int _lintLength = _schararray.length;
			int _aintI = 0;
			
			while (_aintI < _lintLength) {
				char _aintChart = _schararray[_aintI];
				// The key position cycles every five characters; for example, character 7 uses
				// position 2.
				int _aintSwitch = _aintI % 5;
				
				int _aintSwitchValue;
				
				switch (_aintSwitch) {
					
					case 0:
						_aintSwitchValue = 96;
						break;
					case 1:
						_aintSwitchValue = 94;
						break;
					case 2:
						_aintSwitchValue = 43;
						break;
					case 3:
						_aintSwitchValue = 7;
						break;
					default:
						_aintSwitchValue = 49;
						break;
				
				}
				
				_aintChart = (char) (_aintChart ^ _aintSwitchValue);
				_schararray[_aintI] = _aintChart;
				_aintI++;
			}
			
			_ssdstring = (new String(_schararray)).intern();
			
			switch (_alintCase) {
				
				case 0:
					_varrayOfString[_kintIndex] = _ssdstring;
					break l1;
				default:
					_varrayOfString[_kintIndex] = _ssdstring;
					_varrayOfString = _narrayOfString;
					_kintIndex = 1;
					_ssdstring = "";
					_alintCase = 0;
					break;
			}
		}
		strings = _narrayOfString;
	}
}
