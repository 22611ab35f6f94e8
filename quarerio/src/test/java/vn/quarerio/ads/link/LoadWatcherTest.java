package vn.quarerio.ads.link;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.quarerio.ads.ErrorCode;

/** The page watchers that nothing starts yet end at their timeout and report, whatever the state flag holds. */
@RunWith(RobolectricTestRunner.class)
public class LoadWatcherTest {
	@Test
	public void watchersReportAtTheTimeoutWithANonZeroStateFlag() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<Object> reports = new CopyOnWriteArrayList<Object>();
		LoadCallback callback = new LoadCallback() {
			public void onDone() { reports.add("done"); }
			public void onFail(ErrorCode code) { reports.add(code); }
		};
		AdContainer container = new AdContainer(app);
		container.timeout = 300;
		AdWebView webView = new AdWebView(app);
		webView.setTimeout(300);
		AdWebView.stateFlag = 1;
		try {
			Thread containerWatch = new AdWebViewTimeout(container, callback), pageWatch = new PageLoadWatcher(webView, callback);
			containerWatch.start();
			pageWatch.start();
			containerWatch.join(5000);
			pageWatch.join(5000);
		} finally {
			AdWebView.stateFlag = 0;
		}
		assertEquals(asList(ErrorCode.NETWORK_ERROR, ErrorCode.NETWORK_ERROR), reports);
	}
}
