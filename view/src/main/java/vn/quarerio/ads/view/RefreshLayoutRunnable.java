/*
 * Reached through a TimeoutTask's loader: reapplies the floating view's stored background to its
 * ImageView and pushes the current layoutParams to the WindowManager, ignoring a failed update,
 * such as when the view is not attached.
 */
package vn.quarerio.ads.view;

public class RefreshLayoutRunnable implements Runnable {
	final TimeoutTask owner;

	public RefreshLayoutRunnable(TimeoutTask owner) {
		this.owner = owner;
	}

	public void run() {
		FloatingAdView.imageViewOf(owner.loader.owner).setBackgroundDrawable(FloatingAdView.backgroundOf(owner.loader.owner)); // Update image background
		try {
			FloatingAdView.windowManagerOf(owner.loader.owner).updateViewLayout(owner.loader.owner, owner.loader.owner.layoutParams);
		} catch (Exception e) {
			;
		}
	}
}
