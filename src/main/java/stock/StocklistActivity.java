/*
 * Fetches the store's stock-up orders once, when the screen is created, and lists them one row per
 * order. The response callback rebuilds the shared list of Bundles and tells the adapter, which
 * reads that same list to count and draw rows. The click listener reads the list again by position
 * to pass the tapped order's id on to StockinfoActivity. The Bundle keys written while parsing
 * ("orderid", "state", "time", "number", "title", "picUrlStr") are the only link between parsing
 * and display.
 */
package stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备货单列表: the stock-up orders of this store (stockup/get), newest as the server sends them. A row
 * shows the order number, its state, the first goods and the goods count; a tap opens the order.
 */
public class StocklistActivity extends Activity {

	/**
	 * The activity itself, kept so the anonymous callbacks and the inner adapter can use it.
	 */
	private Context context;
	private ListView listView;
	/**
	 * Filled only by the response callback, which clears and refills it in place, and read by the
	 * adapter and the click listener, so all three always see the same object.
	 */
	private ArrayList<Bundle> list;
	private StocklistAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt comes after
		// it, as the Window API requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stocklist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stocklist);
		context = this;
		list = new ArrayList<Bundle>();
		listView = (ListView) findViewById(R.id.stocklist_listv);
		// The empty view shows whenever the list has no rows, which includes the time before the
		// response arrives.
		listView.setEmptyView(findViewById(R.id.stocklist_emptyView));
		// Created after list is assigned because every adapter call reads list.
		adapter = new StocklistAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, StockinfoActivity.class);
				// The ListView has no header views, so the click position is also the index into
				// list.
				intent.putExtra("orderid", list.get(position).getString("orderid"));
				startActivity(intent);
			}
		});
		// Sent once for each onCreate, and nothing else refreshes the list.
		getStocklist();
	}

	/**
	 * 获取备货单列表
	 */
	private void getStocklist() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_STORE_STOCK_LIST_GET;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Clearing first makes a repeated response replace the rows instead of adding
				// duplicates.
				list.clear();
				JSONArray arr = (JSONArray) resData.getData();
				// An entry missing a key is skipped, so the list can be shorter than the server array.
				for (int i = 0; i < arr.length(); i++) {
					try {
						JSONObject order = arr.getJSONObject(i);
						Bundle bundle = new Bundle();
						bundle.putString("orderid", order.getString("StockupId"));
						bundle.putString("state", order.getString("StockupState"));
						bundle.putString("time", order.getString("TimeCreate"));
						bundle.putString("number", order.getString("GoodsAmount"));
						// GoodsList is read with getJSONArray, so an order without it is skipped
						// like any other missing key.
						JSONArray goods = order.getJSONArray("GoodsList");
						// With no goods, "title" and "picUrlStr" are left out of the Bundle, and
						// getView checks for that.
						if (goods.length() > 0) {
							bundle.putString("title", goods.getJSONObject(0).getString("GoodsName"));
							bundle.putString("picUrlStr", goods.getJSONObject(0).getString("GoodsPicture"));
						}
						list.add(bundle);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Notified once, after the whole array is parsed.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Rows of activity_stocklist_item.
	 */
	private class StocklistAdapter extends BaseAdapter {
		/**
		 * Field initializers run when onCreate constructs the adapter, after context is set.
		 */
		private LayoutInflater inflater = LayoutInflater.from(context);
		/**
		 * One loader shared by every row.
		 */
		private BitmapManager bitmapManager = new BitmapManager();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView h;
			// A recycled row already carries its HolderView as its tag, so the findViewById
			// lookups run only for newly inflated rows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_stocklist_item, null);
				h = new HolderView();
				h.orderNumber = (TextView) convertView.findViewById(R.id.ordernumber_tv);
				h.state = (TextView) convertView.findViewById(R.id.type_tv);
				h.pic = (ImageView) convertView.findViewById(R.id.item_imgview);
				h.title = (TextView) convertView.findViewById(R.id.itemtitle_tv);
				h.number = (TextView) convertView.findViewById(R.id.itemnumber_tv);
				h.time = (TextView) convertView.findViewById(R.id.ordertime_tv);
				convertView.setTag(h);
			} else {
				h = (HolderView) convertView.getTag();
			}
			Bundle stock = list.get(position);
			h.orderNumber.setText(stock.getString("orderid"));
			// Sets the state text and its colour on the view.
			Translation.formatStockListState(stock.getString("state"), h.state, context);
			// The "" default clears a recycled row's title when this order has no goods.
			h.title.setText(stock.getString("title", ""));
			// An order without goods has no picture to show.
			if (stock.containsKey("picUrlStr")) {
				bitmapManager.loadBitmap(stock.getString("picUrlStr"), h.pic);
			}
			h.number.setText(stock.getString("number"));
			h.time.setText(stock.getString("time"));
			return convertView;
		}

		private class HolderView {
			TextView orderNumber;
			TextView state;
			ImageView pic;
			TextView title;
			TextView number;
			TextView time;
		}
	}
}
