/*
 * Checks the shipment screens of the indent in list row 5, all in one test. It covers the summary
 * with its send records, the unsent goods list, one shipment's detail and logistics, signing for
 * that shipment, and what the detail does when the network is down. Each back step returns to the
 * screen that the next step needs, so the order of the steps matters.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Indent_GoodsSendTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void shipmentsUnsentGoodsLogisticsAndSigningForOne() throws Exception {
		IndentJourneys.toList(host);
		// The goods-record button of row 5 opens the shipment summary for that indent.
		IndentJourneys.tapRowButton(host, 5, R.id.Indent_Button_GoodsRecord);
		assertTrue(host.front() instanceof Indent_GoodsSend);
		for (String shown : new String[] { "D2026030701", "2026-03-08 09:00:00", "5件", "发货记录", "S2026030801", "已签收",
				"S2026031001", "待签收", "3 件" }) {
			// Each expected text is passed as the assertion message, so a failure names the text
			// that is missing.
			assertTrue(shown, host.texts().contains(shown));
		}
		((View) host.find(R.id.Indent_GoodsSend_WaitSend).getParent()).performClick();
		host.settle();
		assertTrue(host.front() instanceof Indent_GoodsSend_UnSend);
		assertTrue(host.texts().contains("红富士苹果 5斤"));
		// The unsent list holds only the goods not yet shipped, so one product shows and another
		// does not.
		assertFalse(host.texts().contains("东北有机大米 5kg"));
		host.back();

		// Row 1 is the second shipment, S2026031001, which is still waiting for a signature.
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.Indent_GoodsSend_ListView), 1);
		assertTrue(host.front() instanceof Indent_GoodsSend_detail);
		for (String shown : new String[] { "S2026031001", "中通快递", "ZT7003004002", "3件" }) {
			assertTrue(shown, host.texts().contains(shown));
		}
		// Scrolling lays out row 1 so its goods name appears in host.texts(). Scrolling back to
		// row 0 comes before the logistics click.
		IndentJourneys.scrollTo((ListView) host.find(R.id.GoodsSend_Detail_ListView), 1);
		assertTrue(host.texts().contains("红富士苹果 5斤"));
		IndentJourneys.scrollTo((ListView) host.find(R.id.GoodsSend_Detail_ListView), 0);
		host.click(R.id.GoodsSend_Detail_Logistics);
		assertTrue(host.front() instanceof LogisticsRecord);
		assertTrue(host.texts().contains("运输中,到达杭州转运中心"));
		assertTrue(host.texts().contains("2026-03-10 09:30:00"));
		host.back();

		host.click(R.id.GoodsSend_Detail_Button);
		assertEquals("确认签收", ShadowToast.getTextOfLatestToast());
		// Signing hides the button layout, and the server marks the second send of the sixth
		// indent with IsSign 1.
		assertEquals(View.GONE, host.find(R.id.GoodsSend_Detail_ButtonLayout).getVisibility());
		JSONObject send = host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(5)
				.getJSONArray("Sends").getJSONObject(1);
		assertEquals("1", send.getString("IsSign"));

		// the network drops: another shipment's detail does not arrive, and its logistics row does nothing
		host.back();
		Journeys.offline();
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.Indent_GoodsSend_ListView), 0);
		// host.click returns the screen in front after the click. The detail staying in front
		// shows that LogisticsRecord did not open.
		assertTrue(host.click(R.id.GoodsSend_Detail_Logistics) instanceof Indent_GoodsSend_detail);
	}
}
