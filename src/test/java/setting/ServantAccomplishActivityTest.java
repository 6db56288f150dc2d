package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.util.List;

import org.junit.After;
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
		int position = index + list.getHeaderViewsCount();
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return host.settle();
	}

	@Test
	public void commissionTotalsEarningsAndWithdrawalRecords() {
		Journeys.toTabs(host);
		assertTrue(host.click(R.id.home_item_brokerage) instanceof ServantAccomplishActivity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("￥1280.50") && texts.contains("￥200.00") && texts.contains("￥86.00"));

		host.click(R.id.Servant_detail);
		assertTrue(host.texts().contains("T20261101001"));
		assertTrue(clickRow(host, R.id.common_listView, 3) instanceof Settlement_EarnDetail_Activity);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("李华") && texts.contains("￥356.00") && texts.contains("￥1158.90"));
		host.back();
		host.back();

		host.click(R.id.Servant_record);
		assertTrue(host.texts().contains("E3002"));
		clickRow(host, R.id.common_listView, 1);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("已拒绝") && texts.contains("招商银行") && texts.contains("6225880112345678"));
		assertEquals(View.GONE, host.find(R.id.RecordDe_AlipayLayout).getVisibility());
		host.back();
		clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("处理中") && texts.contains("wxm@example.com"));
	}

	@Test
	public void pendingCommissionsListTheUnfinishedTrades() {
		Journeys.toTabs(host);
		host.click(R.id.lin_home_new);
		assertTrue(host.click(R.id.lin_Servant_undone) instanceof ServantUndoneActivity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("T20261211004") && texts.contains("T20261210003"));
		assertTrue(texts.contains("￥52.00") && !texts.contains("T20261101001"));
	}
}
