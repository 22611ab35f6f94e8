/*
 * Key listener on the ad web view. While UrlHandler.enabled is false it consumes every key and
 * hands the back key to the view as a fixed URL. While it is true, a key counts as handled only
 * when its code is odd. A static initializer builds that URL once, XORing each character of a
 * literal with a mask chosen by its index modulo five.
 */
package vn.quarerio.ads.view;

import android.view.KeyEvent;
import android.view.View;

import vn.quarerio.ads.link.UrlHandler;

class BackKeyListener implements View.OnKeyListener {
    final AdController adView;
    private static final String backKeyValue;

    static {
        // XOR-decoded with a repeating five-value key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask repeats every five characters: index 7 gives 7 % 5 = 2 and so mask 36, and
            // index 5 starts over at 4.
            switch (index % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 30;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        backKeyValue = new String(chars).intern();
    }

    BackKeyListener(AdController adView) {
        this.adView = adView;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int ret = keyCode;
        if (!UrlHandler.enabled) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                adView.onBackKey(backKeyValue);
            }
            // Setting ret to 1 sets the low bit, so in this branch every key is consumed, not only
            // back.
            ret = 1;
        }
        // With the handler enabled, the result is the key code's low bit: KEYCODE_BACK (4) gives
        // false, KEYCODE_DPAD_UP (19) gives true.
        return (ret & 1) != 0;
    }
}
