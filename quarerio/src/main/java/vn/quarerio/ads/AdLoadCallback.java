/*
 * Reacts to an ad load by asking QuareRio.setAdVisible to show the ad on success or hide it on
 * failure, each with its own decoded message.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.link.LoadCallback;
import vn.quarerio.ads.net.Logger2;

final class AdLoadCallback implements LoadCallback {

    /**
     * Both entries are decoded at class initialisation; index 0 goes with failure and index 1 with
     * success.
     */
    private static final String[] messages = {decode(""), decode("")};

    // XOR-decodes an encoded literal with a 5-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void onDone() {
        try {
                // Any exception raised while showing is logged through Logger2 instead of reaching
                // the loader.
                QuareRio.setAdVisible(true,messages[1]);
        }
        catch (Exception ex) {Logger2.loge(ex);}
    }

    @Override
    public void onFail(ErrorCode code) {
        // Unlike onDone, this call is not wrapped, so an exception from setAdVisible propagates to
        // whoever reports the failure.
        QuareRio.setAdVisible(false, messages[0]);
    }
}
