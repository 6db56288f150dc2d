package com.syteza.oms.pos.client.lahm.util;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.oms.pos.client.R;

/**
 * 加载页面: the loading screen that Util.SendLoading puts over the current screen while a
 * request runs. Util closes it through finshActivity when the answer arrives.
 */
public class LoadingActivity extends Activity {

	/**
	 * The loading screen shown last; Util finishes it when the request answers.
	 */
	public static Activity finshActivity;

	/**
	 * Set when Util closes a loading screen that is already closing: the answer came before the
	 * loading screen of its request was shown, and that one closes as soon as it opens.
	 */
	private static boolean answered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// This is set before the answered check, so Util can still reach this screen while it
		// closes itself.
		finshActivity = this;
		// The flag is cleared here, so one early answer closes only one loading screen.
		if (answered) {
			answered = false;
			finish();
		}
	}

	@Override
	public void finish() {
		// A second finish on a screen that is already closing is taken as an early answer for the
		// next loading screen.
		if (isFinishing()) {
			answered = true;
		}
		super.finish();
	}
}
