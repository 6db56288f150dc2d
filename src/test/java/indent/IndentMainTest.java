/*
 * Drives the stock-up draft screen with Robolectric. Each test reaches it from the goods tab, acts
 * on its rows and its submit button, and then checks three things: the toasts, the screen in
 * front, and the draft rows read back from the local database. The submit test also reads the
 * indent JSON that host.api keeps. A new AppHost is made for each test, and close() releases it
 * afterwards.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.model.mDataBase;

import host.AppHost;
import host.Journeys;
import host.Windows;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wares.WaresActivity;

@RunWith(RobolectricTestRunner.class)
public class IndentMainTest {

	/**
	 * JUnit makes a new instance for each test method, so each test starts with its own host and
	 * no screens carried over.
	 */
	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private ArrayList<mDataBase> draft() {
		// Queries the local draft table for tenant 2001 and uid 1001 on every call, so each read
		// reflects the edits made since the last one.
		return new DBhelper(host.front()).serachDB(DBhelper.KEY_TABNAME3, " TenantId = ? and Uid = ? ",
				new String[] { "2001", "1001" });
	}

	/** On the goods screen: the goods row's stock-up button, then 进货单 in its menu. */
	private void intoDraft(int row) {
		ListView list = host.find(R.id.GoodsListView);
		// The row view is built from the adapter, not taken from the list's children, so a row
		// that is not laid out can still be clicked. settle() lets the menu popup appear before
		// Windows.click looks for it in its own window.
		list.getAdapter().getView(row, null, list).findViewById(R.id.GoodsStockUp).performClick();
		host.settle();
		Windows.click(host, R.id.WavePopIndent_Layout);
		assertTrue(host.front() instanceof IndentMain);
	}

	@Test
	public void emptyDraftIsNotSubmitted() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_commodity);
		host.click(R.id.GoodsQrcodeLayout);
		// The QR-code layout opens the same menu without adding a goods line, so the draft opens
		// empty and submitting it is refused.
		Windows.click(host, R.id.WavePopIndent_Layout);
		assertTrue(host.texts().contains("订货单是空的"));
		host.click(R.id.submit_bt);
		assertEquals("订货单是空的，不能提交", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof IndentMain);
	}

	@Test
	public void draftFromTheGoodsScreenIsEditedAndSubmittedAsANewIndent() throws Exception {
		Journeys.toTabs(host);
		host.click(R.id.home_item_commodity);
		// Rows 0 and 2 each add one goods line. Going back in between returns to the goods list,
		// so both lines land in the same draft.
		intoDraft(0);
		host.back();
		intoDraft(2);
		assertTrue(host.texts().contains("东北有机大米 5kg"));
		assertTrue(host.texts().contains("高山绿茶 250g"));

		// a row's popup: two more of the rice, then the tea deleted
		ListView rows = host.find(R.id.stock_listview);
		IndentJourneys.tapRow(host, rows, 0);
		Windows.click(host, R.id.WarePopBtnA);
		Windows.click(host, R.id.WarePopBtnA);
		Windows.click(host, R.id.stock_change_bt);
		assertEquals("更新完成", ShadowToast.getTextOfLatestToast());
		IndentJourneys.tapRow(host, rows, 1);
		Windows.click(host, R.id.stock_cancel_bt);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// After the edits one line is left, with a total of 3. Re-querying the database shows that
		// the taps and the change button were saved, not only drawn on screen.
		assertEquals(1, draft().size());
		assertEquals("3", draft().get(0).getTotal());

		host.click(R.id.submit_bt);
		assertTrue(host.front() instanceof Indent_Submit);
		assertTrue(host.texts().contains("￥144.0"));
		host.click(R.id.Indent_Submit_SelectLayout);
		assertTrue(host.texts().contains("李店长"));
		// Picking row 1 of the address list returns to the submit screen, which then shows that
		// consignee.
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.amend_listview), 1);
		assertTrue(host.front() instanceof Indent_Submit);
		assertTrue(host.texts().contains("李店长"));
		host.click(R.id.Indent_Submit_InvoiceLayout);
		host.find(R.id.Indent_Submit_invoice_NormalInvoice).performClick();
		host.type(R.id.Indent_Submit_invoice_InvoiceTitle, "绿源西湖店");
		host.type(R.id.Indent_Submit_invoice_Content, "食品");
		host.click(R.id.Indent_Submit_invoice_SaveButton);
		assertTrue(host.texts().contains("普通发票"));
		host.type(R.id.indent_submit_ReMark, "上午送");
		host.click(R.id.indent_submit_Submit);
		assertEquals("订货单提交完成", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof WaresActivity);
		assertEquals(0, draft().size());

		// The new indent is the last one in the server's list, so its fields show what submit
		// sent: the consignee, invoice type 1 for the normal invoice chosen above, the remark, and
		// an amount of 3.
		JSONArray indents = host.api.store().getJSONObject("indent").getJSONArray("indents");
		JSONObject made = indents.getJSONObject(indents.length() - 1);
		assertEquals("李店长", made.getString("ConsigneeName"));
		assertEquals("1", made.getString("InvoiceType"));
		assertEquals("上午送", made.getString("RemarkBuyer"));
		assertEquals("3", made.getJSONArray("GoodsList").getJSONObject(0).getString("Amount"));
		// Back from the goods screen to the tabs; the vehicle tab is expected to list the new
		// indent by its id.
		host.back();
		host.click(R.id.home_item_vehicle);
		assertTrue(host.texts().contains(made.getString("IndentId")));
	}
}
