/*
 * Consumes the back key to hide the ad with the task's message. Every other key returns false and
 * goes on to the view's usual handling.
 */
package vn.quarerio.ads;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements android.view.View.OnKeyListener {

	final AdVisibilityTask task;

	BackKeyListener(AdVisibilityTask task) {
		this.task = task;
	}

	@Override 
	public boolean onKey(View view, int keyCode, KeyEvent event) { 
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		QuareRio.setAdVisible(false, task.message); // the back key hides the ad
		return true; 
	}    
}
