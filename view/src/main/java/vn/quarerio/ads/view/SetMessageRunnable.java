/*
 * Holds a controller and a message so that AdController.showMessage can run later, on whatever
 * thread executes this runnable.
 */
package vn.quarerio.ads.view;

class SetMessageRunnable implements Runnable {
	final AdController owner;
	final String message;
	SetMessageRunnable(AdController owner, String message) {
		this.owner=owner;
		this.message=message;
	}

	public void run() {
		AdController.showMessage(owner, message);
	}
}
