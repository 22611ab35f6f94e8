package vn.quarerio.ads.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import vn.quarerio.ads.ServiceTest;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

/** AdDownloadTask and AdDownloader, as the hidden (empty) strings let them run. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServerStub server;
	private String base;
	private File dir;

	@Before
	public void setUp() throws Exception {
		server = AdServerStub.shared();
		server.reset();
		base = QuareRioSdk.getProperties().getProperty("server");
		dir = new File(app.getFilesDir(), "ads");
	}

	private AdDownloadTask task(String path) {
		return new AdDownloadTask(base + path, "My Game", dir.getPath(), app);
	}

	@Test
	public void runFailsAtItsRequestHeaderWithToastAndTracking() throws Exception {
		AdDownloadTask task = task("/download/game.apk");
		task.run();
		// the header's name is System.getProperty(""): no request leaves
		assertEquals("key can't be empty", task.error.getMessage());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("My Game", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("GET /track/?url=" + android.net.Uri.encode(base + "/download/game.apk")
				+ "&refcode=demo-refcode"), ServiceTest.awaitRequests(server, 1));
		assertFalse(dir.exists());
	}

	@Test
	public void downloaderEndsInFailureAndUnregisters() {
		AdDownloader downloader = new AdDownloader(app, base + "/download/game.apk", "My Game", base + "/ref");
		long id = downloader.start();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		((ShadowDownloadManager.ShadowRequest) Shadow.extract(downloads.getRequest(id)))
				.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		assertTrue(shadowOf(app).hasReceiverForIntent(done));
		app.sendBroadcast(done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		// the status is read from the column "", not found: never the success branch, so no record is saved
		assertNotNull(downloader.downloadError);
		assertEquals(0, downloads.getRequestCount());
		assertTrue(downloader.prefs.getAll().isEmpty());
		assertFalse(shadowOf(app).hasReceiverForIntent(done));
	}
}
