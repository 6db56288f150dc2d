/*
 * Checks the home tab's figures for the chosen identity and their reload by pull, and the badge
 * counts read from the local tips table for that identity. Server data is changed in place between
 * loads, and the tips row is written before the identity is chosen.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.enums.Seller_Type;

import host.AppHost;
import host.Journeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityNewTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void dashboardShowsTheChosenIdentitysDayAndReloadsOnPull() throws Exception {
		// toTabs logs in and chooses an identity, leaving the tab screen in front.
		Journeys.toTabs(host);
		assertTrue(host.texts().contains("绿源西湖店"));
		// Amounts are shown with the currency sign and two decimals, counts with a unit after
		// them.
		assertEquals("￥1280.50", host.text(R.id.home_commission));
		assertEquals("7单", host.text(R.id.home_indent_day));
		assertEquals("￥86.00", host.text(R.id.home_commission_day));
		assertEquals("3单", host.text(R.id.home_undone));

		// TodayStat of the first seller's first role holds the day's figures for the identity
		// shown.
		JSONObject stat = host.api.store().getJSONArray("sellers").getJSONObject(0).getJSONArray("Roles")
				.getJSONObject(0).getJSONObject("TodayStat");
		// Values are stored as strings, as the rest of the data.
		stat.put("TodayTradeCount", "8").put("UnsentTradeCount", "4");
		// Only the pull makes the screen ask the server again.
		host.pull(R.id.swipe_refresh);
		assertEquals("8单", host.text(R.id.home_indent_day));
		assertEquals("4单", host.text(R.id.home_undone));
	}

	@Test
	public void badgesShowTheNewTradesAndIndentsOfTheTipsTable() {
		// Logging in first gives the activity needed to open the database.
		Journeys.logIn(host, "13800000001", "123456");
		// the counts that pushes left for this identity (tenant 2001, store 0, seller 1001, agent)
		ContentValues tips = new ContentValues();
		tips.put(DBhelper.KEY_TenantId, "2001");
		tips.put(DBhelper.KEY_StoreId, "0");
		tips.put(DBhelper.KEY_Uid, "1001");
		// The seller type is stored as the enum's ordinal in text.
		tips.put(DBhelper.KEY_SellerType, String.valueOf(Seller_Type.SELLER_TYPE_AGENCY.ordinal()));
		tips.put(DBhelper.KEY_NewTrade, 2);
		tips.put(DBhelper.KEY_NewIndent, 5);
		// Written before the identity is chosen, so the screens opened by the choice can read it.
		new DBhelper(host.front()).insertDB(DBhelper.KEY_TABNAME_TIPS, tips);
		Journeys.chooseIdentity(host, 0);
		// The badges show the two counts as plain numbers.
		assertTrue(host.texts().contains("2"));
		assertTrue(host.texts().contains("5"));
	}
}
