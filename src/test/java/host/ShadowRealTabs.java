package host;

import android.app.ActivityGroup;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own shadows of TabHost, its TabSpec and ActivityGroup keep tabs as
 * a list without starting their activities. These shadows replace them and implement nothing, so the
 * framework's real tabs run: each tab's activity starts in the ActivityGroup's LocalActivityManager.
 */
public class ShadowRealTabs {

	/**
	 * An empty shadow replaces no method. It takes effect only where it is listed as a shadow,
	 * displacing Robolectric's own.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}
}
