/*
 * Shows a pull-to-refresh list of brokerage entries from the OMS_API_TENANT_GETBROKERAGE call,
 * under a custom title bar. onCreate builds the lists/adapter pair before init binds it to the
 * list view, then initdata makes the first request. Each response is parsed by
 * SettingJson.brokerages, appended to lists, and the adapter is notified. A pull runs one of two
 * AsyncTasks whose onPostExecute, on the UI thread, either clears and reloads or bumps currentPage
 * and loads again. Tapping an entry opens Settlement_Tract_activity with that entry's tenant id as
 * the intent action.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.BrokerageAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.SettingJson;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mBrokerage;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

// 伙伴页面

public class Settlement_Detail_Activity extends Activity {
	private PullToRefreshListView refreshListView;
	private ArrayList<mBrokerage> lists;
	private BrokerageAdapter adapter;
	private ListView listView;
	private Context context;
	private View emptyView;
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt then
		// installs the title layout; the title TextView is looked up only after both.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		context = this;
		TextView tText = (TextView) findViewById(R.id.titleName);
		tText.setText("佣金明细");
		// lists is handed to the adapter by reference, so later clear or addAll calls followed by
		// notifyDataSetChanged are what change the screen.
		lists = new ArrayList<mBrokerage>();
		adapter = new BrokerageAdapter(context, lists);
		init();
		initdata("0");
	}

	private void init() {
		emptyView = findViewById(R.id.common_emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// Only pulling from the top is enabled here, which sends onRefresh to GetDataTask.
		refreshListView.setMode(Mode.PULL_FROM_START);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, Settlement_Tract_activity.class);
				// position counts the header row the pull-to-refresh list adds, so the first entry
				// arrives as position 1 and maps to lists index 0; the tenant id travels in the
				// intent action rather than in an extra.
				intent.setAction(lists.get(position-1).getTenantId());
				startActivity(intent);
			}
		});
		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							new GetDataTask().execute();
						} else if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
							new GetPullData().execute();
						}

					}
				});
	}

	private void initdata(String page) {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				
				ArrayList<mBrokerage> arrayList = SettingJson.brokerages((JSONArray)resData.getData());
				// An empty reply steps currentPage back, undoing the increment GetPullData made
				// before the request; e.g. 1 becomes 0.
				if (arrayList.size()==0) {
					currentPage = currentPage-1;
				}
				lists.addAll(arrayList);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clearing and notifying before initdata empties the view at once, so the reloaded
			// rows replace the old ones instead of following them.
			lists.clear();
			adapter.notifyDataSetChanged();
			initdata("0");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			currentPage = currentPage + 1;
			initdata(String.valueOf(currentPage));
			Log.e("Page", currentPage + "");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
