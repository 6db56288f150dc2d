/*
 * Fetches one stock-up order by id and shows it as an expandable list with a single group that
 * stays open. The group view is a header inflated once, and the children are goods rows built from
 * the Bundles in goodsList. getStockinfo fills goodsList, the header and the footer count from the
 * response, and shows the sign button only for states "2" and "3". storeSign hides the button and
 * calls getStockinfo again. The adapter reads goodsList directly, so the rebuild is followed by
 * notifyDataSetChanged.
 */
package stock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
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
 * 备货单详情: the stock-up order whose id comes in the extra "orderid" (stockup/getbyid). The order
 * head (state, number) is the one group of the expandable list and the goods are its children; the
 * footer counts the goods. While the goods are on their way to the store (state 2 or 3) the bottom
 * button signs for them (stockup/storesign).
 */
public class StockinfoActivity extends Activity {

	private Context context;
	private String orderid;
	private ExpandableListView expandListView;
	/**
	 * Inflated once and returned as the group view on every call, so the state and number set on
	 * it stay on screen.
	 */
	private View headView;
	private TextView stateTextView;
	private TextView orderNumberTextView;
	private TextView numberTextView;
	private RelativeLayout bottomRelative;
	private Button receivingBt;
	/**
	 * Shared by getStockinfo, which rebuilds it, and the adapter, which reads it; each Bundle
	 * holds title, picUrlStr, price and number.
	 */
	private ArrayList<Bundle> goodsList;
	private StockinfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stockinfoview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stockinfo);
		context = this;
		// Shown as the order number until the response replaces it with StockupId, and sent as
		// stockupid by both requests.
		orderid = getIntent().getStringExtra("orderid");
		TextView titleName = (TextView) findViewById(R.id.stock_tilte_name);
		titleName.setText("备货单详情");

		goodsList = new ArrayList<Bundle>();
		expandListView = (ExpandableListView) findViewById(R.id.stockinfo_expandListView);
		headView = LayoutInflater.from(context).inflate(R.layout.activity_stockinfo_headview, null);
		stateTextView = (TextView) headView.findViewById(R.id.stock_detail_state);
		orderNumberTextView = (TextView) headView.findViewById(R.id.stockinfo_ordernumber_tv);
		View footView = LayoutInflater.from(context).inflate(R.layout.activity_stockinfo_footview, null);
		numberTextView = (TextView) footView.findViewById(R.id.stockinfo_number);
		bottomRelative = (RelativeLayout) findViewById(R.id.bottom_receiving_relative);
		receivingBt = (Button) findViewById(R.id.stock_receivingitem_Bt);

		orderNumberTextView.setText(orderid);
		// Hidden until the loaded state shows goods waiting for a signature.
		bottomRelative.setVisibility(View.GONE);
		expandListView.setGroupIndicator(null);
		// The footer is added before setAdapter, which older ListView versions require.
		expandListView.addFooterView(footView);
		adapter = new StockinfoAdapter();
		expandListView.setAdapter(adapter);
		// Called after setAdapter, since the group exists only once an adapter reports it.
		expandListView.expandGroup(0);
		// The head group stays open; tapping it does not fold the goods away.
		expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		receivingBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				storeSign();
			}
		});
		getStockinfo();
	}

	/**
	 * 获取备货单详情
	 */
	private void getStockinfo() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("stockupid", orderid);
		Server_API api = Server_API.OMS_API_STORE_STOCK_GETBYID;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject order = (JSONObject) resData.getData();
				// Cleared before parsing so that a reload after signing does not append the goods
				// twice; goods parsed before a JSON error stay in the list.
				goodsList.clear();
				try {
					orderNumberTextView.setText(order.getString("StockupId"));
					String state = order.getString("StockupState");
					Translation.formatStockListState(state, stateTextView, context);
					// Example: GoodsAmount "3" shows as "共 3 件商品"; the count comes from the
					// server, not from the size of the list.
					numberTextView.setText("共 " + order.getString("GoodsAmount") + " 件商品");
					// Goods shipped to the store (2 等待门店确认, 3 总仓发货等待签收) wait for its signature.
					if (state.equals("2") || state.equals("3")) {
						bottomRelative.setVisibility(View.VISIBLE);
					} else {
						bottomRelative.setVisibility(View.GONE);
					}
					JSONArray goods = order.getJSONArray("GoodsList");
					for (int i = 0; i < goods.length(); i++) {
						JSONObject good = goods.getJSONObject(i);
						Bundle bundle = new Bundle();
						bundle.putString("title", good.getString("GoodsName"));
						bundle.putString("picUrlStr", good.getString("GoodsPicture"));
						bundle.putString("price", good.getString("GoodsPrice"));
						bundle.putString("number", good.getString("Amount"));
						goodsList.add(bundle);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Refreshes the rows, and group 0 is expanded again so the goods show.
				adapter.notifyDataSetChanged();
				expandListView.expandGroup(0);
			}
		});
	}

	/**
	 * 门店签收
	 */
	private void storeSign() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("stockupid", orderid);
		Server_API api = Server_API.OMS_API_STORE_STOCK_SIGN;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ShowUtil.toast(context, "签收成功");
				// Hidden once the sign request answers; the reload shows it again if the state is
				// still 2 or 3.
				bottomRelative.setVisibility(View.GONE);
				// Reload so the head shows the state after signing.
				getStockinfo();
			}
		});
	}

	/**
	 * One group, the order head; its children are the goods rows (activity_stockinfo_listview).
	 */
	private class StockinfoAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);
		private BitmapManager bitmapManager = new BitmapManager();

		@Override
		public int getGroupCount() {
			// There is always exactly one group, the order head, whatever the response holds.
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return goodsList.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// The group is identified only by the order id; getGroupView does not use it.
			return orderid;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return goodsList.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which shift when the list is rebuilt.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// convertView is ignored; the same headView instance serves as the group row.
			return headView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			HolderView h;
			// Rows are recycled: a new row is inflated, and its views cached in a HolderView tag,
			// only when no old row is offered.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_stockinfo_listview, null);
				h = new HolderView();
				h.title = (TextView) convertView.findViewById(R.id.title_tv);
				h.pic = (ImageView) convertView.findViewById(R.id.iteminfo_imgView);
				h.price = (TextView) convertView.findViewById(R.id.price_tv);
				h.count = (TextView) convertView.findViewById(R.id.count_tv);
				convertView.setTag(h);
			} else {
				h = (HolderView) convertView.getTag();
			}
			Bundle good = goodsList.get(childPosition);
			h.title.setText(good.getString("title"));
			// Hands the picture URL and the row's image view to bitmapManager, one instance shared
			// by all rows.
			bitmapManager.loadBitmap(good.getString("picUrlStr"), h.pic);
			h.price.setText("￥" + good.getString("price"));
			h.count.setText("x " + good.getString("number"));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are for display only and cannot be selected.
			return false;
		}

		private class HolderView {
			TextView title;
			ImageView pic;
			TextView price;
			TextView count;
		}
	}
}
