/*
 * Lists order records from the server in pages of ten, newest first, with pull-down to reload and
 * pull-up to fetch the next page. initdata sends one request and appends whatever comes back to
 * arrayList, which IndentAdapter renders, and currentPage tracks the last page asked for. Tapping
 * a row opens IndentDetail with the order id as the intent action.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.IndentAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mIndent;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class IndentMainActivity extends Activity {

	private TitleView tiv_Indent;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	private TextView empText;
	private Context context;
	private ArrayList<mIndent> arrayList;
	private IndentAdapter adapter;
	private ListView listView;
	/**
	 * Index of the last page requested; pull-up increments it before requesting, and an empty
	 * reply steps it back.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview2);
		context = IndentMainActivity.this;
		init();
		initdata("0");
	}

	private void init() {
		tiv_Indent = (TitleView) findViewById(R.id.tiv_Indent);
		tiv_Indent.setLeftToBack(IndentMainActivity.this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView2);
		listView = refreshListView.getRefreshableView();
		arrayList = new ArrayList<mIndent>();
		adapter = new IndentAdapter(context, arrayList);

		emptyView = findViewById(R.id.common_emptyView2);
		empText = (TextView) findViewById(R.id.common_emptyText2);
		empText.setText("没有订货单数据");

		// BOTH enables pulling from the top and from the bottom; onRefresh tells the two apart
		// with getCurrentMode.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position - 1 skips the header row that the pull-to-refresh list places at
				// position 0 of its inner ListView.
				intent.setAction(arrayList.get(position - 1).getIndentId());
				intent.setClass(IndentMainActivity.this, IndentDetail.class);
				startActivity(intent);
			}
		});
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
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("order", "new");
		// With the find flag set, orders of the seller id passed in the intent are requested;
		// otherwise non-agency users send 0 and agency users send their own user id.
		if (getIntent().getBooleanExtra(KeyCode.FindFlag, false)) {
			params.SetValues("findsellerid", getIntent().getStringExtra(KeyCode.FindSellerId));
		} else {
			if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
				params.SetValues("findsellerid", "0");
			}else {
				params.SetValues("findsellerid", Base.LocalUser.getUId());
			}
		}

		Server_API api = Server_API.OMS_API_INDENT_GET;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("IndentMainActivity", resData.getData().toString());
				// If page 3 comes back empty, currentPage drops to 2, so the next pull-up asks for
				// page 3 again instead of skipping ahead.
				if (IndentJson.indents((JSONArray) resData.getData()).size() == 0) {
					currentPage = currentPage - 1;
					Log.d("==>", "" + currentPage);
				}
				// Replies are appended, so a page-0 reload must clear arrayList first, as
				// GetDataTask does.
				arrayList.addAll(IndentJson.indents((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
			}
		};
		Util.SendLoading(context, params, api, _callBack);
	}

	/**
	 * No background work is done; onPostExecute then runs on the UI thread, where the list is
	 * reset and the request started.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clearing before initdata("0") makes the reload replace the list rather than add page
			// 0 to the old rows.
			arrayList.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata("0");
			// The pull indicator closes at once; the request finishes later and fills the list
			// through its callback.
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

			// Increments currentPage and requests that page; from the starting value 0, the first
			// pull-up asks for page 1.
			initdata(String.valueOf(currentPage = currentPage + 1));
			Log.e("Page", "" + currentPage);

			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
