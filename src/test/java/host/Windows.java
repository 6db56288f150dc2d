package host;

import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

/** The views of the windows that an app adds beside its activities' (popups and dialogs), as a user sees them. */
public class Windows {

	/** The view of this id in the newest shown popup or dialog window that holds one, or null. */
	public static <T extends View> T find(int id) {
		try {
			// The window manager's root views are reached by reflection. Any reflection failure is
			// turned into an IllegalStateException.
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			Object instance = global.getMethod("getInstance").invoke(null);
			Field field = global.getDeclaredField("mViews");
			field.setAccessible(true);
			List<?> views = (List<?>) field.get(instance);
			// mViews holds one root view per window, oldest first, so walking back finds the
			// newest window first.
			for (int i = views.size() - 1; i >= 0; i--) {
				View found = ((View) views.get(i)).findViewById(id);
				// isShown skips views in windows that are still attached but hidden.
				if (found != null && found.isShown()) {
					@SuppressWarnings("unchecked")
					T view = (T) found;
					return view;
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks (or checks) the view of this id in the newest popup or dialog that shows one, then lets the host settle. */
	public static void click(AppHost host, int id) {
		View view = find(id);
		if (view == null) {
			throw new IllegalStateException("no popup view " + id);
		}
		// The result is not checked, so a view without a click listener that toggles itself still
		// counts as clicked.
		view.performClick();
		host.settle();
	}
}
