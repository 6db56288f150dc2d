/*
 * Tests collecting a trade's payment at the counter and handing over its goods. The methods
 * covered are cash on a calculator, WeChat with a QR code and polling, and a POS card. Each test
 * opens a seeded trade and taps a method in the submit popup. It then checks the toast, the stored
 * trade's state and payment method, and the detail page's layouts. The WeChat screen polls a
 * heartbeat server every 5 s, so those tests move the main looper's clock by hand and, in one
 * case, point the app at a socket that never answers.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import host.AppHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import omsapi.TradeRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

/** Collecting the payment of a trade at the counter and handing its goods over. */
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private void payBy(int method) {
		// Opens the payment popup, then taps the given method in it.
		host.click(R.id.tradeDetail_sunmit);
		TradeDetailActivityTest.tapInPopup(host, method);
	}

	private void keys(int... ids) {
		// Taps the keys in the given order, as on the calculator's keypad.
		for (int id : ids) {
			host.click(id);
		}
	}

	@Test
	public void cashOfAPickupOrderThenTheGoodsAreHandedOverWithoutACode() throws Exception {
		TradeViewNewActivityTest.openTrade(host, "T2026031102");
		host.click(R.id.tradeDetail_sunmit);
		View pay = TradeDetailActivityTest.popup();
		// For this pickup order the popup offers cash and hides Alipay.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.SubmitPopCash).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.SubmitPopAliPay).getVisibility());
		TradeDetailActivityTest.tapInPopup(host, R.id.SubmitPopCash);
		assertTrue(host.front() instanceof CalculatorActivity);
		assertEquals("￥147.6", host.text(R.id.price_));
		keys(R.id.button_1, R.id.button_2, R.id.button_51, R.id.button_text);
		// The amount keyed so far is below the 147.6 due, so the confirm key is refused.
		assertEquals("实收金额不足", ShadowToast.getTextOfLatestToast());
		keys(R.id.button_back, R.id.button_back, R.id.button_5, R.id.button_51);
		assertEquals("￥150", host.text(R.id.buy_));
		// Worked change: 150 − 147.6 = 2.40.
		assertEquals("￥2.40", host.text(R.id.money_));
		host.click(R.id.button_text);

		assertEquals("预存款支付完成", ShadowToast.getTextOfLatestToast());
		JSONObject trade = TradeDetailActivityTest.stored(host, "T2026031102");
		assertEquals("1", trade.getString("TradeState"));
		// Cash leaves the trade at state 1 with payment method 1.
		assertEquals("1", trade.getString("PaymentMethod"));
		assertTrue(host.texts().contains("等待发货"));
		host.click(R.id.tradeDetail_stock);
		// For this order the handover popup shows the goods list and no code field.
		assertTrue(host.texts().toString(), TradeDetailActivityTest.popup().findViewById(R.id.PopStock_listview) != null);
		TradeDetailActivityTest.tapInPopup(host, R.id.PopStock_sunmit);
		assertEquals("提货操作完成", ShadowToast.getTextOfLatestToast());
		// Handing over moves the trade to state 3 and hides the bottom layout.
		assertEquals("3", trade.getString("TradeState"));
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout2).getVisibility());

		// another pickup order, opened later in the same process, still asks for its code
		host.back();
		TradeViewNewActivityTest.searchAndOpen(host, "T2026030805");
		host.click(R.id.tradeDetail_stock);
		// Order T2026030805 gets the code field even after the earlier handover in the same
		// process.
		assertTrue(TradeDetailActivityTest.popup().findViewById(R.id.pickup_EditText) != null);
	}

	@Test
	public void aPickupOrderIsHandedOverWithItsCodeAndAWrongCodeChangesNothing() throws Exception {
		TradeViewNewActivityTest.openTrade(host, "T2026030805");
		host.click(R.id.tradeDetail_stock);
		EditText code = (EditText) TradeDetailActivityTest.popup().findViewById(R.id.pickup_EditText);
		code.setText("48291");
		// Five digits leave the confirm button disabled.
		assertTrue(!TradeDetailActivityTest.popup().findViewById(R.id.pickup_Certain).isEnabled());
		code.setText("482914");
		TradeDetailActivityTest.tapInPopup(host, R.id.pickup_Certain);
		assertEquals("提货码错误", ShadowToast.getTextOfLatestToast());
		// The wrong six-digit code keeps state 1 and the bottom layout visible.
		assertEquals("1", TradeDetailActivityTest.stored(host, "T2026030805").getString("TradeState"));
		assertEquals(View.VISIBLE, host.find(R.id.tradeDetail_layout2).getVisibility());

		code.setText("482913");
		TradeDetailActivityTest.tapInPopup(host, R.id.pickup_Certain);
		assertEquals("提货操作完成", ShadowToast.getTextOfLatestToast());
		assertEquals("3", TradeDetailActivityTest.stored(host, "T2026030805").getString("TradeState"));
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout2).getVisibility());
	}

	/** Lets the time of one heartbeat (5 s) pass, and the screens answer. */
	private void nextHeartbeat() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		host.settle();
	}

	@Test
	public void weChatShowsTheQrUntilTheBillingServiceReportsThePaymentAndSharesThePayLink() throws Exception {
		TradeViewNewActivityTest.openTrade(host, "T2026031201");
		// leaving by the title's back button ends the heartbeat
		payBy(R.id.SubmitPopWeichat);
		host.click(R.id.rl_title_left);
		assertTrue(host.front() instanceof TradeDetailActivity);
		// No task is left on the main looper, so the polling was removed on leaving.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		payBy(R.id.SubmitPopWeichat);
		assertTrue(host.front() instanceof WeChatActivity);
		assertEquals("http://pay.example/wx?trade=T2026031201", host.qrText(R.id.qrcode_imgview));
		host.click(R.id.tv_title_right_button);
		BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity()
				.getLastShare(SHARE_MEDIA.WEIXIN);
		assertEquals("http://pay.example/wx?trade=T2026031201", shared.getTargetUrl());
		assertEquals("绿源西湖店收款", shared.getTitle());
		nextHeartbeat();
		nextHeartbeat();
		// Two unpaid polls keep the QR screen in front.
		assertTrue(host.front() instanceof WeChatActivity);

		// the customer pays: WeChat Pay tells the OMS server and the heartbeat server
		TradeRoutes.pay(TradeDetailActivityTest.stored(host, "T2026031201"), "2");
		host.heartbeat.markPaid("1001");
		nextHeartbeat();
		// The next poll sees the payment and returns to the trade's detail.
		assertTrue(host.front() instanceof TradeDetailActivity);
		assertEquals("微信支付收款完成", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout).getVisibility());
		assertTrue(host.texts().contains("等待发货"));
	}

	@Test
	public void aHeartbeatServerThatNeverAnswersIsLeftAfterTheReadTimeout() throws Exception {
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// The 10 s accept timeout makes the test fail instead of hanging if no poll arrives.
		silent.setSoTimeout(10000);
		// Points the app's heartbeat at this socket, which accepts but never replies.
		Base.APP_KEEPLIVE_SERVER_PORT = silent.getLocalPort();
		TradeViewNewActivityTest.openTrade(host, "T2026031201");
		payBy(R.id.SubmitPopWeichat);
		// One 5 s tick makes the QR screen send its first poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Socket polled = silent.accept();
		// Bounds the wait for the app to hang up, so a missing close fails on timeout.
		polled.setSoTimeout(10000);
		BufferedReader in = new BufferedReader(new InputStreamReader(polled.getInputStream()));
		assertTrue(in.readLine().contains("zui.pos.keeplive"));
		// the app gives up waiting for the answer and closes its end
		assertEquals(null, in.readLine());
		polled.close();
		silent.close();
	}

	@Test
	public void cardPaymentOnThePosMachineMarksTheTradePaid() throws Exception {
		TradeViewNewActivityTest.openTrade(host, "T2026031003");
		payBy(R.id.SubmitPopPosCard);
		assertTrue(host.front() instanceof POSMachineActivity);
		assertEquals("￥94.4", host.text(R.id.pos_price));
		assertEquals("T2026031003", host.text(R.id.pos_number));
		host.click(R.id.pos_CardOver);
		assertEquals("POS支付收款完成", ShadowToast.getTextOfLatestToast());
		JSONObject trade = TradeDetailActivityTest.stored(host, "T2026031003");
		assertEquals("1", trade.getString("TradeState"));
		// A POS card leaves state 1 with payment method 7.
		assertEquals("7", trade.getString("PaymentMethod"));
		assertEquals(View.GONE, host.find(R.id.tradeDetail_layout).getVisibility());
		assertTrue(host.texts().contains("等待发货"));
	}
}
