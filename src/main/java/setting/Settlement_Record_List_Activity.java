/*
 * Shows the signed-in tenant's settlement records as a paged list and opens a record's detail
 * screen when a row is tapped. The first page is requested in onCreate, and each response is
 * appended to the shared lists field that backs the adapter. Pulling down clears the list and asks
 * for page 0 again. Pulling up asks for the page after currentPage. Both pulls wait two seconds on
 * a background thread before the request is sent on the UI thread.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.RecordAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.SettingJson;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mEarnDetail;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 结算记录
 */
public class Settlement_Record_List_Activity extends Activity {

	private Context context;
	private TitleView mTitleView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View emptyView;
	private RecordAdapter adapter;
	/**
	 * Backing data for the adapter; every non-empty page that comes back is appended here, so it
	 * holds all pages loaded since the last pull-down.
	 */
	private ArrayList<mEarnDetail> lists;
	/**
	 * Index of the last page asked for; it is kept in step with what the server actually returned.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;
		initView();
		initdata("0");
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle("结算记录");
		mTitleView.setLeftToBack(this);
		lists = new ArrayList<mEarnDetail>();
		adapter = new RecordAdapter(context, lists);
		emptyView = findViewById(R.id.common_emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// BOTH enables pulling from the top and from the bottom, and onRefresh tells the two apart
		// by the current mode.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					new GetDataTask().execute();
				} else if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					new GetPullData().execute();
				}

			}
		});
	}

	private void initdata(String page) {
		mMutableDictionary params = new mMutableDictionary();
		// Each page holds at most five records, and pageindex counts from zero.
		params.SetValues("count", "5");
		params.SetValues("pageindex", page);
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ArrayList<mEarnDetail> array = SettingJson
						.recordDetails((JSONArray) resData.getData());
				// An empty page means nothing lies past the last one. Stepping currentPage back
				// makes the next pull-up ask for the same index again: after two pull-ups
				// currentPage is 2, an empty page 2 sets it to 1, and the next pull-up requests
				// "2" once more.
				if (array.size() == 0) {
					currentPage = currentPage - 1;
				} else {
					lists.addAll(array);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(Settlement_Record_List_Activity.this,
					Settlement_RecordDetail_Activity.class);
			// Subtracts one because position also counts the list view's leading header row. The
			// trade id travels as the intent's action string, not as an extra.
			intent.setAction(lists.get(position - 1).getTradeId());
			startActivity(intent);
		}

	};

	// 下拉刷新
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The pause runs off the UI thread. The list is changed only in onPostExecute,
				// which runs on the UI thread.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clears the rows and resets the page counter before fetching page 0, so the fresh
			// first page is not appended after stale rows.
			lists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata("0");
			// Call onRefreshComplete when the list has been refreshed.
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// 上拉加载
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Advances the counter before the request. If that page comes back empty, initdata's
			// callback undoes the step.
			currentPage = currentPage + 1;
			initdata(String.valueOf(currentPage));
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
