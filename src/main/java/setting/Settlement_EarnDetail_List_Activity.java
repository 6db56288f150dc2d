/*
 * Lists the brokerage earning records of the tenant whose id arrives as the launching intent's
 * action, ten at a time, and opens Settlement_EarnDetail_Activity for a tapped record. currentPage
 * tracks the last page index requested. Pulling from the top resets it to 0 and reloads from
 * scratch; pulling from the bottom increments it and appends the next page. Both pulls go through
 * AsyncTasks that wait about two seconds off the UI thread and then call initdata from
 * onPostExecute. initdata's callback appends the parsed rows to the lists shared with EarnAdapter.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.EarnAdapter;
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

public class Settlement_EarnDetail_List_Activity extends Activity {

	private PullToRefreshListView refreshListView;
	private EarnAdapter adapter;
	private ListView listView;
	private Context context;
	private View emptyView;
	private TitleView mTitleView;
	private ArrayList<mEarnDetail> lists;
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
		mTitleView.setLeftToBack(this);
		lists = new ArrayList<mEarnDetail>();
		adapter = new EarnAdapter(context, lists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		// BOTH lets onRefresh see either PULL_FROM_START, which reloads, or PULL_FROM_END, which
		// loads the next page.
		refreshListView.setMode(Mode.BOTH);
		emptyView = findViewById(R.id.common_emptyView);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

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

	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The pull-to-refresh header takes row 0, hence position-1. The record id is passed as
			// the intent action, which the detail screen sends as brokerageid.
			intent.setAction(lists.get(position-1).getId());
			intent.setClass(Settlement_EarnDetail_List_Activity.this, Settlement_EarnDetail_Activity.class);
			startActivity(intent);
		}
	};

	private void initdata(String page) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findtenantid", getIntent().getAction());
		// count fixes the page size at 10 rows; pageindex is the decimal string of the wanted
		// page, starting at 0.
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ArrayList<mEarnDetail> arrayList = SettingJson.earnDetails((JSONArray) resData.getData());
				// An empty page undoes the increment GetPullData made: at page 2, a pull-up moves
				// to 3, and an empty reply returns it to 2, so the next pull asks for 3 again.
				// Non-empty pages are appended and never replace earlier rows.
				if (arrayList.size() == 0) {
					currentPage = currentPage-1;
				}else {
					lists.addAll(arrayList);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The two-second sleep runs on the background thread, so the refresh indicator
				// keeps showing before onPostExecute reloads.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			lists.clear();
			adapter.notifyDataSetChanged();
			// Resetting currentPage together with clearing lists makes later pull-ups count again
			// from page 0.
			currentPage = 0;
			initdata("0");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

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
			currentPage = currentPage + 1;
			initdata(String.valueOf(currentPage));
			Log.e("Page", currentPage + "");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
