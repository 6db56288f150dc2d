package setting;

import static org.junit.Assert.assertTrue;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Setting_TradeCredit_ActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void creditBySupplierItsChangesAndAChangesDetail() {
		Journeys.toTabs(host);
		assertTrue(host.click(R.id.home_item_limit) instanceof Setting_TradeCredit_Activity);
		assertTrue(host.texts().contains("5000.00"));

		assertTrue(host.click(R.id.TradeCredit_Credit_clicks) instanceof TradeCredit_Detail_Activity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("百味食品贸易公司") && texts.contains("￥1800.00") && texts.contains("代理"));
		assertTrue(ServantAccomplishActivityTest.clickRow(host, R.id.common_listView2, 0) instanceof TradeCredit_Use_List_Activity);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("+1800.00") && !texts.contains("-600.00"));
		ServantAccomplishActivityTest.clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("SN20261202003") && texts.contains("操作人") && texts.contains("百味财务"));
		host.back();
		host.back();
		host.back();

		host.click(R.id.TradeCredit_Use_clicks);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("-600.00") && texts.contains("+3000.00") && texts.contains("交易支出"));
		ServantAccomplishActivityTest.clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.toString(), texts.contains("T20261205009") && texts.contains("交易单号") && texts.contains("5000.00"));
	}
}
