/*
 * Runs on its own thread after a failed download and reports the failure through the tracker with
 * a fixed event string and the download URL.
 */
package vn.quarerio.ads.download;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class FailureTrackRunnable implements Runnable {

    final AdDownloadBase owner;

    FailureTrackRunnable(AdDownloadBase ad) {
        this.owner = ad;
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
                    key = 102;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        strings = new String(chars).intern();
    }
}
