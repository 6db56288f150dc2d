/*
 * Tests the goods list of the chosen identity. A row's main area opens the goods page, with its
 * URL as the intent action. The row's stock-up popup either puts the goods in the local stock-up
 * table and opens StockSubmitActivity, or puts them in the indent table and opens IndentMain.
 * Local rows are read back through DBhelper.
 */
package wares;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import indent.IndentMain;
import stock.StockSubmitActivity;
import trade.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class WaresActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Reads a local table's rows for TenantId 2001 and Uid 1001, the same ids the store and cart
	 * use in the other tests.
	 */
	private ArrayList<mDataBase> rows(String table) {
		return new DBhelper(host.front()).serachDB(table, " TenantId = ? and Uid = ? ", new String[] { "2001", "1001" });
	}

	/** A row's button of this id, on the goods row at this position. */
	private void clickRow(int position, int id) {
		ListView list = host.find(R.id.GoodsListView);
		// Builds the row from the adapter and clicks the button with the given id on it, then
		// settles the host.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
		host.settle();
	}

	@Test
	public void goodsOfTheIdentityOpenTheirPageAndGoIntoTheStockUpListAndTheIndentDraft() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_commodity);
		assertTrue(host.front() instanceof WaresActivity);
		assertTrue(host.texts().contains("东北有机大米 5kg"));
		ListView list = host.find(R.id.GoodsListView);
		// This identity has four goods rows.
		assertEquals(4, list.getAdapter().getCount());

		clickRow(0, R.id.GoodsMain);
		assertTrue(host.front() instanceof WebActivity);
		// The goods page gets the page URL, ending in the goods id 30011, as its intent action.
		assertEquals("http://store.example/g?id=30011", host.front().getIntent().getAction());
		host.back();
		assertTrue(host.front() instanceof WaresActivity);

		clickRow(1, R.id.GoodsStockUp);
		Windows.click(host, R.id.WavePopShopCart_Layout);
		assertTrue(host.front() instanceof StockSubmitActivity);
		ArrayList<mDataBase> stock = rows(DBhelper.KEY_TABNAME);
		assertEquals(1, stock.size());
		// Row 1 holds goods 30012, the only row in the stock-up table.
		assertEquals("30012", stock.get(0).getPID());
		host.back();

		clickRow(1, R.id.GoodsStockUp);
		// The same popup's other choice adds the goods to the indent table instead, with a count
		// of 1.
		Windows.click(host, R.id.WavePopIndent_Layout);
		assertTrue(host.front() instanceof IndentMain);
		assertEquals("1", rows(DBhelper.KEY_TABNAME3).get(0).getTotal());
	}
}
