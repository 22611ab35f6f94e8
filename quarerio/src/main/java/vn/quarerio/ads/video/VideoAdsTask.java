/*
 * Runs the ad request on a background thread, then on the main thread turns the JSON reply into an
 * AdInfo with its tracking data and reports it to the loader's callback. doInBackground asks
 * AdsLoader for the URL and fetches the JSON. onPostExecute then reads each section by a key from
 * the decoded table. A null reply or an exception while parsing ends in the callback with false.
 * The shared AdsLoader.callCount chooses which branches run, and this class updates it on the way
 * out.
 */
package vn.quarerio.ads.video;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.quarerio.ads.model.AdInfo;
import vn.quarerio.ads.model.TrackingEvent;
import vn.quarerio.ads.model.TrackingTime;
import vn.quarerio.ads.model.VideoEmbed;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;

class VideoAdsTask extends AsyncTask<Void, Void, JSONObject> {

	/**
	 * Used only to reach the callback that the loader stored before starting this task.
	 */
	final AdsLoader loader;

	VideoAdsTask(AdsLoader loader) {
		this.loader = loader;
	}

	private static final String[] strings;
	static {
		// Fills all 32 key slots with the same per-character XOR scheme as AdsLoader but a
		// different five-character key; i1 counts the slots and case 30 exits after slot 31.
		int i = 0;
		String[] ss = new String[32];
		String s = "";
		int i1 = -1;
		decode: for (;;) {

			String s2 = s;
			char[] c = s2.toCharArray();
			int j = 0;

			for (int l = c.length; l > j; j++) {

				char c1 = c[j];
				char c2;
				switch (j % 5) {
				case 0:
					c2 = '\117';
					break;

				case 1:
					c2 = '\045';
					break;

				case 2:
					c2 = '\107';
					break;

				case 3:
					c2 = '\177';
					break;

				default:
					c2 = '\167';
					break;
				}
				c[j] = (char) (c1 ^ c2);
			}

			s2 = new String(c);
			s2 = s2.intern();
			switch (i1) {
			default:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 0;
				break;

			case 0:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 1;
				break;

			case 1:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 2;
				break;

			case 2:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 3;
				break;

			case 3:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 4;
				break;

			case 4:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 5;
				break;

			case 5:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 6;
				break;

			case 6:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 7;
				break;

			case 7:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 8;
				break;

			case 8:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 9;
				break;

			case 9:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 10;
				break;

			case 10:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 11;
				break;

			case 11:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 12;
				break;

			case 12:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 13;
				break;

			case 13:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 14;
				break;

			case 14:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 15;
				break;

			case 15:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 16;
				break;

			case 16:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 17;
				break;

			case 17:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 18;
				break;

			case 18:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 19;
				break;

			case 19:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 20;
				break;

			case 20:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 21;
				break;

			case 21:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 22;
				break;

			case 22:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 23;
				break;

			case 23:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 24;
				break;

			case 24:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 25;
				break;

			case 25:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 26;
				break;

			case 26:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 27;
				break;

			case 27:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 28;
				break;

			case 28:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 29;
				break;

			case 29:
				ss[i] = s2;
				i++;
				s = "";
				i1 = 30;
				break;

			case 30:
				ss[i] = s2;
				break decode;
			}
		}
		strings = ss;
	}
	@Override
	protected JSONObject doInBackground(Void... params) {
		String adsUrl;

		JSONObject json = null;
		try {
			// Depends on the static context set by the AdsLoader constructor, so a loader must
			// exist before the task runs.
			adsUrl = AdsLoader.getAdsUrl();
			json = HttpHelper.getJson(strings[0], adsUrl, null);
		} catch (IOException e) {
			// Only IOException is caught; json stays null and onPostExecute then reports failure.
			Logger2.loge(e);
		}
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject jsonObj) {
		// A non-zero counter selects the alternative control paths below.
		int counter = AdsLoader.callCount;
		super.onPostExecute(jsonObj);

		AdInfo info = null;
		try {
			// With a zero counter, a null reply skips straight to the else branch and a failure
			// callback carrying a null AdInfo.
			if ((counter != 0) || (jsonObj != null)) {
				if (counter == 0) {
					Logger2.log(strings[18] + jsonObj.toString());
				}

				info = new AdInfo();

				// The opt lookups return null or a default value when a key is missing, so an
				// absent section leaves those AdInfo fields unset instead of failing.
				JSONObject videoAdObject = jsonObj
						.optJSONObject(strings[5]);
				if (counter == 0) {
					if (videoAdObject != null) {
						info.setVideoUrl(videoAdObject.optString(strings[20]));
						info.setVideoThumb(videoAdObject.optString(strings[15]));
						info.setVideoDuration(videoAdObject.optInt(strings[29]));
						info.setSkipable(videoAdObject.optBoolean(strings[9]));
						info.setAutoPlay(videoAdObject.optBoolean(strings[28]));
						info.setAutoClose(videoAdObject.optBoolean(strings[14]));
					}
					// The variable is reused for the next section, so from here on it holds the
					// skip-button object read below.
					videoAdObject = jsonObj
							.optJSONObject(strings[13]);
				}

				JSONObject skipButtonObject = videoAdObject;
				if (counter == 0) {
					if (skipButtonObject != null) {
						info.setSkipButtonHtmlContent(skipButtonObject
								.optString(strings[7]));
						info.setTimeDisplaySkipButton(skipButtonObject
								.optInt(strings[24]));
					}
					// The same reuse again: the overlay section is handed on through
					// skipButtonObject.
					skipButtonObject = jsonObj
							.optJSONObject(strings[6]);
				}

				JSONObject overlayAdObject = skipButtonObject;
				if ((counter != 0) || (overlayAdObject != null)) {
					if (counter == 0) {
						info.setOverlayHtmlContent(overlayAdObject
								.optString(strings[1]));
					}
					info.setTimeDisplayOverlayAds(overlayAdObject
							.optInt(strings[10]));
				}

				TrackingEvent trackingEvent = new TrackingEvent();
				JSONObject trackingEventObject = jsonObj
						.optJSONObject(strings[25]);
				if ((counter != 0) || (trackingEventObject != null)) {
					if (counter == 0) {
						trackingEvent.setMuteEventUrl(trackingEventObject
								.optString(strings[30]));
						trackingEvent.setUnmuteEventUrl(trackingEventObject
								.optString(strings[26]));
						trackingEvent.setPauseEventUrl(trackingEventObject
								.optString(strings[16]));
						trackingEvent.setResumeEventUrl(trackingEventObject
								.optString(strings[17]));
						trackingEvent.setFullScreenEventUrl(trackingEventObject
								.optString(strings[27]));
						trackingEvent.setCloseEventUrl(trackingEventObject
								.optString(strings[31]));
						trackingEvent.setSkipEventUrl(trackingEventObject
								.optString(strings[8]));
						trackingEvent.setFinishEventUrl(trackingEventObject
								.optString(strings[2]));
					}
					// The tracking event is attached only when its section exists; without it
					// AdInfo gets no TrackingEvent.
					info.setTrackingEvent(trackingEvent);
				}

				ArrayList<TrackingTime> trackingTimes = new ArrayList<TrackingTime>();
				JSONArray trackingTimesArray = jsonObj
						.optJSONArray(strings[21]);
				if (trackingTimesArray != null) {

					for (int i = 0; i < trackingTimesArray.length(); i++) {
						// getJSONObject throws JSONException if an element is not an object, which
						// reaches the catch below and turns the whole result into a failure.
						JSONObject trackingTimeObject = trackingTimesArray.getJSONObject(i);
						if (counter != 0) {
							break;
						}
						if (trackingTimeObject != null) {
							TrackingTime trackingTime = new TrackingTime();
							trackingTime.setTime(trackingTimeObject.optInt(strings[11]));
							trackingTime.setUrl(trackingTimeObject.optString(strings[3]));
							trackingTimes.add(trackingTime);
						}
					}
				}
				// With a zero counter the message is logged only when the array is missing; an
				// empty array gives an empty list silently.
				if ((counter != 0) || (trackingTimesArray == null)) {
					Logger2.log(strings[19]);
				}

				info.setTrackingTimes(trackingTimes);
				JSONObject videoEmbedObject = jsonObj
						.optJSONObject(strings[23]);
				JSONObject impressionSource = videoEmbedObject;
				if (counter == 0) {
					if (videoEmbedObject != null) {
						VideoEmbed videoEmbed = new VideoEmbed();
						videoEmbed.setUrl(videoEmbedObject.optString(strings[4]));
						videoEmbed.setClickable(videoEmbedObject.optBoolean(strings[12]));
						info.setVideoEmbed(videoEmbed);
					}
					// With a zero counter the impressions are read from the top-level reply, not
					// from the embed section.
					impressionSource = jsonObj;
				}

				JSONArray impressionArray = impressionSource
						.optJSONArray(strings[22]);
				ArrayList<String> impressionUrls = new ArrayList<String>();
				int i = 0;

				// Leaving this block early skips the success callback.
				impressions: {
					while (impressionArray != null && i < impressionArray.length()) {
						if (counter != 0) {
							break impressions;
						}
						if (impressionArray.getString(i) != null) {
							impressionUrls.add(impressionArray.getString(i));
						}
						i++;
					}

					info.setImpressionUrls(impressionUrls);

					// Reached only after every impression entry has been read, so a true result
					// always carries a non-null AdInfo.
					loader.callback.getPreMidPostVideoAdsCallback(true, info);
				}
			} else {
				loader.callback.getPreMidPostVideoAdsCallback(false,
						info);
			}
		} catch (Exception e) {
			// Any exception thrown inside the try lands here, including one thrown by the success
			// callback. In that case the callback is called a second time, with false and the
			// partly built AdInfo.
			Logger2.loge(e);
			loader.callback.getPreMidPostVideoAdsCallback(false, info);
		}
		// While the flag is set, callCount becomes counter plus one, for example 0 becomes 1. The
		// next getPreMidPostVideoAds then sees a non-zero counter and toggles the flag.
		if (Logger2.flag) {
			counter++;
			AdsLoader.callCount = counter;
		}

	}

}
