package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
		View view = host.find(R.id.common_listView2);
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 5;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 20; step++) {
			y = view.getHeight() - 5 - step * (view.getHeight() * 0.9f) / 20;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, y, 0));
		host.settle();
	}

	private int rows() {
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
		host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(0).put("IndentState", "1");
		IndentJourneys.scrollTo(list(), 0);
		host.pull(R.id.common_listView2);
		assertEquals(10, rows());
		assertTrue(host.texts().contains("等待出库"));
	}
}
