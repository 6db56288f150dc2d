/*
 * Checks the identity list shown after login: its seeded rows, a pull that reloads after a role is
 * added to the server's data, the choice of one identity that saves its tenant to preferences and
 * opens the tabs, and the title button that opens the scan screen.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import host.AppHost;
import host.Journeys;

import lead.Lead_Scan;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusSelectActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Data rows only, without the list's header and footer rows.
	 */
	private int rows() {
		ListView list = ((PullToRefreshListView) host.find(R.id.statusselect_plv)).getRefreshableView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsTheIdentitiesAndTheChosenOneOpensTheTabs() {
		Journeys.logIn(host, "13800000001", "123456");
		// The seeded login has three identities.
		assertEquals(3, rows());
		assertTrue(host.texts().contains("百味滨江店"));
		// Index 1 is the second identity.
		Activity front = Journeys.chooseIdentity(host, 1);
		assertTrue(front instanceof TabActivity);
		// Choosing saves the identity's tenant id and name, and the password flag, to shared
		// preferences.
		assertEquals("2002", SharedPrefsUtil.getValue(front, KeyCode.TenantId, ""));
		assertEquals("百味滨江店", SharedPrefsUtil.getValue(front, KeyCode.TenantName, ""));
		assertEquals(true, SharedPrefsUtil.getValue(front, KeyCode.UserPassword, false));
	}

	@Test
	public void pullingDownReloadsTheIdentities() throws Exception {
		Journeys.logIn(host, "13800000001", "123456");
		JSONObject seller = host.api.store().getJSONArray("sellers").getJSONObject(0);
		// A copy of the first role through its JSON text, with a new tenant and store name.
		JSONObject third = new JSONObject(seller.getJSONArray("Roles").getJSONObject(0).toString());
		third.put("TenantId", "2003").put("StoreName", "新开三号店");
		seller.getJSONArray("Roles").put(third);
		// Only the pull makes the list ask the server again.
		host.pull(R.id.statusselect_plv);
		assertEquals(4, rows());
		assertTrue(host.texts().contains("新开三号店"));
	}

	@Test
	public void titleButtonOpensTheScanToJoinScreen() {
		Journeys.logIn(host, "13800000001", "123456");
		// The title's right button opens the scan-to-join screen.
		assertTrue(host.click(R.id.iv_titile_right) instanceof Lead_Scan);
	}
}
