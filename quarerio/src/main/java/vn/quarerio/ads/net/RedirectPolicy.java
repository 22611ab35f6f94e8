package vn.quarerio.ads.net;

import org.apache.http.impl.client.DefaultRedirectHandler;

/**
 * The client's redirect handler; no caller asks for more than httpclient's
 * default rules (follow redirects of GET and HEAD).
 */
@SuppressWarnings("deprecation")
public class RedirectPolicy extends DefaultRedirectHandler {
}
