/*
 * Checks the data page of an agent: the week and all-time figures from the fake server, then its
 * day list. The list is paged by tapping the footer until the server runs out, and reloaded from
 * the first page on a pull. The helpers count and read rows past the list's header, so row indexes
 * match the server's days.
 */
package source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowDataActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private int rows(ListView list) {
		// The adapter's count includes header and footer views, so both are subtracted to leave
		// only day rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The text of a row's view of this id (0 the first row). */
	private String rowText(ListView list, int row, int id) {
		// Data rows start after the headers, so the header count is added to the row index.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the list's footer ("load more"), and lets the list's short delay after the answer pass. */
	private void tapFooter(ListView list) {
		// The footer is the adapter's last item, so its view is built and clicked directly.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		host.settle();
		// Settles once for the answer, lets 500 ms of main-looper time pass, then settles again
		// for the delayed update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		host.settle();
	}

	@Test
	public void showsTheWeekAndTotalFiguresAndLoadsTheDaysPageByPageUntilTheEndAndAgainOnPull() throws Exception {
		Journeys.toTabs(host);
		assertTrue(host.click(R.id.home_item_data) instanceof ShowDataActivity);
		assertEquals("￥1035.00", host.text(R.id.data_week_money));
		assertEquals("17", host.text(R.id.data_week_number));
		assertEquals("￥82.80", host.text(R.id.data_week_commission));
		assertEquals("￥12860.50", host.text(R.id.data_sum_money));
		assertEquals("214", host.text(R.id.data_sum_number));
		assertEquals("￥1028.84", host.text(R.id.data_sum_commission));

		ListView list = host.find(R.id.mlv_show_data);
		assertEquals(10, rows(list));
		assertEquals("2026-03-09", rowText(list, 0, R.id.data_muban_time));
		assertEquals("￥58.50", rowText(list, 0, R.id.data_muban_money));
		tapFooter(list);
		assertEquals(20, rows(list));
		assertEquals("2026-02-27", rowText(list, 10, R.id.data_muban_time));
		tapFooter(list);
		// Pages hold 10 days: 10, then 20, then 23 once the third page brings the last 3.
		assertEquals(23, rows(list));
		assertEquals("没有更多数据", host.text(R.id.tv_footer_hint_textview));
		// past the end the footer loads nothing more
		tapFooter(list);
		assertEquals(23, rows(list));
		assertEquals("2026-02-15", rowText(list, 22, R.id.data_muban_time));

		// Edits the first seeded day in the fake server's store, so only a fresh load can show
		// 99.00.
		host.api.store().getJSONObject("agency").getJSONObject("dataCenter").getJSONObject("2001")
				.getJSONArray("Days").getJSONObject(0).put("MoneyTotal", "99.00");
		host.pull(R.id.mlv_show_data);
		// A pull drops the loaded pages and starts again from one page of 10.
		assertEquals(10, rows(list));
		assertEquals("￥99.00", rowText(list, 0, R.id.data_muban_money));
	}
}
