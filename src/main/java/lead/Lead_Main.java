/*
 * Guide hub with three rows. The add-store row opens Lead_Scan, and the add-account row opens
 * ApplyWebActivity with the registration page passed as the Intent action. The test-data row asks
 * the server for a demo account. When the reply has JumpType "0", ExperienceTestData copies the
 * tenant, store, seller type and payment switches into shared preferences, opens TabActivity and
 * closes this screen. Otherwise TabActivity opens and this screen stays on the back stack.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import home.TabActivity;

import org.json.JSONException;
import org.json.JSONObject;

import stores.ApplyWebActivity;

public class Lead_Main extends Activity implements View.OnClickListener {

	private RelativeLayout addStore;
	private RelativeLayout addAcount;
	private RelativeLayout testSource;

	private TitleView mTitleView;

	/**
	 * Kept so that the anonymous callback can reach the activity for preferences and Intents.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_mainactivity);
		context = this;
		initView();

	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_guide);
		mTitleView.setLeftToBack(this);
		addStore = (RelativeLayout) findViewById(R.id.Lead_Main_addstore);
		addAcount = (RelativeLayout) findViewById(R.id.Lead_Main_addAcount);
		testSource = (RelativeLayout) findViewById(R.id.Lead_Main_TestSource);

		addStore.setOnClickListener(this);
		addAcount.setOnClickListener(this);
		testSource.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built on every click; the test-data branch never uses it.
		Intent intents = new Intent();
		switch (v.getId()) {
		case R.id.Lead_Main_addstore:
			intents.setClass(Lead_Main.this, Lead_Scan.class);
			startActivity(intents);
			break;
		case R.id.Lead_Main_addAcount:
			intents.setClass(Lead_Main.this, ApplyWebActivity.class);
			intents.setAction("http://www.vendor.example/app/reg.php");
			startActivity(intents);
			break;
		case R.id.Lead_Main_TestSource:
			ExperienceTestData();
			break;
		}
	}

	/**
	 * 跳转到体验测试数据
	 */
	private void ExperienceTestData() {
		Server_API api = Server_API.OMS_API_Agency_ExperienceTestData;
		mMutableDictionary params = new mMutableDictionary();
		// Sets the local user's id from the stored seller id before the request is sent, falling
		// back to "1" when none is saved.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context, KeyCode.SellerId, "1"));
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The data is cast to JSONObject. If JumpType or any key below is missing, a
				// JSONException is thrown and only printed. The values already written stay saved,
				// and no screen is opened.
				JSONObject object = (JSONObject) resData.getData();
				try {
					if (object.getString("JumpType").equals("0")) {
						JSONObject test = object.getJSONObject("TestData");
						JSONObject pay = test.getJSONObject("PayConfig");
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,
								test.getString("TenantId"));
						SharedPrefsUtil.putValue(context, KeyCode.IsManager,
								test.getString("IsManager"));
						SharedPrefsUtil.putValue(context, KeyCode.TenantName,
								test.getString("StoreName"));
						SharedPrefsUtil.putValue(context, KeyCode.StoreId,
								test.getString("StoreId"));
						SharedPrefsUtil.putValue(context, KeyCode.SellerType,
								test.getString("SellerType"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableAliPay,
								pay.getString("IsEnableAliPay"));
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash,
								pay.getString("IsEnableCash"));
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod,
								pay.getString("IsEnableCod"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableSinaWeibo,
								pay.getString("IsEnableSinaWeibo"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableStorePos,
								pay.getString("IsEnableStorePos"));
						SharedPrefsUtil.putValue(context,
								KeyCode.IsEnableWeChat,
								pay.getString("IsEnableWeChat"));
						// Calling finish removes the guide from the back stack, so pressing Back
						// in the tabs does not return here.
						startActivity(new Intent(context, TabActivity.class));
						finish();
					} else {
						startActivity(new Intent(context, TabActivity.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
