/*
 * Turns ad action URLs into Android actions such as opening a browser, composing a message,
 * dialing, showing the ads screen, sharing, sending a broadcast or going to the home launcher.
 * handle() checks the URL against prefixes from a static string table in a fixed order, and the
 * first match wins. The context field must be set through setContext before handle runs, because
 * nearly every path starts an activity or broadcast with it. Unless keepOpen is true, several
 * actions call handleCloseAction after they fire.
 */
package vn.quarerio.ads.link;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.util.List;

import vn.quarerio.ads.AdsActivity;
import vn.quarerio.ads.net.AdBrowser;
import vn.quarerio.ads.net.QuareRioSdk;

public class UrlHandler{
	public Context context;
	/**
	 * new Handler() binds to the Looper of the thread that creates this object, so that thread
	 * must have one.
	 */
	public Handler handler = new Handler();
	public boolean keepOpen = false;
	// always-false flags
	public static boolean debug, enabled;
	
	public UrlHandler(boolean keepOpen){
		this.keepOpen = keepOpen;
	}
	public UrlHandler(){
		
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	/**
	 * A null URL becomes empty before matching, so no check below sees null.
	 */
	public boolean handle(String url){
		if(url==null){
			url="";
		}
		String lowerUrl = url.toLowerCase();
		// Most prefixes are compared against the lowercased URL, so those matches ignore case.
		if(lowerUrl.startsWith(strings[19])){
			return handleCloseAction();
		}else if(url.toLowerCase().startsWith(strings[16])){
			return openInBrowser(url);
		}else if(url.toLowerCase().startsWith(strings[28])){
			return composeMessage(url);
		}else if(url.toLowerCase().startsWith(strings[21])){
			return openIntentWithExtras(url);
		}else if(url.toLowerCase().startsWith(strings[23])){
			return openDialer(url);
		}else if(url.toLowerCase().startsWith(strings[29])){
			return openAdsActivity(url);
		}else if(url.toLowerCase().startsWith(strings[22])){
			return shareContent(url);
		}else if(url.toLowerCase().startsWith(strings[25])){
			return broadcastAction(url);
		}else if(url.toLowerCase().startsWith(strings[27])){
			return openLauncher(url);
		}else if(url.startsWith(strings[17])){
			return openUrlIfResolvable(url);
		}else if(!url.startsWith(strings[26]) && !url.startsWith(strings[20]) && !url.startsWith(strings[18])){
			return false;
		}
		Intent in = new Intent(strings[24],Uri.parse(url));
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
		return true;
	}
	/**
	 * The base version does nothing and returns true, so a subclass overrides it to close its own
	 * UI.
	 */
	protected boolean handleCloseAction(){
		return true;
	}
	protected boolean handleRestoreViewAction(){
		return true;
	}
	protected boolean openUrlIfResolvable(String url){
		// When no activity can handle the URL, nothing is started, yet the method still returns
		// true.
		List<ResolveInfo> resolveInfoList = getContext().getPackageManager().queryIntentActivities(new Intent(strings[15], Uri.parse(url)), 0);
		if (resolveInfoList.isEmpty()) {
			return true;
		}
		Intent in = new Intent(strings[14],Uri.parse(url));
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
		// The toast is posted to handler and runs after this method returns, on the handler's
		// thread.
		handler.post(new ToastRunnable(this));
		return true;
	}
	protected boolean openLauncher(String url){
		try {
			Intent intent = null;
			// GINGERBREAD_MR1 is API 10, so API 11 and later target an explicit component, while
			// older versions use a bare intent.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
	           ComponentName cn = new ComponentName(strings[8], strings[9]);
	           intent = new Intent(strings[7]);
	           intent.setComponent(cn);
			}else{
				intent = new Intent();
			}
			if (intent != null) {
				intent.addCategory(strings[10]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
		}
		// Runs whether or not the launch threw, because the catch swallows every exception.
		handleCloseAction();
		return true;
	}
	protected boolean openInBrowser(String url) {
		// Drops as many leading characters as entry 30 of the table holds.
		url = url.substring(strings[30].length());
		AdBrowser.invokeBrowser(getContext(), url);
		// Waits up to 60000 ms, which is 60 seconds, for the app to run, then forwards the result
		// to this handler.
		AdBrowser.waitAppRunning(context, 60000L, new AdActionForwarder(this));
		if(!keepOpen){
			handleCloseAction();
		}
		return true;
	}
	protected boolean openDialer(String url){
		url = url.substring(strings[11].length());
		try {
			context.startActivity(new Intent(strings[13],Uri.parse(strings[12] + url)));
		} catch (Exception e) {}
		return true;
	}
	protected boolean composeMessage(String url){
		Uri uri = Uri.parse(url);
		String phone = "";
		String subject = "";
		String body = "";
		try {
			// On an opaque URI getQueryParameter throws, and the empty default is kept.
			phone = uri.getQueryParameter(strings[50]);
		} catch (Exception e) {
			
		}
		try {
			subject = uri.getQueryParameter(strings[46]);
		} catch (Exception e) {
			
		}
		try {
			body = uri.getQueryParameter(strings[47]);
		} catch (Exception e) {
			
		}
		// The message URI is entry 51, then phone and subject joined directly, then entry 48, then
		// body.
		url = strings[51] + phone + "" + subject + strings[48] + body;
		try {
			context.startActivity(new Intent(strings[49],Uri.parse(url)));
		} catch (Exception e) {}
		return true;
	}
	protected boolean openIntentWithExtras(String url){
		Uri uri = Uri.parse(url);
		String tel = uri.getQueryParameter(strings[40]);
		String msg = uri.getQueryParameter(strings[42]);
		try {
			Intent in = new Intent(strings[41]);
			in.putExtra(strings[45], tel);
			in.putExtra(strings[43], msg);
			in.setData(Uri.parse(strings[44] + tel));
			context.startActivity(in);
		} catch (Exception e) {}
		return true;
	}
	protected boolean openAdsActivity(String url){
		url = url.substring(strings[6].length());
		// The SDK maps the remainder of the URL to a ref code, which AdsActivity receives as an
		// extra.
		String urlRefCode = QuareRioSdk.getQuareRioAPI(getContext()).getUrlRefCode(url);
		try {
			Intent in = new Intent(context,AdsActivity.class);
			in.putExtra(strings[5], urlRefCode);
			in.putExtra(strings[3], strings[4]);
			context.startActivity(in);
		} catch (Exception e) {
		}
		if(!keepOpen){
			handleCloseAction();
		}
		return true;
	}
	protected boolean shareContent(String url){
		Uri uri = Uri.parse(url);
		String msg = uri.getQueryParameter(strings[1]);
		String subj = uri.getQueryParameter(strings[0]);
		AdBrowser.share(getContext(), strings[2], msg, subj);
		if(!keepOpen){
			handleCloseAction();
		}
		// Unlike openInBrowser, the close step runs before the 60-second wait starts.
		AdBrowser.waitAppRunning(context, 60000L, new AdDismissForwarder(this));
		return true;
	}
	protected boolean broadcastAction(String url){
		Uri uri = Uri.parse(url);
		// The close step runs before any query parameter is read.
		if(!keepOpen){
			handleCloseAction();
		}
		String msg = uri.getQueryParameter(strings[39]);
		String urlExec = uri.getQueryParameter(strings[34]);
		String refCodeUrlExec = uri.getQueryParameter(strings[32]);
		String source = uri.getQueryParameter(strings[33]);
		String urlRefCode = QuareRioSdk.getQuareRioAPI(getContext()).getUrlRefCode(urlExec);
		if(source!=null && !"".equals(source)){
			String urlSourceRefCode = QuareRioSdk.getQuareRioAPI(getContext()).getUrlRefCode(source);
			// The source ref code request runs on a new thread, so this method does not wait for
			// it.
			new Thread(new SendRequestRunnable(this, urlSourceRefCode)).start();
		}
		// Ref codes with this prefix open as a view intent, and no broadcast is sent.
		if(urlRefCode.startsWith(strings[36])){
			return openUrlIfResolvable(urlRefCode);
		}
		// The broadcast action begins with this app's package name, followed by entry 38.
		Intent in = new Intent(context.getPackageName() + strings[38]);
		in.putExtra(strings[35],urlRefCode);
		in.putExtra(strings[31], msg);
		in.putExtra(strings[37], refCodeUrlExec);
		context.sendBroadcast(in);
		return true;
	}
	private final static String[] strings;
	// Decodes the string table: each character is XORed with a repeating five-value key
	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// The table holds 52 entries, and the methods above use indexes 0 through 51.
		String[] stringArr = new String[52];
		for (int j = 0; j < stringArr.length; j++) {
			char[] chars = encoded[j].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				// The key cycles with the character position: position 7 gives 7 % 5 = 2, so mask
				// 90 applies.
				switch (k % 5) {
				case 0:
					mask = 103;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 90;
					break;
				case 3:
					mask = 8;
					break;
				default:
					mask = 74;
					break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			// Interning lets equal decoded strings share one instance.
			stringArr[j] = new String(chars).intern();
		}
		strings = stringArr;
	}

}
