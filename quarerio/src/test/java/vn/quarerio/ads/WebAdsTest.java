package vn.quarerio.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.quarerio.ads.link.AdContainer;
import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

// Every hidden string is "" at run time: every extra and parameter shares the key "", every url is a close action.
@RunWith(RobolectricTestRunner.class)
public class WebAdsTest {
	static final String SERVER = QuareRioSdk.getProperties().getProperty("server");
	AdServerStub stub;
	Application app;
	Activity host;
	final Rec rec = new Rec();
	int confirms;

	static class Rec implements AdsListener {
		final List<String> events = new CopyOnWriteArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		volatile ErrorCode code;
		public void onAdsLoaded(Ads a) { events.add("loaded"); done.countDown(); }
		public void onAdsFailedToLoad(Ads a, ErrorCode c) { code = c; events.add("failed"); done.countDown(); }
		public void onAdsOpened(Ads a) { events.add("opened"); }
		public void onAdsClosed(Ads a) { events.add("closed"); }
		public void onLeaveApplication(Ads a) { events.add("left"); }
		void await() throws Exception { assertTrue(done.await(10, TimeUnit.SECONDS)); }
	}

	@Before
	public void setUp() throws Exception {
		stub = AdServerStub.shared();
		stub.reset();
		app = RuntimeEnvironment.getApplication();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	static AdWebView webViewOf(AdsView banner) {
		return (AdWebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
	}

	JsResult result() {
		return new JsResult(r -> confirms++);
	}

	ActivityController<AdsActivity> adsActivity(String extra) {
		return Robolectric.buildActivity(AdsActivity.class, new Intent(app, AdsActivity.class).putExtra("", extra)).setup();
	}

	@Test
	public void bannerLoadsWhenThePageFinishesAndItsAlertVerifiesIt() throws Exception {
		AdsView banner = new AdsView(host);
		banner.setAdsListener(rec);
		AdsRequest request = new AdsRequest();
		request.setAge(30);
		request.setGender(Gender.FEMALE);
		request.setExtParams("color", "red");
		banner.loadAds(request);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
		AdWebView web = webViewOf(banner);
		// age, gender and extras go into the encrypted query; Cipher.getInstance("") fails, so it is left off
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(SERVER + "/", url);
		// the engine's part: fetch the page, finish it, pass its text to the page alert
		String page = new String(new URL(url).openStream().readAllBytes());
		assertEquals(Collections.singletonList("GET /"), stub.requests());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// the alert verifies the page ("" is in every message), then the impression pattern "" has no group 1
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		assertThrows(IndexOutOfBoundsException.class, () -> chrome.onJsAlert(web, url, page, result()));
		rec.await();
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("loaded"), rec.events);
		assertTrue(banner.isReady());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// a null alert verifies nothing and is confirmed
		assertTrue(chrome.onJsAlert(web, url, null, result()));
		assertEquals(1, confirms);
	}

	@Test
	public void bannerNeverVerifiedFailsWithNetworkError() throws Exception {
		AdsView banner = new AdsView(host);
		banner.setAdsListener(rec);
		banner.loadAds(new AdsRequest());
		AdWebView web = webViewOf(banner);
		web.setTimeout(300);
		shadowOf(web).getWebViewClient().onPageFinished(web, SERVER + "/");
		rec.await();
		// isNetworkAvailable asks getSystemService(""): no manager, so NETWORK_ERROR even for a finished page
		assertEquals(ErrorCode.NETWORK_ERROR, rec.code);
		assertFalse(banner.isReady());
		banner.stopLoading();

		// a non-zero state flag ends the wait at the timeout too
		Rec flagged = new Rec();
		AdsView other = new AdsView(host);
		other.setAdsListener(flagged);
		AdWebView.stateFlag = 1;
		try {
			other.loadAds(new AdsRequest());
			webViewOf(other).setTimeout(300);
			flagged.await();
		} finally {
			AdWebView.stateFlag = 0;
		}
		assertEquals(ErrorCode.NETWORK_ERROR, flagged.code);
	}

	@Test
	public void bannerFromXmlReadsNothingAndClosesOnlyWhenXable() throws Exception {
		AdsView banner = new AdsView(host, Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "true").build());
		ShadowLooper.idleMainLooper();
		AdWebView web = webViewOf(banner);
		// its attributes are looked up under the name "": none is found, so no load and no close
		assertNull(shadowOf(web).getLastLoadedUrl());
		banner.setVisibility(View.VISIBLE);
		// every url is the close action
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVER + "/page/landing"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.setXable(true);
		assertTrue(web.handleWebViewClick("tel:123"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(new AdWebView(host).handleWebViewClick("close"));
	}

	@Test
	public void interstitialWithoutRefcodeFailsWithInternalError() {
		InterstitialAds ads = new InterstitialAds(app);
		ads.setAdsListener(rec);
		Properties settings = QuareRioSdk.getProperties();
		String refcode = (String) settings.remove("refcode");
		try {
			ads.loadAds(new AdsRequest());
		} finally {
			settings.setProperty("refcode", refcode);
		}
		assertEquals(ErrorCode.INTERNAL_ERROR, rec.code);
	}

	@Test
	public void interstitialRefusedUrlInExtraParamsFailsWithInvalidRequest() throws Exception {
		InterstitialAds ads = new InterstitialAds(app);
		ads.setAdsListener(rec);
		AdsRequest request = new AdsRequest();
		request.setExtParams("", SERVER + "/status/404");
		ads.loadAds(request);
		rec.await();
		assertEquals(ErrorCode.INVALID_REQUEST, rec.code);
		assertEquals(Collections.singletonList("GET /status/404"), stub.requests());
		assertFalse(ads.isReady());
	}

	@Test
	public void interstitialLoadsShowsAndHearsNoEvent() throws Exception {
		InterstitialAds ads = new InterstitialAds(app);
		ads.setAdsListener(rec);
		ads.loadAds(new AdsRequest());
		rec.await();
		assertEquals(Collections.singletonList("GET /"), stub.requests());
		ads.show();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AdsActivity.class.getName(), started.getComponent().getClassName());
		// all extras share the key "": the last one, the impression url (none), is what is left
		assertEquals(Collections.singleton(""), started.getExtras().keySet());
		assertNull(started.getStringExtra(""));
		String session = InterstitialAds.getSessionId(ads);
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(session)).get(0) instanceof InterstitialReceiver);
		// so the activity it starts has no url: it finishes at once
		assertTrue(Robolectric.buildActivity(AdsActivity.class, started).setup().get().isFinishing());
		// with the session id as its one extra the activity's events do reach the receiver, but carry
		// the event under Logger2's own key while the receiver reads the key "": the listener hears none
		ActivityController<AdsActivity> c = adsActivity(session);
		AdsActivity.getBannerView(c.get()).setTimeout(200);
		waitFor(() -> c.get().isFinishing());
		c.pause();
		ShadowLooper.idleMainLooper();
		long events = shadowOf(app).getBroadcastIntents().stream().filter(i -> session.equals(i.getAction())).count();
		assertEquals(2, events);
		assertEquals(Collections.singletonList("loaded"), rec.events);
	}

	@Test
	public void adsActivityWebModeConfigChangePauseAndBack() throws Exception {
		String url = SERVER + "/web-ad";
		ActivityController<AdsActivity> c = adsActivity(url);
		AdsActivity a = c.get();
		AdWebView banner = AdsActivity.getBannerView(a);
		ShadowLooper.idleMainLooper();
		assertEquals(url, shadowOf(banner).getLastLoadedUrl());
		// the campaign id is the url too: the reports would POST there (method ""), but HttpHelper's
		// client reads System.getProperty(""), which throws: nothing reaches the server
		new ActivityReportTask(a).run();
		new ActivityLogTask(a).run();
		assertEquals(Collections.emptyList(), stub.requests());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> url.equals(i.getAction())));
		// no query parameter "" to decrypt: the change is logged and nothing reloads
		a.onConfigurationChanged(new Configuration(a.getResources().getConfiguration()));
		assertEquals(url, shadowOf(banner).getLastLoadedUrl());
		c.pause();
		assertTrue(shadowOf(banner).wasOnPauseCalled());
		a.onBackPressed();
		assertEquals("", shadowOf(banner).getLastLoadedUrl());
		assertTrue(a.isFinishing());
	}

	@Test
	public void closeHandlersAndHtmlContainerClients() throws Exception {
		AdsActivity a = adsActivity(SERVER + "/web-ad").get();
		AdWebView banner = AdsActivity.getBannerView(a);
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "mailto:x@y"));
		assertTrue(a.isFinishing());
		AdsActivity b = adsActivity(SERVER + "/other").get();
		ActivityFinishCloseHandler finish = new ActivityFinishCloseHandler(b);
		assertTrue(finish.handleRestoreViewAction());
		assertFalse(b.isFinishing());
		// the HTML container is not reached from the activity (mode "" is video mode); made here directly
		AdContainer html = new AdContainer(b);
		html.setClickHandler(finish);
		assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, SERVER + "/page/x"));
		assertTrue(b.isFinishing());
		WebChromeClient chrome = shadowOf(html).getWebChromeClient();
		assertTrue(chrome.onJsAlert(html, SERVER, "ad", result()));
		assertEquals(1, confirms);
		assertTrue(html.isOnPageVerified());
		// every console message contains "": each shows the toast of "" and goes on to the default
		assertFalse(chrome.onConsoleMessage(new ConsoleMessage("log", SERVER, 1, ConsoleMessage.MessageLevel.LOG)));
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
