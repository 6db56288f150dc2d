/*
 * Drives the add-payment screen from an indent's detail. It checks that the form refuses a missing
 * amount and a missing account, picks a bank account, feeds two camera photos back through
 * onActivityResult, and submits. The result is then read from the host's store and from the
 * detail's payment list, so the test checks what was sent as well as what is shown.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Windows;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPaylist_DetailTest {

	/**
	 * Each test gets its own host, which close() shuts after the test.
	 */
	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Taps the title bar's right button, which submits the form, then requires the newest toast to
	 * be exactly this text.
	 */
	private void submit(String toast) {
		host.click(R.id.tv_title_right_button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentWithAccountAndCameraPictureIsAddedAndListed() throws Exception {
		IndentJourneys.toList(host);
		IndentJourneys.tapRow(host, IndentJourneys.indents(host), 0);
		host.click(R.id.IndentDetail_Button_pay);
		assertTrue(host.front() instanceof AddPaylist_Detail);
		assertTrue(host.texts().contains("￥505.0"));
		// an empty amount, then no account: each its toast, nothing sent
		submit("请输入付款金额");
		host.type(R.id.AddPayRecord_Indent_FeePay, "200");
		submit("选择付款方式");

		host.click(R.id.AddPayRecord_Indent_PaymentMethod);
		assertTrue(host.texts().contains("中国建设银行杭州西湖支行"));
		// The third bank row (index 2) is the account stored below as B02. Choosing it returns to
		// the form, which then shows its payment method.
		IndentJourneys.tapRow(host, (ExpandableListView) host.find(R.id.BankListView), 2);
		assertTrue(host.front() instanceof AddPaylist_Detail);
		assertTrue(host.texts().contains("银行转账"));

		// the camera hands back its photo in the file that it was given
		host.click(R.id.AddPayRecord_Indent_ProofPic);
		Windows.click(host, R.id.icon_TakePhoto);
		// The photo directory is made first, then the photo is written at the path the activity
		// gave the camera.
		new File(LoadImage.camera_path).mkdirs();
		ImageIO.write(new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(LoadImage.camera_path + LoadImage.camera_photo_name));
		shadowOf(host.front()).callOnActivityResult(5004, Activity.RESULT_OK, null);
		host.settle();
		// The first photo makes the second picture slot visible, and the next photo goes there.
		assertEquals(View.VISIBLE, host.find(R.id.AddPayRecord_Indent_ProofPic2).getVisibility());
		// a photo already 640 wide is taken as it is
		host.click(R.id.AddPayRecord_Indent_ProofPic2);
		Windows.click(host, R.id.icon_TakePhoto);
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(LoadImage.camera_path + LoadImage.camera_photo_name));
		shadowOf(host.front()).callOnActivityResult(5004, Activity.RESULT_OK, null);
		host.settle();
		assertEquals(View.VISIBLE, host.find(R.id.AddPayRecord_Indent_ProofPic3).getVisibility());

		host.type(R.id.AddPayRecord_Indent_Remark, "第二笔");
		submit("添加成功");
		assertTrue(host.front() instanceof IndentDetail);
		JSONArray pays = host.api.store().getJSONObject("indent").getJSONArray("indents").getJSONObject(0)
				.getJSONArray("Pays");
		// Index 1 is the new payment, after the one the indent already held. The typed 200 is
		// stored as 200.00, and the two photos' paths are joined by a comma, numbered 1 and 2 in
		// the order taken.
		JSONObject pay = pays.getJSONObject(1);
		assertEquals("200.00", pay.getString("FeePay"));
		assertEquals("B02", pay.getString("BankId"));
		assertEquals("第二笔", pay.getString("RemarkBuyer"));
		assertEquals("proof/F20260312012-1.jpg,proof/F20260312012-2.jpg", pay.getString("ProofPic"));
		host.click(R.id.IndentDetail_Layout_PayList);
		assertTrue(host.texts().contains("￥200.00"));
	}
}
