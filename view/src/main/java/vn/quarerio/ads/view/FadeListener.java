package vn.quarerio.ads.view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import vn.quarerio.ads.link.UrlHandler;

class FadeListener implements Animation.AnimationListener {
    final AnimationStarter starter;

    FadeListener(AnimationStarter starter) {
        this.starter = starter;
    }

    public void onAnimationStart(Animation animation) {
        Drawable d = FloatingAdView.backgroundOf(starter.owner);
        if (!UrlHandler.enabled) {
            if (d == null) {
                return;
            }
            d = FloatingAdView.backgroundOf(starter.owner);
        }
        d.setAlpha(200);
    }

    public void onAnimationEnd(Animation animation) {
        Drawable d = FloatingAdView.backgroundOf(starter.owner);
        if (!UrlHandler.enabled) {
            if (d == null) {
                return;
            }
            d = FloatingAdView.backgroundOf(starter.owner);
        }
        d.setAlpha(130);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
