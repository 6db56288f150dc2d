/*
 * Covers registration from the login screen. A code is requested for a new phone, and registering
 * with it lets that phone log in; a wrong code or an empty phone is refused. Each test uses its
 * own phone number, so the codes read through lastCode do not mix.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syteza.oms.pos.client.R;

import home.StatusSelectActivity;
import host.AppHost;
import host.Journeys;

import omsapi.OmsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterPasswordActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Opens registration and requests a code, checking the sent toast. The tests then read that
	 * code with OmsApiServer.lastCode.
	 */
	private void openRegisterAndSendCode(String mobile) {
		host.launch();
		assertTrue(host.click(R.id.login_register) instanceof RegisterPasswordActivity);
		host.type(R.id.loginItem_account, mobile);
		host.click(R.id.loginItem_checkBtn);
		assertEquals("验证已经发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeringWithTheSentCodeLetsTheNewAccountLogIn() {
		openRegisterAndSendCode("13900000002");
		host.type(R.id.loginItem_check, OmsApiServer.lastCode("13900000002"));
		host.type(R.id.loginItem_password, "abc123");
		Activity front = host.click(R.id.loginItem_login);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof LoginActivity);
		host.type(R.id.login_account, "13900000002");
		host.type(R.id.login_password, "abc123");
		assertTrue(host.click(R.id.login_login) instanceof StatusSelectActivity);
	}

	@Test
	public void aWrongCodeIsToastedAndNoAccountIsMade() {
		openRegisterAndSendCode("13900000003");
		// Picks a code sure to differ from the sent one: 000000, or 111111 when the sent code
		// happens to be 000000.
		String wrong = OmsApiServer.lastCode("13900000003").equals("000000") ? "111111" : "000000";
		host.type(R.id.loginItem_check, wrong);
		host.type(R.id.loginItem_password, "abc123");
		Activity front = host.click(R.id.loginItem_login);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof RegisterPasswordActivity);
		// Back to login: logging in with the new phone fails, which proves no account was made.
		host.back();
		assertTrue(Journeys.logIn(host, "13900000003", "abc123") instanceof LoginActivity);
	}

	@Test
	public void anEmptyPhoneSendsNoCode() {
		host.launch();
		host.click(R.id.login_register);
		host.click(R.id.loginItem_checkBtn);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// lastCode for the empty phone is null, so no code was made for it.
		assertNull(OmsApiServer.lastCode(""));
	}
}
