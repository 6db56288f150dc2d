/*
 * Checks the payment records of the indent in list row 0 and the detail of its first payment,
 * including the proof pictures and the enlarged view. Native graphics mode makes decoded images
 * keep their real pixel sizes, which the 64-pixel width check relies on. The second half points
 * one proof path at a missing file and reopens the detail to see the picture stay inert.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.ZoomImageView;

import host.AppHost;
import host.Windows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Indent_PaylistTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void paymentsOfAnIndentAndOnesProofPicturesOpenedLarge() throws Exception {
		IndentJourneys.toList(host);
		IndentJourneys.tapRowButton(host, 0, R.id.Indent_Button_PayRecord);
		assertTrue(host.front() instanceof Indent_Paylist);
		// The expected texts are the order number, its amounts, the payment number, the paid
		// amount and the status.
		for (String shown : new String[] { "D2026031201", "￥605.0", "￥100.0", "￥505.0", "F2026031201", "￥100.00",
				"待审核" }) {
			assertTrue(shown, host.texts().contains(shown));
		}
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.PayList_ListView), 0);
		assertTrue(host.front() instanceof Indent_Paylist_Detail);
		assertTrue(host.texts().contains("线下支付"));
		assertTrue(host.texts().contains("首付款"));
		ImageView second = host.find(R.id.PayRecord_detail_ProofPic2);
		// Two proof paths give a visible second picture and a hidden third one; a non-null
		// drawable shows that the image was fetched.
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(View.GONE, host.find(R.id.PayRecord_detail_ProofPic3).getVisibility());
		assertNotNull(second.getDrawable());
		host.click(R.id.PayRecord_detail_ProofPic2);
		// The enlarged picture opens in a separate window, so Windows.find looks it up there and
		// not in the activity.
		ZoomImageView large = Windows.find(R.id.zoom_image_view);
		assertNotNull(large);
		assertEquals(64, large.getDrawable().getIntrinsicWidth());

		// a picture that the server no longer has stays empty, and a tap on it does nothing
		host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(0).getJSONArray("Pays")
				.getJSONObject(0).put("ProofPic", "proof/F2026031201-1.png,proof/F2026031201-9.png");
		// Two backs return to the indent list, so the payment detail is built again from the
		// changed record.
		host.back();
		host.back();
		IndentJourneys.tapRowButton(host, 0, R.id.Indent_Button_PayRecord);
		IndentJourneys.tapRow(host, (ListView) host.find(R.id.PayList_ListView), 0);
		assertTrue(host.click(R.id.PayRecord_detail_ProofPic2) instanceof Indent_Paylist_Detail);
	}
}
