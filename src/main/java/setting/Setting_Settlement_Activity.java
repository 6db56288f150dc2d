/*
 * Shows the current tenant's commission figures from the server and sends taps on its rows to the
 * settlement, account, earnings-detail and settlement-record screens. onCreate sets up the custom
 * title and binds the text views, then initdata sends the tenant id and fills in the total. The
 * frozen-commission row is made visible only when the server's frozen value is not the string "0".
 * The settlement screen is started for a result, and the figures are reloaded when it returns with
 * result code bCode.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Setting_Settlement_Activity 
 * @Description: 佣金结算主页
 */
public class Setting_Settlement_Activity extends Activity
{

	/**
	 * Request code for the settlement screen; it is paired with bCode in onActivityResult.
	 */
	public static int rCode = 1000;
	public static int bCode = 2000;

	private TextView Settle_MoneySum;//总佣金
	private TextView Settle_MoneyCongeal;//佣金冻结
	private LinearLayout Settle_MoneyVisbility;//佣金冻结部分

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
		// the custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting_selttlement_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		// 动态设置标题
		((TextView) findViewById(R.id.titleName)).setText("佣金结算");
		Settle_MoneySum = (TextView) findViewById(R.id.Settle_MoneySum);
		Settle_MoneyCongeal = (TextView) findViewById(R.id.Settle_MoneyCongeal);
		Settle_MoneyVisbility = (LinearLayout) findViewById(R.id.Settle_MoneyVisbility);

		initdata();
	}

	/**
	 * Sends the tenant id to the brokerage API, and the callback writes the total with a "￥"
	 * prefix. The callback only ever switches the frozen row to visible, so after a reload that
	 * returns "0" the row keeps its earlier state.
	 */
	private void initdata()
	{
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findtenantid", Base.LocalUser.getTenantid());
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD;
		Util.Send(this, params, api,new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Setting_Settlement_Activity", resData.getData().toString());
				JSONObject oj=(JSONObject)resData.getData();
				try {
					Settle_MoneySum.setText("￥"+oj.getString("Brokerage"));
					//如果有冻结佣金 显示出来
					if(!oj.getString("BrokerageCongeal").equals("0")){
						Settle_MoneyVisbility.setVisibility(View.VISIBLE);
						Settle_MoneyCongeal.setText("￥"+oj.getString("BrokerageCongeal"));
					}
				} catch (JSONException e) {
					// A missing key is only logged, and any field set before it keeps its new
					// value.
					e.printStackTrace();
				}
			}
		});
	}
	// 页面逻辑处理
	public void SettlementClicks(View v)
	{
		Intent intent = new Intent();
		// Picks the target screen by the clicked view's id; an id outside the four cases starts
		// nothing.
		switch (v.getId())
		{
			case R.id.Settle_MoneySum_clicks://结算金额
				intent.setClass(this, Settlement_Tract_activity.class);
				// The tenant id is passed as the intent's action string, not as an extra.
				intent.setAction(Base.LocalUser.getTenantid());
				startActivityForResult(intent, rCode);
				break;
			case R.id.Settle_Account_clicks://帐户信息
				intent.setClass(this, Settlement_CashAccount_Activity.class);
				startActivity(intent);
				break;
			case R.id.Settle_Detail_clicks://收益明细
				intent.setAction(Base.LocalUser.getTenantid());
				intent.setClass(this, Settlement_EarnDetail_List_Activity.class);
				startActivity(intent);
				break;
			case R.id.Settle_Settlement_clicks://结算记录
				intent.setClass(this, Settlement_Record_List_Activity.class);
				startActivity(intent);
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result leaves the shown figures unchanged.
		if (requestCode == rCode && resultCode == bCode)
		{
			initdata();
		}
	}
}
