package vn.quarerio.ads.view;

public interface AdCallback {
    void onAdLoaded();

    void onAdTimeout();

    void onAdDismissed();
}
