/*
 * Kinds of response a QuareRioCallback receives; CLOSE is the only one.
 */
package vn.quarerio.ads;

public enum QuareRioCallbackResponseType {
    CLOSE
}
