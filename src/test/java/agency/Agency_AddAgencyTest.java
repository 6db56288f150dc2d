/*
 * Drives the dealer's add-agency screen: it shows the invite code as text and as a QR picture,
 * copies it, then checks the screen's repeated polling before and after an applicant record
 * carries the dealer's code. Approving that applicant removes him from the applicants and adds him
 * to the agencies, which the list shows after a pull.
 */
package agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.syteza.oms.pos.client.R;

import host.AppHost;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the app's Android classes on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Agency_AddAgencyTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own servers and
	 * activity stack.
	 */
	private final AppHost host = new AppHost();

	/**
	 * Stopping the servers after each test lets the next test's host start its own.
	 */
	@After
	public void close() {
		host.close();
	}

	@Test
	public void showsTheDealersCodePollsUntilAnApplicantScansItAndApprovingMakesHimAnAgency() throws Exception {
		Agencies.toList(host);
		host.click(R.id.title_addbt);
		// The code must be the same as text and inside the QR picture that qrText decodes.
		assertEquals("DL1001", host.text(R.id.Agency_QRcode_InviteCode));
		assertEquals("DL1001", host.qrText(R.id.Agency_QRcode_Image));
		host.click(R.id.Agency_QRcode_Copy);
		assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) host.front().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button must put the same code on the system clipboard.
		assertEquals("DL1001", clipboard.getText().toString());

		// no one has scanned the code yet: the next poll still finds no applicant
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// idleFor moves the main looper's clock five seconds and runs the delayed messages due by
		// then; settle answers any activity start they make.
		assertTrue(host.settle() instanceof Agency_AddAgency);

		// the applicant scans the code that the screen shows
		JSONObject agency = host.api.store().getJSONObject("agency");
		// The dealer record's Timestamp is the code shown; putting it on the first applicant makes
		// the next poll find him.
		String code = agency.getJSONObject("dealers").getJSONObject("1001").getString("Timestamp");
		agency.getJSONArray("applicants").getJSONObject(0).put("Timestamp", code);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// A matching applicant opens the join screen with his name and address.
		assertTrue(host.settle() instanceof Agency_JoinAgency);
		assertEquals("赵强", host.text(R.id.Agency_Join_Name));
		assertEquals("浙江省 绍兴市 越城区 \n解放北路 9 号", host.text(R.id.Agency_Join_Address));

		assertTrue(host.click(R.id.Agency_Join_Confir) instanceof Agency_AddAgency);
		assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
		// Approval empties the applicant list and appends him as the third agency, with his seller
		// id.
		assertEquals(0, agency.getJSONArray("applicants").length());
		assertEquals("1103", agency.getJSONArray("agencies").getJSONObject(2).getString("SellerId"));
		host.back();
		// The list reloads only on a pull, so the new agency shows after going back and pulling.
		host.pull(R.id.agency_Listview);
		assertTrue(host.texts().contains("赵强"));
	}
}
