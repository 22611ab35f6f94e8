/*
 * Provides static networking helpers that fetch URLs with the Apache HTTP client, turn responses
 * into JSON, bitmaps or drawables, and check connectivity. Literal strings come from a table
 * filled at class load through a per-position character mask, after which a system property may be
 * set on platforms older than Froyo. get is the central path: it builds a configured client and
 * then either sends the parameters as a form-encoded POST or appends an encrypted query to a GET
 * URL. getJson and getBitmapFromUrl both build on get. The public bypassChecks field is read by
 * CryptoHelper to decide whether null inputs are rejected.
 */
package vn.quarerio.ads.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Limit per route; the total pool is set to twice this, 20 connections.
     */
    private final static int maxConnections = 10;

    /**
     * Defaults to 0, and in that case CryptoHelper rejects null input before it uses it.
     */
    public static int bypassChecks;
    /**
     * A single 10-second value used for the connection-manager wait, the socket read timeout and
     * the connect timeout.
     */
    private final static int timeoutMs = 10000;
    private final static String[] stringTable;

    static {
        String[] strs = new String[20];
        strs[0] = decode("");
        strs[1] = decode("");
        strs[2] = decode("");
        strs[3] = decode("");
        strs[4] = decode("");
        strs[5] = decode("");
        strs[6] = decode("");
        strs[7] = decode("");
        strs[8] = decode("");
        strs[9] = decode("");
        strs[10] = decode("");
        strs[11] = decode("");
        strs[12] = decode("");
        strs[13] = decode("");
        strs[14] = decode("");
        strs[15] = decode("");
        strs[16] = decode("");
        strs[17] = decode("");
        strs[18] = decode("");
        strs[19] = decode("");
        stringTable = strs;
        // This must run after the table is assigned, because it reads entries 14 and 15.
        configureLegacyPlatform();
    }

    /**
     * XOR-decodes an entry of the string table
     *
     * @param encoded encoded string
     * @return decoded string
     */
    private static String decode(String encoded) {
        // Each character is XORed with a mask chosen by its position modulo 5, cycling 50, 37, 67,
        // 79, 94; position 8 gives 8 % 5 = 3 and mask 79.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Sets a system property on platforms older than Froyo
    private static void configureLegacyPlatform() {
        try {
            // Build.VERSION.SDK is the API level as a string; parsed, it is compared against
            // FROYO, API level 8.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                System.setProperty(stringTable[15], stringTable[14]);
            }
        } catch (ParseException e) {
            throw e;
        }
    }

    public static JSONObject getJsonObjectByEntity(HttpEntity entity) {
        // A null entity is only logged here and execution carries on; the failures that follow in
        // the try and finally blocks are caught and logged, so the method returns null.
        if (entity == null) {
            try {
                throw new IOException(stringTable[17]);
            } catch (IOException e) {
                Logger2.loge(e);
            }
        }
        // This is never assigned, so every path that does not return from the parse step yields
        // null.
        JSONObject jsonObject = null;
        try {
            String strResponse = EntityUtils.toString(entity);
            Logger2.log(stringTable[19] + strResponse);
            String strContentType = entity.getContentType().getValue()
                    .toString();
            Logger2.log(stringTable[16] + strContentType);
            // A JSONObject is built only when the content type lacks table entry 18 and
            // Logger2.isJSONValid accepts the body; any other case returns null.
            if (!strContentType.contains(stringTable[18]
            )
                    && Logger2.isJSONValid(strResponse)) {
                return new JSONObject(strResponse);
            }
        } catch (ParseException e) {
            Logger2.loge(e);
        } catch (IOException e) {
            Logger2.loge(e);
        } catch (Exception e) {
            Logger2.loge(e);
        } finally {
            try {
                // This runs even after the return above, releasing the entity's content stream.
                entity.consumeContent();
            } catch (Exception e) {
                Logger2.loge(e);
            }
        }
        return jsonObject;
    }

    /**
     * Do get http get method
     *
     * @param strUrl url
     * @return http response object
     */
    public static HttpResponse getRequest(String strUrl) {
        // Null is returned for a null, empty or non-matching URL and for each caught exception, so
        // callers must check for it.
        HttpResponse response = null;

        Logger2.log(stringTable[1] + strUrl);
        try {
            if (strUrl == null) {
                Logger2.loge(stringTable[2]);
                return response;
            }

            if (strUrl.isEmpty()) {
                Logger2.loge(stringTable[3]);
                return response;
            }

            // The whole string must match the Patterns.WEB_URL expression, not just contain a URL.
            if (!Patterns.WEB_URL.matcher(strUrl).matches()) {
                Logger2.loge(stringTable[0]);
                return response;
            }

            // A plain DefaultHttpClient is used here, so none of the timeouts, retry or redirect
            // settings from newDefaultHttpClient apply.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet();
            URI uri = new URI(strUrl);
            httpGet.setURI(uri);
            response = httpClient.execute(httpGet);
        } catch (URISyntaxException e) {
            Logger2.loge(e);
        } catch (ClientProtocolException e) {
            Logger2.loge(e);
        } catch (IOException e) {
            Logger2.loge(e);
        }

        return response;
    }

    /**
     * Get data in json format
     *
     * @param method     request method
     * @param strUrl     url
     * @param parameters parameters
     * @return json object
     * @throws IOException if call http error
     */
    public static JSONObject getJson(String method, String strUrl,
                                     Map<String, String> parameters) throws IOException {
        HttpResponse response = HttpHelper.get(method, strUrl, parameters);
        try {
            // Only status 200 passes; for example, a 404 throws an IOException whose message ends
            // with 404.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException(stringTable[13]
                        + response.getStatusLine().getStatusCode());
            }
        } catch (IOException e) {
            throw e;
        }
        HttpEntity entity = response.getEntity();
        return getJsonObjectByEntity(entity);
    }

    /**
     * Create new http client
     *
     * @return Http client
     */
    public static DefaultHttpClient newDefaultHttpClient() {
        // Each call builds a new parameter set and client; get calls this once per request.
        BasicHttpParams params = new BasicHttpParams();
        // Default connection and socket timeout of 10 seconds.
        ConnManagerParams.setTimeout(params, timeoutMs);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnections));
        ConnManagerParams.setMaxTotalConnections(params, 2 * maxConnections);
        HttpConnectionParams.setSoTimeout(params, timeoutMs);
        HttpConnectionParams.setConnectionTimeout(params, timeoutMs);

        HttpConnectionParams.setTcpNoDelay(params, true);
        // Socket buffer of 8192 bytes; TCP_NODELAY above sends small request packets without
        // waiting to coalesce them.
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // Set redirect policy
        HttpClientParams.setRedirecting(params, true);
        // The user agent is read from a system property named by entry 7, so it is null if that
        // property is unset.
        HttpProtocolParams.setUserAgent(params, System.getProperty(stringTable[7]
        ));

        DefaultHttpClient client = new DefaultHttpClient(params);

        // The client's default retry and redirect behaviour is replaced by the project's
        // RetryHandler and RedirectPolicy.
        client.setHttpRequestRetryHandler(new RetryHandler(5, 1500));
        client.setRedirectHandler(new RedirectPolicy());
        return client;
    }

    /**
     * Call url with the given request method and parameters
     *
     * @param method     request method
     * @param strUrl     web url
     * @param parameters request parameters
     * @return response data
     * @throws IOException
     */
    public static HttpResponse get(String method, String strUrl,
                                   Map<String, String> parameters) throws IOException {

        // A null map becomes an empty one, so both branches below can iterate it.
        if (parameters == null) {
            parameters = new LinkedHashMap<String, String>();
        }
        DefaultHttpClient httpClient = newDefaultHttpClient();

        // The method is matched case-insensitively against entry 11; any other value, including
        // null, takes the GET branch.
        if (stringTable[11].equalsIgnoreCase(method)) {
            HttpPost httpPost = new HttpPost(strUrl);
            List<NameValuePair> nameValues = new LinkedList<NameValuePair>();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                try {
                    nameValues.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                } catch (Exception e) {
                    throw e;
                }
            }
            // encodes the name/value pairs using the specified encoding scheme
            httpPost.setEntity(new UrlEncodedFormEntity(nameValues));
            // The parameters travel in the form-encoded body, so the POST URL is sent unchanged.
            HttpResponse response = httpClient.execute(httpPost);
            return response;
        } else {
            StringBuilder url = new StringBuilder(strUrl);
            StringBuilder query = new StringBuilder();

            if (!strUrl.endsWith("") && !parameters.isEmpty()) {
                url.append(stringTable[12]);
            }
            for (Map.Entry<String, String> param : parameters.entrySet()) {
                // Each value is percent-encoded with Uri.encode, while keys are appended as given.
                query.append("").append(param.getKey())
                        .append("")
                        .append(Uri.encode(param.getValue()));
            }
            try {
                // The whole query is encrypted as one string; if that throws, the error is logged
                // and the URL is sent without a query.
                String strEncrypted = Logger2.encryptUrlData(query);
                Logger2.log(stringTable[10] + strEncrypted);
                // With no parameters the query is empty, so nothing is appended and the base URL
                // is requested.
                if (!query.toString().isEmpty()) {
                    url.append(strEncrypted).append(stringTable[9]);
                }
            } catch (Exception e) {
                Logger2.loge(e);
            }

            Logger2.log(stringTable[8] + url.toString());
            HttpGet httpGet = new HttpGet(url.toString());
            HttpResponse response = httpClient.execute(httpGet);
            return response;
        }
    }

    /**
     * get bitmap from url
     *
     * @param strUrl url
     * @return bitmap object
     */
    public static Bitmap getBitmapFromUrl(String strUrl) {
        Bitmap bmResponse = null;
        BufferedInputStream bisStream = null;
        try {
            // Fetches with the method in entry 6 and no parameters; any failure along the way
            // leaves the result null.
            HttpResponse response = HttpHelper.get(stringTable[6],
                    strUrl, null);
            bisStream = new BufferedInputStream(response.getEntity()
                    .getContent());
            bmResponse = BitmapFactory.decodeStream(bisStream);
        } catch (Exception e) {
            Logger2.loge(e);
        } finally {
            try {
                // If get threw before the stream was created, bisStream is null here and the
                // resulting exception is caught and logged.
                bisStream.close();
            } catch (Exception e) {
                Logger2.loge(e);
            }
        }
        return bmResponse;
    }

    /**
     * Get drawable from url
     *
     * @param url web url
     * @return drawable
     */
    public static Drawable getDrawableFromUrl(String url) {
        try {
            // URL.getContent is used directly, so this path skips the configured client, and any
            // exception returns null.
            URL tempURL = new URL(url);
            InputStream is = (InputStream) tempURL.getContent();
            return Drawable.createFromStream(is, stringTable[5]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Check internet connection
     *
     * @param context Android context
     * @return true if connected
     */
    public static boolean isNetworkAvailable(Context context) {
        // The system service is looked up by the name in entry 4 and cast to ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(stringTable[4]);
        try {
            if (cm == null)
                return false;
        } catch (ParseException e) {
            throw e;
        }

        // Returns true as soon as any network reports CONNECTED; a null or empty array, or no
        // connected entry, gives false.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if (netInfo != null) {
            for (int i = 0; i < netInfo.length; i++) {
                try {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                } catch (ParseException e) {
                    throw e;
                }
            }
        }
        return false;
    }
}
