/*
 * Opens pushed notifications and checks where they lead. A push for the identity in use goes
 * straight to the screen its action names. A push for another identity first shows
 * Push_LoadActivity: confirming switches tenant and store and then opens the target, while
 * cancelling returns to the tabs. The last test shows that confirm stays put when no store matches
 * the tenant, or when the store list never arrived.
 */
package msg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

import home.TabActivity;

import host.AppHost;
import host.Journeys;

import indent.IndentDetail;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.Setting_TradeCredit_Activity;

import stock.StockinfoActivity;

import stores.StoreWebActivity;
import stores.StoreWebActivityTest;

import trade.TradeDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class Push_LoadActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** Opens the notification of a push with this extra JSON; the screen in front after it. */
	private Activity open(String extra) {
		// Uses the opened action, not the received one, so the receiver starts the screen the push
		// names.
		MyReceiverTest.push(host, JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
		return host.front();
	}

	private void assertShows(Class<?> screen, String text) {
		// The front screen's string form is the failure message, so a wrong screen is named in the
		// report.
		assertTrue(host.front() + "", screen.isInstance(host.front()));
		assertTrue(text + " in " + host.texts(), host.texts().contains(text));
	}

	@Test
	public void aPushOfTheCurrentIdentityOpensTheScreenItNames() throws Exception {
		Journeys.toTabs(host);
		// This action carries tradeid, tenantid and storeid, where the other actions use id, tid
		// and sid.
		open("{\"action\":\"ClerkPayToStoreManager\",\"tradeid\":\"T2026030904\",\"tenantid\":\"2001\",\"storeid\":\"0\"}");
		assertShows(TradeDetailActivity.class, "农家土鸡蛋 30枚");
		host.back();
		open("{\"action\":\"IndentCreate\",\"id\":\"D2026031101\",\"tsetype\":\"1\",\"tid\":\"2001\"}");
		assertShows(IndentDetail.class, "D2026031101");
		host.back();
		open("{\"action\":\"StockupSend\",\"id\":\"B2026031101\",\"sid\":\"0\",\"tid\":\"2001\"}");
		assertShows(StockinfoActivity.class, "红富士苹果 5斤");
		host.back();
		// CashLimitRecharge carries no ids and opens the trade-credit settings, which show the
		// credit amount.
		open("{\"action\":\"CashLimitRecharge\"}");
		assertShows(Setting_TradeCredit_Activity.class, "5000.00");
		host.back();
		// servePage serves the HTML and returns its URL. The GoUrl push must load exactly that URL
		// into the web view.
		String page = StoreWebActivityTest.servePage("/activity", "<html><body>春季活动</body></html>");
		assertTrue(open("{\"action\":\"GoUrl\",\"url\":\"" + page + "\"}") instanceof StoreWebActivity);
		assertEquals(page, shadowOf((WebView) host.find(R.id.StoreWeb)).getLastLoadedUrl());
	}

	@Test
	public void aPushOfAnotherIdentityAsksToSwitchAndConfirmSwitchesAndOpensIt() {
		Journeys.toTabs(host);
		// Tenant 2002 differs from the 2001 in use, so the switch prompt shows instead of the
		// trade.
		open("{\"action\":\"ClientPayToSeller\",\"id\":\"T2026030922\",\"sid\":\"0\",\"sellertype\":\"1\",\"tid\":\"2002\"}");
		assertTrue(host.front() instanceof Push_LoadActivity);
		assertEquals("查看订单信息,\n需要切换帐户为[百味滨江店]代理，\n是否切换",
				host.text(R.id.push_loading_title));
		host.click(R.id.push_loading_confir);
		// the prompt shows the switch's progress for half a second before it opens the trade
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		host.settle();
		assertShows(TradeDetailActivity.class, "每日坚果礼盒");
		// Confirming saved the new tenant id and store name.
		assertEquals("2002", SharedPrefsUtil.getValue(host.front(), KeyCode.TenantId, ""));
		assertEquals("百味滨江店", SharedPrefsUtil.getValue(host.front(), KeyCode.TenantName, ""));
		// Back from the trade lands on the tabs, so the switch left the tabs under the opened
		// screen.
		assertTrue(host.back() instanceof TabActivity);

		// a stock-up order of the first identity: Confirm starts the tabs, then the order above them
		open("{\"action\":\"StockupAudit\",\"id\":\"B2026031101\",\"sid\":\"0\",\"tid\":\"2001\"}");
		// After the switch to 2002, tenant 2001 is another identity again. Here confirm opens the
		// stock-up order with no half-second wait.
		assertEquals("查看备货单信息，\n需要切换帐户为\n[绿源西湖店]店员，\n是否切换", host.text(R.id.push_loading_title));
		host.click(R.id.push_loading_confir);
		assertShows(StockinfoActivity.class, "红富士苹果 5斤");
		assertTrue(host.back() instanceof TabActivity);

		// the store manager's payment of the second identity
		open("{\"action\":\"ClerkPayToStoreManager\",\"tradeid\":\"T2026030922\",\"tenantid\":\"2002\",\"storeid\":\"0\"}");
		assertEquals("查看订单信息,\n需要切换帐户为[百味滨江店]代理，\n是否切换", host.text(R.id.push_loading_title));
		host.click(R.id.push_loading_confir);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		host.settle();
		assertShows(TradeDetailActivity.class, "每日坚果礼盒");
	}

	@Test
	public void cancelOrConfirmWithoutAStoreLeavesTheIdentityAsItWas() {
		Journeys.toTabs(host);
		open("{\"action\":\"IndentAudit\",\"id\":\"D2026031101\",\"tid\":\"2002\"}");
		assertTrue(host.front() instanceof Push_LoadActivity);
		// Cancel returns to the tabs and keeps tenant 2001.
		assertTrue(host.click(R.id.push_loading_cancel) instanceof TabActivity);
		assertEquals("2001", SharedPrefsUtil.getValue(host.front(), KeyCode.TenantId, ""));
		// a tenant that none of the clerk's stores has: confirm does nothing
		open("{\"action\":\"IndentAudit\",\"id\":\"D2026031101\",\"tid\":\"2999\"}");
		assertTrue(host.click(R.id.push_loading_confir) instanceof Push_LoadActivity);
		host.back();
		// nor before the store list has answered (the network dropped)
		Journeys.offline();
		open("{\"action\":\"IndentAudit\",\"id\":\"D2026031101\",\"tid\":\"2002\"}");
		assertTrue(host.click(R.id.push_loading_confir) instanceof Push_LoadActivity);
		// The saved tenant is still 2001 after both refused confirms.
		assertEquals("2001", SharedPrefsUtil.getValue(host.front(), KeyCode.TenantId, ""));
	}
}
