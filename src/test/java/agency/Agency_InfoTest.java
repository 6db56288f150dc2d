/*
 * Opens the first agency of the list and follows each of its screens in turn: the details, its
 * sales orders with one order's detail, its indents, and its monthly statistics. Each step checks
 * what the screen shows against the seeded data and comes back with back presses.
 */
package agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;

import indent.IndentMainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Agency_InfoTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void showsTheAgencyAndItsSalesOrdersWithTheirDetailItsIndentsAndItsMonthlyStatistics() {
		Agencies.toList(host);
		// Row 0 is the first agency after the list's header rows.
		Agencies.tapRow(host, R.id.agency_Listview, 0);
		assertEquals("张伟", host.text(R.id.Agency_Info_Name));
		assertEquals("330106198805120011", host.text(R.id.Agency_Info_IDCard));
		assertEquals("浙江省杭州市拱墅区湖墅南路 18 号", host.text(R.id.Agency_Info_Address));

		// the sales orders that this agency made, the newest first: not the other agency's
		assertTrue(host.click(R.id.Agency_Info_SellTrade) instanceof Agency_Info_SellTrade);
		assertEquals("张伟的销售订单", host.text(R.id.titleName));
		// Two rows: the other agency's orders are not included.
		assertEquals(2, Agencies.rows(host, R.id.common_listView));
		// the last row's view, recycled for the first row, shows the divider and no footer
		ListView sales = ((PullToRefreshListView) host.find(R.id.common_listView)).getRefreshableView();
		int top = sales.getHeaderViewsCount();
		// Passing the last row's view as convertView is how a ListView recycles; the checks show
		// the footer and divider are set for each position rather than left over.
		View recycled = sales.getAdapter().getView(top, sales.getAdapter().getView(top + 1, null, sales), sales);
		assertEquals(View.GONE, recycled.findViewById(R.id.EarnDe_FootView).getVisibility());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.EarnDe_View).getVisibility());
		List<String> texts = host.texts();
		// texts follows view order, so the newer order's row comes first.
		assertTrue(texts.indexOf("T2026030801") < texts.indexOf("T2026030502"));
		assertTrue(texts.contains("￥306.00"));
		// The other agency's order is absent from this list.
		assertTrue(!texts.contains("T2026030703"));
		Agencies.tapRow(host, R.id.common_listView, 0);
		assertEquals("T2026030801", host.text(R.id.Agency_Incore_TradeId));
		assertEquals("交易额度付款", host.text(R.id.Agency_Incore_PayMent));
		assertEquals("快递配送", host.text(R.id.Agency_Incore_SendGoods));
		assertEquals("已电话确认", host.text(R.id.Agency_Incore_Remark));
		ListView goods = host.find(R.id._ListView);
		// The goods list has two items once its header rows are taken off.
		assertEquals(2, goods.getAdapter().getCount() - goods.getHeaderViewsCount());
		View first = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
		// The quantity is shown with an x before the count.
		assertEquals("x 2", ((TextView) first.findViewById(R.id.itemShopCart_Num)).getText().toString());
		host.back();
		// Two backs leave the order detail and then the sales list.
		host.back();

		assertTrue(host.click(R.id.Agency_Info_Indent) instanceof IndentMainActivity);
		// The indent screen lists this agency's two indents.
		assertEquals(2, Agencies.rows(host, R.id.common_listView2));
		host.back();

		assertTrue(host.click(R.id.Agency_Info_Source) instanceof Agency_Info_Source);
		texts = host.texts();
		// The text just before the month is its year heading.
		assertEquals("2026", texts.get(texts.indexOf("3月") - 1));
		assertTrue(texts.contains("2笔"));
		assertTrue(texts.contains("￥860.00"));
		// The older year's heading comes before its December row.
		assertTrue(texts.indexOf("2025") < texts.indexOf("12月"));
	}
}
