/*
 * Tests the about screen reached from settings. The version check either offers an update dialog
 * or toasts that the app is up to date. Confirming the dialog starts the update service; the test
 * runs that service by hand and waits for it to download the package, write it to app storage,
 * post one notification and start the installer view. Feedback is refused while empty, and
 * otherwise saved trimmed on the server before the screen returns to the about page. Toasts shown
 * with a custom view are read through its message text view.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.oms.pos.client.R;

import host.AppHost;

import java.io.File;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private Activity toAbout() {
		SettingMainActivityTest.toSettings(host);
		// Returns the screen in front after the about row is clicked, so callers can check it or
		// ignore it.
		return host.click(R.id.setting_clicks_aboutus);
	}

	@Test
	public void newerVersionIsDownloadedFromTheStandInAndHandedToTheInstaller() throws Exception {
		toAbout();
		host.click(R.id.version_updating);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tv_call_confire).performClick();
		// Robolectric only records started services, so the test reads the recorded intent and
		// builds the service from it; this proves that the dialog asked for the update service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VersionUpdateService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(VersionUpdateService.class, started).create().startCommand(0, 1);
		Intent install = null;
		// The download finishes off the main thread. The loop polls up to 500 times, 20 ms apart,
		// for about 10 seconds, and idles the main looper each time so that work posted back to it
		// can start the installer.
		for (int i = 0; i < 500 && install == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Thread.sleep(20);
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer is handed a file provider URI under the update path, not a raw file path.
		assertEquals("content://com.syteza.oms.pos.client.fileprovider/update/oms-pos-1.7.apk",
				install.getData().toString());
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update/oms-pos-1.7.apk");
		// The file written must have the full size the server sends, 40960 bytes, so a truncated
		// download fails here.
		assertEquals(40960, apk.length());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected from the download.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void upToDateIsToastedAndAboutZsdOpens() throws Exception {
		// With the stored latest version set to 1.6, the same check reports that the app is up to
		// date instead of offering the dialog.
		host.api.store().getJSONObject("appUpdate").put("Version", "1.6");
		toAbout();
		host.click(R.id.version_updating);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertTrue(host.click(R.id.rl_about_zuishidai) instanceof AboutZsd);
	}

	@Test
	public void feedbackIsSavedAndThanked() throws Exception {
		toAbout();
		host.click(R.id.rl_about_feedback);
		// Submitting before typing anything keeps the feedback screen in front and shows the
		// empty-content toast.
		host.click(R.id.tv_about_feedback);
		assertTrue(host.front() instanceof AboutFeedbackActivity);
		assertEquals("请输入内容", shownToast());
		// Leading and trailing spaces are typed on purpose; the saved content below has them
		// trimmed.
		host.type(R.id.ed_about_feedback, "  希望增加夜间模式  ");
		Activity front = host.click(R.id.tv_about_feedback);
		assertTrue(front instanceof AboutUsActivity);
		assertEquals("感谢您宝贵的意见", shownToast());
		JSONArray saved = host.api.store().getJSONObject("setting").getJSONArray("feedbacks");
		assertEquals("希望增加夜间模式", saved.getJSONObject(0).getString("Content"));
	}

	/** The text of the latest toast, shown with a custom view (ToastUtils). */
	private static String shownToast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return ((android.widget.TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
	}
}
