package com.syteza.oms.pos.client.lahm.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.model.mClientLocalData;

import home.TabActivity;

/**
 * 自动登录: LoginActivity opens this screen when a login and an identity are saved. It loads
 * the saved seller and identity into Base.LocalUser, opens the main tabs and closes itself.
 */
public class LoadingActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loging);
		// 客户端本地数据
		Base.LocalUser = new mClientLocalData(getApplicationContext());
		Intent intent = new Intent(this, TabActivity.class);
		startActivity(intent);
		// The screen is finished right after starting the tabs, so Back from the tabs does not
		// return to it.
		finish();
	}
}
