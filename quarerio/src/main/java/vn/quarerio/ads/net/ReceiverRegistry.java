/*
 * Keeps a list beside the context so that unregistering a receiver that is not listed is skipped
 * instead of reaching the context; each register call adds one entry.
 */
package vn.quarerio.ads.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers broadcast receivers on a context and remembers which are registered.
 */
public class ReceiverRegistry {

	private final Context context;

	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	public ReceiverRegistry(Context context) {
		this.context = context;
	}

	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		receivers.add(receiver);
		// From Android 13 (API 33) on, the receiver is registered as not exported, so other apps'
		// broadcasts cannot reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		return context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		// remove drops a single entry, so a receiver registered twice stays listed after one
		// unregister.
		if (receivers.remove(receiver)) {
			context.unregisterReceiver(receiver);
		}
	}

	public boolean isReceiverRegistered(BroadcastReceiver receiver) {
		return receivers.contains(receiver);
	}
}
