/*
 * Chrome client that reads each JavaScript alert from an AdWebView page to mark the page verified
 * and to pull out the impression URL and ad size by regex. The view's needVerify setting decides
 * whether the alert must contain the marker or whether any non-null alert verifies the page.
 */
package vn.quarerio.ads.link;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.regex.Matcher;

class VerifyChromeClient extends WebChromeClient{
	final AdWebView webView;
	private static final String strings;
	
		// XOR-decodes the obfuscated verification marker
		static{
			// Built once: each char is XORed with a five-value key chosen by position modulo 5.
			String s="";
			char[]c=s.toCharArray();
			for(int i=0;i<c.length;i++)
				c[i]=(char)(c[i] ^ new int[]{21,61,83,109,127}[i%5]);
			strings = new String(c).intern();
	}

	
	VerifyChromeClient( AdWebView view){
		this.webView=view;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, final String message,
			JsResult result) {
		int state=AdWebView.stateFlag ;
	// A non-zero flag confirms alerts without reading them.
	if(state!=0) {
		result.confirm();
		return true;
	}
		if(message!=null){
			if(AdWebView.isNeedVerify(webView)){
				if(message.contains(strings))
				AdWebView.setPageVerified(webView,true);
			} else {
				AdWebView.setPageVerified(webView,true);
			}
				// Extraction runs on every non-null alert, whether or not it verified the page;
				// group 1 becomes the impression URL.
				Matcher m = AdWebView.getLogImpressionPattern(webView).matcher(message);
				boolean found=m.find();
					if(found){						
						webView.logImpressionUrl = m.group(1);						
					}
	
				m = AdWebView.getSizePattern(webView).matcher(message);
				found=m.find();
					if(found){						
						// xSize comes from group 1 and ySize from group 2; a captured group that
						// is not a decimal int throws NumberFormatException out of this callback.
						webView.setxSize(Integer.valueOf(m.group(1)));
						webView.setySize(Integer.valueOf(m.group(2)));
				
					}
		}
		// Every alert is confirmed and reported as handled, so no dialog is shown.
		result.confirm();
		return true;
	}


}
