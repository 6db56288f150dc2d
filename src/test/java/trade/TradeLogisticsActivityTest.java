/*
 * Reaches the logistics screen in two ways and checks its carrier, goods and tracking records. The
 * first way is the logistics button on a searched list row. The second is the logistics row of a
 * trade's detail. Both happen in one test, sharing one host.
 */
package trade;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class TradeLogisticsActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Fails on the first missing text and prints all the texts shown.
	 */
	private void assertShown(String... shown) {
		List<String> texts = host.texts();
		for (String text : shown) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
	}

	@Test
	public void theListsLogisticsButtonAndTheDetailsLogisticsRowShowTheCarrierGoodsAndRecords() {
		TradeViewNewActivityTest.toTrades(host);
		host.type(R.id.et_search, "T2026030607");
		host.click(R.id.iv_search);
		ListView rows = ((PullToRefreshListView) host.find(R.id.indent_ListView)).getRefreshableView();
		// getChildAt counts the header views, so the first trade row sits at the index equal to
		// the header count; this needs the search to have left at least one row.
		rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.item_indent_logisics).performClick();
		host.settle();
		assertTrue(host.front() instanceof TradeLogisticsActivity);
		assertShown("顺丰速运", "SF1002003004", "东北有机大米 5kg", "共 1件商品", "合计: 59.9", "包裹已从杭州转运中心发出",
				"卖家已发货");

		// Going back returns to the trade list, where searchAndOpen types the next number.
		host.back();
		TradeViewNewActivityTest.searchAndOpen(host, "T2026030508");
		host.click(R.id.trade_logisticLayout);
		assertTrue(host.front() instanceof TradeLogisticsActivity);
		assertShown("送货员", "赵师傅", "农家土鸡蛋 30枚", "红富士苹果 5斤", "共 2件商品", "合计: 65.8", "送货员赵师傅已出发");
	}
}
