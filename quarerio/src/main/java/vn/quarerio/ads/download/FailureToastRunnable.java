/*
 * Runs on the main thread after a failed download and shows a toast. It picks one of two prefixes
 * by the device language and adds the download's title.
 */
package vn.quarerio.ads.download;

import vn.quarerio.ads.net.Logger2;

class FailureToastRunnable implements Runnable {

    final AdDownloadBase owner;

    FailureToastRunnable(AdDownloadBase ad) {
        owner = ad;
    }

    @Override
    public void run() {
        // Lower-cased so the language prefix test ignores case.
        String language = owner.deviceInfo.getLanguage().toLowerCase();
        if (!AdDownloadBase.debug) {
            // strings[2] is the language prefix: a match takes strings[0], and any other language
            // takes strings[1].
            if (language.startsWith(strings[2])) {
                Logger2.showToast(owner.context, strings[0] + owner.title);
            } else {
                Logger2.showToast(owner.context, strings[1] + owner.title);
            }
            return;
        }
        Logger2.debugEnabled = !Logger2.debugEnabled;
    }
    /**
     * Three strings, built once when the class loads.
     */
    private static final String[] strings;
    // Decodes the obfuscated string table
    static {
        String[] encoded = {"", "", ""};
        String[] map = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            // Character i of each entry is XORed with the key of case i % 5, with the same five
            // keys for every entry; index 6 takes the case-1 key.
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 102;
                        break;
                    default:
                        key = 1;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            map[n] = new String(chars).intern();
        }
        strings = map;
    }
}
