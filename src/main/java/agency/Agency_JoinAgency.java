/*
 * Shows the details of a seller applying to join as an agent, and lets the current dealer approve
 * or dismiss the request. init reads the applicant record passed in the intent under
 * KeyCode.AgencyInfo, fills the four text fields and wires both buttons to onClick. Confirm sends
 * the applicant's seller id with the logged-in user's id to the join-agency API, and the screen
 * closes with a toast only when the response arrives. Cancel closes the screen at once.
 */
package agency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPersonData;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

public class Agency_JoinAgency extends Activity implements View.OnClickListener{
	
	private Button Confir,Cancel;
	private TextView name,phone,address,idCard;
	private mPersonData persons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.agency_joinagency);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress); 
		TextView titleTextView = (TextView)findViewById(R.id.titleName);
		titleTextView.setText("审核代理");
		init();
	}
	
	private void init(){
		// The activity expects this extra; without it persons is null and the field setup below
		// fails.
		persons = (mPersonData)getIntent().getSerializableExtra(KeyCode.AgencyInfo);
		name = (TextView)findViewById(R.id.Agency_Join_Name);
		phone = (TextView)findViewById(R.id.Agency_Join_LinkPhone);
		address = (TextView)findViewById(R.id.Agency_Join_Address);
		idCard = (TextView)findViewById(R.id.Agency_Join_IDCard);
		Confir = (Button)findViewById(R.id.Agency_Join_Confir);
		Cancel = (Button)findViewById(R.id.Agency_Join_Cancel);
		
		// Builds a two-line address: province, city and county separated by spaces on the first
		// line, and the street address on the second.
		StringBuilder sb = new StringBuilder().append(persons.getProvinceName()).append(" ")
											  .append(persons.getCityName()).append(" ")
											  .append(persons.getCountyName()).append(" ").append("\n")
											  .append(persons.getAddress());
		
		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(sb.toString());
		idCard.setText(persons.getIdCardNo());
		Confir.setOnClickListener(this);
		Cancel.setOnClickListener(this);
	}
	
	private void submit(){
		
		Server_API api = Server_API.OMS_API_Dealer_JoinAgency;
		mMutableDictionary dic = new mMutableDictionary();
		dic.SetValues("applysellerid", persons.getSellerId());
		dic.SetValues("dealerid", Base.LocalUser.getUId());
		Util.Send(this, dic, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response content is not inspected; any response counts as completion.
				finish();
				ShowUtil.toast(Agency_JoinAgency.this, "审核完成");
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Agency_Join_Confir:
			submit();
			break;
		case R.id.Agency_Join_Cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
