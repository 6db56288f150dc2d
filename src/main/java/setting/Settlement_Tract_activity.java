/*
 * Lets a tenant request a brokerage withdrawal. It first shows the tenant's name, available
 * brokerage, minimum amount and notice, all fetched by the tenant id passed in. When confirm is
 * pressed, a stored payment-method flag decides between prompting for a payout account and sending
 * the entered amount. On a response to the send, it returns a result code to the caller and
 * closes.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 */
public class Settlement_Tract_activity extends Activity implements
		View.OnClickListener {
	private TitleView mTitleView;
	private Context context;
	private TextView _tenantName;
	private TextView _BrokerageExtractNotice;
	private TextView _Brokerage;
	private TextView _BrokerageExtractLimit;
	private EditText _printNumber;
	private Button _AffirmButton;
	/**
	 * Tenant id taken from the launching intent's action string. It is used both to look up the
	 * brokerage figures and as the applicant in the withdrawal request.
	 */
	private String applytenantid;
	private TextView SetPayAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_selttlement_tract);
		context = this;
		Intent intent = getIntent();
		applytenantid = intent.getAction();
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_tract);
		mTitleView.setLeftToBack(this);
		_tenantName = (TextView) findViewById(R.id.settle_tract_tenanName);
		_BrokerageExtractNotice = (TextView) findViewById(R.id.Settle_Tract_BrokerageExtractNotice);
		_Brokerage = (TextView) findViewById(R.id.Settle_Tract_Brokerage);
		_BrokerageExtractLimit = (TextView) findViewById(R.id.Settle_Tract_BrokerageExtractLimit);
		_printNumber = (EditText) findViewById(R.id.Settle_Tract_printNumber);
		_AffirmButton = (Button) findViewById(R.id.Settle_Tract_AffirmButton);
		SetPayAccount = (TextView) findViewById(R.id.Settle_Tract_PayAccount);
		SetPayAccount.setOnClickListener(this);
		_AffirmButton.setOnClickListener(this);
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findtenantid", applytenantid);
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject json = (JSONObject) resData.getData();
				try {
					_tenantName.setText(json.getString("TenantName"));
					// Amounts arrive as plain strings, and the currency sign is added here.
					_Brokerage.setText("￥" + json.getString("BrokerageDoing"));
					_BrokerageExtractLimit.setText("￥"
							+ json.getString("BrokerageExtractLimit") + "起可以提现");
					// Android's JSONObject.getString turns a JSON null into the text "null", so
					// that case leaves the notice view unchanged instead of showing the word.
					if (!"null".equals(json.getString("BrokerageExtractNotice"))) {
						_BrokerageExtractNotice.setText(json
								.getString("BrokerageExtractNotice"));
					}
				} catch (JSONException e) {
					// A missing key stops the remaining setText calls, so views filled before it
					// keep their new text and the later ones keep their layout defaults.
					e.printStackTrace();
				}
			}

		});
	}

	private void BrokerageExtractApply() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("applytenantid", applytenantid);
		// The amount is sent exactly as typed. onClick only checks that it is not empty.
		params.SetValues("applymoney", _printNumber.getText().toString());
		Server_API api = Server_API.OMS_API_TENANT_BROKERAGEEXTRACTAPPLY;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Hands Setting_Settlement_Activity.bCode back to whichever activity started this
				// one for a result. The toast uses the stored context and still shows after
				// finish().
				setResult(Setting_Settlement_Activity.bCode);
				Settlement_Tract_activity.this.finish();
				ShowUtil.toast(context, "提现成功,请耐心等待", 1000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Settle_Tract_AffirmButton:
			// A stored method of "0" blocks the withdrawal. The default "-1" applies when no
			// method was ever saved, so a missing preference does not block.
			if (SharedPrefsUtil.getValue(context, KeyCode.GatheringMethod, "-1")
					.equals("0")) {
				ShowUtil.toast(context, "请先设置提现账号", 2000);
				SetPayAccount.setVisibility(View.VISIBLE);
				// The underline is applied twice, once through the paint flag and once through the
				// <u> markup, and the link is revealed only at this point.
				SetPayAccount.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				SetPayAccount.setText(Html.fromHtml("<u>设置提现账号</u>"));
			} else {
				// An empty field gets a toast and no request. Any non-empty text is submitted.
				if (!_printNumber.getText().toString().equals("")) {
					BrokerageExtractApply();
				} else {
					ShowUtil.toast(context, "请输入提现金额");
				}
			}
			break;
		case R.id.Settle_Tract_PayAccount:
			Intent intent = new Intent(this,Settlement_CashAccount_Activity.class);
			startActivity(intent);			
			break;
		default:
			break;
		}
	}
}
