/*
 * Runs on the UI thread to put the shared ad view into the owner's layout and show the shared
 * popup window at the window's bottom-left corner.
 */
package vn.quarerio.ads;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

class AddAdViewTask implements Runnable
{
	final AdLayoutCallback owner;
	
	AddAdViewTask(AdLayoutCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		if(QuareRio.popupWindow == null) return;
		// Clearing first leaves the ad view as the layout's only child.
		owner.layout.removeAllViews();
		owner.layout.addView(QuareRio.adView,
				new LayoutParams(QuareRio.adView.getxSize(), QuareRio.adView.getySize()));
		QuareRio.popupWindow.showAtLocation(owner.layout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
}
