/*
 * Checks a clerk's application to join a store reached by scanning its QR link. The form's commit
 * is tried after each field is filled. Each try must show the toast for the first missing field,
 * in the order name, phone, area and street. Once all are filled, the stored application carries
 * the store id, name and area code, and the scan screen is in front again.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Windows;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lead.Lead_Scan;
import scan.ScanViewMainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class JoinStoreActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private void commitExpecting(String toast) {
		host.click(R.id.commit_bt);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aScannedStoreTakesTheClerksApplicationWhenEachFieldIsThere() throws Exception {
		ScanViewMainActivityTest.toScanner(host);
		// The link's id names store 3001, whose store and tenant names the join page shows.
		ScanViewMainActivityTest.show(host, "http://qr.oms.example/s?id=3001");
		assertTrue(host.front() instanceof JoinStoreActivity);
		assertTrue(host.texts().contains("绿源文三路店"));
		assertTrue(host.texts().contains("绿源农产品有限公司"));

		commitExpecting("姓名不能为空");
		host.type(R.id.clerkname_editText, "张伟");
		commitExpecting("手机号不能为空");
		host.type(R.id.clerkphone_editText, "13900000055");
		commitExpecting("请选择地区");
		host.click(R.id.belongCity_rLayout);
		// Confirms the city picker without moving it; the area shown then is 东城区.
		Windows.click(host, R.id.citypicker_Button);
		assertTrue(host.texts().contains("东城区"));
		commitExpecting("请填写详细地址");
		host.type(R.id.streetname_editText, "文三路 200 号");
		commitExpecting("申请已提交,请等待店长审核");
		assertTrue(host.front() instanceof Lead_Scan);

		JSONObject apply = host.api.store().getJSONObject("shop").getJSONArray("storeApplies").getJSONObject(0);
		assertEquals("3001", apply.getString("StoreId"));
		assertEquals("张伟", apply.getString("sellername"));
		// The default area picked above is stored as county code 110101.
		assertEquals("110101", apply.getString("countycode"));
	}
}
