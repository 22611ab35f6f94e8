package vn.quarerio.ads.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import vn.quarerio.ads.util.ActionCallback;

/**
 * Opens urls and shares in other apps, and waits for the app to come back.
 */
public class AdBrowser {

	private static final long STEP_MS = 1000;

	public static void invokeBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void share(Context context, String type, String message, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		Intent chooser = Intent.createChooser(intent, subject);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * Calls back on the main thread once the app, left for another one, is in
	 * the foreground again; gives up after ms.
	 */
	public static void waitAppRunning(Context context, final long ms, final ActionCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			long waited;
			boolean left;

			public void run() {
				waited += STEP_MS;
				boolean running = isAppRunning();
				if (left && running) {
					callback.onAction();
					return;
				}
				left |= !running;
				if (waited < ms) {
					handler.postDelayed(this, STEP_MS);
				}
			}
		}, STEP_MS);
	}

	private static boolean isAppRunning() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
