/*
 * Starts the guide screens by intent after logging in, then follows their buttons. The demo-data
 * button switches to tenant 2099 and lands on the tabs. The sign-up, scan, add-store and submit
 * buttons each open or close their page.
 */
package lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import home.TabActivity;
import stores.ApplyWebActivity;

/** Nothing in the app starts the guide or its two pages: the tests start them directly. */
@RunWith(RobolectricTestRunner.class)
public class Lead_MainTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Starts the screen from whichever activity is in front, and returns what settle() reports as
	 * the front screen once the new one has run.
	 */
	private Activity open(Class<? extends Activity> screen) {
		host.front().startActivity(new Intent(host.front(), screen));
		return host.settle();
	}

	@Test
	public void theDemoDataBecomesTheIdentityOfTheTabs() throws Exception {
		Journeys.logIn(host, "13800000001", "123456");
		open(Lead_Main.class);
		host.click(R.id.Lead_Main_TestSource);
		assertTrue(host.front() instanceof TabActivity);
		// Demo data saves tenant 2099 locally and appends a role with that tenant to the first
		// seller on the server, which is why the last role is the one checked.
		assertEquals("2099", SharedPrefsUtil.getValue(host.front(), KeyCode.TenantId, ""));
		assertTrue(host.texts().contains("0单"));
		JSONArray roles = host.api.store().getJSONArray("sellers").getJSONObject(0).getJSONArray("Roles");
		assertEquals("2099", roles.getJSONObject(roles.length() - 1).getString("TenantId"));
	}

	@Test
	public void theSignUpPageAndTheGuidesPages() {
		Journeys.logIn(host, "13800000001", "123456");
		open(Lead_Main.class);
		host.click(R.id.Lead_Main_addAcount);
		assertTrue(host.front() instanceof ApplyWebActivity);
		// The sign-up page loads a fixed URL into its web view.
		assertEquals("http://www.vendor.example/app/reg.php", ((WebView) host.find(R.id.webview)).getUrl());
		// Its cancel button closes the page and returns to the guide, so the add-store button can
		// be tapped next.
		host.click(R.id.StoreAddress_Cancel);
		host.click(R.id.Lead_Main_addstore);
		assertTrue(host.front() instanceof Lead_Scan);
		host.back();

		open(Lead_AddStore.class);
		assertTrue(host.texts().contains("http://www.vendor.example"));
		host.back();
		open(Lead_Submit.class);
		host.click(R.id.lead_submit_back);
		assertTrue(host.front() instanceof Lead_Main);
	}
}
