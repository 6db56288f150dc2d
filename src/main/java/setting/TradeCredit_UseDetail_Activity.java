/*
 * Shows the detail of one trade-credit change record. It takes the change id and action type from
 * the starting Intent, requests the record from the server and writes its JSON fields into the
 * screen's text views. For action type "1", the trade-number row is relabelled to show the
 * operator's user name.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

/**
 * 交易额度流水详情
 */
public class TradeCredit_UseDetail_Activity extends Activity {

	private Context context;
	private TitleView mTitleView;
	private TextView SerialNumber, TenantName, ActionType, Money, TimeCreate,
			CashReserve, TradeId, TradeIdText;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tradecredit_use_detail);
		context = TradeCredit_UseDetail_Activity.this;
		intent = getIntent();
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_trade_detail);
		mTitleView.setLeftToBack(this);
		SerialNumber = (TextView) findViewById(R.id.TradeUse_WaterNum);
		TenantName = (TextView) findViewById(R.id.TradeUse_Company);
		ActionType = (TextView) findViewById(R.id.TradeUse_Type);
		Money = (TextView) findViewById(R.id.TradeUse_Cash);
		TimeCreate = (TextView) findViewById(R.id.TradeUse_Time);
		CashReserve = (TextView) findViewById(R.id.TradeUse_CashReserve);
		TradeId = (TextView) findViewById(R.id.TradeUse_TradeNum);
		TradeIdText = (TextView) findViewById(R.id.TradeUse_TradeNumText);
	}
	
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		// Both extras come from the caller's Intent and are sent unchanged as the request keys.
		params.SetValues("changeid", intent.getStringExtra(KeyCode.ChangeId));
		params.SetValues("actiontype", intent.getStringExtra(KeyCode.ActionType));
		Server_API api = Server_API.OMS_API_TENANT_GETLIMITCHANGEDETAIL;
		Util mUtil = new Util(context);
		mUtil.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response data is cast to a JSONObject whose keys name the displayed fields.
				JSONObject o = (JSONObject) resData.getData();
				try {
					SerialNumber.setText(o.getString("SerialNumber"));
					TimeCreate.setText(o.getString("TimeCreate"));
					TenantName.setText(o.getString("ShopName"));
					String ActionTypes = o.getString("ActionType");
					// The amount is prefixed with the string Translation.ActionType returns for
					// this action type. The overload below is given the ActionType view and
					// context.
					Money.setText(Translation.ActionType(ActionTypes)+o.getString("Money"));
					Translation.ActionType(ActionTypes, ActionType, context);
					CashReserve.setText(o.getString("CashReserve"));
					// Action type "1" shows UserName under the label 操作人; any other type shows
					// TradeId under the layout's own label.
					if (ActionTypes.equals("1")) {
						TradeIdText.setText("操作人");
						TradeId.setText(o.getString("UserName"));
					}else {
						TradeId.setText(o.getString("TradeId"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
