/*
 * Shows a fixed 320 by 50 dp banner whose content is a web page loaded into an AdWebView, with an
 * AdLabel placed over it, and reports the load result to an AdsListener. Construction builds the
 * layout and, when XML attributes name an accepted source, starts loading at once; otherwise the
 * caller has to call loadAds. WebLoadCallback receives the outcome and updates the loading and
 * ready flags through package-level static accessors, while ShowAdRunnable and AdsViewShowTask are
 * posted to the shared Handler. In layout editor preview only a black placeholder with text is
 * built and no web view exists.
 */
package vn.quarerio.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import vn.quarerio.ads.link.AdLabel;
import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.ads.net.Logger2;

public class AdsView extends RelativeLayout implements Ads {

    /**
     * Stays null in edit mode because init returns before creating it; stopLoading checks for
     * this.
     */
    private AdWebView webView;
    private AdsListener listener;
    private String adsUrl;
    /**
     * Set by loadAds and cleared by WebLoadCallback on success or failure; while it is true,
     * further loadAds calls are ignored.
     */
    private boolean loading = false;
    /**
     * Becomes true only when a load succeeds through WebLoadCallback.onDone; nothing shown here
     * sets it back to false.
     */
    private boolean ready;
    /**
     * A boxed Boolean read by helpers through getEnabled; set by setXable or, for XML-built views,
     * by a boolean attribute that defaults to false.
     */
    private Boolean enabled = false;

    /**
     * Created on the constructing thread, so it posts to that thread's Looper; the no-argument
     * Handler constructor throws if that thread has no Looper.
     */
    private Handler handler = new Handler();

    public AdsView(Activity activity) {
        // attrs is null on this path, so no ad loads automatically and the caller must call
        // loadAds; the XML constructor does not make the call below.
        super(activity);
        init(activity, null);
        // fetch the advertising id
        Logger2.getAdvertisingID(activity);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setXable(boolean enabled) {
        // Only stores the flag; it does not trigger a reload or change the current content.
        this.enabled = enabled;
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setGravity(Gravity.CENTER);

        // Density turns dp into pixels with rounding: at density 1.5 the width is 320 * 1.5 + 0.5
        // = 480.5, truncated to 480 px, and the height is 50 * 1.5 + 0.5 = 75.5, truncated to 75
        // px.
        final float scale = this.getContext().getResources()
                .getDisplayMetrics().density;
        RelativeLayout viewLayout = this;

        // isInEditMode is true in the layout editor preview; the early return there also skips
        // posting ShowAdRunnable.
        if (this.isInEditMode()) {
            viewLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
                    (int) (320 * scale + 0.5f), (int) (50 * scale + 0.5f));
            lParam.addRule(CENTER_HORIZONTAL);
            viewLayout.setBackgroundColor(Color.BLACK);

            TextView adsText = new TextView(getContext());
            // The placeholder text comes from decoded slot 15.
            adsText.setText(strings[15]);
            adsText.setGravity(Gravity.CENTER);
            viewLayout.addView(adsText, lParam);

            this.addView(viewLayout, lParam);
            return;
        } else {
            webView = new AdWebView(context);
            // Clicks in the web view go to an AdsViewCloseHandler bound to this view.
            webView.setClickHandler(new AdsViewCloseHandler(this));
            // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
            // responses.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            RelativeLayout webLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams wParam = new RelativeLayout.LayoutParams(
                    (int) (320 * scale + 0.5f), (int) (50 * scale + 0.5f));
            wParam.addRule(CENTER_HORIZONTAL);
            webLayout.addView(webView, wParam);

            // The label spans the full height with bottom gravity, and because it is added after
            // the web view it is drawn on top of it.
            AdLabel adsLabel = new AdLabel(getContext());
            RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            adsLabel.setGravity(Gravity.BOTTOM);
            webLayout.addView(adsLabel, lParam);

            // wParam is reused for the container, so the container gets the same fixed pixel size,
            // centred horizontally.
            this.addView(webLayout, wParam);

            // Only the XML path reads attributes, and every lookup uses the Constants.secondaryKey
            // namespace.
            if (attrs != null) {
                this.enabled = attrs.getAttributeBooleanValue(Constants.secondaryKey, strings[12], false);
                String source = attrs.getAttributeValue(Constants.secondaryKey, strings[16]);
                // Loading starts automatically only when the source attribute equals one of two
                // decoded values; a missing value compares as not equal and leaves loading to the
                // caller.
                if (strings[11].equals(source) ||
                        strings[14].equals(source)) {
                    AdsRequest request = new AdsRequest();
                    // A missing age attribute gives 0, the same value as the AdsRequest default.
                    request.setAge(Integer.valueOf(attrs.getAttributeIntValue(Constants.secondaryKey, strings[19], 0)));
                    String gender = attrs.getAttributeValue(Constants.secondaryKey, strings[18]);

                    // Gender keeps the AdsRequest default of OTHER unless the attribute matches
                    // one of two values for MALE or one of two for FEMALE.
                    if ((strings[17].equals(gender)) ||
                            (strings[10].equals(gender))) {
                        request.setGender(Gender.MALE);
                    }

                    if ((strings[13].equals(gender)) ||
                            (strings[9].equals(gender))) {
                        request.setGender(Gender.FEMALE);
                    }
                    // Runs during construction, before setAdsListener can be called; a listener
                    // set later is still notified if it is in place when the load finishes.
                    loadAds(request);
                }
            }
        }

        // Posted instead of run directly, so it runs on the handler's thread after construction
        // has finished.
        handler.post(new ShowAdRunnable(this));
    }

    // override methods -----------------------------------------
    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAds(AdsRequest request) {
        // A call made while a load is running is dropped along with its request; it is not queued.
        if (loading) {
            return;
        }
        Logger2.log(strings[8] + QuareRioSdk.getRefcode(getContext()));
        loading = true;
        // The fixed entries go in first, then age and gender as text, then the extra parameters;
        // because putAll runs last, an extra parameter with the same key replaces the earlier
        // value.
        Map<String, String> params = new HashMap<String, String>();
        params.put(strings[6], strings[3]);
        // Age and gender must be non-null here, since toString is called on both; for example,
        // setAge(25) sends "25".
        params.put(strings[2], request.getAge().toString());
        params.put(strings[5],
                request.getGender().toString());
        params.putAll(request.getExtParams());

        // The SDK API object builds the URL from decoded slot 4 and the parameter map.
        adsUrl = QuareRioSdk.getQuareRioAPI(getContext()).getAdsUrl(
                strings[4], params, true);
        // When the SDK properties contain the slot 7 key, the built URL is replaced by the
        // property stored under slot 1, and verification is turned off on the web view.
        if (QuareRioSdk.getProperties().containsKey(strings[7])) {
            adsUrl = QuareRioSdk.getProperties().getProperty(strings[1]);
            webView.setNeedVerify(false);
        }
        Logger2.log(strings[0] + adsUrl);

        // WebLoadCallback clears loading on either outcome, and that is what lets the next loadAds
        // call through.
        webView.loadUrl(adsUrl, new WebLoadCallback(this));
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void stopLoading() {
        // webView is null in edit mode; exceptions from stopping are logged, not passed on. The
        // loading flag is left unchanged, since only WebLoadCallback resets it.
        try {
            if (webView != null)
                webView.stopLoading();
        } catch (Exception e) {
            Logger2.loge(e);
        }
    }

    // accessors for helper classes -----------------------------------------
    static Boolean getEnabled(AdsView owner) {
        // Returns the boxed flag itself; the helpers reach the private state through these static
        // methods instead of through fields.
        return owner.enabled;
    }

    static Handler getHandler(AdsView owner) {
        return owner.handler;
    }

    static boolean setReady(AdsView owner, boolean ready) {
        // Returns the value just stored, so a caller can set and test in one expression.
        owner.ready = ready;
        return owner.ready;
    }

    static boolean setLoading(AdsView owner, boolean loading) {
        // WebLoadCallback sets this to false on both success and failure.
        owner.loading = loading;
        return owner.loading;
    }

    static AdsListener getListener(AdsView owner) {
        return owner.listener;
    }

    // encoded string table
    private static final String[] strings;

    static {
        // The table has twenty slots, filled in order from 0 to 19; strings is assigned only on
        // the final pass.
        String[] table = new String[20];
        String[] target = table;
        int index = 0;
        String encoded = "";
        // The initial step of -1 reaches the default case and fills slot 0; each later pass with
        // step k fills slot k + 1.
        int step = -1;
        outer:
        while (true) {
            int currentStep = step;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int state;
            // A one-character string is decoded at once; longer ones alternate between the check
            // and decode states, one character per round.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The keys cycle by pos modulo 5 through 5, 104, 29, 100 and 20; for
                        // example, position 6 uses 104 because 6 % 5 is 1.
                        switch (pos % 5) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 104;
                                break;
                            case 2:
                                key = 29;
                                break;
                            case 3:
                                key = 100;
                                break;
                            default:
                                key = 20;
                                break;
                        }
                        // XOR with the same key undoes itself, which restores each encoded
                        // character.
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                // When pos reaches limit, the decoded buffer is interned and the switch on the
                // pass number stores it and prepares the next pass.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = table;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = table;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = table;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = table;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            target = table;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            target[index] = value;
                            target = table;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            target[index] = value;
                            target = table;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            target[index] = value;
                            target = table;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            target[index] = value;
                            target = table;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue outer;
                        case 11:
                            target[index] = value;
                            target = table;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue outer;
                        case 12:
                            target[index] = value;
                            target = table;
                            index = 14;
                            encoded = "";
                            step = 13;
                            continue outer;
                        case 13:
                            target[index] = value;
                            target = table;
                            index = 15;
                            encoded = "";
                            step = 14;
                            continue outer;
                        case 14:
                            target[index] = value;
                            target = table;
                            index = 16;
                            encoded = "";
                            step = 15;
                            continue outer;
                        case 15:
                            target[index] = value;
                            target = table;
                            index = 17;
                            encoded = "";
                            step = 16;
                            continue outer;
                        case 16:
                            target[index] = value;
                            target = table;
                            index = 18;
                            encoded = "";
                            step = 17;
                            continue outer;
                        case 17:
                            target[index] = value;
                            target = table;
                            index = 19;
                            encoded = "";
                            step = 18;
                            continue outer;
                        case 18:
                            target[index] = value;
                            // Step 18 fills slot 19, the last one, then publishes the table and
                            // leaves the loop.
                            strings = table;
                            break outer;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
