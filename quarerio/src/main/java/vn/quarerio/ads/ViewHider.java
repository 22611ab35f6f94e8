/*
 * Hides the close handler's view by setting it GONE, which also removes it from layout.
 */
package vn.quarerio.ads;

import android.view.View;

class ViewHider implements Runnable {

	final AdsViewCloseHandler owner;
	
	ViewHider(AdsViewCloseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
        owner.view.setVisibility(View.GONE);
    }
}
