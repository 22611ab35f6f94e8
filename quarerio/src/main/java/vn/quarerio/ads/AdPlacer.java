/*
 * Sizes the shared banner view in pixels, places it on screen according to the owner's position
 * code and adds it to the owner's container. The banner's size is converted from
 * density-independent units by multiplying by the display density and rounding to the nearest
 * pixel. Codes 1 to 9 pick a corner, edge or centre anchor, and any other code falls back to
 * bottom-left. When VideoAds.counter is not 0, only the bottom placement is applied. After
 * placing, the counter is bumped if Logger2 logging is enabled, so later runs take that simpler
 * path.
 */
package vn.quarerio.ads;

import android.view.ViewGroup;

import vn.quarerio.ads.net.AdvertisingIdProvider;
import vn.quarerio.ads.net.Logger2;

class AdPlacer implements Runnable {

    final AdPostCallback owner;

    AdPlacer(AdPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Sampled once so the placement branch and the later increment use the same value.
        int flag = VideoAds.counter;
        AdvertisingIdProvider screen = new AdvertisingIdProvider(owner.activity);
        float density = owner.activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, a size of 320 at
        // density 2.0 gives 640.5, which becomes 640.
        int width = (int) (QuareRio.bannerView.getxSize() * density + 0.5f);
        int height = (int) (QuareRio.bannerView.getySize() * density + 0.5f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width,height);
        if (flag == 0) {
        // Centred positions use half the free space; for example, a 1080-wide screen and a
        // 640-wide banner give (1080 - 640) / 2 = 220.
        switch (owner.position) {

            case 1: // left bottom
                QuareRio.bannerView.setX(0);
                QuareRio.bannerView.setY(screen.getHeight() - height);
                break;

            case 2: // right bottom
                QuareRio.bannerView.setX(screen.getWidth() - width);
                QuareRio.bannerView.setY(screen.getHeight() - height);
                break;

            case 3: // center bottom
                QuareRio.bannerView.setX((screen.getWidth() - width) / 2);
                QuareRio.bannerView.setY(screen.getHeight() - height);
                break;

            case 4: // left top, shifted down by translation
                // This case moves the view by translation instead of absolute X/Y, unlike the
                // other top placements, which set Y to 20.
                QuareRio.bannerView.setTranslationX(0);
                QuareRio.bannerView.setTranslationY(20);
                break;

            case 5: // right top
                QuareRio.bannerView.setX(screen.getWidth() - width);
                QuareRio.bannerView.setY(20);
                break;

            case 6: // center top
                QuareRio.bannerView.setX((screen.getWidth() - width) / 2);
                QuareRio.bannerView.setY(20);
                break;

            case 7: // left center
                QuareRio.bannerView.setX(0);
                QuareRio.bannerView.setY((screen.getHeight() - height) / 2);
                break;

            case 8: // right center
                QuareRio.bannerView.setX(screen.getWidth() - width);
                QuareRio.bannerView.setY((screen.getHeight() - height) / 2);
                break;

            case 9: // center center
                QuareRio.bannerView.setX((screen.getWidth() - width) / 2);
                QuareRio.bannerView.setY((screen.getHeight() - height) / 2);
                break;

            default: // left bottom
                QuareRio.bannerView.setX(0);
                QuareRio.bannerView.setY(screen.getHeight() - height);
        }
        } else {
            // X is left as it was; only the bottom edge is aligned.
            QuareRio.bannerView.setY(screen.getHeight() - height);
        }
        // The layout params carry the pixel size computed above; addView throws if the banner
        // already has a parent, and nothing here catches it.
        owner.container.addView(QuareRio.bannerView, lp);
       // The counter is only advanced when logging is on; otherwise every run keeps using the full
       // position switch.
       if (Logger2.enabled) VideoAds.counter = flag + 1;
    }
}
