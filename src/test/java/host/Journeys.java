package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import org.robolectric.RuntimeEnvironment;

/** The steps a user takes to reach a screen, shared by the tests: typing and tapping only. */
public class Journeys {

	/** From the launcher, logs the seeded clerk in: the identity screen is in front. */
	public static Activity logIn(AppHost host, String mobile, String password) {
		host.launch();
		host.type(R.id.login_account, mobile);
		host.type(R.id.login_password, password);
		return host.click(R.id.login_login);
	}

	/** Taps the identity row at this index (0 the first) on the identity screen. */
	public static Activity chooseIdentity(AppHost host, int index) {
		// Rows start after the list's header views, so index 0 is at position
		// getHeaderViewsCount().
		ListView list = ((PullToRefreshListView) host.find(R.id.statusselect_plv)).getRefreshableView();
		int position = index + list.getHeaderViewsCount();
		// The row view is built fresh from the adapter (no convert view) just to be passed to the
		// click.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return host.settle();
	}

	/** Logs the seeded clerk in and chooses the first identity: the tab screen is in front. */
	public static Activity toTabs(AppHost host) {
		// These must be the credentials of the clerk the API server starts with.
		logIn(host, "13800000001", "123456");
		return chooseIdentity(host, 0);
	}

	/** On a new-address form, types the name, phone and detail and takes the picker's first area: not yet saved. */
	public static void fillAddress(AppHost host, String name, String phone, String detail) {
		host.type(R.id.address_name, name);
		host.type(R.id.address_phone, phone);
		// Opens the area picker window. Its button is pressed at once, taking the area it starts
		// on.
		host.click(R.id.addressLayout);
		Windows.click(host, R.id.citypicker_Button);
		host.type(R.id.address_detail, detail);
	}

	/** The phone loses its network: each request stops at the app's network check. */
	public static void offline() {
		// With no active network info, the app's network check sees the phone as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
