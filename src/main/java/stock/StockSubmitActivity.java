/*
 * Builds the stock order review screen from the cart rows stored locally for the current store and
 * tenant, lets the user pick a delivery address, and posts the order. onCreate reads the rows
 * through DBhelper into Bundles, sums the price and item count, and wires the address row to
 * StockChoiceAddressActivity and the submit button to the server call. onActivityResult fills the
 * address fields that submit reads, so an order can go out only after an address has come back. A
 * successful post deletes the same rows, broadcasts a ShoppingCart action and sets exitFlag, which
 * changes where Back leads.
 */
package stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.StocklistviewAdapter;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

/**
 * 备货提交界面
 * 
 */
public class StockSubmitActivity extends Activity {

	private Context context;

	private ArrayList<Bundle> list;
	private ArrayList<mDataBase> bases;
	private ListView stockListView;

	private TextView titleTextView;
	private TextView nameTextView;
	private TextView phoneTextView;
	private TextView infoTextView;
	private Button stockSubmitBt;
	private RelativeLayout bottomRelative;
	private DBhelper db;
	/**
	 * The same query is shared by the first read and the delete after a successful post, so both
	 * touch the same store and tenant rows.
	 */
	private String selection;
	private String[] selectionArgs;
	private String provincenamesString;
	private String citynamesString;
	private String countynamesString;
	private String addresssString;
	private String zipCodesString;
	/**
	 * Holds the sum of unit price times quantity over all rows, accumulated once in onCreate
	 * starting from zero.
	 */
	private float totlePrice;
	private int totleItme;
	/**
	 * Set only after a successful submit; it makes Back open StocklistActivity instead of just
	 * closing.
	 */
	private boolean exitFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stock_submit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_submit);
		context = this;
		exitFlag = false;
		list = new ArrayList<Bundle>();
		stockListView = (ListView) findViewById(R.id.stock_submit_listview);
		View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_submit_headview, null);
		// The header is added before setAdapter, as ListView on older Android versions requires.
		stockListView.addHeaderView(headView);
		View footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_submit_footview, null);
		// The address and total views live in the footer, which is attached to the list only when
		// there are rows; they are still looked up and wired when there are none.
		titleTextView = (TextView) footView.findViewById(R.id.submit_address_title_tv);
		nameTextView = (TextView) footView.findViewById(R.id.submit_name_tv);
		phoneTextView = (TextView) footView.findViewById(R.id.submit_phone_tv);
		infoTextView = (TextView) footView.findViewById(R.id.submit_info_tv);
		stockSubmitBt = (Button) findViewById(R.id.stock_submitBt);
		bottomRelative = (RelativeLayout) findViewById(R.id.bottom_relative);
		TextView totlenum_tv = (TextView) footView.findViewById(R.id.submit_totlenum_tv);

		db = new DBhelper(getApplicationContext());
		String storeid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "-1");
		String tenantid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1");
		selection = " StoreId  =  ? and TenantId = ?";
		selectionArgs = new String[] { storeid, tenantid };
		bases = db.serachDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
		if (bases.size() != 0) {
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number", bases.get(i).Total);
				bundle.putString("pid", bases.get(i).PID);
				// Price must hold the unit price as its second space-separated token, and Total
				// must be an integer string, or this throws; for example, a second token of 12.5
				// and a Total of 3 add 37.5.
				totlePrice += Float.valueOf(bases.get(i).Price.split(" ")[1])*Integer.valueOf(bases.get(i).Total);
				totleItme += Integer.valueOf(bases.get(i).Total);
				list.add(bundle);
			}
			// This counts quantities, not rows: two rows with 3 and 2 give 5.
			totlenum_tv.setText("共 " + String.valueOf(totleItme) + " 件商品");
			// The footer and adapter are attached only when rows exist, and the footer goes in
			// before setAdapter.
			stockListView.addFooterView(footView);
			stockListView.setAdapter(new StocklistviewAdapter(getApplicationContext(), list, true));
		}

		RelativeLayout addressLayout = (RelativeLayout) footView.findViewById(R.id.address_relative);
		addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StockChoiceAddressActivity.class);
				startActivityForResult(intent, 1000);
			}
		});

		stockSubmitBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the address title still shows its initial text, no address has been chosen
				// yet; onActivityResult changes that text, so this check allows submission only
				// after an address is picked.
				if (!titleTextView.getText().equals("收货信息")) {
					mMutableDictionary params = new mMutableDictionary();
					mMutableDictionary address = new mMutableDictionary();
					// Rounds to two decimals: 37.456 becomes 3746 hundredths, then 37.46.
					params.SetValues("totalprice", Math.round(totlePrice*100)/100f);
					address.SetValues("consignee", nameTextView.getText());
					address.SetValues("phone", phoneTextView.getText());
					address.SetValues("provincecode", "11");
					address.SetValues("provincename", provincenamesString);
					address.SetValues("citycode", "1101");
					address.SetValues("cityname", citynamesString);
					address.SetValues("countycode", "110101");
					address.SetValues("countyname", countynamesString);
					address.SetValues("address", addresssString);
					address.SetValues("zipcode", zipCodesString);
					address.SetValues("addressid", "0");
					params.SetValues("address", address);
					ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
					for (int i = 0; i < list.size(); i++) {
						mMutableDictionary goods = new mMutableDictionary();
						// Each goods entry takes the product id and quantity strings straight from
						// the row Bundles built in onCreate.
						goods.SetValues("goodsid", list.get(i).getString("pid"));
						goods.SetValues("amount", list.get(i).getString("number"));
						goodsList.add(goods);
					}
					params.SetValues("goodslist", goodsList);
					Server_API api = Server_API.OMS_API_STORE_STOCK_POST;
					Util util = new Util(getApplicationContext());
					util.HttpSend(params, api, new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag, mServerRequest resData) {
							if (resData.getStatus().getCode() == 0) {
								// Deletes with the same selection used to read the rows, clearing
								// this store's cart only after the server accepted it.
								db.deleteDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
								bottomRelative.setVisibility(View.INVISIBLE);
								// With the bottom bar hidden, the list is stretched to fill the
								// screen.
								stockListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								ShowUtil.toast(context, "备货单提交完成", 1000);
								Intent intent = new Intent();
								// Lets any receiver registered for the ShoppingCart action react
								// to the cleared cart.
								intent.setAction("ShoppingCart");
								sendBroadcast(intent);
								exitFlag = true;
							}
						}
					});
				} else {
					ShowUtil.toast(context, "配送地址不能为空", 1000);
				}

			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed; other keys go on to the system. Only the first Back press, not a
		// repeat, finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitFlag) {
				Intent intent = new Intent(this, StocklistActivity.class);
				startActivity(intent);
				StockSubmitActivity.this.finish();
			} else {
				StockSubmitActivity.this.finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			// This Bundle comes from the row click in StockChoiceAddressActivity, stored under the
			// "data" key.
			Bundle bundle = data.getBundleExtra("data");
			titleTextView.setText("收货人：");
			
			nameTextView.setText(bundle.getString("name"));
			phoneTextView.setText(bundle.getString("phone"));
			infoTextView.setText(bundle.getString("info"));
			// The info string was built from province, city, county and street joined by spaces,
			// so indexes 0 to 2 give the first three parts.
			provincenamesString = bundle.getString("info").split(" ")[0];
			citynamesString = bundle.getString("info").split(" ")[1];
			countynamesString = bundle.getString("info").split(" ")[2];
			// the street address is the remainder and may itself contain spaces
			addresssString = bundle.getString("info").split(" ", 4)[3];
			zipCodesString = bundle.getString("ZipCode");
		}
	}
}
