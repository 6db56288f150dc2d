/*
 * Shows the invite QR code and invite code for adding an agent, fetched once in init(); the
 * request and the reply keys used depend on whether the local user is an area manager or a tenant.
 * For an area manager, the reply's Timestamp is kept, and the CountDownTimer field then calls
 * ScanningApply on each tick to ask the server whether someone has applied by scanning. A reply
 * whose IsEmpty is "0" copies its Seller fields into data and opens Agency_JoinAgency with them.
 * The copy button puts the shown invite code on the clipboard, and the other button replaces this
 * screen with the phone invite screen.
 */
package agency;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPersonData;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现代理商，二维码生成
 */
public class Agency_AddAgency extends Activity implements OnClickListener {
	private Button button;
	private TextView InviteCode;
	private Button copyBtn;
	private ImageView qrcodeImgView;
	private BitmapManager bitmapManager;
	private mPersonData data;
	private Server_API api;
	private ClipboardManager cmb;
	/**
	 * Set to an empty string in init(), then replaced by the Timestamp from an area manager's QR
	 * code reply; each poll sends this value back to the server.
	 */
	private String timestamp;
	/**
	 * Polls every 5000 ms for up to 990000 ms, giving about 198 polls. It is started only after an
	 * area manager's QR code reply arrives while the screen is not finishing, and it is cancelled in
	 * finish(), in onDestroy() or on the first successful apply.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Order matters here: requestWindowFeature must run before setContentView, and the custom
		// title layout is set with setFeatureInt after the content view.
		setContentView(R.layout.agency_add_qrcode);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText("添加代理");
		init();
	}
	@Override
	public void finish() {
		super.finish();
		// The timer is cancelled here and again in onDestroy, so polling stops however the screen
		// ends; cancelling a timer that was never started has no effect.
		timer.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
	/**
	 * 轮询扫码申请结果
	 */
	CountDownTimer timer = new CountDownTimer(990000, 5000){
			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick sends a new request without waiting for the previous reply, so several
				// requests can be in flight at once.
				ScanningApply(timestamp);
			}
			
			@Override
			public void onFinish() {
			}
		};
		
	/**
	 * 如果有代理商申请成功，就跳转到加入代理界面
	 */
	private void ScanningApply(String timestamp){
		mMutableDictionary params = new mMutableDictionary();
		// An area manager sends dealerid and the timestamp, while a tenant sends the timestamp
		// under the key "url"; for any other user type, params stay empty and api keeps the value
		// it already held.
		if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER){
			params.SetValues("dealerid", Base.LocalUser.getUId());
			params.SetValues("timestamp", timestamp);
			api = Server_API.OMS_API_Dealer_ScanningApply;
		}else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
			api = Server_API.OMS_API_Tenant_ScanningApply;
			params.SetValues("url", timestamp);
		}
		// 网络框架
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// Only "0" leads on to the join screen; any other value leaves the timer
					// polling. A missing key throws JSONException, which is caught below and also
					// leaves polling running.
					if(oj.getString("IsEmpty").equals("0")){
						// 跳转到加入代理界面
						Log.e("申请成功", ".....申请成功...");
						// Cancelled before any Seller field is read, so polling stops even if one
						// of the getString calls below throws and no screen is opened.
						timer.cancel();
						JSONObject object = oj.getJSONObject("Seller");
						data.setSellerId(object.getString("SellerId"));
						data.setSellerName(object.getString("SellerName"));
						data.setMobileNo(object.getString("MobileNo"));
						data.setIdCardNo(object.getString("IdCardNo"));
						data.setProvinceName(object.getString("ProvinceName"));
						data.setCityName(object.getString("CityName"));
						data.setCountyName(object.getString("CountyName"));
						data.setAddress(object.getString("Address"));
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						intent.setClass(Agency_AddAgency.this, Agency_JoinAgency.class);
						// data is the single mPersonData created in init(); each success
						// overwrites its fields before it is serialized into the intent.
						bundle.putSerializable(KeyCode.AgencyInfo, data);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void init() {
		data = new mPersonData();
		bitmapManager = new BitmapManager();
		qrcodeImgView = (ImageView) findViewById(R.id.Agency_QRcode_Image);
		button = (Button) findViewById(R.id.Agency_QRcode_Button);
		InviteCode = (TextView) findViewById(R.id.Agency_QRcode_InviteCode);
		copyBtn = (Button) findViewById(R.id.Agency_QRcode_Copy);
		cmb=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		button.setOnClickListener(this);
		copyBtn.setOnClickListener(this);
		timestamp = "";
		mMutableDictionary params = new mMutableDictionary();
		// Only an area manager sends a parameter (dealerid); a tenant's request carries none.
		if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER){
			params.SetValues("dealerid", Base.LocalUser.getUId());
			api = Server_API.OMS_API_Dealer_GetQrCode;
		}else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
			api = Server_API.OMS_API_Tenant_GetQrCode;
		}
		// 网络框架
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// 显示图片
					String Url = "";
					if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER){
						Url = oj.getString("DealerQrcode");
						// Only this branch reads a Timestamp and starts the timer. The isFinishing
						// check stops a late reply from restarting polling after finish() has
						// already cancelled it.
						timestamp = oj.getString("Timestamp");
						if (!isFinishing()) {
							timer.start();
						}
					}else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
						// A tenant gets only the image and the invite code; no polling is started
						// for this user type.
						Url = oj.getString("TenantQrcode");
					}
					bitmapManager.loadBitmap(Url, qrcodeImgView);
					// 邀请码
					InviteCode.setText(oj.getString("InviteCode"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Agency_QRcode_Copy:
			// Copies whatever the invite code view currently shows, which is the server's value
			// only after the QR code reply has arrived.
			cmb.setText(InviteCode.getText().toString());
			ShowUtil.toast(this, "复制完成");
			break;
		case R.id.Agency_QRcode_Button:
			startActivity(new Intent(Agency_AddAgency.this, Agency_AddAgency_ByPhone.class));
			// finish() also cancels the poll timer, so this screen stops polling once the phone
			// invite screen is open.
			finish();
			break;
		}
	}


}
