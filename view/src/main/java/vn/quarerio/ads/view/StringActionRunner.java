package vn.quarerio.ads.view;

class StringActionRunner implements Runnable {
    final AdController owner;
    final String message;

    StringActionRunner(AdController owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        AdController.showMessage(owner, message);
    }
}
