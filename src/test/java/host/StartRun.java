package host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the start runs inside Robolectric: the launcher opens, and the screen in front is printed and
 * saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	/**
	 * NATIVE graphics mode, so that drawing the screenshot renders real pixels.
	 */
	@Test
	public void open() throws Exception {
		// The host is never closed here; the process exit in Start ends its servers.
		AppHost host = new AppHost();
		Activity front = host.launch();
		System.out.println("[screen] " + front.getClass().getName());
		for (String text : host.texts()) {
			System.out.println("  " + text);
		}
		// The path is relative to the working directory.
		File shot = host.screenshot(new File("target/screen.png"));
		System.out.println("[screenshot] " + shot.getPath());
	}
}
