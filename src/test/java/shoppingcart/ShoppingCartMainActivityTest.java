/*
 * Drives the cart tab of a logged-in clerk through Robolectric and checks the screen against the
 * local cart table. Rows are written straight into that table with putInCart, and the cart page is
 * then shown with showTab. The popup's edits are asserted twice: on the screen's count and sum,
 * and on what rows() reads back for clerk 1001. Each test owns one AppHost, which close() shuts
 * after it.
 */
package shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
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
public class ShoppingCartMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** A cart row of the seeded clerk's first identity, as the goods page writes it. */
	public static void putInCart(AppHost host, String goodsId, String name, String price, String method, int total) {
		// Freight 0.00, store 0, tenant 2001 and uid 1001 tie the row to the seeded clerk. rows()
		// filters on the same uid 1001, so a different uid here would hide the row from the
		// assertions.
		ContentValues row = new ContentValues();
		row.put(DBhelper.KEY_PID, goodsId);
		row.put(DBhelper.KEY_ProName, name);
		row.put(DBhelper.KEY_ProImage, "");
		row.put(DBhelper.KEY_Price, price);
		row.put(DBhelper.KEY_Freight, "0.00");
		row.put(DBhelper.KEY_ReceiveMethod, method);
		row.put(DBhelper.KEY_Total, total);
		row.put(DBhelper.KEY_StoreId, "0");
		row.put(DBhelper.KEY_TenantId, "2001");
		row.put(DBhelper.KEY_Uid, "1001");
		new DBhelper(host.front()).insertDB(DBhelper.KEY_TABNAME2, row);
	}

	/** Shows the tab at this index (2 the cart). */
	public static void showTab(AppHost host, int index) {
		TabHost tabs = host.find(R.id.home_tab);
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		host.settle();
	}

	private void tapRow(int position) {
		ListView list = host.find(R.id.ShopListview);
		// Builds the row view through the adapter instead of taking a laid-out child, so any
		// position can be tapped; the position also serves as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.settle();
	}

	private ArrayList<mDataBase> rows() {
		return new DBhelper(host.front()).serachDB(DBhelper.KEY_TABNAME2, " Uid = ? ", new String[] { "1001" });
	}

	@Test
	public void rowsTheirPopupAndTheTotalOfPriceTimesCount() {
		Journeys.logIn(host, "13800000001", "123456");
		putInCart(host, "30011", "东北有机大米 5kg", "59.90", "0", 2);
		putInCart(host, "30014", "红富士苹果 5斤", "29.80", "0", 1);
		Journeys.chooseIdentity(host, 0);
		showTab(host, 2);
		// Worked: 2 + 1 = 3 pieces, and 2 × 59.90 + 1 × 29.80 = 119.80 + 29.80 = 149.6.
		assertEquals("共3件, ", host.text(R.id.Shop_Num));
		assertEquals("合计149.6元", host.text(R.id.Shop_Sum));

		// one more rice, picked up at the store
		tapRow(0);
		assertEquals("东北有机大米 5kg", ((TextView) Windows.find(R.id.ShopPopName)).getText().toString());
		Windows.click(host, R.id.ShopPopRadio2);
		Windows.click(host, R.id.ShopPopBtnA);
		Windows.click(host, R.id.stock_change_bt);
		// The third rice adds 59.90: 149.6 + 59.90 = 209.5.
		assertEquals("合计209.5元", host.text(R.id.Shop_Sum));
		assertEquals("3", rows().get(0).getTotal());
		assertEquals("1", rows().get(0).getReceiveMethod());
		host.click(R.id.Shop_Submit);
		// Rice now has method 1 and the apples still have 0, so the submit is refused before any
		// order is made.
		assertEquals("同一张订单不允许使用两种收货方式", ShadowToast.getTextOfLatestToast());

		tapRow(1);
		Windows.click(host, R.id.stock_cancel_bt);
		tapRow(0);
		Windows.click(host, R.id.stock_cancel_bt);
		// Each cancel removes its row from the table, so after two cancels none are left for uid
		// 1001.
		assertTrue(rows().isEmpty());
		assertEquals("合计0.0元", host.text(R.id.Shop_Sum));
		host.click(R.id.Shop_Submit);
		assertEquals("购物车是空的，不能结算！", ShadowToast.getTextOfLatestToast());

		// 16 rice delivered, then picked up at the store, which holds 15
		putInCart(host, "30011", "东北有机大米 5kg", "59.90", "0", 16);
		// The row was written behind the open page, so this broadcast makes the cart reload it
		// before the tap.
		host.front().sendBroadcast(new Intent("ShoppingCart"));
		host.settle();
		tapRow(0);
		Windows.click(host, R.id.ShopPopRadio2);
		Windows.click(host, R.id.stock_change_bt);
		// Changing to pickup lowers the stored count from 16 to the store's 15.
		assertEquals("15", rows().get(0).getTotal());
	}
}
