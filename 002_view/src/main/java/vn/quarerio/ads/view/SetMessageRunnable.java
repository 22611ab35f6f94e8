package vn.quarerio.ads.view;

class SetMessageRunnable implements Runnable {
	final AdPoller owner;
	final String message;
	SetMessageRunnable(AdPoller owner, String message) {
		this.owner=owner;
		this.message=message;
	}

	public void run() {
		AdPoller.setMessage(owner, message);
	}
}
