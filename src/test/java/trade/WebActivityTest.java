/*
 * Tests the goods page that opens from a row of the goods list. It shares the goods text through a
 * share grid, which returns to the page. It adds the goods to the cart through a count popup. It
 * keeps that count within the stock of the chosen receive method, then buys at once. The popups
 * are driven through Windows, and cart rows are read back from the local table.
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.model.mDataBase;

import host.AppHost;
import host.Journeys;
import host.Windows;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** From the tabs, the goods screen, then the page of the goods at this row. */
	static void openGoods(AppHost host, int row) {
		// openGoods is static so other tests can reach a goods page the same way.
		Journeys.toTabs(host);
		host.click(R.id.home_item_commodity);
		ListView list = host.find(R.id.GoodsListView);
		// Builds the row's view straight from the adapter, so the row need not be laid out on
		// screen.
		list.getAdapter().getView(row, null, list).findViewById(R.id.GoodsMain).performClick();
		host.settle();
	}

	@Test
	public void sharesTheGoodsAndAddsItToTheCartWithTheChosenReceiveMethod() {
		openGoods(host, 0);
		assertTrue(host.front() instanceof WebActivity);
		assertEquals("东北有机大米 5kg", host.text(R.id.title_WebTextview));

		host.click(R.id.WebLayoutShare);
		assertTrue(host.front() instanceof WebShare);
		assertEquals("东北有机大米 5kg\n售价:￥ 59.90", host.text(R.id.Share_EditText2));
		GridView grid = host.find(R.id.Share2_GridView);
		// Taps the grid item at position 1; the page reports 分享成功 and returns.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		host.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof WebActivity);

		// pickup: capped by the store stock (15), then into the cart
		host.click(R.id.WebShoppingCar);
		// Radio 2 is pickup, which WaresActivity-side rows store as ReceiveMethod 1; BtnA raises
		// the count from 1 to 2.
		Windows.click(host, R.id.sWarePopRadio2);
		Windows.click(host, R.id.sWarePopBtnA);
		Windows.click(host, R.id.sWarePopCertain);
		assertEquals("更新购物车完成", ShadowToast.getTextOfLatestToast());
		ArrayList<mDataBase> rows = new DBhelper(host.front()).serachDB(DBhelper.KEY_TABNAME2, " Uid = ? ",
				new String[] { "1001" });
		assertEquals(1, rows.size());
		assertEquals("1", rows.get(0).getReceiveMethod());
		// The cart row's total is the count chosen: 1 + 1 = 2.
		assertEquals("2", rows.get(0).getTotal());

		// the popup opened again counts from 1
		host.click(R.id.WebShoppingCar);
		Windows.click(host, R.id.sWarePopBtnB);
		// The popup starts again at 1, so BtnB would go below the minimum and is refused.
		assertEquals("低于最小选择值", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCountStaysWithinTheStockOfTheReceiveMethodThenBuyNow() {
		openGoods(host, 0);
		host.click(R.id.WebGoodsStock);
		Windows.click(host, R.id.sWarePopBtnB);
		assertEquals("低于最小选择值", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 15; i++) {
			// Fifteen taps from 1 give 16.
			Windows.click(host, R.id.sWarePopBtnA);
		}
		// 16 to deliver; the store holds 15
		Windows.click(host, R.id.sWarePopRadio2);
		// Switching to pickup caps the count at the store's 15.
		assertEquals("15", ((TextView) Windows.find(R.id.sWarePopNum_)).getText().toString());
		for (int i = 0; i < 15; i++) {
			Windows.click(host, R.id.sWarePopBtnA);
		}
		// Each tap past 15 is refused with the toast, and the count stays at 15.
		assertEquals("高于最大选择值", ShadowToast.getTextOfLatestToast());
		assertEquals("15", ((TextView) Windows.find(R.id.sWarePopNum_)).getText().toString());
		Windows.click(host, R.id.sWarePopCertain);
		// Confirming from this popup goes straight to checkout with all 15 items.
		assertTrue(host.front() instanceof TradeSubmitActivity);
		assertEquals("共 15 件商品", host.text(R.id.submit_amout));
	}
}
