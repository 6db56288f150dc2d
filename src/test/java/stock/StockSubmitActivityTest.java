/*
 * Tests the stock-up order screen reached from the goods list, with its delivery address picked on
 * the address list. Submitting is checked against the fake server's stored stock-ups and the local
 * cart table. It also checks the store's stock-up list and detail with signing for a delivered
 * order. A second test saves a new address and drops the network, then taps where an old row had
 * been.
 */
package stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;

import host.AppHost;
import host.Journeys;
import host.Windows;

import indent.IndentJourneys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockSubmitActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private JSONArray stockups() throws Exception {
		// The seeded stock-ups live in the fake server's store; the tests count them to tell
		// whether a submit added one.
		return host.api.store().getJSONObject("indent").getJSONArray("stockups");
	}

	/** From the launcher, stocks up the first goods: the stock-up order screen is in front. */
	private void toStockUp() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_commodity);
		ListView goods = host.find(R.id.GoodsListView);
		// Taps the stock-up button inside the first goods row, not the row itself.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.GoodsStockUp).performClick();
		host.settle();
		Windows.click(host, R.id.WavePopShopCart_Layout);
	}

	/** On the address list, fills in a new store address, its area from the picker, not yet saved. */
	private void fillNewAddress() {
		host.click(R.id.stock_choice_addbt);
		Journeys.fillAddress(host, "绿源仓库", "0571-88000002", "转塘工业园 6 号");
	}

	@Test
	public void anAddressSavedAsTheNetworkDropsLeavesTheOldRowsUntappable() throws Exception {
		toStockUp();
		host.click(R.id.address_relative);
		ListView addresses = host.find(R.id.choice_adress_listview);
		View row = addresses.getChildAt(0);
		// Records the vertical middle of the first row now, while the list still shows it, to tap
		// the same spot later.
		float y = row.getTop() + row.getHeight() / 2f;
		fillNewAddress();
		// Clicked without settling, so the save is in flight when the network goes offline just
		// after.
		host.find(R.id.tv_title_right_button).performClick();
		Journeys.offline();
		host.settle();
		// the list, emptied for a reload that is not sent, takes no tap
		IndentJourneys.touch(addresses, addresses.getWidth() / 2f, y);
		// settle returns the front activity, which is still the address list because the tap hit
		// no row.
		assertTrue(host.settle() instanceof StockChoiceAddressActivity);
	}

	@Test
	public void stockUpIsSubmittedToAChosenOrNewAddressListedAndOneSignedFor() throws Exception {
		toStockUp();
		assertTrue(host.front() instanceof StockSubmitActivity);
		assertTrue(host.texts().contains("东北有机大米 5kg"));
		assertTrue(host.texts().contains("共 1 件商品"));
		host.click(R.id.stock_submitBt);
		assertEquals("配送地址不能为空", ShadowToast.getTextOfLatestToast());
		// The refused submit leaves the 3 seeded stock-ups unchanged.
		assertEquals(3, stockups().length());

		host.click(R.id.address_relative);
		assertTrue(host.front() instanceof StockChoiceAddressActivity);
		// a new store address, its area from the picker
		fillNewAddress();
		host.click(R.id.tv_title_right_button);
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof StockChoiceAddressActivity);
		assertTrue(host.texts().contains("绿源仓库"));
		// The tenant's stored store addresses grow to 2 with the new one.
		assertEquals(2, host.api.store().getJSONObject("indent").getJSONObject("storeAddresses").getJSONArray("2001").length());
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.choice_adress_listview), 0);
		assertTrue(host.texts().contains("绿源西湖店"));
		host.click(R.id.stock_submitBt);
		assertEquals("备货单提交完成", ShadowToast.getTextOfLatestToast());
		// Index 3 is the one appended after the 3 seeded entries.
		JSONObject made = stockups().getJSONObject(3);
		assertEquals("文三路 100 号", made.getString("Address"));
		assertEquals("30011", made.getJSONArray("GoodsList").getJSONObject(0).getString("GoodsId"));
		// A successful submit empties the local stock-up cart for tenant 2001.
		assertEquals(0, new DBhelper(host.front()).serachDB(DBhelper.KEY_TABNAME, " TenantId = ? ",
				new String[] { "2001" }).size());

		// the back key, once submitted, opens the store's stock-up orders
		host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle();
		assertTrue(host.front() instanceof StocklistActivity);
		assertTrue(host.texts().contains(made.getString("StockupId")));
		assertTrue(host.texts().contains("等待审核"));
		// Row 1 is a seeded stock-up awaiting receipt, unlike the new one shown waiting for
		// review.
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.stocklist_listv), 1);
		assertTrue(host.front() instanceof StockinfoActivity);
		assertTrue(host.texts().contains("总仓发货等待签收"));
		assertTrue(host.texts().contains("红富士苹果 5斤"));
		host.click(R.id.stock_receivingitem_Bt);
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
		// Signing for it sets that stored stock-up's state to 4 and hides the bottom signing bar.
		assertEquals("4", stockups().getJSONObject(0).getString("StockupState"));
		assertEquals(View.GONE, host.find(R.id.bottom_receiving_relative).getVisibility());
	}
}
