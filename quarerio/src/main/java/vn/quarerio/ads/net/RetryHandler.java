package vn.quarerio.ads.net;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to the given count, waiting between tries;
 * which failures are retried is httpclient's default rule.
 */
public class RetryHandler extends DefaultHttpRequestRetryHandler {

	private final int sleepMs;

	public RetryHandler(int retries, int sleepMs) {
		super(retries, false);
		this.sleepMs = sleepMs;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry = super.retryRequest(exception, executionCount, context);
		if (retry) {
			try {
				Thread.sleep(sleepMs);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return retry;
	}
}
