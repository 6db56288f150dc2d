package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;
import host.Windows;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Settlement_CashAccount_ActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** Taps a radio button (it has no click listener of its own; its group listens). */
	private void check(int id) {
		host.find(id).performClick();
		host.settle();
	}

	@Test
	public void aBankAccountWithItsBankAndAreaIsSavedAndShownAgain() throws Exception {
		Journeys.toTabs(host);
		host.click(R.id.home_item_brokerage);
		assertTrue(host.click(R.id.Servant_account) instanceof Settlement_CashAccount_Activity);
		assertEquals("wxm@example.com", host.<android.widget.EditText> find(R.id.Cash_Account_AlipayAccount).getText().toString());
		check(R.id.CA_Bank);
		host.click(R.id.CA_Save);
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
		host.click(R.id.CA_SelectBank);
		Setting_ModifyTheData_activityTest.drag(host, R.id.Bank, 1);
		Windows.click(host, R.id.Bank_Button);
		check(R.id.CA_Common);
		host.type(R.id.Cash_Account_BankCard, "6217000012345678");
		host.type(R.id.CA_OpenName_EdittEXT, "绿源西湖店");
		host.click(R.id.CA_SelectAddress);
		Windows.click(host, R.id.citypicker_Button);
		host.type(R.id.Cash_Account_banknameopen, "北京东城支行");
		Activity front = host.click(R.id.CA_Save);
		assertEquals("提现账户设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", SharedPrefsUtil.getValue(front, KeyCode.GatheringMethod, ""));
		JSONObject account = host.api.store().getJSONObject("setting").getJSONArray("gatheringAccounts").getJSONObject(0);
		assertEquals("2", account.getString("BankId"));
		assertEquals("1", account.getString("BankAccountType"));
		assertEquals("110101", account.getString("CountyCode"));

		host.click(R.id.Servant_account);
		assertTrue(host.<RadioButton> find(R.id.CA_Bank).isChecked());
		assertTrue(host.texts().contains("中国建设银行") && host.texts().contains("东城区"));
	}
}
