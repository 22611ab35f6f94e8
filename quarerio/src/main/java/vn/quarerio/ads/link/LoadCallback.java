/*
 * Reports how a load ended: onDone on success, onFail with its error code.
 */
package vn.quarerio.ads.link;

import vn.quarerio.ads.ErrorCode;

public interface LoadCallback {
    void onDone();

    void onFail(ErrorCode code);
}
