/*
 * Covers the commission screens. These are the totals, the earnings list with one trade's detail,
 * the withdrawal records with a bank one and an Alipay one, the pending commissions, and the
 * per-tenant list with a withdrawal for the tapped tenant. clickRow is shared with other test
 * classes. It taps a pull-to-refresh list row by its data index and returns the screen in front
 * after settling, so tests can chain it with instanceof checks.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.util.List;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServantAccomplishActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** Taps the row at this index of the pull-to-refresh list of this id. */
	static Activity clickRow(AppHost host, int listId, int index) {
		ListView list = ((PullToRefreshListView) host.find(listId)).getRefreshableView();
		// Pull-to-refresh lists put header rows before the data, so adapter positions are shifted;
		// with one header, data index 3 is position 4.
		int position = index + list.getHeaderViewsCount();
		// A fresh row view is built because the row may not be laid out on screen;
		// performItemClick then passes the same number as both position and id to the list's
		// listener.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return host.settle();
	}

	@Test
	public void commissionTotalsEarningsAndWithdrawalRecords() {
		Journeys.toTabs(host);
		assertTrue(host.click(R.id.home_item_brokerage) instanceof ServantAccomplishActivity);
		List<String> texts = host.texts();
		// The summary screen shows three amounts from the stored commission data.
		assertTrue(texts.contains("￥1280.50") && texts.contains("￥200.00") && texts.contains("￥86.00"));

		host.click(R.id.Servant_detail);
		assertTrue(host.texts().contains("T20261101001"));
		// Row 3 of the earnings list opens the detail screen for that trade.
		assertTrue(clickRow(host, R.id.common_listView, 3) instanceof Settlement_EarnDetail_Activity);
		texts = host.texts();
		assertTrue(texts.contains("李华") && texts.contains("￥356.00") && texts.contains("￥1158.90"));
		// One back closes the trade detail and the second closes the earnings list, returning to
		// the commission summary.
		host.back();
		host.back();

		host.click(R.id.Servant_record);
		assertTrue(host.texts().contains("E3002"));
		// Row 1 is a bank withdrawal, so its detail hides the Alipay block.
		clickRow(host, R.id.common_listView, 1);
		texts = host.texts();
		assertTrue(texts.contains("已拒绝") && texts.contains("招商银行") && texts.contains("6225880112345678"));
		assertEquals(View.GONE, host.find(R.id.RecordDe_AlipayLayout).getVisibility());
		host.back();
		// Row 0 is an Alipay withdrawal still being processed.
		clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.contains("处理中") && texts.contains("wxm@example.com"));
	}

	@Test
	public void pendingCommissionsListTheUnfinishedTrades() {
		Journeys.toTabs(host);
		host.click(R.id.lin_home_new);
		assertTrue(host.click(R.id.lin_Servant_undone) instanceof ServantUndoneActivity);
		List<String> texts = host.texts();
		assertTrue(texts.contains("T20261211004") && texts.contains("T20261210003"));
		// A finished trade from the earnings list must not appear among the pending ones.
		assertTrue(texts.contains("￥52.00") && !texts.contains("T20261101001"));
	}

	@Test
	public void commissionByTenantIsStartedDirectlyAndWithdrawsForTheTappedTenant() throws Exception {
		Activity tabs = Journeys.toTabs(host);
		// Started with a plain intent carrying no extras, so the screen loads its tenant list by
		// itself.
		tabs.startActivity(new Intent(tabs, Settlement_Detail_Activity.class));
		host.settle();
		List<String> texts = host.texts();
		assertTrue(texts.contains("绿源农产品有限公司") && texts.contains("￥ 320.00"));
		// the last row's view, recycled for the first row, shows the divider and no footer
		ListView tenants = ((PullToRefreshListView) host.find(R.id.common_listView)).getRefreshableView();
		int top = tenants.getHeaderViewsCount();
		// The second row's view is built first and then passed as the recycled view for the first
		// row; the asserts check that the adapter resets the footer and divider visibility instead
		// of keeping the second row's state.
		View recycled = tenants.getAdapter().getView(top, tenants.getAdapter().getView(top + 1, null, tenants), tenants);
		assertEquals(View.GONE, recycled.findViewById(R.id.settle_item_FootView).getVisibility());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.Settle_item_View).getVisibility());
		assertTrue(clickRow(host, R.id.common_listView, 0) instanceof Settlement_Tract_activity);
		texts = host.texts();
		assertTrue(texts.contains("百味食品贸易公司") && texts.contains("￥308.00"));
		host.type(R.id.Settle_Tract_printNumber, "60");
		host.click(R.id.Settle_Tract_AffirmButton);
		assertEquals("提现成功,请耐心等待", ShadowToast.getTextOfLatestToast());
		// Withdrawing 60 from the tapped tenant's balance of 308.00 leaves 248.00 in that tenant's
		// stored commission entry at index 1.
		assertEquals("248.00", host.api.store().getJSONObject("setting").getJSONArray("brokerages").getJSONObject(1)
				.getString("BrokerageDoing"));
	}
}
