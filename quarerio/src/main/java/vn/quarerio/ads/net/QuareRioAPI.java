package vn.quarerio.ads.net;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * The ad server's API: ad and tracking urls on the server of the settings.
 */
public class QuareRioAPI {

	private final Context context;

	QuareRioAPI(Context context) {
		this.context = context;
	}

	private static String getServer() {
		return QuareRioSdk.getProperties().getProperty(QuareRioSdk.SERVER);
	}

	/**
	 * Builds the url of an ad: the server, the ad id as path and the
	 * parameters with the refcode as query, encrypted when asked.
	 */
	public String getAdsUrl(String adsId, Map<String, String> params, boolean encrypt) {
		String url = getServer() + "/" + Uri.encode(adsId);
		Uri.Builder query = new Uri.Builder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.appendQueryParameter(param.getKey(), param.getValue());
		}
		query.appendQueryParameter(QuareRioSdk.REFCODE, QuareRioSdk.getRefcode(context));
		String data = query.build().getEncodedQuery();
		if (encrypt) {
			try {
				data = Logger2.encryptUrlData(data);
			} catch (Exception e) {
				// as HttpHelper.get does, a query that cannot be encrypted is left off
				Logger2.loge(e);
				return url;
			}
		}
		return url + "?" + data;
	}

	/**
	 * @return the url with the app's refcode added as query parameter
	 */
	public String getUrlRefCode(String url) {
		return Uri.parse(url).buildUpon()
				.appendQueryParameter(QuareRioSdk.REFCODE, QuareRioSdk.getRefcode(context))
				.build().toString();
	}

	/**
	 * Tells the ad server of a download event of the given url.
	 */
	public void sendTrackingDownload(String event, String url) throws IOException {
		String trackUrl = Uri.parse(getServer() + "/track/" + Uri.encode(event)).buildUpon()
				.appendQueryParameter("url", url).build().toString();
		HttpResponse response = HttpHelper.getRequest(getUrlRefCode(trackUrl));
		if (response == null) {
			throw new IOException("tracking failed: " + trackUrl);
		}
		EntityUtils.consume(response.getEntity());
	}
}
