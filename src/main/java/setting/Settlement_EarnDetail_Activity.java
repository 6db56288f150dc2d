/*
 * Shows the detail of one brokerage earning. The brokerage id arrives as the launching intent's
 * action and is sent as brokerageid to OMS_API_TENANT_GETBROKERAGEDETAIL_BYID. The returned JSON
 * object fills seven TextViews. init must run before initdata so the views exist when the response
 * callback writes to them.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class Settlement_EarnDetail_Activity  extends Activity{
	private TitleView mTitleView;
	private Context context;
	private TextView _TradeNum;
	private TextView _Time;
	private TextView _Type;
	private TextView _Amount;
	private TextView _TenantName;
	private TextView _Earn;
	private TextView _Balance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settle_earndetail_page);
		context = this;
		init();
		initdata();
	}

	private void initdata() {
		Intent _intent = getIntent();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("brokerageid", _intent.getAction());
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAIL_BYID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// getData is cast straight to JSONObject. getString throws JSONException for a
				// missing key, which is caught and only logged, so fields set before that key keep
				// their new text and the rest stay as laid out.
				JSONObject oJ = (JSONObject)resData.getData();
				try {
					_TradeNum.setText(oJ.getString("TradeId"));
					_Time.setText(oJ.getString("TimeCreate"));
					_Type.setText(oJ.getString("MemberNickName"));
					// Trade amount, earning and balance get a ￥ prefix; the other fields are shown
					// as returned.
					_Amount.setText("￥" + oJ.getString("TradeAmount"));
					_TenantName.setText(oJ.getString("ShopName"));
					_Earn.setText("￥" + oJ.getString("Money"));
					_Balance.setText("￥" + oJ.getString("BrokerageReserve"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_settle_page);
		mTitleView.setLeftToBack(this);
		_TradeNum = (TextView) findViewById(R.id.EarnPage_TradeNum);
		_Time = (TextView) findViewById(R.id.EarnPage_Time);
		_Type = (TextView) findViewById(R.id.EarnPage_MemberNickName);
		_Amount = (TextView) findViewById(R.id.EarnPage_TradeAmount);
		_TenantName = (TextView) findViewById(R.id.EarnPage_TenantName);
		_Earn = (TextView) findViewById(R.id.EarnPage_Earn);
		_Balance = (TextView) findViewById(R.id.EarnPage_Balance);
		
	}
}
