/*
 * Closes the given activity when an ad load fails and does nothing on success.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.link.LoadCallback;

class FinishOnFailListener implements LoadCallback {
    @Override
    public void onDone() {

    }

    @Override
    public void onFail(ErrorCode code) {
        activity.finish();
    }

    final AdsActivity activity;

    FinishOnFailListener(AdsActivity activity) {
        this.activity = activity;
    }
}
