/*
 * Lists the store's saved delivery addresses fetched from the server and returns the one the user
 * taps to the caller. getaddressWithHttp clears the shared list, requests the addresses, turns
 * each JSON object into a Bundle, and installs a fresh adapter and click listener. Tapping a row
 * puts its Bundle under "data" with result code 1001 and finishes. The add button opens
 * MemberNewAddress with request code 1000, and when that comes back with 1001 the list is fetched
 * again.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.choiceAddressListviewAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trade.MemberNewAddress;

/**
 * 备货拿地址界面
 * 
 */
public class StockChoiceAddressActivity extends Activity {
	private Button addBt;
	private Server_API api;
	/**
	 * Holds one Bundle per address with the keys name, phone, info and ZipCode;
	 * StockSubmitActivity reads the same keys.
	 */
	private ArrayList<Bundle> list;
	private ListView choiceAddressListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stock_choiceaddressview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		list = new ArrayList<Bundle>();
		choiceAddressListView = (ListView) findViewById(R.id.choice_adress_listview);
		addBt = (Button) findViewById(R.id.stock_choice_addbt);

		api = Server_API.OMS_API_STORE_ADDRESS_GET;
		getaddressWithHttp();
		addBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MemberNewAddress.class);
				intent.putExtra("isFromStock", true);
				intent.setAction("z2");
				startActivityForResult(intent,1000);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			ShowUtil.toast(getApplicationContext(), "添加地址成功", 1000);
			getaddressWithHttp();
		}
	};

	/**
	 * 获取地址列表...
	 */
	private void getaddressWithHttp() {
		// Clearing first and notifying any existing adapter empties the visible list while the
		// request is pending, so a reload after adding an address does not show old rows.
		list.clear();
		if (choiceAddressListView.getAdapter() != null) {
			((BaseAdapter) choiceAddressListView.getAdapter()).notifyDataSetChanged();
		}
		mMutableDictionary params = new mMutableDictionary();
		Util util = new Util(getApplicationContext());
		util.HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Only a status code of 0 is handled; with any other code the list stays empty.
				if (resData.getStatus().getCode() == 0) {
					JSONArray arr = (JSONArray) resData.getData();
					for (int i = 0; i < arr.length(); i++) {
						Bundle bundle = new Bundle();
						try {
							JSONObject address = arr.getJSONObject(i);
							bundle.putString("name", address.getString("Consignee"));
							bundle.putString("phone", address.getString("Phone"));
							// Province, city, county and street are joined with single spaces;
							// StockSubmitActivity splits info back on spaces, so this order and
							// separator must be kept.
							String info = address.getString("ProvinceName") + " " + address.getString("CityName") + " " + address.getString("CountyName") + " " + address.getString("Address");
							bundle.putString("info", info);
							bundle.putString("ZipCode", address.getString("ZipCode"));
							// The Bundle is added only after every field read succeeds, so an
							// object missing any key is skipped.
							list.add(bundle);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Each fetch replaces the old adapter with a new one over the same list.
					final choiceAddressListviewAdapter choiceAdapter = new choiceAddressListviewAdapter(getApplicationContext(), list);
					choiceAddressListView.setAdapter(choiceAdapter);
					choiceAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent();
							// The click position is used directly as the list index, which works
							// because no header view is added to this list.
							intent.putExtra("data", list.get(position));
							setResult(1001, intent);
							choiceAdapter.setChoicePosition(position);
							choiceAdapter.notifyDataSetChanged();
							finish();
						}
					});
				}
			}
		});
	}

}
