/*
 * One class serves both sides of a video ad. On the app side, loadAds asks AdsLoader for the ad
 * through a VideoAdCallback, and show registers a receiver under a fresh session id and starts
 * AdsActivity in video mode. On the player side, AdsActivity calls onCreate to build the player
 * views and then drives onPause, onResume, onStop and onBackPress. Both sides share static state:
 * the loaded AdInfo, the listener, the showing instance, the receiver and the play icon, so a
 * second show replaces them. Helper classes reach the private fields through the static accessors
 * at the end.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Timer;

import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.link.IconType;
import vn.quarerio.ads.model.AdInfo;
import vn.quarerio.ads.model.TrackingTime;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.net.ReceiverRegistry;
import vn.quarerio.ads.video.AdsLoader;

/**
 * Video ad. App side: loadAds fetches the ad, show plays it in AdsActivity.
 * Player side: the view AdsActivity creates in video mode to play the current ad.
 */
public class VideoAds extends RelativeLayout implements Ads {

	// always-zero flags
	static int counter, controlFlag;
	/**
	 * Static, so the listener set on any instance is the one every instance reports to; setting
	 * another replaces it.
	 */
	static AdsListener adsListener;

	/**
	 * The loaded ad, set through setAdInfo and read by both the app-side object and the
	 * player-side object.
	 */
	private static AdInfo adInfo;
	/**
	 * The instance whose show ran last; getAds returns it to the player side.
	 */
	private static VideoAds ads;
	/**
	 * Registered by show under the session id and kept so helpers can reach it through
	 * getReceiver.
	 */
	private static BroadcastReceiver receiver;
	/**
	 * Static, so startVideo and getPlayIcon reach the icon built by the last onCreate.
	 */
	private static ImageView playIcon;

	/**
	 * The time in milliseconds when show ran, used both as the receiver's broadcast action and as
	 * the extra passed to AdsActivity; a show at time 12345 ms registers the action "12345".
	 */
	private String sessionId;
	private VideoView videoView;
	private RelativeLayout videoContainer;
	private ProgressBar loadingIcon;
	private ToggleButton muteButton;
	private TextView timeLabel;
	private AdWebView skipButtonView, overlayWebView;
	private MediaPlayer mediaPlayer;
	private Timer timer;
	/**
	 * Milliseconds before the skip button shows: onCreate takes the ad's seconds times 1000, so 5
	 * gives 5000.
	 */
	private int skipTime;
	/**
	 * stopped is set by onStop and cleared by onResume, closed by finishActivity, impressionSent
	 * by sendImpressionEvent, urlOpened through setUrlOpened, and videoFinished on completion.
	 */
	private boolean stopped, closed, impressionSent, urlOpened, videoFinished;

	public VideoAds(Context context) {
		super(context);
	}

	// app side -----------------------------------------

	@Override
	public boolean isReady() {
		// Readiness is shared: once adInfo is set, every instance reports ready.
		return adInfo != null;
	}

	@Override
	public void setAdsListener(AdsListener listener) {
		adsListener = listener;
	}

	@Override
	public void loadAds(AdsRequest request) {
		// The request's fields are not passed on; the result goes to VideoAdCallback, which holds
		// this instance.
		new AdsLoader(getContext()).getPreMidPostVideoAds(new VideoAdCallback(this));
	}

	@Override
	public void stopLoading() {
		// the load is the one request of AdsLoader's task: nothing to stop
	}

	/**
	 * Plays the loaded ad in AdsActivity; the ad's events reach the listener.
	 */
	public void show() {
		// Without a loaded ad nothing starts and the listener hears nothing.
		if (!isReady()) {
			return;
		}
		// Set before the activity starts so the player side can find this instance through getAds.
		ads = this;
		sessionId = Long.toString(System.currentTimeMillis());
		receiver = new VideoAdsReceiver(this);
		// Registered before the activity starts, so broadcasts sent under this session id have a
		// receiver waiting.
		new ReceiverRegistry(getContext()).registerReceiver(receiver, new IntentFilter(sessionId));
		Intent intent = new Intent(getContext(), AdsActivity.class);
		intent.putExtra("mode", "video");
		intent.putExtra("sessionId", sessionId);
		// NEW_TASK lets startActivity run from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	// player side -----------------------------------------

	void onCreate() {
		Context context = getContext();
		AdInfo info = getAdsInfo();
		// Precondition: an ad is loaded, because getAdsInfo() is dereferenced at once.
		skipTime = info.getTimeDisplaySkipButton() * 1000;

		videoContainer = new RelativeLayout(context);
		videoView = new VideoView(context);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		// The full-size video and the centered loading icon share one container that fills this
		// layout.
		videoContainer.addView(videoView, params(LayoutParams.MATCH_PARENT, CENTER_IN_PARENT, CENTER_IN_PARENT));
		loadingIcon = new ProgressBar(context);
		videoContainer.addView(loadingIcon, params(LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT, CENTER_IN_PARENT));
		addView(videoContainer, params(LayoutParams.MATCH_PARENT, CENTER_IN_PARENT, CENTER_IN_PARENT));

		playIcon = new ImageView(context);
		// Hidden at first; tapping it resumes playback through startVideo, which hides it again.
		playIcon.setVisibility(GONE);
		playIcon.setOnClickListener(view -> startVideo(this));
		addView(playIcon, params(LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT, CENTER_IN_PARENT));

		muteButton = new ToggleButton(context);
		muteButton.setTextOn(null);
		muteButton.setTextOff(null);
		// The toggle starts with the unmute icon decoded from IconType.UNMUTE; MuteToggleListener
		// handles each change.
		muteButton.setBackgroundDrawable(new BitmapDrawable(getResources(), Logger2.decodeBase64Image(IconType.UNMUTE.getValue())));
		muteButton.setOnCheckedChangeListener(new MuteToggleListener(this));
		addView(muteButton, params(LayoutParams.WRAP_CONTENT, ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT));

		timeLabel = new TextView(context);
		timeLabel.setTextColor(Color.WHITE);
		addView(timeLabel, params(LayoutParams.WRAP_CONTENT, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT));

		// the skip button, shown at its time by SkipButtonShowTask
		skipButtonView = new AdWebView(context);
		skipButtonView.setClickHandler(new SkipCloseHandler(this));
		// The button's HTML comes from the ad and is loaded with no base URL.
		skipButtonView.loadDataWithBaseURL(null, info.getSkipButtonHtmlContent(), "text/html", "utf-8", null);
		// INVISIBLE rather than GONE keeps the button's place at the top right until it is shown.
		skipButtonView.setVisibility(INVISIBLE);
		addView(skipButtonView, params(LayoutParams.WRAP_CONTENT, ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT));

		// the overlay is its web view, laid on this layout by VideoOverlayTask and closed by its close action
		overlayWebView = new AdWebView(context);
		overlayWebView.setClickHandler(new RemoveViewCloseHandler(this));

		// Setting the URI starts preparing the video, and VideoPreparedListener gets the result.
		videoView.setVideoURI(Uri.parse(info.getVideoUrl()));
	}

	/**
	 * One size serves for both width and height, plus two rules. For example, WRAP_CONTENT with
	 * ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT puts a view at the top left, and passing
	 * CENTER_IN_PARENT twice simply sets that rule.
	 */
	private static LayoutParams params(int size, int rule1, int rule2) {
		LayoutParams params = new LayoutParams(size, size);
		params.addRule(rule1);
		params.addRule(rule2);
		return params;
	}

	Ads getAds() {
		return ads;
	}

	void onPause() {
		videoView.pause();
	}

	void onResume() {
		// Playback resumes only once a media player has been set and the video has not finished.
		stopped = false;
		if (mediaPlayer != null && !videoFinished) {
			startVideo(this);
		}
	}

	void onStop() {
		// Helpers read the stopped flag through isStopped; cancelling the timer stops the progress
		// ticks while the activity is hidden.
		stopped = true;
		stopTimer();
	}

	void onBackPress() {
		stopTimer();
		// Closing by back stops the progress ticks and reports the ad's close event URL.
		track(adInfo.getTrackingEvent().getCloseEventUrl());
	}

	void finishActivity() {
		// Both flags are set so helpers see the player as stopped and closed.
		stopped = closed = true;
		// the app-side object (VideoAdCallback on no fill) has no player activity to finish
		if (getContext() instanceof AdsActivity) {
			((AdsActivity) getContext()).finish();
		}
	}

	void setVideoFinished(boolean finished) {
		videoFinished = finished;
	}

	boolean isVideoFinished() {
		return videoFinished;
	}

	void sendTrackingEventByTime(int time) {
		// Every entry whose time equals the given one is sent, so duplicate times send all of
		// their URLs.
		for (TrackingTime trackingTime : adInfo.getTrackingTimes()) {
			if (trackingTime.getTime() == time) {
				track(trackingTime.getUrl());
			}
		}
	}

	void startProgressTimer() {
		timer = new Timer();
		// Ticks at once and then every 1000 ms on the Timer's own thread.
		timer.schedule(new ProgressTimerTask(this, null), 0, 1000);
		if (adInfo.isSkipable()) {
			// Only skippable ads get the button, posted to this view's thread skipTime ms later.
			postDelayed(new SkipButtonShowTask(this), skipTime);
		}
	}

	void stopTimer() {
		// A timer exists only after startProgressTimer; a cancelled Timer can't be reused, so each
		// start makes a new one.
		if (timer != null) {
			timer.cancel();
		}
	}

	// the requests leave the UI thread, where most of their callers run
	private static void track(String url) {
		// Each URL gets its own thread, and nothing is done with the response.
		new Thread(() -> HttpHelper.getRequest(url)).start();
	}

	// accessors for helper classes -----------------------------------------

	static AdInfo getAdsInfo() {
		return adInfo;
	}

	static void setAdInfo(AdInfo info) {
		adInfo = info;
	}

	static VideoView getVideoView(VideoAds owner) {
		return owner.videoView;
	}

	static ToggleButton getMuteButton(VideoAds owner) {
		return owner.muteButton;
	}

	static MediaPlayer getMediaPlayer(VideoAds owner) {
		return owner.mediaPlayer;
	}

	static void setMediaPlayer(VideoAds owner, MediaPlayer mediaPlayer) {
		owner.mediaPlayer = mediaPlayer;
	}

	static Context getContext(VideoAds owner) {
		return owner.getContext();
	}

	static Context getAdsContext(VideoAds owner) {
		return owner.getContext();
	}

	// the overlay is laid on the root and removed from the container: both are this layout
	static RelativeLayout getContainer(VideoAds owner) {
		return owner;
	}

	static RelativeLayout getRootLayout(VideoAds owner) {
		return owner;
	}

	static View getOverlayView(VideoAds owner) {
		return owner.overlayWebView;
	}

	static WebView getOverlayWebView(VideoAds owner) {
		return owner.overlayWebView;
	}

	static RelativeLayout getVideoContainer(VideoAds owner) {
		return owner.videoContainer;
	}

	static ProgressBar getLoadingIcon(VideoAds owner) {
		return owner.loadingIcon;
	}

	static ImageView getPlayIcon() {
		return playIcon;
	}

	static TextView getTimeLabel(VideoAds owner) {
		return owner.timeLabel;
	}

	static int getSkipTime(VideoAds owner) {
		return owner.skipTime;
	}

	static String getSessionId(VideoAds owner) {
		return owner.sessionId;
	}

	static BroadcastReceiver getReceiver() {
		return receiver;
	}

	static AdWebView getSkipButtonView(VideoAds owner) {
		return owner.skipButtonView;
	}

	static boolean isStopped(VideoAds owner) {
		return owner.stopped;
	}

	static boolean isClosed(VideoAds owner) {
		return owner.closed;
	}

	// true once the impression is sent: a new prepare (after a restart) sends none
	static boolean isImpressionSent(VideoAds owner) {
		return owner.impressionSent;
	}

	static boolean isUrlOpened(VideoAds owner) {
		return owner.urlOpened;
	}

	static void setUrlOpened(VideoAds owner, boolean opened) {
		owner.urlOpened = opened;
	}

	static boolean isVideoFinished(VideoAds owner) {
		return owner.videoFinished;
	}

	static void startVideo(VideoAds owner) {
		// Starts the video, then hides the icon; callers are the icon's click and onResume.
		owner.videoView.start();
		playIcon.setVisibility(GONE);
	}

	static void videoCompletion(VideoAds owner) {
		// Marks the video finished so onResume won't restart it, stops the ticks, reports the
		// finish URL and closes the activity only for auto-close ads.
		owner.setVideoFinished(true);
		owner.stopTimer();
		track(adInfo.getTrackingEvent().getFinishEventUrl());
		if (adInfo.isAutoClose()) {
			((AdsActivity) owner.getContext()).finishVideoAdsActivity();
		}
	}

	// called from the timer thread too
	static void displayOverlayAds(VideoAds owner) {
		owner.post(new VideoOverlayTask(owner));
	}

	static void sendImpressionEvent(VideoAds owner, ArrayList<String> urls) {
		// The flag is set before any request goes out; an empty list sends nothing but still marks
		// the impression sent.
		owner.impressionSent = true;
		for (String url : urls) {
			track(url);
		}
	}
}
