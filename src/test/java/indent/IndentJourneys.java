package indent;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

/** The steps to the indent screens, shared by the indent tests: tapping only. */
public class IndentJourneys {

	/** From the launcher to the indent list of the seeded clerk's first identity. */
	public static void toList(AppHost host) {
		Journeys.toTabs(host);
		host.click(R.id.home_item_vehicle);
	}

	/** The list view of a screen, laid out again after a scroll to this row, as a user's fling does. */
	public static void scrollTo(ListView list, int position) {
		// setSelection alone does not move the children; the measure and layout passes rebuild
		// them for the new position, so getChildAt and the screen's texts see the rows now in
		// view.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	/** Taps the row of this index (0 the first, headers aside) of a list on the screen in front. */
	public static void tapRow(AppHost host, ListView list, int index) {
		// Adapter positions count the header views, so with two headers index 0 is position 2.
		int position = index + list.getHeaderViewsCount();
		// A row built from the adapter with no recycled view is clicked at its position, and its
		// position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.settle();
	}

	/** The indent list's view. */
	public static ListView indents(AppHost host) {
		return ((PullToRefreshListView) host.find(R.id.common_listView2)).getRefreshableView();
	}

	/** Taps a button of the indent list's row of this index. */
	public static void tapRowButton(AppHost host, int index, int button) {
		ListView list = indents(host);
		int position = index + list.getHeaderViewsCount();
		scrollTo(list, position);
		// Children are numbered from the first visible row: position 7 with row 5 first visible is
		// child 2.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(button).performClick();
		host.settle();
	}

	/** A finger taps the view at this point of it (down, then up), as a user touches it. */
	public static void touch(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up share one down time, with the up 50 ms later, so the view takes it as a
		// short tap.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
