/*
 * WebView for ad pages that enables JavaScript and DOM storage, turns off caching, zoom and
 * scrolling, and installs a JsBridge plus its own chrome and page clients. loadUrl clears the
 * finished and verified flags, posts the real load to the view's Handler, and starts a timeout
 * thread that reports to the caller's callback. The clients set those flags, the impression URL
 * and the size through the static package accessors. reset clears the same state between loads.
 * The static stateFlag is shared by every instance and by the other classes here, and it switches
 * several branches.
 */
package vn.quarerio.ads.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Pattern;

import vn.quarerio.ads.net.Logger2;

@SuppressLint("SetJavaScriptEnabled")
public class AdWebView extends WebView {

	private boolean pageFinished=false;
	private boolean pageVerified=false;
	private Handler handler = new Handler();

	private UrlHandler clickHandler;


    protected int timeout = 15000;
	protected String logImpressionUrl;
	/**
	 * The static table is filled during class initialization, before any instance exists, so its
	 * entries are ready for these initializers even though it is declared at the end.
	 */
	private Pattern logImpressionPattern = Pattern.compile(strings[2]);
	private Pattern sizePattern = Pattern.compile(strings[0]);
	private boolean needVerify = true;
	/**
	 * Shared by all instances; zero selects the default branches here, in both chrome clients and
	 * in PageLoadWatcher.
	 */
	public static int		stateFlag;
	private int xSize, ySize;



    public AdWebView(Context context) {
        super(context);
		int state=AdWebView.stateFlag ;
        // The bridge is registered before any page loads, so the first page can already reach it
        // under the name taken from the table.
        addJavascriptInterface(new JsBridge(AdWebView.this), strings[1]);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setUseWideViewPort(false);        
        this.setScrollContainer(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // VerifyChromeClient reads alerts to set pageVerified, the impression URL and the ad size
        // on this view.
        this.setWebChromeClient(new VerifyChromeClient(this));
        this.setWebViewClient(new WebViewPageClient(this));
        // With a non-zero flag, each new instance toggles Logger2.debugEnabled, so two
        // constructions bring it back to its earlier value.
        if(state!=0)
        Logger2.debugEnabled = !Logger2.debugEnabled;

    }
    
    public int getxSize() {
		return xSize;
	}
    
    public int getySize() {
    	return ySize;
    }
    
    public void setxSize(int xSize) {
		this.xSize = xSize;
	}
    
    public void setySize(int ySize) {
		this.ySize = ySize;
	}
    
    public void setNeedVerify(boolean needVerify) {
		this.needVerify = needVerify;
	}
    
    public void reset() {
    	this.pageFinished=false;
    	this.pageVerified=false;
    	// After reset the URL reads as empty, while a fresh instance returns null until an alert
    	// supplies one.
    	this.logImpressionUrl="";
    }
    
    public void setClickHandler(UrlHandler clickHandler) {
		this.clickHandler = clickHandler;
		// clickHandler must be non-null here; it gets this view's context at once.
		this.clickHandler.setContext(this.getContext());
	}
    
    /**
     * Synchronized so concurrent callers cannot interleave the flag reset and the post; the load
     * itself runs later on the looper of the thread that built handler.
     */
    public synchronized void loadUrl(String url, LoadCallback listener) {

    	pageFinished=false;
    	pageVerified = false;
    	handler.post(new LoadUrlTask(this,url));
		new AdWebLoaderTimeout(this,listener).start();        
    }

	public UrlHandler getClickHandler() {
		return clickHandler;
	}

    public boolean isOnPageFinished() {
		return pageFinished;
	}

    public boolean isOnPageVerified() {
    	return pageVerified;
    }

    public void setTimeout(int timeout) {
    	this.timeout = timeout;
    }

   	public boolean handleWebViewClick(String url) {
		int state=AdWebView.stateFlag ;
   	        // With a zero flag, a null URL becomes empty and a missing handler gives false; with a
   	        // non-zero flag the URL passes unchanged and clickHandler is called directly.
   	        url = (state!=0 ? url : (url != null ? url : ""));    		
				return        	
	    		state!=0 ?clickHandler.handle(url): (clickHandler != null) &&clickHandler.handle(url);    		
    }

	public String getLogImpressionUrl() {
		return logImpressionUrl;
	}

	/*
	 * Access Methods
	 */
	static boolean isNeedVerify(AdWebView webView) {
		return webView.needVerify;
	}

	/**
	 * An assignment expression yields the stored value, so the caller gets back the flag it
	 * passed.
	 */
	static boolean setPageVerified(AdWebView webView, boolean verified) {
		return webView.pageVerified = verified;
	}

	static Pattern getLogImpressionPattern(AdWebView webView) {
		return webView.logImpressionPattern;
	}

	static Pattern getSizePattern(AdWebView webView) {
		return webView.sizePattern;
	}

	static boolean setPageFinished(AdWebView webView, boolean finished) {
		return webView.pageFinished = finished;
	}
	
	/*
	 *   Function:   static void loadUrlDirect(AdWebView  webView,String url)
		Description: invoke webView.loadUrl(url)   
		Parameters:   -AdWebView webView
	                  -String url 
		Return:  none           
	*/
	static void loadUrlDirect(AdWebView webView,String url) {
		// Calls the one-argument WebView loadUrl, so neither the flag reset nor the timeout thread
		// of the two-argument overload runs.
		webView.loadUrl(url);
	}
	/*
	 *   Function:   static Handler getHandler(AdWebView  webView)
		Description: get handler from webView  
		Parameters:   -AdWebView webView
	                  
		Return:  get handler from webView 
	*/
	
	static Handler getHandler(AdWebView webView) {
		return webView.handler;
	}
	
	/*
	 *   Function:   static void loadUrlPlain(AdWebView webView,String url)
		Description: invoke webView.loadUrl(url)   
		Parameters:   -AdWebView webView
	                  -String url 
		Return:  none           
	*/
	
	static void loadUrlPlain(AdWebView webView,String url) {
		webView.loadUrl(url);
	}
	// XOR-decoded string table
	private static final String 	strings[];	static{		String tmp[] = new String[3];		int start = 0;		while (true) {			switch (start) {			case 0:				tmp[0] = "";				tmp[0] = decode(tmp[0]);				start++;				continue;			case 1:				tmp[1] = "";				tmp[1] = decode(tmp[1]);				start++;				continue;			case 2:				tmp[2] = "";				tmp[2] = decode(tmp[2]);				start++;				continue;			}			break;		}			strings = tmp;	}	private static String decode(String str) {		char[] c = str.toCharArray();		for (int i = 0; i < c.length; i++)			c[i] = (char) (c[i] ^ new int[] { 7, 69, 62, 33, 65 }[i % 5]);		return new String(c).intern();	}
}
