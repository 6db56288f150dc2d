/*
 * Checks the dealer's agency list: the seeded agencies, a reload by pulling after an agency is
 * added to the server's data, a tap that opens a row's detail screen, and the title's add button.
 */
package agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Agency_List_MainTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void listsTheDealersAgenciesReloadsOnPullAndOpensARowAndAdding() throws Exception {
		Agencies.toList(host);
		assertEquals("代理列表", host.text(R.id.Agency_List_TitleText));
		// Header and footer rows are not counted.
		assertEquals(2, Agencies.rows(host, R.id.agency_Listview));
		assertTrue(host.texts().contains("张伟"));
		assertTrue(host.texts().contains("13900000012"));

		// A copy of the first agency through its JSON text, so changing its id and name leaves the
		// original unchanged.
		JSONObject added = new JSONObject(host.api.store().getJSONObject("agency").getJSONArray("agencies")
				.getJSONObject(0).toString()).put("SellerId", "1109").put("SellerName", "新代理");
		// Appended to the server's data, which the list only sees after a reload.
		host.api.store().getJSONObject("agency").getJSONArray("agencies").put(added);
		host.pull(R.id.agency_Listview);
		assertEquals(3, Agencies.rows(host, R.id.agency_Listview));
		assertTrue(host.texts().contains("新代理"));

		// Index 1 is the second agency.
		Agencies.tapRow(host, R.id.agency_Listview, 1);
		assertTrue(host.front() instanceof Agency_Info);
		assertEquals("李娜", host.text(R.id.Agency_Info_Name));
		host.back();
		// The title's add button opens the code screen.
		assertTrue(host.click(R.id.title_addbt) instanceof Agency_AddAgency);
	}
}
