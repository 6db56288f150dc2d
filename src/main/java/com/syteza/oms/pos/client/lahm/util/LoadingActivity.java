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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		finshActivity = this;
	}
}
