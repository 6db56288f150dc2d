/*
 * Shows a paged list of prepaid-credit operation records for the seller, tenant and store passed
 * in the launching Intent. Each request asks the server for ten records and appends them to the
 * shared lists collection behind the adapter. Pulling down clears the list and reloads page 0,
 * while pulling up advances currentPage and appends the next page. Tapping a row opens
 * TradeCredit_UseDetail_Activity with that record's id and state.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.UseAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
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
 * 预存款使用明细
 */
public class TradeCredit_Use_List_Activity extends Activity {

	private Context context;

	private TitleView mTitleView;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	private View emptyView;

	private ArrayList<mEarnDetail> lists;

	private UseAdapter adapter;

	/**
	 * Zero-based index of the last page requested. It is moved before the response arrives and
	 * rolled back if that page comes back empty.
	 */
	private int currentPage = 0;

	private String findsellertype,findtenantid,findstoreid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);

		context = this;
		Intent intent = getIntent();
		findsellertype = intent.getStringExtra(KeyCode.FindSellerType);
		findtenantid = intent.getStringExtra(KeyCode.FindTenantId);
		findstoreid = intent.getStringExtra(KeyCode.FindStoreId);

		initView();
		// Loads the first page once at startup; later loads come only from the refresh listener.
		initData("0");
	}

	/**
	 * 初始化UI
	 */
	private void initView() {

		// 头部
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle("预存款操作明细");
		mTitleView.setLeftToBack(this);

		lists = new ArrayList<mEarnDetail>();
		adapter = new UseAdapter(context, lists);

		emptyView = findViewById(R.id.common_emptyView);

		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// BOTH enables pull-down to refresh and pull-up to load more; onRefresh tells the two
		// apart by the current mode.
		refreshListView.setMode(Mode.BOTH);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉
					new GetDataTask().execute();
				} else if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 上拉到底部加载更多数据
					new GetPullData().execute();
				}

			}
		});

	}

	/**
	 * Sends an asynchronous request for one page and updates lists in the callback, so the caller
	 * returns before any data arrives. The filter values are read again from the Intent on each
	 * call.
	 */
	private void initData(final String page) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findsellertype", getIntent().getStringExtra(KeyCode.FindSellerType));
		params.SetValues("findtenantid", getIntent().getStringExtra(KeyCode.FindTenantId));
		params.SetValues("findstoreid", getIntent().getStringExtra(KeyCode.FindStoreId));
		// Page size; with pageindex it selects records, e.g. page 2 covers the 21st to 30th.
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		Server_API api = Server_API.OMS_API_TENANT_GETLIMITLIST;
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String requestTag, mServerRequest resData) {
					Log.d("-->", resData.getData().toString());
					// The response data is cast directly to a JSONArray, so the server must return
					// an array for this endpoint.
					ArrayList<mEarnDetail> arrayList = SettingJson.Credit((JSONArray) resData.getData());
					// An empty page means the end was reached. Undoing the increment makes the
					// next pull-up ask for the same page again, e.g. 2 becomes 3 on the pull, then
					// back to 2, so the next pull asks for 3 again.
					if (arrayList.size() == 0) {
						//如果没有新的数据
						currentPage-- ;
					} else {
						lists.addAll(arrayList);
						adapter.notifyDataSetChanged();
					}
			}
		});
	}


	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// 下拉时短暂等待
			try {
				// Runs off the main thread, so the pull indicator stays visible for about two
				// seconds before the request is sent.
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// 更新界面,注意此方法是在主线程中运行
			lists.clear();
			// Notifying right after clearing keeps the ListView from reading stale rows before the
			// new page arrives.
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initData("0");
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// 上拉时短暂等待
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// 数据的加载
			currentPage++;
			// Uses the already-incremented value, so the first pull-up after a refresh requests
			// page 1.
			initData(String.valueOf(currentPage));
			Log.e("Page", String.valueOf(currentPage));
			// Ends the pull animation once the request is sent, not when the response is received.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * listView监听
	 */
	ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(TradeCredit_Use_List_Activity.this, TradeCredit_UseDetail_Activity.class);
			// Subtracting one maps the ListView position onto the lists index; the code treats
			// position 1 as the first record.
			LogUtils.d("预存款操作明细",lists.get(position - 1).getId());
			intent.putExtra(KeyCode.ChangeId,lists.get(position - 1).getId());

			intent.putExtra(KeyCode.ActionType,lists.get(position - 1).getState());
			startActivity(intent);
		}
	};

}
