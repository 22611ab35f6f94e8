package vn.quarerio.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import vn.quarerio.ads.AdsActivity;
import vn.quarerio.ads.AdsService;

import vn.quarerio.stub.AdServerStub;

/**
 * Starts the example app in Robolectric, the host, against the ad server stand-in, and lets it run for twenty
 * seconds, past the web ads' load timeout, so that the ads load or fail and report to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		AdServerStub server = AdServerStub.shared();
		Robolectric.buildActivity(ExampleActivity.class).setup();
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		Robolectric.buildService(AdsService.class, host.getNextStartedService()).create().startCommand(0, 1);
		for (int tick = 0; tick < 200; tick++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Intent started = host.getNextStartedActivity();
			if (started != null) {
				System.out.println("host starts " + started.getComponent().getShortClassName());
				Robolectric.buildActivity(AdsActivity.class, started).setup();
			}
		}
		System.out.println("the ad server stand-in received:");
		for (String request : server.requests()) {
			System.out.println("  " + request);
		}
	}
}
