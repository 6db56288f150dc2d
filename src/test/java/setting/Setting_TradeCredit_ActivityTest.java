/*
 * Tests the trade credit screens: the total limit, credit by supplier with that supplier's changes
 * and one change's detail, and the list of credit use with one entry's detail. It also sets the
 * six-digit trade password for the first time with a confirming second entry, changes it after the
 * old one is entered, and resets it through an SMS code. toTradePassword walks to the password
 * screen, and saved reads the password the server stored.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;

import java.util.List;

import omsapi.OmsApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
		assertTrue(texts.contains("百味食品贸易公司") && texts.contains("￥1800.00") && texts.contains("代理"));
		// The supplier list uses the second list view id; its first row opens that supplier's
		// credit changes.
		assertTrue(ServantAccomplishActivityTest.clickRow(host, R.id.common_listView2, 0) instanceof TradeCredit_Use_List_Activity);
		texts = host.texts();
		// Only that supplier's changes are listed, so the spending entry from the overall use list
		// is absent here.
		assertTrue(texts.contains("+1800.00") && !texts.contains("-600.00"));
		ServantAccomplishActivityTest.clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.contains("SN20261202003") && texts.contains("操作人") && texts.contains("百味财务"));
		// Three backs close the change detail, the supplier's changes and the supplier list, back
		// to the credit screen.
		host.back();
		host.back();
		host.back();

		host.click(R.id.TradeCredit_Use_clicks);
		texts = host.texts();
		// The overall use list mixes spending and top-ups; its first row opens a trade's detail.
		assertTrue(texts.contains("-600.00") && texts.contains("+3000.00") && texts.contains("交易支出"));
		ServantAccomplishActivityTest.clickRow(host, R.id.common_listView, 0);
		texts = host.texts();
		assertTrue(texts.contains("T20261205009") && texts.contains("交易单号") && texts.contains("5000.00"));
	}

	private Activity toTradePassword() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_limit);
		return host.click(R.id.TradeCredit_PassWord_clicks);
	}

	/**
	 * Reads the first stored trade password entry, which these tests change.
	 */
	private String saved() throws Exception {
		return host.api.store().getJSONObject("setting").getJSONArray("tradePasswords").getJSONObject(0)
				.getString("Password");
	}

	@Test
	public void firstSettingComparesTheTwoEntriesAndIsRemembered() throws Exception {
		JSONObject seller = host.api.store().getJSONArray("sellers").getJSONObject(0);
		// Marking the password as not set and emptying the stored one makes the screen start with
		// first-time setting instead of asking for an old password.
		seller.put("IsSetTradePassword", "0");
		host.api.store().getJSONObject("setting").getJSONArray("tradePasswords").getJSONObject(0).put("Password", "");
		assertTrue(toTradePassword() instanceof TradeCredit_PassWord_Activity);
		host.type(R.id.tp_edittext, "246810");
		host.type(R.id.tp_edittext, "1");
		assertTrue(host.texts().contains("重新确认交易密码，和刚才一样的6位数字"));
		// A second entry that differs is refused, and nothing is stored yet.
		host.type(R.id.tp_edittext, "135791");
		host.settle();
		assertEquals("与第一次输入的密码不一样,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", saved());
		// Entering the same digits again completes the setting; the set flag then becomes 1 both
		// on the server and in preferences.
		host.type(R.id.tp_edittext, "246810");
		Activity front = host.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof Setting_TradeCredit_Activity);
		assertEquals("246810", saved());
		assertEquals("1", seller.getString("IsSetTradePassword"));
		assertEquals("1", SharedPrefsUtil.getValue(front, KeyCode.IsSetTradePassword, ""));
	}

	@Test
	public void changingNeedsTheOldPasswordAndForgettingResetsItBySms() throws Exception {
		toTradePassword();
		host.click(R.id.tp_forgetPsw);
		// Going back from the forgot page returns to entering the old password.
		host.click(R.id.tp_back);
		host.type(R.id.tp_edittext, "000000");
		host.settle();
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		// The correct old password leads on to the new one, and 112233 is then stored.
		host.type(R.id.tp_edittext, "135790");
		host.settle();
		host.type(R.id.tp_edittext, "112233");
		host.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("112233", saved());

		// After the change, the screen is opened again to reset by SMS; the phone number is shown
		// masked.
		host.click(R.id.TradeCredit_PassWord_clicks);
		host.click(R.id.tp_forgetPsw);
		assertTrue(host.texts().contains("138******01(输入手机验证码)"));
		host.click(R.id.tp_sendBtn);
		host.type(R.id.tp_edittext, "000000");
		host.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The server records the code it sent to this phone, and the test reads it to enter the
		// right one.
		host.type(R.id.tp_edittext, OmsApiServer.lastCode("13800000001"));
		host.settle();
		// The new password is typed twice, first and then to confirm.
		host.type(R.id.tp_edittext, "998877");
		host.type(R.id.tp_edittext, "998877");
		Activity front = host.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof Setting_TradeCredit_Activity);
		assertEquals("998877", saved());
	}
}
