/*
 * Receives the close of a QuareRio ad, together with its response type.
 */
package vn.quarerio.ads;

public interface QuareRioCallback {
    void onClose(QuareRioCallbackResponseType type);
}
