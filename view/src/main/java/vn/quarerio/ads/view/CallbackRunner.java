package vn.quarerio.ads.view;

class CallbackRunner implements Runnable {
    final AdWebViewClient owner;
    private static final String callbackKey;

    static {
        // XOR-decoded with a repeating five-value key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 11;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        callbackKey = new String(chars).intern();
    }

    CallbackRunner(AdWebViewClient owner) {
        this.owner = owner;
    }

    public void run() {
        AdController.onCallback(owner.adView, callbackKey);
    }
}
