/*
 * Shows the transaction limit returned by the cash-limit API and opens one of three related
 * screens from its rows. onCreate wires the title bar's back action and binds the limit text view,
 * then initData sends the request and writes the "CashLimit" string into the view as received.
 * CreditClick sets the intent's target from the clicked view's id and then starts it.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Setting_TradeCredit_Activity 
 * @Description: 交易额度主页
 */
public class Setting_TradeCredit_Activity extends Activity
{
	/**
	 * Held so the request inside initData can be sent with this activity as its context.
	 */
	private Context context;
	private TitleView tiv_edu;
	private TextView Credit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tradecredit_main);
		context = this;
		tiv_edu = (TitleView) findViewById(R.id.tiv_edu);
		tiv_edu.setLeftToBack(this);

		Credit = (TextView) findViewById(R.id.TradeCredit_Credit);

		initData();

	}

	private void initData()
	{
		// The request carries no parameters.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack()
		{

			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				JSONObject oj = (JSONObject) resData.getData();
				try
				{
					// If "CashLimit" is missing, the JSONException is printed and the text view
					// keeps its layout value.
					Credit.setText(oj.getString("CashLimit"));
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		};
		Util.Send(context, params, api, _callBack);
	}

	public void CreditClick(View v)
	{
		Intent it = new Intent();
		switch (v.getId())
		{
			case R.id.TradeCredit_Credit_clicks:
				it.setClass(this, TradeCredit_Detail_Activity.class);
				break;
			case R.id.TradeCredit_Use_clicks:
				it.setClass(this, TradeCredit_Use_List_Activity.class);
				// Only the usage list gets the tenant id, store id and seller type. The type is
				// sent as its ordinal turned into a string, so ordinal 2 becomes "2".
				it.putExtra( KeyCode.FindTenantId,Base.LocalUser.getTenantid());// 租户ID号
				it.putExtra( KeyCode.FindStoreId,Base.LocalUser.getStoreId());// 门店号
				it.putExtra( KeyCode.FindSellerType,Base.LocalUser.getType().ordinal()+"");// 员工类型
				break;
			case R.id.TradeCredit_PassWord_clicks:
				it.setClass(this, TradeCredit_PassWord_Activity.class);
				break;
		}
		// Runs for every id. For an id that matches no case, the intent has no target class set
		// when it is started.
		startActivity(it);
	}

}
