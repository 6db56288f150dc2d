package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part for scan.ScanViewMainActivity: its static initializer loads zbar's native library
 * (System.loadLibrary("iconv")), which a phone has from zbar's package and this machine has not; the
 * host has loaded it, as the phone does, so the class initializes without it. The class is otherwise
 * run as written (the zbar stand-in decodes).
 */
@Implements(className = "scan.ScanViewMainActivity", isInAndroidSdk = false)
public class ShadowScanViewMainActivity extends ShadowActivity {

	/**
	 * The empty body replaces the whole static initializer, so every static field that the
	 * initializer would set keeps its default.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}
}
