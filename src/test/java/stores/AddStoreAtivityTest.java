/*
 * Checks applying to join a tenant found by invite code. The code is typed on the scan screen,
 * which opens the tenant page, and the apply button there stores an application in the fake
 * server. A second try with the same code is refused, and no second entry is stored.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lead.Lead_Scan;

@RunWith(RobolectricTestRunner.class)
public class AddStoreAtivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	private void applyByInviteCode(String code) {
		// The title's right icon opens the scan screen, where a code can also be typed by hand.
		host.click(R.id.iv_titile_right);
		assertTrue(host.front() instanceof Lead_Scan);
		host.type(R.id.Lead_scan_edittext, code);
		host.click(R.id.Lead_scan_Button);
	}

	@Test
	public void aTenantFoundByItsInviteCodeTakesTheApplicationOnce() throws Exception {
		Journeys.logIn(host, "13800000001", "123456");
		applyByInviteCode("SQ2003");
		assertTrue(host.front() instanceof AddStoreAtivity);
		assertEquals("山泉茶业有限公司", host.text(R.id.ADname));
		assertEquals("山泉龙井店", host.text(R.id.ADgoods));
		host.click(R.id.ADapply);
		assertEquals("申请已提交,请等待审核", ShadowToast.getTextOfLatestToast());
		JSONArray applies = host.api.store().getJSONObject("shop").getJSONArray("tenantApplies");
		assertEquals(1, applies.length());
		assertEquals("2003", applies.getJSONObject(0).getString("TenantId"));
		// The application pairs tenant 2003 with the logged-in clerk 1001.
		assertEquals("1001", applies.getJSONObject(0).getString("SellerId"));

		applyByInviteCode("SQ2003");
		host.click(R.id.ADapply);
		assertEquals("已经提交过申请,请等待审核", ShadowToast.getTextOfLatestToast());
		// The repeat apply only toasts and stores no second application.
		assertEquals(1, applies.length());
	}
}
