package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import home.StatusSelectActivity;
import home.TabActivity;
import host.AppHost;
import host.Journeys;
import host.Windows;
import indent.LoadImage;
import login.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** From the launcher to the settings tab (the fourth). */
	static Activity toSettings(AppHost host) {
		Journeys.toTabs(host);
		TabHost tabs = host.find(R.id.home_tab);
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		return host.settle();
	}

	/** On the settings tab: the exit row, then 退出 in its popup. */
	static Activity logOut(AppHost host) {
		host.click(R.id.setting_clicks_exit);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.PopSetExit).performClick();
		return host.settle();
	}

	@Test
	public void settingsTabShowsTheClerkAndTheStoreRowOpensTheIdentityScreen() {
		toSettings(host);
		assertTrue(host.texts().contains("13800000001"));
		assertTrue(host.texts().contains("王小明"));
		Activity front = host.click(R.id.setting_clicks_store);
		assertTrue(front instanceof StatusSelectActivity);
		assertEquals("false", front.getIntent().getStringExtra("zhtttyyzc"));
	}

	@Test
	public void logOutClearsPushAndPrefsAndTheLauncherShowsLogin() {
		toSettings(host);
		Activity front = logOut(host);
		assertTrue(front instanceof LoginActivity);
		assertTrue(JPushInterface.isPushStopped(front));
		assertEquals(null, JPushInterface.getAlias());
		assertEquals("", SharedPrefsUtil.getValue(front, KeyCode.SellerId, ""));
		assertTrue(host.restart() instanceof LoginActivity);
	}

	@Test
	public void aCameraPictureBecomesTheAvatarWithItsBlurredBackground() throws Exception {
		toSettings(host);
		host.click(R.id.setting_touxiang);
		Windows.click(host, R.id.icon_TakePhoto);
		new File(LoadImage.camera_path).mkdirs();
		ImageIO.write(new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(LoadImage.camera_path + LoadImage.camera_photo_name));
		Activity settings = ((TabActivity) host.front()).getCurrentActivity();
		shadowOf(settings).callOnActivityResult(5004, Activity.RESULT_OK, null);
		host.settle();
		String url = SharedPrefsUtil.getValue(settings, KeyCode.AvatarUrl, "");
		assertEquals(url, host.api.store().getJSONArray("sellers").getJSONObject(0).getString("AvatarUrl"));
		ImageView icon = host.find(R.id.setting_touxiang);
		for (int i = 0; i < 100 && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() != 640; i++) {
			Thread.sleep(20);
			host.settle();
		}
		assertEquals(640, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		assertTrue(host.find(R.id.setting_blurimage).getBackground() instanceof BitmapDrawable);
	}
}
