/*
 * Fades the floating ad's image view from opaque to transparent over one second, slowing toward
 * the end.
 */
package vn.quarerio.ads.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

class FadeOutRunnable implements Runnable {
    final FloatingAdView owner;

    FadeOutRunnable(FloatingAdView owner) {
        this.owner = owner;
    }

    public void run() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        // Without fill-after the image would snap back to opaque when the second is up.
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(1000L);
        FloatingAdView.imageViewOf(owner).startAnimation(anim);
    }
}
