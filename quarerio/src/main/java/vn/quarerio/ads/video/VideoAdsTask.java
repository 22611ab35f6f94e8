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

	final AdsLoader loader;

	VideoAdsTask(AdsLoader loader) {
		this.loader = loader;
	}

	private static final String[] strings;
	static {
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
		String encodeUrl;

		JSONObject json = null;
		try {
			encodeUrl = AdsLoader.getAdsUrl3();
			json = HttpHelper.getJson(strings[0], encodeUrl, null);
		} catch (IOException e) {
			Logger2.loge(e);
		}
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject jsonObj) {
		// A non-zero counter selects the alternative control paths below.
		int c = AdsLoader.callCount;
		super.onPostExecute(jsonObj);

		AdInfo info = null;
		try {
			if ((c != 0) || (jsonObj != null)) {
				if (c == 0) {
					Logger2.log(strings[18] + jsonObj.toString());
				}

				info = new AdInfo();

				JSONObject videoAdObject = jsonObj
						.optJSONObject(strings[5]);
				if (c == 0) {
					if (videoAdObject != null) {
						info.setVideoUrl(videoAdObject.optString(strings[20]));
						info.setVideoThumb(videoAdObject.optString(strings[15]));
						info.setVideoDuration(videoAdObject.optInt(strings[29]));
						info.setSkipable(videoAdObject.optBoolean(strings[9]));
						info.setAutoPlay(videoAdObject.optBoolean(strings[28]));
						info.setAutoClose(videoAdObject.optBoolean(strings[14]));
					}
					videoAdObject = jsonObj
							.optJSONObject(strings[13]);
				}

				JSONObject skipButtonObject = videoAdObject;
				if (c == 0) {
					if (skipButtonObject != null) {
						info.setSkipButtonHtmlContent(skipButtonObject
								.optString(strings[7]));
						info.setTimeDisplaySkipButton(skipButtonObject
								.optInt(strings[24]));
					}
					skipButtonObject = jsonObj
							.optJSONObject(strings[6]);
				}

				JSONObject overlayAdObject = skipButtonObject;
				if ((c != 0) || (overlayAdObject != null)) {
					if (c == 0) {
						info.setOverlayHtmlContent(overlayAdObject
								.optString(strings[1]));
					}
					info.setTimeDisplayOverlayAds(overlayAdObject
							.optInt(strings[10]));
				}

				TrackingEvent te = new TrackingEvent();
				JSONObject teObject = jsonObj
						.optJSONObject(strings[25]);
				if ((c != 0) || (teObject != null)) {
					if (c == 0) {
						te.setMuteEventUrl(teObject
								.optString(strings[30]));
						te.setUnmuteEventUrl(teObject
								.optString(strings[26]));
						te.setPauseEventUrl(teObject
								.optString(strings[16]));
						te.setResumeEventUrl(teObject
								.optString(strings[17]));
						te.setFullScreenEventUrl(teObject
								.optString(strings[27]));
						te.setCloseEventUrl(teObject
								.optString(strings[31]));
						te.setSkipEventUrl(teObject
								.optString(strings[8]));
						te.setFinishEventUrl(teObject
								.optString(strings[2]));
					}
					info.setTrackingEvent(te);
				}

				ArrayList<TrackingTime> la = new ArrayList<TrackingTime>();
				JSONArray laArray = jsonObj
						.optJSONArray(strings[21]);
				if (laArray != null) {

					for (int i = 0; i < laArray.length(); i++) {
						JSONObject la_lo = laArray.getJSONObject(i);
						if (c != 0) {
							break;
						}
						if (la_lo != null) {
							TrackingTime tt = new TrackingTime();
							tt.setTime(la_lo.optInt(strings[11]));
							tt.setUrl(la_lo.optString(strings[3]));
							la.add(tt);
						}
					}
				}
				if ((c != 0) || (laArray == null)) {
					Logger2.log(strings[19]);
				}

				info.setTrackingTimes(la);
				JSONObject veJson = jsonObj
						.optJSONObject(strings[23]);
				JSONObject iriSource = veJson;
				if (c == 0) {
					if (veJson != null) {
						VideoEmbed ve = new VideoEmbed();
						ve.setUrl(veJson.optString(strings[4]));
						ve.setClickable(veJson.optBoolean(strings[12]));
						info.setVideoEmbed(ve);
					}
					iriSource = jsonObj;
				}

				JSONArray iriArray = iriSource
						.optJSONArray(strings[22]);
				ArrayList<String> l = new ArrayList<String>();
				int i = 0;

				// Leaving this block early skips the success callback.
				impressions: {
					while (iriArray != null && i < iriArray.length()) {
						if (c != 0) {
							break impressions;
						}
						if (iriArray.getString(i) != null) {
							l.add(iriArray.getString(i));
						}
						i++;
					}

					info.setImpressionUrls(l);

					loader.callback.getPreMidPostVideoAdsCallback(true, info);
				}
			} else {
				loader.callback.getPreMidPostVideoAdsCallback(false,
						info);
			}
		} catch (Exception e) {
			Logger2.loge(e);
			loader.callback.getPreMidPostVideoAdsCallback(false, info);
		}
		if (Logger2.flag) {
			c++;
			AdsLoader.callCount = c;
		}

	}

}
