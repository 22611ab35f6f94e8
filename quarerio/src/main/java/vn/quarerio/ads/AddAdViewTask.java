package vn.quarerio.ads;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

class AddAdViewTask implements Runnable
{
	final AdLayoutCallback parent;
	
	AddAdViewTask(AdLayoutCallback owner)
	{
		this.parent = owner;
	}
	
	@Override
	public void run()
	{
		if(QuareRio.popupWindow == null) return;
		parent.layout.removeAllViews();
		parent.layout.addView(QuareRio.adView,
				new LayoutParams(QuareRio.adView.getxSize(), QuareRio.adView.getySize()));
		QuareRio.popupWindow.showAtLocation(parent.layout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
}
