package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void launcherShowsTheLoginScreenWithAccountAndPassword() {
		AppHost host = new AppHost();
		Activity front = host.launch();
		assertTrue(front instanceof LoginActivity);
		EditText account = host.find(R.id.login_account);
		EditText password = host.find(R.id.login_password);
		assertEquals("请输入手机号", account.getHint().toString());
		assertEquals("请输入密码", password.getHint().toString());
		assertTrue(host.texts().contains("登录"));
	}
}
