/*
 * Load callback holding an activity, a position and a container; on success it posts an AdPlacer
 * built from itself to the shared QuareRio handler, and on failure it does nothing.
 */
package vn.quarerio.ads;

import android.app.Activity;
import android.view.ViewGroup;

import vn.quarerio.ads.link.LoadCallback;

final class AdPostCallback implements LoadCallback {
    final Activity activity;
    final int position;
    final ViewGroup container;

    AdPostCallback(Activity activity, int position, ViewGroup container){
        this.activity = activity;
        this.position = position;
        this.container = container;
    }

    @Override
    public void onDone() {
        QuareRio.handler.post(new AdPlacer(this));
    }

    @Override
    public void onFail(ErrorCode errorCode) {

    }
}
