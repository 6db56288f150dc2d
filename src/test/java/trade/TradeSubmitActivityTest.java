/*
 * Tests checkout of one rice item, put in the cart with a given receive method and count. After
 * confirming, they check the new trade appended to the store, the goods' StoreStock, the emptied
 * local cart table and the cart tab's count. One test sends the WeChat broadcast and checks that
 * checkout stays in front. Another shows that a delivery needs an address before it can be
 * confirmed.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;

import host.AppHost;
import host.Journeys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import home.ReceiverBroadcast;
import shoppingcart.ShoppingCartMainActivity;
import shoppingcart.ShoppingCartMainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class TradeSubmitActivityTest {

	/**
	 * A fresh host for each test method.
	 */
	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** From the cart tab holding rice (this receive method and count), submit: checkout is in front. */
	private void toCheckout(String method, int count) {
		// The order matters: log in, fill the cart, choose identity 0, open tab 2 (the cart), then
		// submit.
		Journeys.logIn(host, "13800000001", "123456");
		ShoppingCartMainActivityTest.putInCart(host, "30011", "东北有机大米 5kg", "59.90", method, count);
		Journeys.chooseIdentity(host, 0);
		ShoppingCartMainActivityTest.showTab(host, 2);
		host.click(R.id.Shop_Submit);
	}

	@Test
	public void aPromotionThenTheNewTradeOpensItsDetailAndLeavesTheCart() throws Exception {
		// Receive method 1 is the pickup choice, as WebActivityTest shows. Two items at 59.90 make
		// 119.80 with no freight.
		toCheckout("1", 2);
		assertTrue(host.front() instanceof TradeSubmitActivity);
		assertTrue(host.texts().contains("东北有机大米 5kg"));
		assertEquals("共 2 件商品", host.text(R.id.submit_amout));
		assertEquals("￥119.80", host.text(R.id.submit_truePrice));

		host.click(R.id.submit_LayoutLevel);
		assertTrue(host.front() instanceof TradeLevelActivity);
		// Turns the promotion on, picks the only one listed, turns it off and on again, then
		// confirms; the choice must survive the toggle.
		host.find(R.id.level_use).performClick();
		ListView levels = host.find(R.id.level_listview);
		assertEquals(1, levels.getAdapter().getCount());
		levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
		host.find(R.id.level_anUse).performClick();
		host.find(R.id.level_use).performClick();
		host.click(R.id.tv_title_right_button);
		assertEquals("满100减10", host.text(R.id.submit_level));
		// The 满100减10 promotion applies because 119.80 is at least 100, so 119.80 - 10 = 109.80.
		assertEquals("￥109.80", host.text(R.id.submit_truePrice));

		host.click(R.id.submit_confirm);
		assertEquals("订单提交完成", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof TradeDetailActivity);
		JSONArray trades = host.api.store().getJSONObject("trade").getJSONObject("trades").getJSONArray("2001");
		// The new trade is appended, so it is the last element under key 2001.
		JSONObject trade = trades.getJSONObject(trades.length() - 1);
		// The detail screen is opened with the trade id as its intent action.
		assertEquals(trade.getString("TradeId"), host.front().getIntent().getAction());
		assertEquals("109.80", trade.getString("FeeFinal"));
		assertEquals("1", trade.getString("ReceiveMethod"));
		// The first goods entry starts with a StoreStock of 15 (see WebActivityTest); after 2 are
		// sold, 15 - 2 = 13.
		assertEquals("13", host.api.store().getJSONObject("goods").getJSONArray("2001").getJSONObject(0).getString("StoreStock"));
		// The cart rows for Uid 1001 in the local table are gone once the trade is submitted.
		assertTrue(new DBhelper(host.front()).serachDB(DBhelper.KEY_TABNAME2, " Uid = ? ", new String[] { "1001" }).isEmpty());
		host.back();
		assertEquals("共0件, ", host.text(R.id.Shop_Num));
	}

	@Test
	public void theWeChatBroadcastBringsTheOpenCheckoutToTheFront() {
		toCheckout("1", 2);
		Activity checkout = host.front();
		// the hint of the WeChat pay screen reaches checkout's receiver, with checkout as its context (as
		// on a phone; Robolectric would hand it the sender's inner context)
		new ReceiverBroadcast().onReceive(checkout, new Intent("WeChat"));
		host.settle();
		// assertSame proves the same checkout instance came back, not a new one.
		assertSame(checkout, host.front());
		assertEquals("共 2 件商品", host.text(R.id.submit_amout));
		host.back();
		assertTrue(host.front() instanceof home.TabActivity);
		// Back leaves checkout for the tabs, with the cart tab still current.
		assertTrue(((home.TabActivity) host.front()).getCurrentActivity() instanceof ShoppingCartMainActivity);
	}

	@Test
	public void aDeliveryNeedsAnAddress() throws Exception {
		toCheckout("0", 1);
		// Receive method 0 is delivery: 59.90 for the one item plus 8.00 freight gives 67.90.
		assertEquals("￥67.90", host.text(R.id.submit_truePrice));
		host.click(R.id.submit_confirm);
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// Without an address, confirming only shows the toast and checkout stays in front.
		assertTrue(host.front() instanceof TradeSubmitActivity);

		// a walk-in customer: a new address, handed back to checkout
		host.click(R.id.submit_LayoutAmend);
		host.click(R.id.amend_add);
		Journeys.fillAddress(host, "王芳", "13900000044", "东直门内大街 5 号");
		host.click(R.id.tv_title_right_button);
		assertTrue(host.front() instanceof TradeSubmitActivity);
		assertEquals("王芳", host.text(R.id.submit_name));
		host.click(R.id.submit_confirm);
		assertTrue(host.front() instanceof TradeDetailActivity);
		JSONArray trades = host.api.store().getJSONObject("trade").getJSONObject("trades").getJSONArray("2001");
		JSONObject trade = trades.getJSONObject(trades.length() - 1);
		assertEquals("王芳", trade.getString("ConsigneeName"));
		// The county code comes from the address form that fillAddress filled.
		assertEquals("110101", trade.getString("CountyCode"));
		assertEquals("67.90", trade.getString("FeeFinal"));
	}
}
