/*
 * Runs on the main thread after a finished download and shows a toast of the download's title
 * followed by a fixed suffix.
 */
package vn.quarerio.ads.download;

import vn.quarerio.ads.net.Logger2;

class FinishToastRunnable implements Runnable {

    final AdDownloadBase owner;

    FinishToastRunnable(AdDownloadBase ad) {
        owner = ad;
    }

    @Override
    public void run() {
        Logger2.showToast(owner.context, owner.title + strings);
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
                    key = 70;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        strings = new String(chars).intern();
    }
}
