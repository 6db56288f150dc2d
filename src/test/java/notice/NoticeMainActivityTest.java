/*
 * Tests the notice tab. It covers paging five notices at a time, loading more with a pull-up and
 * reloading with a pull-down, and the row layout picked by each notice's InformType. It also
 * covers the empty view, long-press delete checked against the server, a credit push that reloads
 * the list, and unregistering the notice receiver when the tabs close. The helpers count rows
 * without header and footer, read titles through the adapter that HeaderViewListAdapter wraps, and
 * repeat pulls until the row count changes.
 */
package notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import msg.push.MyReceiverTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private ListView list() {
		// The pull-to-refresh widget wraps a plain ListView; getRefreshableView returns it so
		// adapter, header and footer counts can be read.
		return ((PullToRefreshListView) host.find(R.id.NoticeListView)).getRefreshableView();
	}

	/** Logs in, chooses the first identity and opens the notice tab. */
	public static void toNotices(AppHost host) {
		Journeys.toTabs(host);
		((TabHost) host.find(R.id.home_tab)).getTabWidget().getChildTabViewAt(1).performClick();
		host.settle();
	}

	/** The notices shown (rows of the list, its header and footer aside). */
	private int rows() {
		// Example: 7 adapter items with one header and one footer view give 5 notices.
		return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
	}

	/** Drags the list up, as a user does to load more, until more rows show (or eight drags). */
	private void pullUp() {
		int before = rows();
		// Stops as soon as the count changes. If a pull loads nothing new, all eight pulls run and
		// the count stays for the caller's assertion.
		for (int i = 0; i < 8 && rows() == before; i++) {
			host.pullUp(R.id.NoticeListView);
		}
	}


	/** Drags the list down, as a user does to reload, until the rows change (or eight drags). */
	private void pullDown() {
		int before = rows();
		// If a reload happens to give the same count as before, all eight drags run.
		for (int i = 0; i < 8 && rows() == before; i++) {
			host.pull(R.id.NoticeListView);
		}
	}

	private ListAdapter adapter() {
		// The wrapped adapter indexes notices from 0, without the header row in front.
		return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
	}

	/** The title of the notice row at this index (0 the first). */
	private String title(int row) {
		// A fresh row view is built from the adapter, so rows that are not on screen can be read
		// too.
		TextView title = adapter().getView(row, null, list()).findViewById(R.id.listview_cell_notice_url_title);
		return title.getText().toString();
	}

	/** The row layout the adapter builds for each notice, by the id of its clickable part. */
	private void assertRowLayouts() throws Exception {
		// Indexed by InformType, so type 0 must show the first layout, 1 the second and 2 the
		// third.
		int[] layouts = { R.id.listview_cell_notice_text_layout, R.id.listview_cell_notice_url_layout,
				R.id.listview_cell_notice_url_layout2 };
		JSONArray seeded = host.api.store().getJSONObject("notices").getJSONArray("2001");
		for (int i = 0; i < adapter().getCount(); i++) {
			for (int j = 0; j < seeded.length(); j++) {
				// Rows are matched to notices on the server by title, and each match must contain
				// the layout of its type.
				if (seeded.getJSONObject(j).getString("Title").equals(title(i))) {
					int type = seeded.getJSONObject(j).getInt("InformType");
					assertNotNull(adapter().getView(i, null, list()).findViewById(layouts[type]));
				}
			}
		}
	}

	@Test
	public void showsFiveNoticesAPageByTypeAndPullingUpAppendsTheNext() throws Exception {
		toNotices(host);
		// The server holds 7 notices for tenant 2001; page one shows 5, and the pull-up appends
		// the other 2 for 7.
		assertEquals(5, rows());
		assertEquals("订单已发货", title(0));
		assertRowLayouts();
		pullUp();
		assertEquals(7, rows());
		assertRowLayouts();
		assertEquals("春节发货安排", title(6));
		// the picture row (三月促销活动, the fifth) shows the picture the stand-in serves
		ImageView picture = adapter().getView(4, null, list()).findViewById(R.id.listview_cell_notice_url_icon);
		// The picture row's image decodes to a 64-pixel-wide bitmap.
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void pullingDownReloadsFromTheFirstPageSoTheNextPullUpAppendsPageTwo() throws Exception {
		toNotices(host);
		pullUp();
		pullDown();
		// The reload goes back to 5 rows, and the next pull-up asks for page two again, so the
		// count reaches 7 and not more.
		assertEquals(5, rows());
		pullUp();
		assertEquals(7, rows());
	}

	@Test
	public void anIdentityWithoutNoticesShowsTheEmptyView() throws Exception {
		Journeys.logIn(host, "13800000001", "123456");
		// Tenant 2001's array is removed before identity 0 is chosen, so its first load finds no
		// notices.
		host.api.store().getJSONObject("notices").remove("2001");
		Journeys.chooseIdentity(host, 0);
		((TabHost) host.find(R.id.home_tab)).getTabWidget().getChildTabViewAt(1).performClick();
		host.settle();
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, host.find(R.id.Notice_emptyView).getVisibility());
	}

	/** Long-presses the first notice row (a text one) and taps 删除 in the popup. */
	private void deleteFirstRow() {
		host.find(R.id.listview_cell_notice_text_layout).performLongClick();
		host.settle();
		// The popup is not among the activity's views, so it is taken from the application's
		// shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.noticeDelete).performClick();
		host.settle();
	}

	@Test
	public void longPressDeleteRemovesTheNoticeHereAndOnTheServer() throws Exception {
		toNotices(host);
		deleteFirstRow();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The delete drops the rows from 5 to 4 and the server array from 7 to 6. A reload then
		// fills 5 rows from the 6, with the same notice first.
		assertEquals(4, rows());
		assertEquals("代理培训报名", title(0));
		assertEquals(6, host.api.store().getJSONObject("notices").getJSONArray("2001").length());
		pullDown();
		assertEquals(5, rows());
		assertEquals("代理培训报名", title(0));
	}

	@Test
	public void deletingANoticeTheServerNoLongerHasKeepsTheRowAndToastsWhy() throws Exception {
		toNotices(host);
		// The first row shown is the notice at index 6, the last in the server array. Removing it
		// makes the delete find nothing, so the row stays.
		host.api.store().getJSONObject("notices").getJSONArray("2001").remove(6);
		deleteFirstRow();
		assertEquals("通知不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(5, rows());
		assertEquals("订单已发货", title(0));
	}

	@Test
	public void deletingTwoNoticesBeforeTheFirstAnswerRemovesThoseTwo() throws Exception {
		// the first row (订单已发货) and then the second (代理培训报名), the second tap before the
		// first answer is handled
		toNotices(host);
		// The second row's view is taken before the first delete changes the list, so it can still
		// be long-pressed afterwards.
		View second = list().getChildAt(list().getHeaderViewsCount() + 1);
		host.find(R.id.listview_cell_notice_text_layout).performLongClick();
		host.settle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.noticeDelete).performClick();
		// Waits up to 500 × 10 ms for the first answer to be queued on the main looper, without
		// running it, so the second delete starts while the first is pending.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// The second row is a link-type notice, so its clickable part is the url layout.
		second.findViewById(R.id.listview_cell_notice_url_layout).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.noticeDelete).performClick();
		host.settle();
		// Five rows less the two deletes leave 3, and the first row is the third notice.
		assertEquals(3, rows());
		assertEquals("系统维护通知", title(0));
	}

	@Test
	public void aCreditPushReloadsTheListFromTheFirstPage() throws Exception {
		toNotices(host);
		pullUp();
		// Adds an eighth notice of type 0 on the server.
		host.api.store().getJSONObject("notices").getJSONArray("2001").put(new JSONObject().put("InformId", "5008")
				.put("InformType", "0").put("SellerId", "1001").put("Title", "额度已充值").put("Summary", "额度增加2000元。")
				.put("CreateTime", "2026-03-10 09:00:00").put("TemplateContent", ""));
		MyReceiverTest.push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":\"CashLimitRecharge\"}");
		// The push reloads page one: 5 rows with the new notice first, and page two then holds the
		// other 3 of the 8.
		assertEquals(5, rows());
		assertEquals("额度已充值", title(0));
		pullUp();
		assertEquals(8, rows());
	}

	@Test
	public void aPushWhileOfflineLeavesNoRowOfTheClearedList() {
		toNotices(host);
		Journeys.offline();
		MyReceiverTest.push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":\"CashLimitRecharge\"}");
		// Offline the reload never answers, so the zero count shows that the push emptied the list
		// before asking for page one.
		assertEquals(0, list().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
	}

	@Test
	public void closingTheTabsUnregistersTheNoticeReceiver() {
		toNotices(host);
		host.back();
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// Back closes the tabs. Checking the name prefix also catches nested receiver classes,
			// whose names begin with the outer class name followed by $.
			assertFalse(receiver.getBroadcastReceiver().getClass().getName().startsWith(NoticeMainActivity.class.getName()));
		}
	}
}
