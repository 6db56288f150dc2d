package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;

import omsapi.OmsApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeCredit_PassWord_ActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private Activity toTradePassword() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_limit);
		return host.click(R.id.TradeCredit_PassWord_clicks);
	}

	private String saved() throws Exception {
		return host.api.store().getJSONObject("setting").getJSONArray("tradePasswords").getJSONObject(0)
				.getString("Password");
	}

	@Test
	public void firstSettingComparesTheTwoEntriesAndIsRemembered() throws Exception {
		JSONObject seller = host.api.store().getJSONArray("sellers").getJSONObject(0);
		seller.put("IsSetTradePassword", "0");
		host.api.store().getJSONObject("setting").getJSONArray("tradePasswords").getJSONObject(0).put("Password", "");
		assertTrue(toTradePassword() instanceof TradeCredit_PassWord_Activity);
		host.type(R.id.tp_edittext, "246810");
		host.type(R.id.tp_edittext, "1");
		assertTrue(host.texts().contains("重新确认交易密码，和刚才一样的6位数字"));
		host.type(R.id.tp_edittext, "135791");
		host.settle();
		assertEquals("与第一次输入的密码不一样,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", saved());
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
		host.type(R.id.tp_edittext, "000000");
		host.settle();
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		host.type(R.id.tp_edittext, "135790");
		host.settle();
		host.type(R.id.tp_edittext, "112233");
		host.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("112233", saved());

		host.click(R.id.TradeCredit_PassWord_clicks);
		host.click(R.id.tp_forgetPsw);
		assertTrue(host.texts().contains("138******01(输入手机验证码)"));
		host.click(R.id.tp_sendBtn);
		host.type(R.id.tp_edittext, "000000");
		host.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		host.type(R.id.tp_edittext, OmsApiServer.lastCode("13800000001"));
		host.settle();
		host.type(R.id.tp_edittext, "998877");
		host.type(R.id.tp_edittext, "998877");
		Activity front = host.settle();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof Setting_TradeCredit_Activity);
		assertEquals("998877", saved());
	}
}
