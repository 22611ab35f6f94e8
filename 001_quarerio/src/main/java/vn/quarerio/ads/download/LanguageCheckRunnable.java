package vn.quarerio.ads.download;

import vn.quarerio.ads.util.CommonUtils;

class LanguageCheckRunnable implements Runnable {

    final AdDownloadBase owner;

    LanguageCheckRunnable(AdDownloadBase ad) {
        owner = ad;
    }

    @Override
    public void run() {
        String language = owner.deviceInfo.getDeviceLanguage().toLowerCase();
        if (!AdDownloadBase.debug) {
            if (language.startsWith(strings[2])) {
                CommonUtils.showToast(owner.context, strings[0] + owner.title);
            } else {
                CommonUtils.showToast(owner.context, strings[1] + owner.title);
            }
            return;
        }
        CommonUtils.debugToggle = !CommonUtils.debugToggle;
    }
    private static final String[] strings;
    // Decodes the obfuscated string table
    static {
        String[] encoded = {"", "", ""};
        String[] map = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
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
