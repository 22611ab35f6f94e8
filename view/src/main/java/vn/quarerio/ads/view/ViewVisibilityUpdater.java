package vn.quarerio.ads.view;

import android.view.View;

import vn.quarerio.ads.link.UrlHandler;

class ViewVisibilityUpdater implements Runnable {
    final FloatingAdView owner;
    final boolean visible;

    ViewVisibilityUpdater(FloatingAdView owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    public void run() {
        try {
            FloatingAdView.windowManagerOf(owner).removeView(owner);
        } catch (Exception ignored) {
        }

        if (!UrlHandler.enabled) {
            if (!visible) {
                owner.setVisibility(View.GONE);
                return;
            }
            try {
                FloatingAdView.windowManagerOf(owner).addView(owner, owner.layoutParams);
                owner.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                owner.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.show();
    }
}
