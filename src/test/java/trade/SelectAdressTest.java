/*
 * Checks changing the delivery address of express trade T2026031201 from its member's address
 * list. Either a saved address is picked, or a new one is entered and saved. The new-address form
 * is saved after each field is filled, and each try must toast the first missing field and stay on
 * the form. In both cases the detail page and the stored trade must show the new address.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class SelectAdressTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** From the start to the addresses of the express trade's member. */
	private void toAddresses() {
		TradeViewNewActivityTest.openTrade(host, "T2026031201");
		// Tapping the member area on the trade detail opens the member's addresses.
		host.click(R.id.trade_detail_personLayout);
		assertTrue(host.front() instanceof SelectAdress);
	}

	/**
	 * Asserts the toast and that the form is still in front, so the save was refused.
	 */
	private void saveExpecting(String toast) {
		host.click(R.id.tv_title_right_button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof MemberNewAddress);
	}

	@Test
	public void pickingASavedAddressChangesTheTradesAddress() throws Exception {
		toAddresses();
		assertTrue(host.texts().contains("浙江省 杭州市 上城区 解放路 18 号 公司前台"));
		ListView rows = host.find(R.id.amend_listview);
		// Taps the second row, whose address was checked on screen above.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		host.settle();
		assertEquals("修改配送地址成功", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof TradeDetailActivity);
		assertTrue(host.texts().contains("收货地址: 浙江省 杭州市 上城区 解放路 18 号 公司前台"));
		JSONObject trade = TradeDetailActivityTest.stored(host, "T2026031201");
		assertEquals("330102", trade.getString("CountyCode"));
		// The picked address also sets the trade's county code and zip code.
		assertEquals("310002", trade.getString("ZipCode"));
	}

	@Test
	public void aNewAddressNeedsEachFieldThenIsSavedForTheMemberAndSetOnTheTrade() throws Exception {
		toAddresses();
		host.click(R.id.amend_add);
		saveExpecting("收货人不能为空");
		host.type(R.id.address_name, "王芳");
		saveExpecting("联系电话不能为空");
		host.type(R.id.address_phone, "13900000044");
		saveExpecting("请选择地区");
		host.click(R.id.addressLayout);
		// The picker is confirmed as shown, which gives the 东城区 area.
		TradeDetailActivityTest.tapInPopup(host, R.id.citypicker_Button);
		assertTrue(host.texts().contains("东城区"));
		saveExpecting("请填写详细地址");
		host.type(R.id.address_detail, "东直门内大街 5 号");
		// The zip code is filled but was never asked for in the checks above.
		host.type(R.id.address_code, "100007");
		host.click(R.id.tv_title_right_button);

		assertEquals("修改配送地址成功", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof TradeDetailActivity);
		assertTrue(host.texts().contains("王芳"));
		assertTrue(host.texts().contains("收货地址: 北京 北京 东城区 东直门内大街 5 号"));
		JSONArray saved = host.api.store().getJSONObject("trade").getJSONObject("memberAddresses").getJSONArray("8001");
		// The member's saved addresses grow from 2 to 3, with the new one last, at index 2.
		assertEquals(3, saved.length());
		assertEquals("110101", saved.getJSONObject(2).getString("CountyCode"));
		assertEquals("13900000044", TradeDetailActivityTest.stored(host, "T2026031201").getString("ConsigneePhone"));
	}
}
