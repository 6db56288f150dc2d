/*
 * Shows a trade's goods and its delivery tracking on one screen, keyed by the trade id carried as
 * the intent action. onCreate starts two requests. initGood loads the trade detail, fills the
 * carrier header and the goods totals, and feeds an expandable list. redData loads the tracking
 * entries into a second list placed in that list's footer. Both callbacks can make the tracking
 * number visible, since either response may arrive last, and pulling the footer list to refresh
 * reruns redData.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.LogisticsAdapter;
import com.syteza.oms.pos.client.adapter.TradeDetailAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.TradeDetailAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mGoodList;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTradeDetail_;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeLogisticsActivity extends Activity {
	private LogisticsAdapter adapter;
	private ArrayList<mLogistics> arrayList;

	/**
	 * name and tradeNum are header fields. amout and price sit in the footer view together with
	 * mListView.
	 */
	private TextView name, tradeNum, tag_num, amout, price;
	private ExpandableListView listView;
	private MListView mListView;
	private Context context;
	private TitleView mTitleView;
	/**
	 * Set when each tracking request starts and passed to MListViewLoadUtils.listViewDelays along
	 * with the response.
	 */
	private long lastRequestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelogistics_main);
		context = getApplicationContext();

		mTitleView = (TitleView) findViewById(R.id.tiv_wuliu_xiangq);

		mTitleView.setLeftToBack(this);

		name = (TextView) findViewById(R.id.Logistics_name);
		tradeNum = (TextView) findViewById(R.id.Logistics_Tradenum);
		tag_num = (TextView) findViewById(R.id.Logistics_Tradenum2);
		listView = (ExpandableListView) findViewById(R.id.Logistics_listview);
		// 创建底部视图
		View footView = LayoutInflater.from(context).inflate(
				R.layout.foot_tradedelogistics, null);
		mListView = (MListView) footView.findViewById(R.id.foot_ListView);

		mListView.setListViewListener(mListviewlistener);
		// Only pull-to-refresh is used; onLoadMore is empty.
		mListView.setPullLoadEnable(false);
		price = (TextView) footView.findViewById(R.id.foot_totalprice);
		amout = (TextView) footView.findViewById(R.id.foot_amout);
		listView.addFooterView(footView);

		initGood();
		// initGood's callback reads arrayList, so the list must exist before that response is
		// handled. The adapter is built over this same list, which redData refills in place.
		arrayList = new ArrayList<mLogistics>();

		adapter = new LogisticsAdapter(context, arrayList);
		mListView.setAdapter(adapter);
		redData();
	}

	private void initGood() {

		Intent intent = getIntent();
		Log.e("Intent", intent.getAction());

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;

		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest serverRequest) {
				Log.d("TAG", serverRequest.getData().toString());

				ArrayList<mTradeDetail_> arrayLists = TradeDetailAnalyzing
						.mTradeDetail_((JSONObject) serverRequest.getData());

				// Only the first trade detail decides the header. ReceiveMethod "2" shows the
				// delivery-person label with the courier's name; any other value shows the express
				// company and tracking number.
				if (arrayLists.get(0).getReceiveMethod().equals("2")) {
					name.setText("送货员");
					tradeNum.setText(arrayLists.get(0).getCourierName());
				} else {
					name.setText(arrayLists.get(0).getExpressName());
					tradeNum.setText(arrayLists.get(0).getExpressNumber());
				}

				// This checks arrayList, the logistics list filled by redData, not the goods list;
				// redData makes the number visible too when its response arrives last.
				if (arrayList.size() != 0) {
					tradeNum.setVisibility(View.VISIBLE);
				}

				int total = 0;
				float totalp = 0;

				// Sums quantities, and unit price times quantity, over every goods line of every
				// detail. A non-numeric amount or unit fee makes Integer.valueOf or Float.valueOf
				// throw. Example: lines of 2 at 3.5 and 1 at 4.25 give 3 items and 11.25.
				for (int i = 0; i < arrayLists.size(); i++) {
					ArrayList<mGoodList> array = arrayLists.get(i)
							.getGoodsLists();

					for (int j = 0; j < array.size(); j++) {
						total += Integer.valueOf(array.get(j).getAmount());
						float prices = Float.valueOf(array.get(j)
								.getFeeUnit());
						totalp += prices
								* Integer.valueOf(array.get(j).getAmount());
					}
				}
				// Rounds the float sum half up to two decimals for display.
				totalp = new BigDecimal(totalp).setScale(2,
						BigDecimal.ROUND_HALF_UP).floatValue();
				amout.setText("共 " + total + "件商品");
				price.setText("合计: " + totalp);

				// Collects one receive-method tag per detail, in list order, and hands them to
				// TradeDetailAdapter alongside the details.
				ArrayList<String> tags = new ArrayList<>();
				for (int i = 0; i < arrayLists.size(); i++) {
					tags.add(arrayLists.get(i).getReceiveMethod());
				}

				TradeDetailAdapter adapter = new TradeDetailAdapter(
						getApplicationContext(), arrayLists, tags);
				listView.setAdapter(adapter);
				int groupCount = adapter.getGroupCount();
				// Expands every group so all goods show without tapping.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			}

		});
	}

	private void redData() {
		lastRequestTime = System.currentTimeMillis();

		Intent intent = getIntent();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_EXPRESS_BYTRADEID;

		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest serverRequest) {
				Log.d("Logistics", serverRequest.getData().toString());
				arrayList.clear();

				arrayList.addAll(TradeDetailAnalyzing
						.mLogistics((JSONArray) serverRequest.getData()));

				int size = arrayList.size();
				if (size != 0) {
					tradeNum.setVisibility(View.VISIBLE);
				}

				// Sets the height to 250 pixels per tracking entry, so 3 entries give 750 and an
				// empty response gives 0.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, size * 250);
				mListView.setLayoutParams(param);
				// Hands the start time recorded above, the adapter, the view and the refilled list
				// to listViewDelays before the adapter is notified.
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, arrayList, true);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Listener wired to the footer list in onCreate. A refresh issues a new tracking request and
	 * resets lastRequestTime.
	 */
	MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {

		@Override
		public void onRefresh() {
			redData();
		}

		@Override
		public void onLoadMore() {
		}

	};
}
