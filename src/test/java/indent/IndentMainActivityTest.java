/*
 * Tests the indent list's paging: ten rows at first, more after a pull-up from the bottom, and a
 * pull-down that reloads the first page from the store's current data.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndentMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private ListView list() {
		return IndentJourneys.indents(host);
	}

	/** Scrolls to the last row and drags the list up from its bottom, as a user does to load more. */
	private void pullUp() {
		IndentJourneys.scrollTo(list(), list().getCount() - 2);
		host.pullUp(R.id.common_listView2);
	}

	private int rows() {
		// The adapter also counts header and footer views, so they are taken off to count indent
		// rows only.
		return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
	}

	@Test
	public void listShowsPagesOfTenNewestFirstLoadsMoreOnPullUpAndReloadsOnPullDown() throws Exception {
		Journeys.toTabs(host);
		assertTrue(host.click(R.id.home_item_vehicle) instanceof IndentMainActivity);
		assertEquals(10, rows());
		assertTrue(host.texts().contains("D2026031201"));
		assertTrue(host.texts().contains("财务未审核"));
		pullUp();
		assertEquals(12, rows());
		// Changing the first stored indent's state shows that the pull-down fetches again. After
		// it the count is back to 10, so the reload replaces the rows the pull-up added instead of
		// adding to them.
		host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(0).put("IndentState", "1");
		IndentJourneys.scrollTo(list(), 0);
		host.pull(R.id.common_listView2);
		assertEquals(10, rows());
		assertTrue(host.texts().contains("等待出库"));
	}
}
