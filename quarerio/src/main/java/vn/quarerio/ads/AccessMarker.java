package vn.quarerio.ads;

/**
 * Marker type of ProgressTimerTask's package constructor.
 */
final class AccessMarker {
}
