/*
 * Checks that the tab screen has four tabs, starts on the home tab, and that clicking each tab
 * shows its screen and sets the title in front to that tab's name.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import notice.NoticeMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.SettingMainActivity;

import shoppingcart.ShoppingCartMainActivity;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void fourTabsEachShowItsScreenAndTheTitleFollows() {
		// toTabs logs in and chooses an identity, leaving the tab screen in front.
		TabActivity tabs = (TabActivity) Journeys.toTabs(host);
		TabHost tabHost = host.find(R.id.home_tab);
		assertEquals(4, tabHost.getTabWidget().getTabCount());
		// The tab screen is an activity group; its current activity is the shown tab.
		assertTrue(tabs.getCurrentActivity() instanceof HomeMainActivityNew);
		Class<?>[] screens = { NoticeMainActivity.class, ShoppingCartMainActivity.class, SettingMainActivity.class,
				HomeMainActivityNew.class };
		// Titles are in the same order as the screens above.
		String[] titles = { "通知", "购物车", "设置", "主页" };
		for (int i = 0; i < 4; i++) {
			// (i + 1) % 4 clicks tabs 1, 2, 3 and then 0, so home is clicked last, after leaving
			// it.
			tabHost.getTabWidget().getChildTabViewAt((i + 1) % 4).performClick();
			Activity front = host.settle();
			assertTrue(screens[i].isInstance(tabs.getCurrentActivity()));
			// The title read from the activity in front follows the tab shown.
			assertEquals(titles[i], front.getTitle().toString());
		}
	}
}
