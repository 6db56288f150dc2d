/*
 * Shows the tenant's remaining trade credit, one row per cash-limit entry, under a custom window
 * title. The whole list is fetched once in onCreate. Pulling down clears it and fetches it again
 * after a two-second background wait. Tapping a row opens the usage list for that entry, passing
 * along its tenant, store and seller type.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeCreditAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.SettingJson;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mCashLimit;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 交易额度
 */
public class TradeCredit_Detail_Activity extends Activity {

	private ListView listView;
	private TradeCreditAdapter adapter;
	private ArrayList<mCashLimit> lists;
	private Context context;
	private PullToRefreshListView refreshListView;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView, and setFeatureInt
		// has to come after it. Reversing either step breaks the title setup.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context = this;
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText("剩余额度");
		// The list and adapter are created before init(), because init() attaches the adapter to
		// the list view.
		lists = new ArrayList<mCashLimit>();
		adapter = new TradeCreditAdapter(context, lists);
		init();
		initdata();
	}

	private void init() {
		emptyView = findViewById(R.id.common_emptyView2);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView2);
		listView = refreshListView.getRefreshableView();
		// Only pull-down is enabled, since the request has no paging parameters.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TradeCredit_Detail_Activity.this,
						TradeCredit_Use_List_Activity.class);
				// position counts the header row, so position - 1 is the index into lists. The
				// three extras identify the entry whose usage the next screen lists.
				intent.putExtra(KeyCode.FindTenantId, lists.get(position - 1)
						.getTenantId());
				intent.putExtra(KeyCode.FindStoreId, lists.get(position - 1)
						.getStoreId());
				intent.putExtra(KeyCode.FindSellerType, lists.get(position - 1)
						.getFindsellertype());
				startActivity(intent);

			}

		});
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITIT;
		Util.Send(context, params, api, new HttpConnectionCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("-->", resData.getData().toString());
				ArrayList<mCashLimit> cashLimits = SettingJson
						.CashLimit((JSONObject) resData.getData());
				// Appends rather than replaces, so the refresh task must clear lists first or each
				// refresh would repeat every row.
				lists.addAll(cashLimits);
				adapter.notifyDataSetChanged();
			}
		});
	}

	// 刷新
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The two-second pause happens in the background. Clearing and reloading wait for
				// onPostExecute on the UI thread.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The empty view shows while lists is cleared, until initdata's response refills it.
			lists.clear();
			adapter.notifyDataSetChanged();
			initdata();
			// Call onRefreshComplete when the list has been refreshed.
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
