package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Settlement_Tract_activityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private Activity toWithdraw() {
		Journeys.toTabs(host);
		host.click(R.id.home_item_brokerage);
		return host.click(R.id.Servant_cash_audit);
	}

	private JSONObject setting(String list, int index) throws Exception {
		return host.api.store().getJSONObject("setting").getJSONArray(list).getJSONObject(index);
	}

	@Test
	public void withdrawingLowersTheBalanceAndTheCommissionScreenReloads() throws Exception {
		assertTrue(toWithdraw() instanceof Settlement_Tract_activity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("绿源农产品有限公司") && texts.contains("￥994.50")
				&& texts.contains("￥100.00起可以提现") && texts.contains("提现申请在 3 个工作日内处理"));
		host.click(R.id.Settle_Tract_AffirmButton);
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		host.type(R.id.Settle_Tract_printNumber, "300");
		Activity front = host.click(R.id.Settle_Tract_AffirmButton);
		assertEquals("提现成功,请耐心等待", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof ServantAccomplishActivity);
		assertTrue(host.texts().contains("￥500.00"));
		assertEquals("694.50", setting("brokerages", 0).getString("BrokerageDoing"));
		JSONObject extract = setting("extracts", 3);
		assertEquals("300", extract.getString("Money"));
		assertEquals("0", extract.getString("ExtractState"));
		assertEquals("wxm@example.com", extract.getJSONObject("ExtractAccountDetail").getString("AlipayAccount"));
	}

	@Test
	public void withoutAnAccountTheLinkLeadsToTheAccountScreenAndThenWithdrawingIsAllowed() throws Exception {
		JSONArray sellers = host.api.store().getJSONArray("sellers");
		sellers.getJSONObject(0).put("GatheringMethod", "0");
		toWithdraw();
		host.type(R.id.Settle_Tract_printNumber, "150");
		host.click(R.id.Settle_Tract_AffirmButton);
		assertEquals("请先设置提现账号", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, host.find(R.id.Settle_Tract_PayAccount).getVisibility());
		assertTrue(host.click(R.id.Settle_Tract_PayAccount) instanceof Settlement_CashAccount_Activity);
		host.type(R.id.Cash_Account_AlipayAccount, "");
		host.click(R.id.CA_Save);
		assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
		host.type(R.id.Cash_Account_AlipayAccount, "xiaoming@example.com");
		host.type(R.id.Cash_Account_AlipayName, "王小明");
		Activity front = host.click(R.id.CA_Save);
		assertTrue(front instanceof Settlement_Tract_activity);
		assertEquals("1", SharedPrefsUtil.getValue(front, KeyCode.GatheringMethod, ""));
		assertEquals("1", sellers.getJSONObject(0).getString("GatheringMethod"));
		assertEquals("xiaoming@example.com", setting("gatheringAccounts", 0).getString("AlipayAccount"));
		host.click(R.id.Settle_Tract_AffirmButton);
		assertEquals("提现成功,请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals("844.50", setting("brokerages", 0).getString("BrokerageDoing"));
	}
}
