package vn.quarerio.ads.util;

import android.content.Context;

/**
 * Facts about the device the SDK runs on.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * @return the language code of the device's locale
     */
    public String getLanguage() {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
