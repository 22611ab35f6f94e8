package vn.quarerio.ads.view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

class FadeListener implements Animation.AnimationListener {
    final AnimationStarter starter;

    FadeListener(AnimationStarter starter) {
        this.starter = starter;
    }

    public void onAnimationStart(Animation animation) {
        Drawable d = FloatingAdView.getBackgroundDrawable(starter.owner);
        if (!DebugFlags.enabled) {
            if (d == null) {
                return;
            }
            d = FloatingAdView.getBackgroundDrawable(starter.owner);
        }
        d.setAlpha(200);
    }

    public void onAnimationEnd(Animation animation) {
        Drawable d = FloatingAdView.getBackgroundDrawable(starter.owner);
        if (!DebugFlags.enabled) {
            if (d == null) {
                return;
            }
            d = FloatingAdView.getBackgroundDrawable(starter.owner);
        }
        d.setAlpha(130);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
