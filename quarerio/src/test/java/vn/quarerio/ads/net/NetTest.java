/*
 * Robolectric tests of the ads network layer, run against the local AdServerStub. They cover plain
 * GETs, the get and getJson helpers, entity parsing and image fetches, the network check, URL-data
 * encryption, Base642 against Android's Base64, ad and tracking URLs with the refcode, device size
 * and ad ID in AdsConfig, and broadcast ad events. Many tests pin down a failure, asserting the
 * exact null or exception a helper gives. The stub's request log shows whether a call reached the
 * network at all.
 */
package vn.quarerio.ads.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.quarerio.ads.config.AdsConfig;
import vn.quarerio.sdk.QuareRioConfig;
import vn.quarerio.stub.AdServerStub;

/** HTTP, URL encryption, Base64, ad URLs, device data and ad events, as the hidden (empty) strings let them run. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One stub per JVM, shared with the other test classes, so its log must be cleared before each
	 * test.
	 */
	private AdServerStub server;
	private String base;

	@Before
	public void setUp() throws IOException {
		server = AdServerStub.shared();
		// reset empties the request log and turns video fill back on, so requests() holds only
		// this test's traffic.
		server.reset();
		base = QuareRioSdk.getProperties().getProperty("server");
	}

	@Test
	public void getRequestAnswersOnlyAWebUrl() {
		HttpResponse response = HttpHelper.getRequest(base + "/page/a");
		assertEquals(200, response.getStatusLine().getStatusCode());
		// Empty and non-URL input give null without connecting; the log on the next line holds
		// exactly one GET.
		assertNull(HttpHelper.getRequest(""));
		assertNull(HttpHelper.getRequest("no url at all"));
		assertEquals(Collections.singletonList("GET /page/a"), server.requests());
	}

	@Test
	public void getAndGetJsonFailBeforeChoosingPostOrGet() {
		// newDefaultHttpClient reads the user agent from System.getProperty(""), a hidden key: it throws
		// before the POST/GET choice (POST for the empty method name, GET for any other)
		for (String method : new String[] { "", "GET" }) {
			// The empty method name and "GET" are both tried, so each side of the POST/GET choice
			// is covered even though neither is reached.
			try {
				HttpHelper.get(method, base + "/video", Collections.singletonMap("age", "20"));
				fail();
			} catch (IllegalArgumentException | IOException e) {
				assertEquals("key can't be empty", e.getMessage());
			}
			try {
				HttpHelper.getJson(method, base + "/video", null);
				fail();
			} catch (IllegalArgumentException | IOException e) {
				assertEquals("key can't be empty", e.getMessage());
			}
		}
		// An empty log shows that both helpers fail before opening any connection.
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void entityNeverBecomesAJsonObject() {
		// "contains(\"\")" holds for every content type, so no entity becomes a JSON object
		assertTrue(Logger2.isJSONValid("{\"a\":1}"));
		// isJSONValid accepts this text, so the null here comes from the content-type check, not
		// from bad JSON.
		assertNull(HttpHelper.getJsonObjectByEntity(new StringEntity("{\"a\":1}", ContentType.APPLICATION_JSON)));
		// A null entity gives null rather than an exception.
		assertNull(HttpHelper.getJsonObjectByEntity(null));
	}

	@Test
	public void imagesFromUrl() {
		// getBitmapFromUrl goes through HttpHelper.get, which fails as above
		assertNull(HttpHelper.getBitmapFromUrl(base + "/image/a.png"));
		// A string that is not a URL gives null and sends nothing.
		assertNull(HttpHelper.getDrawableFromUrl("no url"));
		// fetched through URL.getContent; the JVM (unlike Android) hands a PNG back as an ImageProducer, not a
		// stream, so only the fetch is checked here
		HttpHelper.getDrawableFromUrl(base + "/image/b.png");
		// Only b.png reached the stub: the a.png fetch failed before connecting, and "no url"
		// never connected.
		assertEquals(Collections.singletonList("GET /image/b.png"), server.requests());
	}

	@Test
	public void networkIsNeverFoundUnderTheEmptyServiceName() {
		assertFalse(HttpHelper.isNetworkAvailable(context));
	}

	@Test
	public void urlDataCannotBeEncrypted() {
		// the cipher, key and charset names are hidden: no cipher exists, every call throws
		for (String data : new String[] { "", "age=20" }) {
			try {
				Logger2.encryptUrlData(data);
				fail();
			} catch (Exception expected) {
			}
			try {
				Logger2.decryptUrlData(data);
				fail();
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void base64CodesAsAndroidDoesForEveryFlag() {
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++) {
			// Fills the bytes with 250 down to 151, all above 127 and so negative as Java bytes,
			// which exercises sign handling in both codecs.
			data[i] = (byte) (250 - i);
		}
		// These are Android's flags: 1 no padding, 2 no wrap, 4 CRLF, 8 URL-safe. 100 bytes encode
		// to 136 characters, past the 76-character line, so wrapping is exercised.
		for (int flags : new int[] { 0, 1, 2, 4, 8, 1 | 2 | 8, 4 | 8 }) {
			byte[] expected = Base64.encode(data, flags);
			assertArrayEquals(expected, Base642.encode(data, flags));
			assertArrayEquals(data, Base642.decode(expected, flags));
		}
		// Decoding skips CR, LF and space, and "YWI" without padding still gives "ab".
		assertArrayEquals("ab".getBytes(), Base642.decode("YW\r\n I", 0));
		try {
			// '*' is not a Base64 character, so decoding throws; its message is the empty string
			// asserted below.
			Base642.decode("YW*I", 0);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("", e.getMessage());
		}
		// the charset name is hidden: encodeToString fails
		try {
			Base642.encodeToString(data, 0);
			fail();
		} catch (AssertionError expected) {
		}
	}

	@Test
	public void adUrlsOnTheSettingsServerAndRefcode() throws IOException {
		QuareRioAPI api = QuareRioSdk.getQuareRioAPI(context);
		Map<String, String> params = Collections.singletonMap("age", "20");
		// The refcode goes after the caller's parameters.
		assertEquals(base + "/banner?age=20&refcode=demo-refcode", api.getAdsUrl("banner", params, false));
		// encryption fails, so the query is left off as HttpHelper.get does
		assertEquals(base + "/banner", api.getAdsUrl("banner", params, true));
		// A URL that already has a query gets "&refcode=" appended.
		assertEquals("http://x.org/p?a=1&refcode=demo-refcode", api.getUrlRefCode("http://x.org/p?a=1"));
		api.sendTrackingDownload("start", "http://x.org/f.apk");
		// Tracking goes out as a GET to /track/EVENT, with the file URL percent-encoded (':' as
		// %3A, '/' as %2F) and then the refcode.
		assertEquals(Collections.singletonList("GET /track/start?url=http%3A%2F%2Fx.org%2Ff.apk&refcode=demo-refcode"),
				server.requests());
		assertEquals("demo-refcode", QuareRioSdk.getRefcode(context));
		// The SDK properties are shared by every test, so the refcode is removed only long enough
		// to see null and is put back in finally.
		String refcode = (String) QuareRioSdk.getProperties().remove("refcode");
		try {
			assertNull(QuareRioSdk.getRefcode(context));
		} finally {
			QuareRioSdk.getProperties().setProperty("refcode", refcode);
		}
	}

	@Test
	public void deviceDataIntoAdsConfig() throws InterruptedException {
		// Fills the device-size cache before the provider and AdsConfig are read.
		QuareRioConfig.setDeviceSizeCacheData(context);
		AdvertisingIdProvider provider = new AdvertisingIdProvider(context);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Checks that Robolectric reports a real display, so the equalities below cannot pass on
		// zeros.
		assertTrue(width > 0 && height > 0);
		assertEquals(width, provider.getWidth());
		assertEquals(height, provider.getHeight());
		assertEquals(width, AdsConfig.getIntance().getDeviceSize().getWidth());
		assertEquals(height, AdsConfig.getIntance().getDeviceSize().getHeight());

		// Gives ANDROID_ID a known value for the ad-ID lookup to report.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		Logger2.getAdvertisingID(context);
		// Polls up to 100 times, 20 ms apart (2 s), because the ID may be stored off this thread.
		for (int i = 0; i < 100 && AdsConfig.getIntance().getAdsID() == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("device-7", AdsConfig.getIntance().getAdsID());
	}

	@Test
	public void adEventReachesTheReceiverOfTheSession() {
		final List<String> events = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				events.add(intent.getStringExtra("event"));
			}
		};
		ReceiverRegistry registry = new ReceiverRegistry(context);
		registry.registerReceiver(receiver, new IntentFilter("session-1"));
		assertTrue(registry.isReceiverRegistered(receiver));
		// Only the first call reaches the receiver: the false flag on the same action and the true
		// flag on another session both deliver nothing.
		Logger2.sendBroadcastAction(true, context, "opened", "session-1");
		Logger2.sendBroadcastAction(false, context, "closed", "session-1");
		Logger2.sendBroadcastAction(true, context, "closed", "session-2");
		// Runs the main looper so queued broadcasts are delivered before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("opened"), events);
		registry.unregisterReceiver(receiver);
		assertFalse(registry.isReceiverRegistered(receiver));
	}
}
