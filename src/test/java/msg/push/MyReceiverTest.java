/*
 * Feeds pushes to the app through JPushInterface.deliver and checks their effects. Trade and
 * indent pushes raise counters in the local tips table and on the home badges, and an audit-pass
 * push reloads the identity list. push() is public and static so that other test classes can reuse
 * it.
 */
package msg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.mTips;

import host.AppHost;
import host.Journeys;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** The JPush stand-in delivers a push with this extra JSON as the service does (received, or opened). */
	public static void push(AppHost host, String jpushAction, String extra) {
		Bundle extras = new Bundle();
		extras.putString(JPushInterface.EXTRA_EXTRA, extra);
		// deliver must report exactly one receiver, so a push that no receiver takes fails here;
		// settle() then runs what the receiver posted.
		assertEquals(1, JPushInterface.deliver(RuntimeEnvironment.getApplication(), jpushAction, extras));
		host.settle();
	}

	/** The tips row of the seeded clerk as agent of tenant 2001, store 0. */
	private mTips tips() {
		// Filters by tenant, store, uid and seller type. The values 2001, 0 and 1 match the tid,
		// sid and sellertype of the trade push below.
		return new DBhelper(host.front()).SearchTips(DBhelper.KEY_TABNAME_TIPS, DBhelper.KEY_TenantId + " = ? and "
				+ DBhelper.KEY_StoreId + " = ? and " + DBhelper.KEY_Uid + " = ? and " + DBhelper.KEY_SellerType + " = ? ",
				new String[] { "2001", "0", "1001", "1" });
	}

	@Test
	public void newTradeAndNewIndentPushesCountInTipsAndOnTheHomeBadges() {
		Journeys.toTabs(host);
		String trade = "{\"action\":\"ClientPayToSeller\",\"id\":\"T9001\",\"sid\":\"0\",\"sellertype\":\"1\",\"tid\":\"2001\"}";
		push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED, trade);
		// The same trade pushed twice counts twice, giving 2 new trades, while the single indent
		// push gives 1.
		push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED, trade);
		push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED,
				"{\"action\":\"IndentCreate\",\"id\":\"I7001\",\"tsetype\":\"1\",\"tid\":\"2001\"}");
		assertEquals(2, tips().getNewTrade());
		assertEquals(1, tips().getNewIndent());
		List<String> texts = host.texts();
		// Each badge is read as the text right after its label in host.texts(), so the check
		// depends on that order.
		assertEquals("2", texts.get(texts.indexOf("订单") + 1));
		assertEquals("1", texts.get(texts.indexOf("进货单") + 1));
	}

	@Test
	public void anAuditPassPushReloadsTheIdentityList() throws Exception {
		Journeys.logIn(host, "13800000001", "123456");
		JSONObject seller = host.api.store().getJSONArray("sellers").getJSONObject(0);
		// The first role is copied through its JSON string, so setting TenantId and StoreName on
		// the copy leaves the first role unchanged.
		JSONObject third = new JSONObject(seller.getJSONArray("Roles").getJSONObject(0).toString());
		seller.getJSONArray("Roles").put(third.put("TenantId", "2003").put("StoreName", "新开三号店"));
		push(host, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":\"AgencyAuditPass\"}");
		ListView list = ((PullToRefreshListView) host.find(R.id.statusselect_plv)).getRefreshableView();
		// The rows, less header and footer views, equal the role count on the server, which now
		// includes the added role.
		assertEquals(seller.getJSONArray("Roles").length(),
				list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(host.texts().contains("新开三号店"));
	}
}
