/*
 * Checks the login screen from launch. It covers the field hints, what a successful login stores
 * in shared preferences, the relaunch straight to the tabs once an identity was chosen, and that a
 * stopped server or a wrong password leaves the login screen in front. Journeys.logIn returns the
 * screen in front after submitting, and most assertions rest on that.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import home.StatusSelectActivity;
import home.TabActivity;
import host.AppHost;
import host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void launcherShowsTheLoginScreenWithAccountAndPassword() {
		Activity front = host.launch();
		assertTrue(front instanceof LoginActivity);
		EditText account = host.find(R.id.login_account);
		EditText password = host.find(R.id.login_password);
		assertEquals("请输入手机号", account.getHint().toString());
		assertEquals("请输入密码", password.getHint().toString());
	}

	@Test
	public void loginSavesTheSellerAndOpensTheIdentityScreen() {
		Activity front = Journeys.logIn(host, "13800000001", "123456");
		assertTrue(front instanceof StatusSelectActivity);
		// Login writes the seller id, name and phone to shared preferences. They are read here
		// with an empty default, so a missing key would fail the check.
		assertEquals("1001", SharedPrefsUtil.getValue(front, KeyCode.SellerId, ""));
		assertEquals("王小明", SharedPrefsUtil.getValue(front, KeyCode.SellerName, ""));
		assertEquals("13800000001", SharedPrefsUtil.getValue(front, KeyCode.UserName, ""));
	}

	@Test
	public void startingAgainAfterAnIdentityWasChosenGoesStraightToItsTabs() {
		Journeys.logIn(host, "13800000001", "123456");
		Journeys.chooseIdentity(host, 1);
		// After an identity was chosen, relaunching skips both login and the identity list.
		// Base.LocalUser holds tenant 2002 and uid 1001 of identity 1, and home shows its store
		// name and commission.
		Activity front = host.restart();
		assertTrue(front instanceof TabActivity);
		assertEquals("2002", Base.LocalUser.getTenantid());
		assertEquals("1001", Base.LocalUser.getUId());
		assertTrue(host.texts().contains("百味滨江店"));
		assertEquals("￥320.00", host.text(R.id.home_commission));
	}

	@Test
	public void anUnreachableServerEndsTheLoadingAndTheLoginScreenStays() {
		// With the server stopped, the test passes only if the failed call leaves the login screen
		// in front.
		host.api.stop();
		assertTrue(Journeys.logIn(host, "13800000001", "123456") instanceof LoginActivity);
	}

	@Test
	public void wrongPasswordIsToastedAndTheLoginScreenStays() {
		Activity front = Journeys.logIn(host, "13800000001", "654321");
		assertTrue(front instanceof LoginActivity);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// The seller id reads as the empty default, so a wrong password saves nothing.
		assertEquals("", SharedPrefsUtil.getValue(front, KeyCode.SellerId, ""));
	}
}
