package agency;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

/** The steps to the agency screens, shared by this package's tests. */
class Agencies {

	/**
	 * Logs the seeded clerk in as the dealer identity (the third) and opens the agency list, which
	 * nothing in the app starts: it is started from the tab screen, as a menu of it would.
	 */
	static Agency_List_Main toList(AppHost host) {
		Journeys.logIn(host, "13800000001", "123456");
		// Index 2 is the third identity, the dealer's.
		Journeys.chooseIdentity(host, 2);
		host.front().startActivity(new Intent(host.front(), Agency_List_Main.class));
		return (Agency_List_Main) host.settle();
	}

	/** Taps the row at this index (0 the first) of the pull-to-refresh list of this id. */
	static void tapRow(AppHost host, int id, int index) {
		ListView list = ((PullToRefreshListView) host.find(id)).getRefreshableView();
		// Adapter positions count the header views first, so the data index is shifted past them.
		int position = index + list.getHeaderViewsCount();
		// performItemClick needs a view; a fresh one from the adapter is passed as the row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.settle();
	}

	/** The data rows of the pull-to-refresh list of this id. */
	static int rows(AppHost host, int id) {
		ListView list = ((PullToRefreshListView) host.find(id)).getRefreshableView();
		// Header and footer views are not data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

}
