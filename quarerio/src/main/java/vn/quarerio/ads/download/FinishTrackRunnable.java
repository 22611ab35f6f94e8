/*
 * Runs on its own thread after a finished download and reports it through the tracker with a fixed
 * event string and the download URL.
 */
package vn.quarerio.ads.download;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class FinishTrackRunnable implements Runnable {

    final AdDownloadBase owner;

    FinishTrackRunnable(AdDownloadBase ad) {
        owner = ad;
    }

    @Override
    public void run() {
        try {
            owner.tracker.sendTrackingDownload(strings, owner.url);
        } catch (IOException ex) {
            Logger.getLogger(AdDownloadBase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Built once when the class loads; character i is XORed with the key of case i % 5.
     */
    private static final String strings;
    // Decodes the obfuscated string
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        strings = new String(chars).intern();
    }
}
