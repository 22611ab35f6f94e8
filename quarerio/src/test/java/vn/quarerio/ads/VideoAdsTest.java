package vn.quarerio.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import vn.quarerio.ads.model.AdInfo;
import vn.quarerio.ads.model.AdParcel;
import vn.quarerio.ads.model.TrackingEvent;
import vn.quarerio.ads.model.TrackingTime;
import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

/** Video ads: the load, the show in AdsActivity's video mode and the player's events. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private AdServerStub server;
	private String base;
	private VideoAds ads;

	@Before
	public void setUp() throws Exception {
		server = AdServerStub.shared();
		server.reset();
		base = QuareRioSdk.getProperties().getProperty("server");
		VideoAds.setAdInfo(null);
		ads = new VideoAds(app);
		ads.setAdsListener(new AdsListener() {
			public void onAdsLoaded(Ads a) { events.add("loaded"); }
			public void onAdsFailedToLoad(Ads a, ErrorCode code) { events.add("failed " + code); }
			public void onAdsOpened(Ads a) { events.add("opened"); }
			public void onAdsClosed(Ads a) { events.add("closed"); }
			public void onLeaveApplication(Ads a) { events.add("left"); }
		});
	}

	private AdInfo info(boolean skippable) {
		AdInfo info = new AdInfo();
		info.setVideoUrl(base + "/media/v.mp4");
		info.setSkipable(skippable);
		info.setAutoPlay(true);
		info.setSkipButtonHtmlContent("<b>skip</b>");
		info.setTimeDisplaySkipButton(5);
		info.setOverlayHtmlContent("<b>o</b>");
		info.setTimeDisplayOverlayAds(3);
		TrackingEvent te = new TrackingEvent();
		te.setFullScreenEventUrl(base + "/track/full");
		te.setMuteEventUrl(base + "/track/mute");
		te.setUnmuteEventUrl(base + "/track/unmute");
		te.setPauseEventUrl(base + "/track/pause");
		te.setFinishEventUrl(base + "/track/finish");
		te.setCloseEventUrl(base + "/track/close");
		info.setTrackingEvent(te);
		ArrayList<TrackingTime> times = new ArrayList<TrackingTime>();
		for (int t : new int[] { 0, 3 }) {
			TrackingTime time = new TrackingTime();
			time.setTime(t);
			time.setUrl(base + "/track/t" + t);
			times.add(time);
		}
		info.setTrackingTimes(times);
		info.setImpressionUrls(new ArrayList<String>(asList(base + "/impression/v")));
		return info;
	}

	/** The ad as loaded (the callback's success branch), shown, and AdsActivity built from the intent. */
	private AdsActivity show(AdInfo info) {
		new VideoAdCallback(ads).getPreMidPostVideoAdsCallback(true, info);
		ads.show();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AdsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(VideoAds.getSessionId(ads), intent.getStringExtra("sessionId"));
		// AdsActivity reads its mode under a key of its string table, "" at run time, and plays video when the
		// mode is "": VideoAds' own extras can't say that, so the host starts it as AdsActivity reads it
		return Robolectric.buildActivity(AdsActivity.class, intent.putExtra("", "")).setup().get();
	}

	private static VideoAds player(AdsActivity activity) {
		return (VideoAds) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void awaitRequests(String... requests) throws InterruptedException {
		QuareRioTest.await(() -> server.requests().containsAll(asList(requests)));
	}

	@Test
	public void loadFailsInsideTheTaskAndNoListenerHearsOfIt() {
		// HttpHelper.get reads System.getProperty("") (a hidden key) and throws IllegalArgumentException, which
		// doInBackground does not catch: the task is cancelled and AsyncTask rethrows (here inline)
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			ads.loadAds(new AdsRequest());
			fail();
		} catch (RuntimeException e) {
			assertEquals("key can't be empty", e.getCause().getMessage());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());
		assertTrue(server.requests().isEmpty());
		assertFalse(ads.isReady());
	}

	@Test
	public void callbackReportsNoFillOrLoadedAd() throws Exception {
		new VideoAdCallback(ads).getPreMidPostVideoAdsCallback(false, null);
		new VideoAdCallback(ads).getPreMidPostVideoAdsCallback(true, null);
		ads.show();
		assertNull(shadowOf(app).getNextStartedActivity());
		new VideoAdCallback(ads).getPreMidPostVideoAdsCallback(true, info(false));
		assertEquals(asList("failed NO_FILL", "failed NO_FILL", "loaded"), events);
		assertTrue(ads.isReady());
		assertEquals(asList("GET /track/full"), server.requests());

		// a non-zero control flag reports no fill, to no listener when there is none
		ads.setAdsListener(null);
		VideoAds.controlFlag = 1;
		try {
			new VideoAdCallback(ads).getPreMidPostVideoAdsCallback(true, info(false));
		} finally {
			VideoAds.controlFlag = 0;
		}
		assertTrue(VideoAds.isClosed(ads));
	}

	static class ParcelledListener implements AdsListener, Serializable {
		public void onAdsLoaded(Ads a) {}
		public void onAdsFailedToLoad(Ads a, ErrorCode code) {}
		public void onAdsOpened(Ads a) {}
		public void onAdsClosed(Ads a) {}
		public void onLeaveApplication(Ads a) {}
	}

	@Test
	public void listenerParcelIsRecreatedWithTheAppsClasses() {
		Parcel parcel = Parcel.obtain();
		new AdParcel(new ParcelledListener()).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertTrue(AdParcel.CREATOR.createFromParcel(parcel).getAdsListener() instanceof ParcelledListener);
		parcel.recycle();
	}

	@Test
	public void playerPreparedTimedMutedPausedAndCompleted() throws Exception {
		AdsActivity activity = show(info(false));
		// video mode: AdsActivity's mode extra is read under "" and compared with ""
		assertEquals(asList("loaded", "opened"), events);
		VideoAds player = player(activity);
		VideoView video = VideoAds.getVideoView(player);
		assertEquals(base + "/media/v.mp4", shadowOf(video).getVideoURIString());
		assertSame(VideoAds.getVideoContainer(player), VideoAds.getLoadingIcon(player).getParent());

		MediaPlayer mp = new MediaPlayer();
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		assertNull(VideoAds.getLoadingIcon(player).getParent());
		assertTrue(video.isPlaying());
		awaitRequests("GET /impression/v", "GET /track/t0");
		QuareRioTest.await(() -> VideoAds.getTimeLabel(player).getText().length() > 0);
		player.stopTimer();
		Thread.sleep(50);

		// a tick at 3 s of 15: label, overlay, tracking by time; a click in the overlay closes it
		shadowOf(video).setDuration(15000);
		video.seekTo(3000);
		new ProgressTimerTask(player, null).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:12", VideoAds.getTimeLabel(player).getText().toString());
		WebView overlay = VideoAds.getOverlayWebView(player);
		assertSame(player, overlay.getParent());
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(overlay).getLastLoadDataWithBaseURL();
		// its mime type and encoding are hidden strings: ""
		assertEquals(asList("<b>o</b>", "", ""), asList(data.data, data.mimeType, data.encoding));
		awaitRequests("GET /track/t3");
		((vn.quarerio.ads.link.AdWebView) overlay).handleWebViewClick("http://x.org/");
		assertNull(overlay.getParent());

		VideoAds.getMuteButton(player).setChecked(true);
		VideoAds.getMuteButton(player).setChecked(false);
		awaitRequests("GET /track/mute", "GET /track/unmute");
		assertEquals(asList(1f, 1f), asList(shadowOf(mp).getLeftVolume(), shadowOf(mp).getRightVolume()));

		// past the duration the player is cleared for the overlay
		video.seekTo(16000);
		new ProgressTimerTask(player, null).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, player.getChildCount());
		assertSame(overlay, player.getChildAt(0));

		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, VideoAds.getPlayIcon().getVisibility());
		awaitRequests("GET /track/pause");

		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		shadowOf(video).getOnCompletionListener().onCompletion(mp);
		awaitRequests("GET /track/finish");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		awaitRequests("GET /track/close");
		assertEquals(asList("loaded", "opened", "closed"), events);
	}

	@Test
	public void skipErrorAndTheSessionReceiver() throws Exception {
		AdsActivity activity = show(info(true));
		VideoAds player = player(activity);
		shadowOf(VideoAds.getVideoView(player)).getOnPreparedListener().onPrepared(new MediaPlayer());
		player.stopTimer();
		assertEquals(View.INVISIBLE, VideoAds.getSkipButtonView(player).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, VideoAds.getSkipButtonView(player).getVisibility());
		VideoAds.getSkipButtonView(player).handleWebViewClick("http://x.org/");
		assertTrue(activity.isFinishing());
		assertEquals(asList("loaded", "opened", "closed"), events);

		events.clear();
		activity = show(info(true));
		shadowOf(VideoAds.getVideoView(player(activity))).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
		assertTrue(activity.isFinishing());
		assertEquals(asList("loaded", "opened", "closed"), events);

		// AdsActivity broadcasts under its unit id, "" in video mode, never the session; and the receiver reads the
		// event under "" while Logger2 puts it under "event": a session broadcast tells the listener nothing...
		events.clear();
		Logger2.sendBroadcastAction(true, app, "closed", VideoAds.getSessionId(ads));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());
		// ...while an event "" would be closed, opened and left at once
		app.sendBroadcast(new Intent(VideoAds.getSessionId(ads)).putExtra("", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("closed", "opened", "left"), events);

		// with no listener the error still finishes the activity
		activity = show(info(true));
		ads.setAdsListener(null);
		shadowOf(VideoAds.getVideoView(player(activity))).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
		assertTrue(activity.isFinishing());
	}
}
