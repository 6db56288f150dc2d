package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.keeplive.TCPClientRunable;
import com.syteza.oms.pos.client.lib.HttpConnectionRunable;
import com.syteza.oms.pos.client.model.mClientLocalData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;

import keeplive.KeepLiveServer;

import login.LoginActivity;
import omsapi.OmsApiServer;

/**
 * The host's part of Android, played under Robolectric for the start and the tests: it opens the
 * launcher, runs the main looper, starts each activity that the app starts (returning a result to the one
 * that asked for it), and finishing one shows the one below. It is no part of the app.
 */
public class AppHost {

	/**
	 * One open activity: its controller, the intent it started from, and the request code and
	 * requester that get its result when it finishes. A request code of -1 or a null requester
	 * means no result is due.
	 */
	private static class Entry {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
		Activity requester;
		/** A translucent activity (its theme's windowIsTranslucent) leaves the one below started. */
		boolean translucent;
	}

	/** How long the main looper must stay without work before the screen counts as settled. */
	private static final long QUIET_MILLIS = 300;
	/** The longest that a settle waits for background work. */
	private static final long BUSY_LIMIT_MILLIS = 30000;

	/**
	 * Bottom first, front last. An entry is added only after its activity is built and removed
	 * before or as it is destroyed.
	 */
	private final List<Entry> stack = new ArrayList<Entry>();
	private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
	/** The stand-in OMS API server that the app is pointed at. */
	public final OmsApiServer api;
	/** The stand-in heartbeat server (keeplive) that WeChatActivity polls. */
	public final KeepLiveServer heartbeat;

	/** Starts the stand-in servers and points the app at them. */
	public AppHost() {
		// Base's addresses are static, so each host points them at its own servers before any
		// activity starts. If a server fails to start, the host is never built.
		try {
			api = OmsApiServer.start(Base.APP_LOCAL_KEY);
		} catch (Exception e) {
			throw new IllegalStateException("the OMS API stand-in does not start", e);
		}
		Base.OMS_API_SERVER = api.url();
		try {
			heartbeat = KeepLiveServer.start();
		} catch (Exception e) {
			throw new IllegalStateException("the heartbeat stand-in does not start", e);
		}
		Base.APP_KEEPLIVE_SERVER = heartbeat.host();
		Base.APP_KEEPLIVE_SERVER_PORT = heartbeat.port();
	}

	/** Stops the stand-in servers. */
	public void close() {
		api.stop();
		heartbeat.stop();
	}

	/** Opens the launcher activity as the home screen does, and settles. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName("com.syteza.oms.pos.client", LoginActivity.class.getName());
		// Drops starts recorded before this launch, such as those of activities that a restart
		// destroyed, so settle does not replay them.
		application.clearNextStartedActivities();
		// Request code -1 and no requester: the launcher returns no result to anyone.
		start(intent, -1, null);
		return settle();
	}

	/**
	 * Ends the app as the system does when it kills the process (every activity and the client's
	 * in-memory user go, the saved preferences and databases stay), then opens the launcher again.
	 */
	public Activity restart() {
		// Destroys from the front down, one activity at a time.
		while (!stack.isEmpty()) {
			destroy(stack.remove(stack.size() - 1));
		}
		// Only the in-memory user is reset. Preferences and databases are left as the app wrote
		// them.
		Base.LocalUser = new mClientLocalData();
		return launch();
	}

	/** The activity in front, or null when every activity has finished. */
	public Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/**
	 * Runs the main looper and answers the app's starts and finishes until nothing changes. As on a
	 * phone, an activity that the app starts is created before the main looper's next message.
	 */
	public Activity settle() {
		// A bound on the rounds, so an app that keeps starting or posting forever ends the settle
		// instead of hanging; whatever is in front is returned.
		for (int round = 0; round < 10000; round++) {
			// Robolectric hands the starts of one step back newest first: each is started, oldest first
			LinkedList<IntentForResult> starts = new LinkedList<>();
			for (IntentForResult next; (next = application.getNextStartedActivityForResult()) != null;) {
				starts.addFirst(next);
			}
			if (!starts.isEmpty()) {
				// Cleared only after draining, so starts made while these activities are created
				// are read in the next round.
				application.clearNextStartedActivities();
				// Inside an ActivityGroup the shown tab's activity makes the start, so the result
				// goes back to it and not to the group.
				Activity requester = currentTab() != null ? currentTab() : front();
				for (IntentForResult next : starts) {
					start(next.intent, next.requestCode, requester);
				}
				// Starts, finishes and tab parents are handled before each looper task. This way a
				// started activity exists before the main looper's next message runs.
				continue;
			}
			if (!stack.isEmpty() && front().isFinishing()) {
				finishFront();
				continue;
			}
			if (removeFinishedBelow()) {
				continue;
			}
			adoptTabs();
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
				continue;
			}
			// Ends only when the looper is idle and no background work turned up within the quiet
			// window.
			if (!awaitMainLooperWork()) {
				break;
			}
		}
		return front();
	}

	/**
	 * Waits for the app's background work (a request in flight, a task's doInBackground) to post to
	 * the main looper; false when the looper stays without work.
	 */
	private boolean awaitMainLooperWork() {
		// Each sighting of background work restarts the 300 ms window, but never past 30 s from
		// the call. For example, a request running 2 s returns false about 2.3 s in if it never
		// posts; one that never ends gives up at 30 s.
		long limit = System.currentTimeMillis() + BUSY_LIMIT_MILLIS;
		long end = System.currentTimeMillis() + QUIET_MILLIS;
		while (System.currentTimeMillis() < end) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				return true;
			}
			if (backgroundWorkRunning()) {
				end = Math.min(limit, System.currentTimeMillis() + QUIET_MILLIS);
			}
			try {
				// Polls every 10 ms. An interrupt ends the wait, keeping the flag set for the
				// caller.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/**
	 * Any thread whose stack holds a frame of either runnable class, or of any method named
	 * doInBackground, counts as busy, whatever its package.
	 */
	private static boolean backgroundWorkRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(HttpConnectionRunable.class.getName())
						|| frame.getClassName().equals(TCPClientRunable.class.getName())
						|| frame.getMethodName().equals("doInBackground")) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, int requestCode, Activity requester) {
		// An intent with no component (implicit) is only logged, since just explicit activity
		// classes can be built here.
		if (intent.getComponent() == null) {
			System.out.println("[host] no activity here handles " + intent);
			return;
		}
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
		}
		int flags = intent.getFlags();
		// CLEAR_TASK empties the whole stack. CLEAR_TOP destroys the newest instance of the same
		// class and all above it. A new instance is then created either way; none is reused.
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.remove(stack.size() - 1));
			}
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().getClass() == type) {
					while (stack.size() > i) {
						destroy(stack.remove(stack.size() - 1));
					}
					break;
				}
			}
		}
		ActivityInfo info = info(intent);
		// Reuse happens only when the manifest says singleTask and one is open. With no manifest
		// entry the start is an ordinary one.
		if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && bringToFront(intent, type)) {
			return;
		}
		boolean translucent = info != null && translucent(info);
		if (!stack.isEmpty()) {
			Entry below = stack.get(stack.size() - 1);
			// The one below is paused, and also stopped unless the new one is translucent. If it
			// was started with NO_HISTORY, it is destroyed as soon as something covers it.
			below.controller.pause();
			if (!translucent) {
				below.controller.stop();
			}
			if ((below.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
				destroy(stack.remove(stack.size() - 1));
			}
		}
		Entry entry = new Entry();
		entry.intent = intent;
		entry.requestCode = requestCode;
		entry.requester = requester;
		entry.translucent = translucent;
		entry.controller = Robolectric.buildActivity(type, intent);
		stack.add(entry);
		// setup takes the new activity through create, start and resume in one call, so it is in
		// front and resumed on return.
		entry.controller.setup();
	}

	/**
	 * A singleTask activity that is open already comes to the front with the new intent (onNewIntent),
	 * and the activities above it finish, as on a phone; false when none is open.
	 */
	private boolean bringToFront(Intent intent, Class<? extends Activity> type) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry open = stack.get(i);
			if (open.controller.get().getClass() == type) {
				// The front one is resumed, so it is paused first. One further down is stopped, so
				// it is restarted after onNewIntent. Both end resumed.
				boolean front = i == stack.size() - 1;
				if (front) {
					open.controller.pause();
				}
				while (stack.size() > i + 1) {
					destroy(stack.remove(stack.size() - 1));
				}
				open.controller.newIntent(intent);
				if (!front) {
					open.controller.restart();
				}
				open.controller.resume();
				return true;
			}
		}
		return false;
	}

	/** The manifest's entry of the intent's activity, or null when the manifest has none. */
	private static ActivityInfo info(Intent intent) {
		try {
			return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static boolean translucent(ActivityInfo info) {
		TypedArray style = RuntimeEnvironment.getApplication().obtainStyledAttributes(info.getThemeResource(),
				new int[] { android.R.attr.windowIsTranslucent });
		// A theme without windowIsTranslucent counts as opaque.
		boolean translucent = style.getBoolean(0, false);
		style.recycle();
		return translucent;
	}

	private void finishFront() {
		Entry done = stack.remove(stack.size() - 1);
		Activity activity = done.controller.get();
		// The result is read before destroy, while the finished activity is still whole.
		int resultCode = shadowOf(activity).getResultCode();
		Intent data = shadowOf(activity).getResultIntent();
		destroy(done);
		if (stack.isEmpty()) {
			return;
		}
		Entry below = stack.get(stack.size() - 1);
		// The one below was stopped only if this one was opaque, so only then is it restarted.
		if (!done.translucent) {
			below.controller.restart();
		}
		// onActivityResult comes after restart and before resume, as on a phone. It is skipped
		// when the requester has been destroyed meanwhile.
		if (done.requestCode >= 0 && done.requester != null && !done.requester.isDestroyed()) {
			shadowOf(done.requester).callOnActivityResult(done.requestCode, resultCode, data);
		}
		below.controller.resume();
	}

	/** Gives the front ActivityGroup's tab activity its parent, which Robolectric's activity shadow keeps. */
	private void adoptTabs() {
		Activity tab = currentTab();
		// Set once per tab activity; a tab that already has a parent is left alone.
		if (tab != null && tab.getParent() == null) {
			shadowOf(tab).setParent(front());
		}
	}

	/** The activity of the shown tab when the front activity is an ActivityGroup, else null. */
	private Activity currentTab() {
		return front() instanceof ActivityGroup
				? ((ActivityGroup) front()).getLocalActivityManager().getCurrentActivity() : null;
	}

	/** Destroys the activities below the front one that have finished. */
	private boolean removeFinishedBelow() {
		// Starts below the front, which finishFront handles. Removes one per call so that settle
		// checks everything again after each.
		for (int i = stack.size() - 2; i >= 0; i--) {
			if (stack.get(i).controller.get().isFinishing()) {
				destroy(stack.remove(i));
				return true;
			}
		}
		return false;
	}

	private void destroy(Entry entry) {
		Activity activity = entry.controller.get();
		// Destroying twice is skipped. finish comes first so that isFinishing is true in onPause
		// and onDestroy.
		if (activity.isDestroyed()) {
			return;
		}
		if (!activity.isFinishing()) {
			activity.finish();
		}
		entry.controller.pause().stop().destroy();
	}

	/** Presses the back key on the activity in front. */
	public Activity back() {
		front().onBackPressed();
		return settle();
	}

	/** Clicks the view of this id on the screen in front. */
	public Activity click(int id) {
		View view = find(id);
		// performClick returns false when the view has no click listener; that is treated as a
		// failed step.
		if (!view.performClick()) {
			throw new IllegalStateException("nothing handles a click on " + view);
		}
		return settle();
	}

	/** Pulls the view of this id down with a finger, from its top to near its bottom, as a user does to reload. */
	public Activity pull(int id) {
		return drag(id, true);
	}

	/** Drags the view up from its bottom, as a user does to load more at a list's end, and settles. */
	public Activity pullUp(int id) {
		return drag(id, false);
	}

	/**
	 * Starts 5 px in from the edge and makes 20 moves 16 ms apart over 90% of the height, lifting
	 * 400 ms after the touch. For example, a 1000 px view pulled down goes from y 5 to 905 in
	 * steps of 45.
	 */
	private Activity drag(int id, boolean down) {
		View view = find(id);
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float from = down ? 5 : view.getHeight() - 5;
		float y = from;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 20; step++) {
			y = from + (down ? 1 : -1) * step * (view.getHeight() * 0.9f) / 20;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	/** Types the text into the field of this id on the screen in front. */
	public void type(int id, String text) {
		((EditText) find(id)).setText(text);
	}

	/** The shown text of the text view of this id on the screen in front. */
	public String text(int id) {
		return this.<TextView> find(id).getText().toString();
	}

	/** The view of this id on the screen in front (tab contents included). */
	@SuppressWarnings("unchecked")
	public <T extends View> T find(int id) {
		View view = front().getWindow().getDecorView().findViewById(id);
		if (view == null && currentTab() != null) {
			// a tab's window is a root namespace of its own, which findViewById does not enter
			view = currentTab().getWindow().getDecorView().findViewById(id);
		}
		if (view == null) {
			throw new IllegalStateException("no view " + id + " on " + front());
		}
		return (T) view;
	}

	/** The texts of the screen in front: the shown text of each visible text view, or its hint. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(front().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE hides its whole subtree, as the user sees it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint; views with neither add nothing.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The text of the QR picture that the image view of this id shows, read with ZXing as the scanner reads it. */
	public String qrText(int id) throws Exception {
		// The image view must hold a BitmapDrawable. ZXing throws NotFoundException when the
		// picture holds no readable code.
		Bitmap picture = ((BitmapDrawable) this.<ImageView> find(id).getDrawable()).getBitmap();
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
	}

	/** Draws the window in front into a PNG file. */
	public File screenshot(File file) throws Exception {
		View root = front().getWindow().getDecorView();
		DisplayMetrics metrics = front().getResources().getDisplayMetrics();
		// Measured and laid out at the display's size before drawing, so the picture has the full
		// screen's size whatever layout ran before.
		root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
