package vn.quarerio.ads.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Entry to the settings the app ships with the SDK (the classpath resource
 * quarerio.properties: its refcode and the ad server address) and to the ad
 * server's API.
 */
public class QuareRioSdk {

	static final String SETTINGS = "/quarerio.properties";

	static final String REFCODE = "refcode";

	static final String SERVER = "server";

	private static Properties properties;

	public static synchronized Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			InputStream in = QuareRioSdk.class.getResourceAsStream(SETTINGS);
			try {
				if (in != null) {
					properties.load(in);
					in.close();
				}
			} catch (IOException e) {
				Logger2.loge(e);
			}
		}
		return properties;
	}

	/**
	 * @return the app's refcode, null when the settings have none
	 */
	public static String getRefcode(Context context) {
		return getProperties().getProperty(REFCODE);
	}

	public static QuareRioAPI getQuareRioAPI(Context context) {
		return new QuareRioAPI(context);
	}
}
