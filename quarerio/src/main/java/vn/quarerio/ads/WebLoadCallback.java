/*
 * Receives the outcome of an AdsView web load and passes it on to the view's listener, updating
 * the view's ready and loading flags through AdsView's static accessors. Success and failure both
 * clear loading, so the view accepts the next loadAds call either way.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.link.LoadCallback;
import vn.quarerio.ads.net.Logger2;

class WebLoadCallback implements LoadCallback {

    final AdsView view;

    WebLoadCallback(AdsView view) {
        this.view = view;
    }

    @Override
    public void onDone() {
        // Posted rather than run directly, so AdsViewShowTask runs later on the view's handler
        // thread, not inside this callback.
        AdsView.getHandler(view).post(new AdsViewShowTask(this));
        AdsView.setReady(view, true);
        AdsView.setLoading(view, false);
        // The listener is read when the load ends, so one set after loadAds still gets the result;
        // with no listener the outcome is only recorded in the flags.
        if (AdsView.getListener(view) != null) {
            Logger2.log(logMessage);
            AdsView.getListener(view).onAdsLoaded(view);
        }
    }

    @Override
    public void onFail(ErrorCode code) {
        // ready is left unchanged on failure, so a view that loaded successfully before still
        // reports ready.
        AdsView.setLoading(view, false);
        if (AdsView.getListener(view) != null) {
            AdsView.getListener(view).onAdsFailedToLoad(view, code);
        }
    }

    /**
     * Decoded once in the static initializer by XOR with keys 85, 12, 46, 92 and 74 chosen by
     * position modulo 5; position 5, for example, uses 85 again.
     */
    private static final String logMessage;

    static {
        char[] source = "".toCharArray();
        int length = source.length;
        int pos = 0;
        int limit = length;
        char[] buffer = source;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char ch = work[at];
                    int mask;
                    switch (pos % 5) {
                        case 0:
                            mask = 85;
                            break;
                        case 1:
                            mask = 12;
                            break;
                        case 2:
                            mask = 46;
                            break;
                        case 3:
                            mask = 92;
                            break;
                        default:
                            mask = 74;
                            break;
                    }
                    work[at] = (char) (ch ^ mask);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                state = 1;
                continue;
            }
            // Once every character has been decoded, the interned result is stored and the loop
            // ends.
            if (limit <= pos) {
                logMessage = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }
}
