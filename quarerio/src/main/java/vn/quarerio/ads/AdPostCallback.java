package vn.quarerio.ads;

import android.app.Activity;
import android.view.ViewGroup;

import vn.quarerio.ads.link.LoadCallback;

final class AdPostCallback implements LoadCallback {
    final Activity activity;
    final int index;
    final ViewGroup container;

    AdPostCallback(Activity activity, int index, ViewGroup container){
        this.activity = activity;
        this.index = index;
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
