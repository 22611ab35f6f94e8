package vn.quarerio.ads;

import android.view.View;

class ShowAdRunnable implements Runnable {

	final AdsView view;

	ShowAdRunnable(AdsView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// hidden until loaded: AdsViewShowTask shows it on load, ViewHider hides it on close
		view.setVisibility(view.isReady() ? View.VISIBLE : View.GONE);
	}
}
