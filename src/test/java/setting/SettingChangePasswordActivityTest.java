package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syteza.oms.pos.client.R;

import home.StatusSelectActivity;
import host.AppHost;
import host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingChangePasswordActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void newPasswordIsSavedAndLogsIn() {
		SettingMainActivityTest.toSettings(host);
		host.click(R.id.setting_clicks_psw);
		host.type(R.id.oldpwdEditText, "123456");
		host.type(R.id.newpwdEditText, "654321");
		Activity front = host.click(R.id.changePwdBt);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof home.TabActivity);
		SettingMainActivityTest.logOut(host);
		assertTrue(Journeys.logIn(host, "13800000001", "654321") instanceof StatusSelectActivity);
	}

	@Test
	public void emptyFieldsAndAWrongOldPasswordAreToasted() throws Exception {
		SettingMainActivityTest.toSettings(host);
		host.click(R.id.setting_clicks_psw);
		host.click(R.id.changePwdBt);
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		host.type(R.id.oldpwdEditText, "111111");
		host.click(R.id.changePwdBt);
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		host.type(R.id.newpwdEditText, "654321");
		Activity front = host.click(R.id.changePwdBt);
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(front instanceof SettingChangePasswordActivity);
		assertEquals("123456", host.api.store().getJSONArray("sellers").getJSONObject(0).getString("Password"));
	}
}
