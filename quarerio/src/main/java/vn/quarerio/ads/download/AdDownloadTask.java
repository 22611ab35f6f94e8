package vn.quarerio.ads.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.quarerio.ads.net.AdBrowser;
import vn.quarerio.ads.net.Logger2;

public class AdDownloadTask extends AdDownloadBase {

    public AdDownloadTask(String url, String title, String directory, Context context) {
        super(url, title, directory, context);
    }

    protected void showNotification(String notificationTitle, String contentText) {
        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, strings[4]  + notificationTitle, contentText, contentIntent);
        notificationManager.notify(notificationId, notification);
    }
    
    private void downloadFile(HttpURLConnection httpUrlConnection) throws Exception {
        InputStream is = null;
        OutputStream os = null;
        String fileName = normalizeFileName(title) + strings[5];
        try {
            long totalSize = httpUrlConnection.getContentLength();
            if (totalSize <= 0) {
                throw new Exception(strings[7]);
            }
            File downloadDir = new File(directory);
            boolean dirExists = downloadDir.exists();
            if (!debug) {
                if (!dirExists) {
                    try {
                        downloadDir.mkdirs();
                    } catch (Exception ignored) {
                    }
                }
                dirExists = downloadDir.exists();
            }
            if (dirExists && !debug) {
                targetFile = new File(downloadDir, fileName);
            } else {
                // Fall back to a temporary file in the cache directory
                targetFile = File.createTempFile(fileName.substring(0, fileName.length() - 4), strings[6], context.getCacheDir());
            }
            if (!debug && targetFile.exists()) {
                targetFile.delete();
            }

            is = httpUrlConnection.getInputStream();
            os = new FileOutputStream(targetFile);

            long total = 0;
            byte[] buffer = new byte[4096];
            int lengthOfData;
            long progress = 0;
            long nextProgress = totalSize * 3 / 100;
            while ((lengthOfData = is.read(buffer)) != -1) {
                total += lengthOfData;
                os.write(buffer, 0, lengthOfData);
                if (debug) {
                    return;
                }
                if (total - progress >= nextProgress) {
                    progress = total;
                    showNotification(title, (total * 100 / totalSize) + "");
                }
            }
            finishDownload();
        } finally {
            try {
                if (debug || is != null) {
                    is.close();
                }
                if (debug || os != null) {
                    os.close();
                }
            } catch (Exception e) {
                Logger2.loge(e);
            }
        }
    }

    private void downloadPage(HttpURLConnection httpUrlConnection) throws Exception {
        InputStream is = null;
        OutputStream os = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            is = httpUrlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append(strings[10]);
            }
            Matcher metaMatcher = Pattern.compile(strings[12]).matcher(content.toString());
            if (metaMatcher.find()) {
                String meta = metaMatcher.group(0);
                Matcher urlMatcher = Pattern.compile(strings[13], Pattern.CASE_INSENSITIVE).matcher(meta);
                if (urlMatcher.find()) {
                    httpUrlConnection = (HttpURLConnection) new URL(urlMatcher.group(1)).openConnection();
                    httpUrlConnection.setConnectTimeout(60000);
                    httpUrlConnection.setReadTimeout(60000);
                    httpUrlConnection.addRequestProperty(strings[8], System.getProperty(strings[9]));
                    httpUrlConnection.setRequestMethod(strings[11]);
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.connect();
                    downloadFile(httpUrlConnection);
                    return;
                }
            }
            AdBrowser.invokeBrowser(context, url);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                Logger2.loge(e);
            }
        }
    }

    @Override
    public void run() {
        try {
            HttpURLConnection.setFollowRedirects(true);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConnection.setConnectTimeout(60000);
            httpUrlConnection.setReadTimeout(60000);
            httpUrlConnection.addRequestProperty(strings[2], System.getProperty(strings[1]));
            httpUrlConnection.setRequestMethod(strings[0]);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.connect();
            String contentType = httpUrlConnection.getContentType();
            if (strings[3].equals(contentType)) {
                downloadFile(httpUrlConnection);
            } else {
                downloadPage(httpUrlConnection);
            }
        } catch (Exception e) {
            error = e;
            onFailure();
        }
    }
    private static final String[] strings;
    // Decodes the obfuscated string table
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] map = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 106;
                        break;
                    case 2:
                        key = 79;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 46;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            map[n] = new String(chars).intern();
        }
        strings = map;
    }
}
