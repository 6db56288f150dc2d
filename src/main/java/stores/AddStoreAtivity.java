package stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加商户: shows a tenant (brand) and lets the user apply to become its agency.
 * Started by Lead_Scan with the tenant already looked up by invite code (extra "Flag"=true and
 * the tenant's fields), or by the scanner with only the tenant QR text in extra "QT", which is
 * then looked up here.
 */
public class AddStoreAtivity extends Activity implements View.OnClickListener {

	private Context context;

	private TitleView mTitleView;
	private ImageView icon;
	private TextView name, goods;
	private RelativeLayout goodsLayout;
	private Button apply;

	private BitmapManager bitmapManager;

	/**
	 * Filled either from the intent or by the QR lookup. storeUrl is what the ADlayout tap opens.
	 */
	private String tenantId, tenantName, storeName, storeLogo, storeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addstore_main);
		context = this;
		bitmapManager = new BitmapManager();
		initView();
		Intent intent = getIntent();
		// Without "Flag" the default is false, which takes the scanner path.
		if (intent.getBooleanExtra("Flag", false)) {
			// Lead_Scan: the tenant came with the intent; "QT" carries the store url here.
			tenantId = intent.getStringExtra("TenantId");
			tenantName = intent.getStringExtra("TenantName");
			storeName = intent.getStringExtra("StoreName");
			storeLogo = intent.getStringExtra("StoreLogo");
			storeUrl = intent.getStringExtra("QT");
			showTenant();
		} else {
			// Scanner: "QT" is the raw tenant QR text.
			initdata(intent.getStringExtra("QT"));
		}
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_add_store);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("添加商户");
		icon = (ImageView) findViewById(R.id.ADicon);
		name = (TextView) findViewById(R.id.ADname);
		goodsLayout = (RelativeLayout) findViewById(R.id.ADlayout);
		goods = (TextView) findViewById(R.id.ADgoods);
		apply = (Button) findViewById(R.id.ADapply);
		goodsLayout.setOnClickListener(this);
		apply.setOnClickListener(this);
	}

	/**
	 * 根据二维码获取商户
	 */
	private void initdata(String url) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("url", url);
		Server_API api = Server_API.OMS_API_TENANT_GET_BYQRCODE;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("商户", resData.getData().toString());
				// This API's data is cast to a single tenant object.
				JSONObject oJ = (JSONObject) resData.getData();
				// A missing key ends the reads here. Fields read so far keep their new values, the
				// rest keep their old ones (null on first load), and showTenant still runs.
				try {
					tenantId = oJ.getString("TenantId");
					tenantName = oJ.getString("ShopName");
					storeName = oJ.getString("StoreName");
					storeLogo = oJ.getString("StoreLogo");
					storeUrl = oJ.getString("StoreUrl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showTenant();
			}
		});
	}

	/**
	 * Shows whatever fields are set, including null ones.
	 */
	private void showTenant() {
		name.setText(tenantName);
		goods.setText(storeName);
		bitmapManager.loadBitmap(storeLogo, icon);
	}

	/**
	 * 申请成为商户代理
	 */
	private void submit() {
		mMutableDictionary params = new mMutableDictionary();
		// "tenantid" would be replaced by the logged-in user's tenant (Base.createServerParames),
		// so the tenant applied to travels under its own key.
		params.SetValues("applytenantid", tenantId);
		Server_API api = Server_API.OMS_API_TENANT_AGENT_APPLY;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ShowUtil.toast(context, "申请已提交,请等待审核");
				// The screen closes only after the server accepted the application.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ADlayout:
			// 进入商户店铺页面
			Intent intent = new Intent();
			// The url travels as the Intent action, which is where StoreWebActivity reads it.
			intent.setAction(storeUrl);
			intent.setClass(context, StoreWebActivity.class);
			startActivity(intent);
			break;
		case R.id.ADapply:
			submit();
			break;
		default:
			break;
		}
	}
}
