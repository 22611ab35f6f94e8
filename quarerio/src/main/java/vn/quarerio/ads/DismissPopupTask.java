/*
 * Runnable that dismisses the shared QuareRio popup window, doing nothing when none exists.
 */
package vn.quarerio.ads;

class DismissPopupTask implements Runnable{
    @Override
    public void run() {
        if(QuareRio.popupWindow == null) return;
        QuareRio.popupWindow.dismiss();
    }

    final ActivityCloseHandler owner;
    DismissPopupTask(ActivityCloseHandler owner){
        this.owner = owner;
    }
}
