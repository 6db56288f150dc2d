/*
 * Drives the invite-by-phone form reached from the code screen: a valid number is sent, recorded
 * with the dealer's name and the field cleared, while a number the server refuses shows its
 * message and adds no invite. Its back button returns to the code screen and back again to the
 * list.
 */
package agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agency_AddAgency_ByPhoneTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void sendsTheInvitationToTheNumberAndGoesBackToTheCode() throws Exception {
		Agencies.toList(host);
		host.click(R.id.title_addbt);
		// The code screen's button opens the phone form.
		assertTrue(host.click(R.id.Agency_QRcode_Button) instanceof Agency_AddAgency_ByPhone);
		host.type(R.id.Agency_Phone_Phone, "13900000021");
		host.click(R.id.Agency_Phone_Send);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// A successful send empties the number field.
		assertEquals("", host.text(R.id.Agency_Phone_Phone));
		// The array is read once and checked again later, so its length shows whether the second
		// send reached the server.
		JSONArray invites = host.api.store().getJSONObject("agency").getJSONArray("invites");
		assertEquals("13900000021", invites.getJSONObject(0).getString("MobileNo"));
		// The invite carries the logged-in dealer's name.
		assertEquals("王小明", invites.getJSONObject(0).getString("SellerName"));

		// a number the server refuses: its message, and nothing is sent
		host.type(R.id.Agency_Phone_Phone, "1390000");
		host.click(R.id.Agency_Phone_Send);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// Still one invite: the refused number left the store unchanged.
		assertEquals(1, invites.length());

		assertTrue(host.click(R.id.Agency_Phone_Back) instanceof Agency_AddAgency);
		host.back();
		// Back from the code screen goes to the agency list, so no extra screen is left in
		// between.
		assertTrue(host.front() instanceof Agency_List_Main);
	}
}
