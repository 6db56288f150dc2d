package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeViewNewActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** The tabs, from the start, to the trade list. */
	static void toTrades(AppHost host) {
		Journeys.toTabs(host);
		host.click(R.id.home_item_indent);
	}

	/** From the start, finds the trade by its number on the list and opens its detail. */
	static void openTrade(AppHost host, String tradeId) {
		toTrades(host);
		searchAndOpen(host, tradeId);
	}

	/** On the trade list, finds the trade by its number and opens its detail. */
	static void searchAndOpen(AppHost host, String tradeId) {
		host.type(R.id.et_search, tradeId);
		host.click(R.id.iv_search);
		ListView rows = ((PullToRefreshListView) host.find(R.id.indent_ListView)).getRefreshableView();
		// The pull-to-refresh list has header rows, so the first trade sits after them.
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getChildAt(first), first, 0);
		host.settle();
	}

	private ListView rows() {
		return ((PullToRefreshListView) host.find(R.id.indent_ListView)).getRefreshableView();
	}

	private int rowCount() {
		// With headers or footers, ListView's adapter wraps the list's own and counts them too.
		return rows().getAdapter().getCount() - rows().getHeaderViewsCount() - rows().getFooterViewsCount();
	}

	private void tapTab(int position) {
		GridView tabs = host.find(R.id.dishtype);
		tabs.performItemClick(tabs.getChildAt(position), position, position);
		host.settle();
	}

	/** Drags the list up with a finger until its end shows, then once more, as a user does for the next page. */
	private void pullUp() {
		// At most 10 swipes, so a list that never reaches its end cannot loop forever. The extra
		// swipe asks for the next page.
		for (int swipe = 0; swipe < 10 && rows().getLastVisiblePosition() < rows().getCount() - 1; swipe++) {
			swipeUp();
		}
		swipeUp();
		// A second of the main looper's clock runs posted work that is delayed, before settling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		host.settle();
	}

	private void swipeUp() {
		host.pullUp(R.id.indent_ListView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void listFiltersByStateTabSearchesReloadsPagesAndOpensTheDetail() throws Exception {
		toTrades(host);
		// The first page holds 10 trades. Each next page here adds 2, giving 12.
		assertEquals(10, rowCount());
		List<String> texts = host.texts();
		assertTrue(texts.contains("订单号: T2026031201"));
		assertTrue(texts.contains("东北有机大米 5kg"));
		assertTrue(texts.contains("共有 3 件商品"));
		// The stored trade is changed so that the pull down shows the list reloaded from the
		// store.
		TradeDetailActivityTest.stored(host, "T2026031201").put("TradeState", "4");
		host.pull(R.id.indent_ListView);
		assertTrue(host.texts().contains("已关闭订单"));
		pullUp();
		assertEquals(12, rowCount());
		// pulled down from the end: the drags scroll back to the top, then reload
		for (int drag = 0; drag < 8 && rowCount() == 12; drag++) {
			host.pull(R.id.indent_ListView);
		}
		assertEquals(10, rowCount());
		pullUp();
		assertEquals(12, rowCount());
		// back from a detail the list shows the first page, and the next page follows it
		rows().performItemClick(rows().getChildAt(rows().getHeaderViewsCount()), rows().getHeaderViewsCount(), 0);
		host.settle();
		host.back();
		// A detail and back reset the list to its first page.
		assertEquals(10, rowCount());
		pullUp();
		assertEquals(12, rowCount());

		tapTab(1);
		assertEquals(2, rowCount());
		tapTab(5);
		assertEquals(3, rowCount());
		assertTrue(host.texts().contains("订单号: T2026030211"));

		tapTab(0);
		// Nothing is typed yet in this test, so the search is empty.
		host.click(R.id.iv_search);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		host.type(R.id.et_search, "张伟");
		host.click(R.id.iv_search);
		// A consignee name finds trades too, not only a trade number.
		assertEquals(4, rowCount());

		rows().performItemClick(rows().getChildAt(rows().getHeaderViewsCount()), rows().getHeaderViewsCount(), 0);
		host.settle();
		assertTrue(host.front() instanceof TradeDetailActivity);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("等待买家付款"));
		assertTrue(texts.contains("高山绿茶 250g"));
		assertTrue(texts.contains("门店自提"));
	}
}
