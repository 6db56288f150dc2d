/*
 * Checks that notice rows carrying a link open it in the in-app web page. Test pages are served
 * over HTTP on loopback, and the seeded notices are pointed at them. The rows are then tapped, and
 * the web view's last loaded url is compared with the served address.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.sun.net.httpserver.HttpServer;

import host.AppHost;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import notice.NoticeMainActivityTest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreWebActivityTest {

	private final AppHost host = new AppHost();
	/** The tests' web pages on loopback, one server for the run. */
	private static HttpServer pages;

	@After
	public void close() {
		host.close();
	}

	/** Serves a page at this path on loopback and returns its address. */
	public static synchronized String servePage(String path, String body) throws Exception {
		if (pages == null) {
			// Port 0 lets the system pick a free port, read back below when building the address.
			pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			pages.start();
		}
		// HttpServer throws if a context already exists for the path, so each path can be served
		// once per run.
		pages.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		return "http://127.0.0.1:" + pages.getAddress().getPort() + path;
	}

	/** Points the seeded notice of this id at the url. */
	private void link(String informId, String url) throws Exception {
		JSONArray notices = host.api.store().getJSONObject("notices").getJSONArray("2001");
		for (int i = 0; i < notices.length(); i++) {
			// Every notice with a matching id is updated, not only the first.
			if (notices.getJSONObject(i).getString("InformId").equals(informId)) {
				notices.getJSONObject(i).getJSONObject("TemplateContent").put("url", url);
			}
		}
	}

	private String shownUrl() {
		assertTrue(host.front() instanceof StoreWebActivity);
		// Also asserts the web page is in front before reading what it loaded.
		return shadowOf((WebView) host.find(R.id.StoreWeb)).getLastLoadedUrl();
	}

	@Test
	public void aLinkRowAndAPictureRowOpenTheirPages() throws Exception {
		String training = servePage("/notice/5006", "<html><body>代理培训报名</body></html>");
		String promotion = servePage("/notice/5003", "<html><body>三月促销活动</body></html>");
		link("5006", training);
		link("5003", promotion);
		NoticeMainActivityTest.toNotices(host);
		host.click(R.id.listview_cell_notice_url_layout);
		assertEquals(training, shownUrl());

		host.back();
		ListView list = ((PullToRefreshListView) host.find(R.id.NoticeListView)).getRefreshableView();
		// the picture row: the fifth notice, newest first
		list.setSelection(list.getHeaderViewsCount() + 4);
		host.settle();
		host.click(R.id.listview_cell_notice_url_layout2);
		assertEquals(promotion, shownUrl());
	}
}
