package vn.quarerio.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		for (int tick = 0; tick < 200; tick++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		System.out.println("the ad server stand-in received:");
		for (String request : server.requests()) {
			System.out.println("  " + request);
		}
	}
}
