/*
 * Shows one agent's name, phone number, address and ID card number from the mPersonData passed in
 * the intent under KeyCode.AgencyInfo. Tapping a row opens that agent's sales orders, purchase
 * sources or order list. Every opened screen receives the seller id, both as the intent action and
 * as FindSellerId, plus the seller name.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.model.mPersonData;

import indent.IndentMainActivity;

/**
 * 实现代理商信息界面
 * 
 */
public class Agency_Info extends Activity implements OnClickListener {
	private Context context;
	private TextView name, phone, address, idCard;
	// 销售订单
	private RelativeLayout _SellTrade;
	// 进货来源
	private RelativeLayout _Source;
	// 订单界面
	private RelativeLayout _Indent;
	// 代理人信息
	private mPersonData persons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.agency_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context = this;
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText("代理信息");
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The AgencyInfo extra must be present; without it persons is null and the getter calls
		// below throw.
		persons = (mPersonData) getIntent().getSerializableExtra(
				KeyCode.AgencyInfo);
		name = (TextView) findViewById(R.id.Agency_Info_Name);
		phone = (TextView) findViewById(R.id.Agency_Info_LinkPhone);
		address = (TextView) findViewById(R.id.Agency_Info_Address);
		idCard = (TextView) findViewById(R.id.Agency_Info_IDCard);
		_SellTrade = (RelativeLayout) findViewById(R.id.Agency_Info_SellTrade);
		_Indent = (RelativeLayout) findViewById(R.id.Agency_Info_Indent);
		_Source = (RelativeLayout) findViewById(R.id.Agency_Info_Source);
		// The parts are joined with no separator, so a province "A", city "B", county "C" and
		// address "D" display as "ABCD".
		String fullAddress = persons.getProvinceName() + persons.getCityName()
				+ persons.getCountyName() + persons.getAddress();

		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(fullAddress);
		idCard.setText(persons.getIdCardNo());
		_Source.setOnClickListener(this);
		_Indent.setOnClickListener(this);
		_SellTrade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The seller id is also set as the intent action; Agency_Info_SellTrade logs getAction().
		intent.setAction(persons.getSellerId());
		intent.putExtra(KeyCode.SellerName, persons.getSellerName());
		intent.putExtra(KeyCode.FindSellerId, persons.getSellerId());
		switch (v.getId()) {
		// 销售订单点击事件
		case R.id.Agency_Info_SellTrade:
			intent.setClass(Agency_Info.this, Agency_Info_SellTrade.class);
			break;
		// 进货来源点击事件
		case R.id.Agency_Info_Source:
			intent.setClass(Agency_Info.this, Agency_Info_Source.class);
			break;
		// 订单点击事件
		case R.id.Agency_Info_Indent:
			intent.setClass(Agency_Info.this, IndentMainActivity.class);
			// Only the order list receives FindFlag set to true.
			intent.putExtra(KeyCode.FindFlag, true);
			break;
		}
		// Only the three layouts registered in init() use this listener, so one of the cases
		// always sets the target class before the activity is started.
		startActivity(intent);
	}
}
