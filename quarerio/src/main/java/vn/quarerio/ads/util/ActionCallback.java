/*
 * A callback with no arguments; AdBrowser.waitAppRunning runs it on the main thread.
 */
package vn.quarerio.ads.util;

public interface ActionCallback {
    void onAction();
}
