/*
 * Exercises the scanner screen. A camera held by another app gives a failure toast and leaves the
 * identity screen in front. A pause and resume does not close the scanner. QR codes of a goods, a
 * trade and a store link each open their own screen, and plain text is only toasted. Two static
 * helpers are shared with other tests: toScanner walks from launch to the scanner, and show
 * renders a text as a QR code into one preview frame and hands it to the camera shadow. The camera
 * flag is static, so it is reset after each test.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Instrumentation;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;
import host.ShadowPreviewCamera;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import lead.Lead_Scan;
import product.ProductViewMainActivity;
import shoppingcart.ShoppingCartMainActivityTest;
import stores.AddStoreAtivity;
import trade.TradeDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanViewMainActivityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		// The flag lives on the shadow class, not on the host, so without this reset a failed test
		// would leave the camera blocked for every later test in the same run.
		ShadowPreviewCamera.heldByAnotherApp = false;
		host.close();
	}

	/** From the tabs: settings, the identity screen, its scan button, then the scanner. */
	public static void toScanner(AppHost host) {
		Journeys.toTabs(host);
		// Tab index 3 is the settings tab; the store row there leads to the identity screen, whose
		// right title button opens the scan entry.
		ShoppingCartMainActivityTest.showTab(host, 3);
		host.click(R.id.setting_clicks_store);
		host.click(R.id.iv_titile_right);
		host.click(R.id.Lead_scan_intoScan);
	}

	/** Holds the QR code of this text before the camera: one preview frame (grey plane, then colour). */
	public static void show(AppHost host, String text) throws Exception {
		// Width and height of the preview the app asked for; the QR image is drawn at exactly this
		// size so that each pixel maps to one byte of the frame.
		int[] size = ShadowPreviewCamera.previewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size[0], size[1],
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// One full-size grey plane plus chroma bytes of half its size. For a 640 by 480 preview
		// that is 307200 plus 153600, which makes 460800 bytes.
		byte[] frame = new byte[size[0] * size[1] * 3 / 2];
		// Filling with 128 makes the chroma neutral, so the frame has no colour; the grey plane is
		// overwritten below.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size[1]; y++) {
			for (int x = 0; x < size[0]; x++) {
				// Row-major grey plane: a dark QR module becomes brightness 0 and a light one
				// becomes 255, at index y times width plus x.
				frame[y * size[0] + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Fails here when the scanner has not opened the camera or does not take preview frames,
		// rather than later with a confusing screen check.
		assertTrue("the camera takes frames", ShadowPreviewCamera.hand(frame));
		// Lets the decode and the screen it starts run before the caller checks what is in front.
		host.settle();
	}

	@Test
	public void eachKindOfCodeOpensItsScreen() throws Exception {
		// Set before the scanner opens, so the camera fails on its first open and the identity
		// screen stays in front.
		ShadowPreviewCamera.heldByAnotherApp = true;
		toScanner(host);
		assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof Lead_Scan);
		ShadowPreviewCamera.heldByAnotherApp = false;
		// With the camera free, the same button now opens the scanner.
		host.click(R.id.Lead_scan_intoScan);
		// a system dialog pauses the scanner without stopping it
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		// Pause and resume are called on the scanner itself; the settle then shows that the
		// scanner is still in front afterwards.
		system.callActivityOnPause(host.front());
		system.callActivityOnResume(host.front());
		host.settle();
		assertTrue(host.front() instanceof ScanViewMainActivity);
		assertTrue(host.texts().contains("扫描商户或者店长手机，\n收银台上的二维码\n\n"));

		show(host, "http://qr.oms.example/g?id=30014");
		assertTrue(host.front() instanceof ProductViewMainActivity);
		assertEquals("红富士苹果 5斤", host.text(R.id.ProductName));
		host.back();
		assertTrue(host.front() instanceof Lead_Scan);

		host.click(R.id.Lead_scan_intoScan);
		show(host, "http://qr.oms.example/t?id=T2026031201");
		assertTrue(host.front() instanceof TradeDetailActivity);
		// The trade screen receives the trade number from the code as its intent action, not as an
		// extra.
		assertEquals("T2026031201", host.front().getIntent().getAction());
		host.back();

		host.click(R.id.Lead_scan_intoScan);
		show(host, "http://qr.oms.example/ct?id=2003");
		assertTrue(host.front() instanceof AddStoreAtivity);
		assertEquals("山泉茶业有限公司", host.text(R.id.ADname));
		host.back();

		host.click(R.id.Lead_scan_intoScan);
		show(host, "会员卡 0571");
		assertEquals("会员卡 0571", ShadowToast.getTextOfLatestToast());
	}
}
