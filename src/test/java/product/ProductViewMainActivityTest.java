/*
 * Drives the product screen reached through the scanner. It runs against the test server's stored
 * data, with one goods' stock lowered to 2 before the run. An unknown goods id is scanned first to
 * show that the cart and buy buttons leave the product screen in front. A known goods then has its
 * quantity pushed against both limits, is put in the cart and is taken to checkout. Finally the
 * cart tab is checked to list it. The scan route comes from the scanner test class, the tab switch
 * comes from the cart test class, and the host is closed after each test.
 */
package product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.syteza.oms.pos.client.R;

import host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import home.TabActivity;
import scan.ScanViewMainActivityTest;
import trade.TradeSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductViewMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void aScannedGoodsCountsWithinItsStockGoesIntoTheCartAndToCheckout() throws Exception {
		// Caps the stock of one stored goods at 2 before any screen loads it, so that the quantity
		// buttons can reach the upper limit in two presses and the screen shows this value as its
		// stock.
		host.api.store().getJSONObject("goods").getJSONArray("2001").getJSONObject(3).put("GoodsStock", "2");
		ScanViewMainActivityTest.toScanner(host);
		// goods the server does not know: the buttons do nothing
		ScanViewMainActivityTest.show(host, "http://qr.oms.example/g?id=39999");
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		host.click(R.id.ProductShopCart);
		host.click(R.id.ProductBuys);
		// The failure toast alone is not enough; the screen must also stay put, so neither button
		// may open the checkout for goods that did not load.
		assertTrue(host.front() instanceof ProductViewMainActivity);
		// Leaves the product screen and opens the scanner again from the identity screen
		// underneath, without walking the tabs a second time.
		host.back();
		host.click(R.id.Lead_scan_intoScan);
		ScanViewMainActivityTest.show(host, "http://qr.oms.example/g?id=30014");
		assertEquals("红富士苹果 5斤", host.text(R.id.ProductName));
		assertEquals("29.80", host.text(R.id.ProductPrice));
		assertEquals("5.00", host.text(R.id.Productfriegt));
		assertEquals("2", host.text(R.id.ProductHouse_));

		// The quantity starts at 1, so one press of BtnB is refused as below the minimum. One
		// press of BtnA makes 2, and the second is refused because 3 would exceed the stock of 2.
		host.click(R.id.ProductBtnB);
		assertEquals("低于最小选择值", ShadowToast.getTextOfLatestToast());
		host.click(R.id.ProductBtnA);
		host.click(R.id.ProductBtnA);
		assertEquals("高于最大选择值", ShadowToast.getTextOfLatestToast());
		assertEquals("2", host.text(R.id.ProductNum_));

		host.click(R.id.ProductShopCart);
		assertEquals("更新购物车完成", ShadowToast.getTextOfLatestToast());
		// Checkout counts the quantity chosen on the product screen, so the summary reads 2 items.
		host.click(R.id.ProductBuys);
		assertTrue(host.front() instanceof TradeSubmitActivity);
		assertEquals("共 2 件商品", host.text(R.id.submit_amout));

		// back to the tabs: the cart shows the goods
		while (!(host.front() instanceof TabActivity)) {
			host.back();
		}
		// Tab index 2 is the shopping cart here; its total line must match the quantity of 2 put
		// in above.
		shoppingcart.ShoppingCartMainActivityTest.showTab(host, 2);
		assertTrue(host.texts().contains("红富士苹果 5斤"));
		assertEquals("共2件, ", host.text(R.id.Shop_Num));
	}
}
