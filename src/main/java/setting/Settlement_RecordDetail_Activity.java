/*
 * Shows one withdrawal record, fetched by the id carried in the launching intent's action and sent
 * as extractid to OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID. init binds the views first, including
 * the two account layouts, and initdata's callback fills them from the returned JSON object. Which
 * account block is filled depends on GatheringMethod: either the Alipay fields or the bank fields.
 * Only the bank path changes which layout is visible.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class Settlement_RecordDetail_Activity extends Activity {
	private TitleView mTitleView;
	private Context context;
	/**
	 * The launching intent is kept so that initdata can read the record id after init has run.
	 */
	private Intent intent;
	private TextView ExtractId;// 水单号
	private TextView TenantName;// 提现公司
	private TextView ExtractState;// 状态
	private TextView Money;// 现金
	private TextView GatheringMethod;// 收费方式
	private TextView TimeCreate;// 时间
	private TextView AlipayName;// 支付宝昵称
	private TextView AlipayAccount;// 支付宝账号
	private TextView BankName;// 银行名字
	private TextView BankAccountType;// 卡类型
	private TextView BankAccount;// 银行账号
	private TextView BankNameOpen;// 开户银行
	private TextView Address;//地址省市县
	
	private LinearLayout AlipayLayout;//支付宝所在layout
	private LinearLayout bankLayout;//银行卡所在layout

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settle_record_detail);
		context = this;
		intent = getIntent();
		init();
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_record_detail);
		mTitleView.setLeftToBack(this);
		ExtractId = (TextView) findViewById(R.id.RecordDe_WaterNum);
		TenantName = (TextView) findViewById(R.id.RecordDe_Company);
		ExtractState = (TextView) findViewById(R.id.RecordDe_State);
		Money = (TextView) findViewById(R.id.RecordDe_Cash);
		GatheringMethod = (TextView) findViewById(R.id.RecordDe_Receway);
		TimeCreate = (TextView) findViewById(R.id.RecordDe_Time);
		AlipayName = (TextView) findViewById(R.id.RecordDe_Name);
		AlipayAccount = (TextView) findViewById(R.id.RecordDe_Account);
		BankName = (TextView) findViewById(R.id.RecordDe_BankName);
		BankAccountType = (TextView) findViewById(R.id.RecordDe_BankAccountType);
		BankAccount = (TextView) findViewById(R.id.RecordDe_BankAccount);
		BankNameOpen = (TextView) findViewById(R.id.RecordDe_BankNameOpen);
		Address = (TextView) findViewById(R.id.RecordDe_Address);
		AlipayLayout = (LinearLayout) findViewById(R.id.RecordDe_AlipayLayout);
		bankLayout = (LinearLayout) findViewById(R.id.RecordDe_BankLayout);
		
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("extractid", intent.getAction());
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				Log.d("----------", resData.getData().toString());
				JSONObject o = (JSONObject) resData.getData();
				try {
					ExtractId.setText(o.getString("ExtractId"));
					TenantName.setText(o.getString("ShopName"));
					// Translation.ExtractState is handed the TextView and context, so it sets that
					// view itself; GatheringMethod and BankAccountType instead return text that is
					// set here.
					Translation.ExtractState(o.getString("ExtractState"),ExtractState, context);
					Money.setText("￥"+o.getString("Money"));
					GatheringMethod.setText(Translation.GatheringMethod(o.getString("GatheringMethod")));
					TimeCreate.setText(o.getString("TimeCreate"));
					// ExtractAccountDetail is read before the branch, so a response without it
					// throws here and skips both account blocks. The JSONException is caught and
					// only logged, and the fields filled earlier keep their values.
					JSONObject oj = o.getJSONObject("ExtractAccountDetail");
					// Only the exact string "1" takes the Alipay path, which leaves layout
					// visibility as the layout file sets it. Any other value, e.g. "2", shows the
					// bank layout and hides the Alipay one.
					if (o.getString("GatheringMethod").equals("1")) {
						AlipayName.setText(oj.getString("AlipayName"));
						AlipayAccount.setText(oj.getString("AlipayAccount"));
					}else {
						bankLayout.setVisibility(View.VISIBLE);
						AlipayLayout.setVisibility(View.GONE);
						BankName.setText(oj.getString("BankName"));
						BankAccountType.setText(Translation.BankAccountType(oj.getString("BankAccountType")));
						BankAccount.setText(oj.getString("BankAccount"));
						BankNameOpen.setText(oj.getString("BankNameOpen"));
						// Province, city and county are joined with commas, e.g. A, B and C show
						// as A,B,C.
						Address.setText(oj.getString("ProvinceName")+","+oj.getString("CityName")+","+oj.getString("CountyName"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
