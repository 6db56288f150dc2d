/*
 * Tests the indent detail screen opened from the indent list: the fields it shows, and the rows
 * that open the goods, remark, invoice and log screens. It also covers the two invoice types,
 * which bottom-bar buttons an indent's state and payment offer, and closing an indent. Each test
 * starts from the list through IndentJourneys, and stored() reads the host's store so a test can
 * check what a step changed there.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;
import host.Windows;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndentDetailTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Reads the indent at this index from the host's store, the data behind the screens.
	 */
	private JSONObject stored(int index) throws Exception {
		return host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(index);
	}

	@Test
	public void rowOpensTheDetailWhoseRowsOpenGoodsRemarkInvoiceAndLog() throws Exception {
		IndentJourneys.toList(host);
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 0);
		assertTrue(host.front() instanceof IndentDetail);
		for (String shown : new String[] { "D2026031201", "财务未审核", "2026-03-12 10:20:00", "2026-03-15", "￥625.0",
				"￥20.0", "￥605.0", "浙江省 杭州市 西湖区 文三路 100 号", "13800000001", "关闭订单", "添加付款" }) {
			// The text is the assertion message, so a failure names the missing one.
			assertTrue(shown, host.texts().contains(shown));
		}
		host.click(R.id.IndentDetail_Layout_GoodsList);
		assertTrue(host.texts().contains("东北有机大米 5kg"));
		assertTrue(host.texts().contains("条码:6901234500128"));
		assertTrue(host.texts().contains("15件"));
		// Back returns to the detail, so each row is tapped from the detail screen.
		host.back();
		host.click(R.id.IndentDetail_Layout_ReMark);
		assertTrue(host.texts().contains("周末前送到"));
		host.back();
		host.click(R.id.IndentDetail_Layout_Invoice);
		assertTrue(host.texts().contains("无发票"));
		host.back();
		host.click(R.id.IndentDetail_Layout_OperateLog);
		assertTrue(host.texts().contains("门店提交订货单"));
	}

	@Test
	public void rowsDoNothingWhileTheDetailHasNotArrived() throws Exception {
		IndentJourneys.toList(host);
		// Going offline after the list has loaded leaves the list filled. The detail's request
		// then stops at the network check, so the detail gets no data.
		Journeys.offline();
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 0);
		// With no detail data, the goods row opens nothing and the detail stays in front.
		assertTrue(host.click(R.id.IndentDetail_Layout_GoodsList) instanceof IndentDetail);
	}

	@Test
	public void invoiceShowsEachTypesFields() throws Exception {
		IndentJourneys.toList(host);
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 3);
		host.click(R.id.IndentDetail_Layout_Invoice);
		assertTrue(host.texts().contains("增值税发票"));
		assertTrue(host.texts().contains("91330106MA2B000001"));
		assertTrue(host.texts().contains("中国工商银行杭州文三路支行"));
		// The two backs leave the invoice screen, then the detail, so the next row is tapped on
		// the list.
		host.back();
		host.back();
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 1);
		host.click(R.id.IndentDetail_Layout_Invoice);
		assertTrue(host.texts().contains("普通发票"));
		assertTrue(host.texts().contains("绿源西湖店"));
		// The ordinary invoice leaves out the taxpayer-number field that the VAT invoice shows.
		assertFalse(host.texts().contains("纳税人识别号: "));
	}

	@Test
	public void barOffersClosingOnlyUnauditedPayingOnlyABalanceAndReceivingOnlyUnfinished() throws Exception {
		IndentJourneys.toList(host);
		// state 1, paid in full
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 1);
		assertTrue(host.texts().contains("确认收货"));
		assertFalse(host.texts().contains("关闭订单"));
		assertFalse(host.texts().contains("添加付款"));
		host.back();
		// state 3 (finished), paid in full
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 3);
		assertFalse(host.texts().contains("确认收货"));
		assertFalse(host.texts().contains("添加付款"));
	}

	@Test
	public void closingAsksFirstThenClosesTheIndentInTheStore() throws Exception {
		IndentJourneys.toList(host);
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 0);
		host.click(R.id.IndentDetail_Button_close);
		// The close button only asks. The confirm button in the dialog, found among the popup
		// windows, does the closing.
		Windows.click(host, R.id.btn_confir);
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof IndentMainActivity);
		// Closing sets the stored state to 4 and returns to the list.
		assertEquals("4", stored(0).getString("IndentState"));
		// a closed indent shows no bar
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 0);
		assertFalse(host.texts().contains("关闭订单"));
	}
}
