/*
 * Lets the user type a mobile number and send an agent invitation through
 * OMS_API_Tenant_AgencyInvite, along with the seller name stored under KeyCode.SellerName. When a
 * reply arrives, a toast is shown and the number field is cleared. The back button opens a new QR
 * code screen and finishes this one.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

/**
 * 添加代理商
 */
public class Agency_AddAgency_ByPhone extends Activity implements OnClickListener{

	private Button _Send;
	private EditText	_phoneNumber;
	private Button _Back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.agency_add_phone);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
	    TextView title = (TextView) findViewById(R.id.titleName);
	    title.setText("添加代理");
	    init();
	}

	private void init() {
		_Send = (Button) findViewById(R.id.Agency_Phone_Send);
		_Back = (Button) findViewById(R.id.Agency_Phone_Back);
		_phoneNumber = (EditText) findViewById(R.id.Agency_Phone_Phone);
		_Send.setOnClickListener(this);
		_Back.setOnClickListener(this);
	}
	/**
	 * 发送代理邀请
	 */
	private void AgencyInvite() {
		mMutableDictionary params = new mMutableDictionary();
		// The sender's name comes from the locally stored value under KeyCode.SellerName, not from
		// the server.
		params.SetValues("sellername", SharedPrefsUtil.getValue(this, KeyCode.SellerName, ""));
		// The number is sent exactly as typed, with no check on its length or format.
		params.SetValues("mobileno", _phoneNumber.getText().toString());
		Server_API api = Server_API.OMS_API_Tenant_AgencyInvite;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The toast and the clearing run whenever this callback receives a response; the
				// contents of resData are not examined.
				ShowUtil.toast(Agency_AddAgency_ByPhone.this, "发送成功", 1000);
				_phoneNumber.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Agency_Phone_Send:
			AgencyInvite();
			break;
		case R.id.Agency_Phone_Back:
			// This starts a new Agency_AddAgency rather than returning to an earlier one, so a new
			// QR code request is made.
			startActivity(new Intent(Agency_AddAgency_ByPhone.this, Agency_AddAgency.class));
			finish();
			break;
		}
	}
}
