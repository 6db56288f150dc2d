/*
 * Covers the password-reset form reached from the login screen. A code is requested for a phone,
 * read back through OmsApiServer.lastCode, and sent with a new password. One test proves that the
 * old password stops working and the new one logs in. The other shows that a code sent to one
 * phone is refused for another, and the password stays as it was.
 */
package login;

import static org.junit.Assert.assertEquals;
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
public class ForgetPasswordActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void resettingWithTheSentCodeChangesThePassword() {
		host.launch();
		assertTrue(host.click(R.id.login_forget_psw) instanceof ForgetPasswordActivity);
		host.type(R.id.loginItem_account, "13800000001");
		host.click(R.id.loginItem_checkBtn);
		assertEquals("验证已经发送", ShadowToast.getTextOfLatestToast());
		// lastCode returns the code the server made for that phone, so the test can fill in the
		// field directly.
		host.type(R.id.loginItem_check, OmsApiServer.lastCode("13800000001"));
		host.type(R.id.loginItem_password, "newpass1");
		Activity front = host.click(R.id.loginItem_login);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof LoginActivity);

		host.type(R.id.login_account, "13800000001");
		host.type(R.id.login_password, "123456");
		// After the reset, the old password fails with the wrong-credentials toast and login stays
		// in front.
		assertTrue(host.click(R.id.login_login) instanceof LoginActivity);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(Journeys.logIn(host, "13800000001", "newpass1") instanceof StatusSelectActivity);
	}

	@Test
	public void aCodeForAnotherPhoneIsRefused() {
		host.launch();
		host.click(R.id.login_forget_psw);
		host.type(R.id.loginItem_account, "13800000001");
		host.click(R.id.loginItem_checkBtn);
		String code = OmsApiServer.lastCode("13800000001");
		// The phone is changed after the code was sent; the server refuses the other phone and
		// nothing is reset.
		host.type(R.id.loginItem_account, "13900000009");
		host.type(R.id.loginItem_check, code);
		host.type(R.id.loginItem_password, "newpass1");
		host.click(R.id.loginItem_login);
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		// Logging in with the old password still works, which proves the first account was left
		// unchanged.
		assertTrue(Journeys.logIn(host, "13800000001", "123456") instanceof StatusSelectActivity);
	}
}
