package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: opens the app under Robolectric, its host, as a phone's home screen would
 * (see StartRun), prints the texts of the screen in front and saves its screenshot.
 */
public class Start {

	public static void main(String[] args) {
		// Runs only StartRun.open, through JUnit, so that Robolectric's runner sets up the Android
		// environment first.
		Result result = new JUnitCore().run(Request.method(StartRun.class, "open"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit code 0 only when the run passed. System.exit ends the JVM even if server threads
		// are still running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
