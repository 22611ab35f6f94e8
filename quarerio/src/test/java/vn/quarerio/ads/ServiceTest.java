package vn.quarerio.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.ads.receiver.ActionReceiver;
import vn.quarerio.ads.receiver.PackageReceiver;
import vn.quarerio.stub.AdServerStub;

/** AdsService and its receivers, as the hidden (empty) strings let them run. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServerStub server;
	private String base;
	private ServiceController<AdsService> service;

	@Before
	public void setUp() throws Exception {
		server = AdServerStub.shared();
		server.reset();
		base = QuareRioSdk.getProperties().getProperty("server");
		service = Robolectric.buildService(AdsService.class).create().startCommand(0, 1);
	}

	private IntentFilter filterOf(Class<?> type) {
		IntentFilter found = null;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (type.isInstance(w.getBroadcastReceiver())) {
				assertNull("registered twice", found);
				found = w.getIntentFilter();
			}
		}
		return found;
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowDownloadManager downloads() {
		return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	@Test
	public void startRegistersBothReceiversOnceAndDestroyUnregisters() {
		service.startCommand(0, 2);
		IntentFilter events = filterOf(ActionReceiver.class);
		// the three actions and the scheme are hidden: one action "" and the scheme ""
		assertEquals(1, events.countActions());
		assertEquals("", events.getAction(0));
		assertEquals("", events.getDataScheme(0));
		assertEquals(app.getPackageName(), filterOf(PackageReceiver.class).getAction(0));
		service.destroy();
		assertNull(filterOf(ActionReceiver.class));
		assertNull(filterOf(PackageReceiver.class));
	}

	@Test
	public void actionReceiverTellsTheServerOfTheEmptyActionOnly() throws Exception {
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
		send(new Intent("", Uri.parse("com.example.game")));
		awaitRequests(server, 1);
		Thread.sleep(300);
		assertEquals(List.of("GET /track/?url=com.example.game&refcode=demo-refcode"), server.requests());
	}

	@Test
	public void broadcastActionNeverSendsToPackageReceiver() {
		class Link extends UrlHandler {
			boolean broadcast(String url) {
				return broadcastAction(url);
			}
		}
		Link link = new Link();
		link.setContext(app);
		// every query key is "": the value of "?=" is url, message, refcode url and source at once, and
		// startsWith("") holds, so it is handed to openUrlIfResolvable instead of the broadcast
		assertTrue(link.broadcast(base + "/ad?=" + base + "/download/game.apk"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertEquals(0, downloads().getRequestCount());
	}

	@Test
	public void packageReceiverShowsTheMessageAndDownloadsTheUrl() {
		String url = base + "/download/game.apk";
		// the broadcast as broadcastAction would build it: action package name + "", every extra under ""
		send(new Intent(app.getPackageName()).putExtra("", url));
		assertEquals(0, downloads().getRequestCount());
		send(new Intent(app.getPackageName()).putExtra(PackageReceiver.EXTRA_URL, url)
				.putExtra(PackageReceiver.EXTRA_MESSAGE, "Get the game")
				.putExtra(PackageReceiver.EXTRA_REFCODE_URL, base + "/ref"));
		assertEquals("Get the game", ShadowToast.getTextOfLatestToast());
		assertEquals(1, downloads().getRequestCount());
		DownloadManager.Request request = downloads().getRequest(0);
		assertEquals(url, shadowOf(request).getUri().toString());
		assertEquals("Get the game", shadowOf(request).getTitle());
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
	}

	public static List<String> awaitRequests(AdServerStub server, int count) throws InterruptedException {
		for (int i = 0; i < 100 && server.requests().size() < count; i++) {
			Thread.sleep(50);
		}
		return server.requests();
	}
}
