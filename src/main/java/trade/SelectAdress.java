/*
 * Shows a list of saved addresses and hands the chosen one back to the caller as a result. The
 * caller's intent action picks where the list comes from. "0" loads nothing, KeyCode.Address asks
 * the server for the seller's address list, and any other value is sent as a member id to fetch
 * that member's addresses. Both requests refill one shared addressList that the adapter displays,
 * and tapping a row copies its fields into the result. The add button opens MemberNewAddress for a
 * result, and onActivityResult forwards the address it returns to this activity's caller.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.MemberAddressAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.TradeDetailAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMemberAddress;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectAdress extends Activity implements View.OnClickListener {

	/**
	 * Backing list for the adapter. It is created once in init and both requests refill it in
	 * place, so the object handed to the adapter is never replaced.
	 */
	private ArrayList<mMemberAddress> addressList;
	private ListView listView;
	private Button add;
	private MemberAddressAdapter adapter;

	private TitleView mTitleView; // 标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amendaddress_main);

		// Must run before the requests below, because their callbacks clear addressList and notify
		// adapter, and init is what creates both.
		init();

		Intent intent = getIntent();
		// The action carries data rather than an Android action: "0", the KeyCode.Address marker,
		// or a member id.
		if (!intent.getAction().equals("0")) {
			if (intent.getAction().equals(KeyCode.Address)) {
				GetAddressList();
			} else {
				initAddress(intent.getAction());
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Copies ten fields of the tapped address into the result under the KeyCode keys:
				// consignee, phone, zip code, detail, and the names and codes of province, city
				// and county. position indexes addressList directly, so this relies on the list
				// and the adapter rows being in the same order.
				Intent intent = new Intent();
				Log.d("position", position + "");
				intent
						.putExtra(KeyCode.AdressName, addressList.get(position)
								.getConsignee());
				intent.putExtra(KeyCode.AdressPhone, addressList.get(position)
						.getPhone());
				intent.putExtra(KeyCode.AdressCode, addressList.get(position)
						.getZipCode());
				intent.putExtra(KeyCode.AdressDetail, addressList.get(position)
						.getAddress());
				intent.putExtra(KeyCode.AdressProvince,
						addressList.get(position).getProvinceName());
				intent.putExtra(KeyCode.AdressCity, addressList.get(position)
						.getCityName());
				intent.putExtra(KeyCode.AdressCouny, addressList.get(position)
						.getCountyName());
				intent.putExtra(KeyCode.AdressProvinceCode, addressList.get(
						position).getProvinceCode());
				intent.putExtra(KeyCode.AdressCityCode, addressList
						.get(position).getCityCode());
				intent.putExtra(KeyCode.AdressCounyCode, addressList.get(
						position).getCountyCode());
				setResult(KeyCode.rAddress, intent);
				finish();
			}
		});

	}

	private void GetAddressList() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_SELLER_GetAddressList;
		// The request sends no parameters. The callback casts the data to a JSONArray, parses it
		// with TradeDetailAnalyzing.GetAddressList and swaps the results into addressList before
		// redrawing.
		Util.SendLoading(SelectAdress.this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("GetAddressList()", resData.getData().toString());
						addressList.clear();
						addressList.addAll(TradeDetailAnalyzing
								.GetAddressList((JSONArray) resData.getData()));
						adapter.notifyDataSetChanged();
					}

				});
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_select_adress);
		mTitleView.setLeftToBack(this);

		addressList = new ArrayList<mMemberAddress>();
		adapter = new MemberAddressAdapter(getApplicationContext(), addressList);

		listView = (ListView) findViewById(R.id.amend_listview);
		add = (Button) findViewById(R.id.amend_add);

		listView.setAdapter(adapter);

		add.setOnClickListener(this);
	}

	/**
	 * Closes the screen without setting a result. It is public and takes a View, the signature
	 * Android requires for click handlers named in a layout.
	 */
	public void SelectClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so the outcome depends only on how
		// MemberNewAddress finished. Each branch rebuilds the ten address extras from the returned
		// data, passes them on under KeyCode.rAddress and closes this screen too.
		switch (resultCode) {
		case 3: {
			// The Handler is bound to the looper of the thread running onActivityResult, which is
			// the main thread, so the delayed setResult and finish run there after 500 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final Intent intent = new Intent();
					intent.putExtra(KeyCode.AdressName, data
							.getStringExtra(KeyCode.AdressName));
					intent.putExtra(KeyCode.AdressPhone, data
							.getStringExtra(KeyCode.AdressPhone));
					intent.putExtra(KeyCode.AdressCode, data
							.getStringExtra(KeyCode.AdressCode));
					intent.putExtra(KeyCode.AdressDetail, data
							.getStringExtra(KeyCode.AdressDetail));
					intent.putExtra(KeyCode.AdressProvince, data
							.getStringExtra(KeyCode.AdressProvince));
					intent.putExtra(KeyCode.AdressCity, data
							.getStringExtra(KeyCode.AdressCity));
					intent.putExtra(KeyCode.AdressCouny, data
							.getStringExtra(KeyCode.AdressCouny));
					intent.putExtra(KeyCode.AdressProvinceCode, data
							.getStringExtra(KeyCode.AdressProvinceCode));
					intent.putExtra(KeyCode.AdressCityCode, data
							.getStringExtra(KeyCode.AdressCityCode));
					intent.putExtra(KeyCode.AdressCounyCode, data
							.getStringExtra(KeyCode.AdressCounyCode));
					setResult(KeyCode.rAddress, intent);
					finish();
				}
			}, 500);
		}
		case 274: {
			final Intent intent = new Intent();
			intent
					.putExtra(KeyCode.AdressName, data
							.getStringExtra(KeyCode.AdressName));
			intent.putExtra(KeyCode.AdressPhone, data
					.getStringExtra(KeyCode.AdressPhone));
			intent.putExtra(KeyCode.AdressCode, data
					.getStringExtra(KeyCode.AdressCode));
			intent.putExtra(KeyCode.AdressDetail, data
					.getStringExtra(KeyCode.AdressDetail));
			intent.putExtra(KeyCode.AdressProvince, data
					.getStringExtra(KeyCode.AdressProvince));
			intent.putExtra(KeyCode.AdressCity, data
					.getStringExtra(KeyCode.AdressCity));
			intent.putExtra(KeyCode.AdressCouny, data
					.getStringExtra(KeyCode.AdressCouny));
			intent.putExtra(KeyCode.AdressProvinceCode, data
					.getStringExtra(KeyCode.AdressProvinceCode));
			intent.putExtra(KeyCode.AdressCityCode, data
					.getStringExtra(KeyCode.AdressCityCode));
			intent.putExtra(KeyCode.AdressCounyCode, data
					.getStringExtra(KeyCode.AdressCounyCode));
			setResult(KeyCode.rAddress, intent);
			finish();
			break;
		}
		default:
			break;
		}

	}

	private void initAddress(String memberid) {
		mMutableDictionary params = new mMutableDictionary();
		// The member id comes from the intent action. The response is parsed with
		// TradeDetailAnalyzing.mMemberAddress rather than GetAddressList.
		params.SetValues("memberid", memberid);
		Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_GET;
		Util.SendLoading(SelectAdress.this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("MemberAddress", resData.getData().toString());
						addressList.clear();
						addressList.addAll(TradeDetailAnalyzing
								.mMemberAddress((JSONArray) resData.getData()));
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Passes the same source on to MemberNewAddress. With the KeyCode.Address marker it sends
		// that marker as the action; otherwise it sends the action KeyCode.MemberID with the
		// member id as an extra of the same key, so an action of "0" is sent as member id "0".
		// Request code 5 is never checked on return, because onActivityResult looks only at
		// resultCode.
		Intent intent = new Intent();
		if (getIntent().getAction().equals(KeyCode.Address)) {
			intent.setAction(KeyCode.Address);
		} else {
			intent.setAction(KeyCode.MemberID);
			intent.putExtra(KeyCode.MemberID, getIntent().getAction());
		}
		intent.setClass(this, MemberNewAddress.class);
		startActivityForResult(intent, 5);
	}
}
