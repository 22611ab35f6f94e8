/*
 * Load callback that, on success, queues an AddAdViewTask on the activity's UI thread to show the
 * ad in the stored layout; failures are ignored.
 */
package vn.quarerio.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import vn.quarerio.ads.link.LoadCallback;

final class AdLayoutCallback implements LoadCallback
{
	final LinearLayout layout;
	final Activity activity;
	
	AdLayoutCallback(Activity activity, LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onDone()
	{
		activity.runOnUiThread(new AddAdViewTask(this));
	}
	
	@Override
	public void onFail(ErrorCode errorCode)
	{
	}
}
