/*
 * Robolectric tests that drive the app through an AppHost to one trade's detail screen and check
 * what it shows. They also close an unpaid trade through a popup, then check the JSON store behind
 * host.api and the trade list. The static helpers popup, tapInPopup and stored take the host as a
 * parameter, so other tests in the package can reuse them; TradeViewNewActivityTest calls stored.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that the whole detail shows at once. */
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own host.
	 */
	private final AppHost host = new AppHost();

	/**
	 * Runs after every test, including a failed one.
	 */
	@After
	public void close() {
		host.close();
	}

	/** The popup window shown last, as the user sees it over the screen. */
	static View popup() {
		// Robolectric's shadow of the application keeps the popup window shown last; the assertion
		// fails the test if that popup is no longer showing.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	/** Taps the view of this id in the popup shown last. */
	static void tapInPopup(AppHost host, int id) {
		// If the popup has no view with this id, findViewById returns null and the click throws.
		popup().findViewById(id).performClick();
		host.settle();
	}

	static JSONObject stored(AppHost host, String tradeId) throws Exception {
		// Trades are kept under the key 2001, the same TenantId the other tests query; this scans
		// them in order and returns the first match.
		JSONArray trades = host.api.store().getJSONObject("trade").getJSONObject("trades").getJSONArray("2001");
		for (int i = 0; i < trades.length(); i++) {
			if (trades.getJSONObject(i).getString("TradeId").equals(tradeId)) {
				return trades.getJSONObject(i);
			}
		}
		// An unknown id fails the test with that id as the message.
		throw new IllegalArgumentException(tradeId);
	}

	@Test
	public void detailShowsAmountsConsigneeAddressCodeLogisticsAndGroupedGoods() {
		TradeViewNewActivityTest.openTrade(host, "T2026030508");
		List<String> texts = host.texts();
		String[] shown = { "等待买家签收", "订单金额(含运费): ￥71.80", "运费: ￥6.00", "张伟", "13900000022",
				"收货地址: 浙江省 杭州市 滨江区 江南大道 1200 号", "送货员赵师傅已出发", "送货上门", "农家土鸡蛋 30枚",
				"红富士苹果 5斤", "共 2 件商品", "合计: ￥65.80", "实收金额:", "￥71.80", "送货码:771204",
				"订单号码: T2026030508", "支付流水号: POS2026030508", "创建时间:2026-03-05 13:20:00" };
		for (String text : shown) {
			// The message lists every text on screen, so a failure shows what was there instead.
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout).getVisibility());
	}

	@Test
	public void closingAnUnpaidTradeWithTheWheelsReasonClosesItInTheStoreAndTheList() throws Exception {
		TradeViewNewActivityTest.openTrade(host, "T2026031003");
		// This label is on screen for an unpaid trade.
		assertTrue(host.texts().contains("应付金额:"));
		host.click(R.id.tradeDetail_close);
		// Taps the popup's button without turning the wheel, so the reason stored is whatever the
		// wheel shows first.
		tapInPopup(host, R.id.wv_close);
		assertEquals("交易已关闭", ShadowToast.getTextOfLatestToast());
		// TradeState 4 is the state the list renders as a closed trade; TradeViewNewActivityTest
		// relies on the same value.
		assertEquals("4", stored(host, "T2026031003").getString("TradeState"));
		assertEquals("1", stored(host, "T2026031003").getString("CloseReason"));
		assertTrue(host.texts().contains("已关闭订单"));
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout).getVisibility());
		host.back();
		assertTrue(host.texts().contains("已关闭订单"));
	}
}
