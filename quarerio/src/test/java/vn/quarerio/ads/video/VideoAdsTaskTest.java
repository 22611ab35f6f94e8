/*
 * Checks that VideoAdsTask.onPostExecute still hands a loaded ad to the loader's callback when the
 * response has no impression URLs, reading the video URL from the nested object.
 */
package vn.quarerio.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.quarerio.ads.model.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTaskTest {
	@Test
	public void responseWithoutImpressionUrlsStillLoadsTheAd() throws Exception {
		final List<AdInfo> loaded = new ArrayList<AdInfo>();
		AdsLoader loader = new AdsLoader(RuntimeEnvironment.getApplication());
		// Records the info when the ad is available and null otherwise, so a failed load shows up
		// as a null entry.
		loader.callback = (available, info) -> loaded.add(available ? info : null);
		// every key is "" at run time: the one entry is the video, tracking and embed object, never the url array
		JSONObject video = new JSONObject().put("", "v.mp4");
		new VideoAdsTask(loader).onPostExecute(new JSONObject().put("", video));
		assertEquals(1, loaded.size());
		assertEquals("v.mp4", loaded.get(0).getVideoUrl());
		// With no impression array in the response, the ad carries an empty list rather than null.
		assertTrue(loaded.get(0).getImpressionUrls().isEmpty());
	}
}
