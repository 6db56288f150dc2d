/*
 * Lets the user join a store by an invite code, either scanned or typed. The submit button is
 * enabled only while the field is non-empty. submit sends the code, and the callback copies the
 * tenant and store fields from the JSON reply into extras for AddStoreAtivity, then finishes this
 * screen. The scan row opens ScanViewMainActivity without history.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

import scan.ScanViewMainActivity;

import stores.AddStoreAtivity;

public class Lead_Scan extends Activity implements View.OnClickListener {

	private Context context;

	private RelativeLayout scanLayout;
	private EditText editText;
	private Button button;

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_scan);
		context = this;
		initView();
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_lead_scan);
		mTitleView.setLeftToBack(this);

		scanLayout = (RelativeLayout) findViewById(R.id.Lead_scan_intoScan);
		editText = (EditText) findViewById(R.id.Lead_scan_edittext);
		button = (Button) findViewById(R.id.Lead_scan_Button);

		scanLayout.setOnClickListener(this);
		button.setOnClickListener(this);
		// Until the first text change, the button keeps whatever state the layout gives it.
		editText.addTextChangedListener(textWatcher);
	}

	private void submit() {
		mMutableDictionary params = new mMutableDictionary();
		// The code is sent exactly as typed, without trimming.
		params.SetValues("invitecode", editText.getText().toString());
		Server_API api = Server_API.OMS_API_Tenant_GetByInviteCode;
		// 成功回调函数
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("邀请码", resData.getData().toString());
				JSONObject oJ = (JSONObject) resData.getData();
				Intent intent = new Intent();
				intent.setClass(context, AddStoreAtivity.class);
				try {
					// If any key is missing, the JSONException stops filling at that field. The
					// activity is still started with the extras set so far, and this screen still
					// finishes.
					intent.putExtra("Flag", true);
					intent.putExtra("TenantId", oJ.getString("TenantId"));
					intent.putExtra("TenantName", oJ.getString("ShopName"));
					intent.putExtra("StoreName", oJ.getString("StoreName"));
					intent.putExtra("StoreLogo", oJ.getString("StoreLogo"));
					intent.putExtra("QT", oJ.getString("StoreUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				Lead_Scan.this.finish();
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// For example, typing "a" gives length 1, which enables the button with the blues
			// background. Deleting it gives length 0, which disables the button and switches to
			// the lock color.
			if (s.length() >= 1) {
				button.setBackgroundDrawable(getResources().getDrawable(
						R.color.blues));
				button.setClickable(true);
				button.setEnabled(true);
			} else {
				button.setClickable(false);
				button.setEnabled(false);
				button.setBackgroundDrawable(getResources().getDrawable(
						R.color.lock));
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Lead_scan_intoScan:
			Intent intents = new Intent();
			intents.setClass(Lead_Scan.this, ScanViewMainActivity.class);
			// FLAG_ACTIVITY_NO_HISTORY drops the scanner from the back stack once the user leaves
			// it. The "show" extra is passed as false.
			intents.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intents.putExtra("show", false);
			startActivity(intents);
			break;
		case R.id.Lead_scan_Button:
			submit();
			break;

		default:
			break;
		}
	}

}
