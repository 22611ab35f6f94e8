/*
 * Runs as a sticky started service that keeps two broadcast receivers registered for its lifetime
 * and removes them in onDestroy. onStartCommand uses the started flag so that repeated start
 * requests do not register the receivers twice. On platforms below API 18 it also moves itself to
 * the foreground before registering. Intent actions, the data scheme and a log message come from a
 * string table that the static initializer decodes when the class loads, so the table is filled
 * before any lifecycle callback reads it.
 */
package vn.quarerio.ads;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import vn.quarerio.ads.receiver.ActionReceiver;
import vn.quarerio.ads.receiver.PackageReceiver;
import vn.quarerio.ads.net.Logger2;

public class AdsService extends Service {

    /**
     * receiver for the filtered actions with data scheme
     */
    private final ActionReceiver eventReceiver = new ActionReceiver();

    /**
     * receiver for the action prefixed with this package name
     */
    private final PackageReceiver packageReceiver = new PackageReceiver();

    /**
     * if service already started
     */
    private boolean started = false;


    /**
     * Returning null means the service cannot be bound; it runs only through start requests
     * handled by onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Logs on every start command, including repeats that return early below.
        Logger2.log(strings[9]);

        // The flag belongs to this service instance, so a second start command returns here
        // without registering again; a new instance created after onDestroy starts with the flag
        // false.
        if (started) {
            return START_STICKY;
        }

        // keep the service in the foreground on older platforms
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // startForeground needs a nonzero notification id, and 6677028 is the id used for this
            // service.
            startForeground(6677028, new Notification());
            // The intent is also forwarded to the deprecated onStart callback, but only on this
            // older-platform branch.
            onStart(intent, startId);
        }

        // register receiver
        registerReceivers();

        // Set even when registerReceivers caught and logged an exception, so a failed registration
        // is not retried by later start commands.
        started = true;
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // service may receive a null intent, which this method only passes on to onStart.
        return START_STICKY;
    }

    /**
     * Register the action and package receivers
     */
    private void registerReceivers() {
        // Both registrations share one try block, so if the first one throws, the package receiver
        // is not registered and the error is only logged.
        try {
            // register intent
            IntentFilter filter = new IntentFilter();
            // Slots 4, 3 and 0 of the decoded table supply the three actions; the order of
            // addAction calls does not affect matching.
            filter.addAction(strings[4]);
            filter.addAction(strings[3]);
            filter.addAction(strings[0]);
            // Once a data scheme is added, the filter matches only intents whose data URI has that
            // scheme, so these actions sent without data do not reach eventReceiver.
            filter.addDataScheme(strings[2]);
            registerReceiver(eventReceiver, filter);

            // register to receive the action prefixed with this package.
            IntentFilter packageFilter = new IntentFilter(
                    getPackageName() + strings[1]);
            // The package filter has one action built from this app's package name plus the suffix
            // in slot 1, so each app that embeds the service listens on its own action name.
            registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
            Logger2.loge(e);
        }
    }

    /**
     * Unregister current receivers
     */
    private void unregisterReceivers() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(strings[6]);
            filter.addAction(strings[5]);
            filter.addAction(strings[8]);
            filter.addDataScheme(strings[7]);

            // eventReceiver is removed first; both calls share one try block, so an exception from
            // the first is logged and the second call is skipped.
            unregisterReceiver(eventReceiver);
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            Logger2.loge(e);
        }
    }

    @Override
    public void onDestroy() {
        // The receivers are removed before super.onDestroy, so they stop receiving broadcasts
        // before the service is torn down.
        unregisterReceivers();
        super.onDestroy();
    }

    // encoded string table
    private static final String[] strings;

    static {
        // The table has ten slots, filled in order from 0 to 9 by ten passes of the outer loop;
        // strings is assigned only on the final pass.
        String[] table = new String[10];
        String[] target = table;
        int index = 0;
        String encoded = "";
        // The step starts at -1, so the first pass falls to the default case and fills slot 0;
        // each later pass with step k fills slot k + 1.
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
            // A one-character string is decoded at once; otherwise the loop starts in the check
            // state, which switches to decoding whenever pos is still below limit, so characters
            // are decoded one per round.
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
                        // The key depends on pos modulo 5, so keys repeat every five characters:
                        // positions 0 to 4 use 46, 65, 107, 65 and 70, and position 7 uses 107
                        // because 7 % 5 is 2.
                        switch (pos % 5) {
                            case 0:
                                key = 46;
                                break;
                            case 1:
                                key = 65;
                                break;
                            case 2:
                                key = 107;
                                break;
                            case 3:
                                key = 65;
                                break;
                            default:
                                key = 70;
                                break;
                        }
                        // XOR with the same key is its own inverse, so this gives back the
                        // character that was XORed with that key when the string was encoded.
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // With a nonzero limit this breaks after one character, returning to the
                        // check below so that pos is compared with limit again.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once every character has been decoded, the buffer is turned into an interned
                // string, and the switch on the pass number stores it and sets up the next pass.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    // currentStep is copied at the top of each pass because every case overwrites
                    // step for the following pass.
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
                            // Slot 9 is the last one, so the completed table is published to
                            // strings and the loop exits.
                            strings = table;
                            break outer;
                        // Handles the initial step of -1, which fills slot 0 and moves on to step
                        // 0.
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
