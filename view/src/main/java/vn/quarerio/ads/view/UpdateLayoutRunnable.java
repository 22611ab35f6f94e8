/*
 * Applies the floating view's stored background to its ImageView, then resizes the window to 10%
 * of the shorter screen side in width, keeps the drawable's aspect ratio and re-docks the window
 * at the right edge.
 */
package vn.quarerio.ads.view;

public class UpdateLayoutRunnable implements Runnable {
	final ImageLoadThread owner;

	public UpdateLayoutRunnable(ImageLoadThread owner) {
		this.owner = owner;
	}

	public void run() {
		FloatingAdView.imageViewOf(owner.owner).setBackgroundDrawable(FloatingAdView.backgroundOf(owner.owner));
		owner.owner.layoutParams.width = (Math.min(FloatingAdView.windowManagerOf(owner.owner)
				.getDefaultDisplay().getWidth(), FloatingAdView.windowManagerOf(owner.owner)
				.getDefaultDisplay().getHeight())) * 10 / 100;
		// Height follows the image's aspect ratio: a 200x100 drawable at width 72 gives 100 * 72 /
		// 200 = 36; an intrinsic width of 0 throws ArithmeticException.
		owner.owner.layoutParams.height = (FloatingAdView.backgroundOf(owner.owner)
				.getIntrinsicHeight() * owner.owner.layoutParams.width)
				/ FloatingAdView.backgroundOf(owner.owner).getIntrinsicWidth();

		owner.owner.layoutParams.x = FloatingAdView.windowManagerOf(owner.owner)
				.getDefaultDisplay().getWidth()
				- owner.owner.layoutParams.width;
		// The vertical position depends on the new height: on a screen 1280 high with a height of
		// 36, y = 640 - 72 = 568.
		owner.owner.layoutParams.y = FloatingAdView.windowManagerOf(owner.owner)
				.getDefaultDisplay().getHeight()
				/ 2
				- owner.owner.layoutParams.height * 2;

		// Ignored if the view is not attached to the window manager when this runs.
		try {
			FloatingAdView.windowManagerOf(owner.owner).updateViewLayout(owner.owner,
					owner.owner.layoutParams);
		} catch (Exception e) {
			;
		}
	}
}
