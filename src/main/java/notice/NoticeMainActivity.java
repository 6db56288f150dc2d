/*
 * Shows system notices in a pull-to-refresh list, five per page. Pulling down clears the list and
 * reloads page 0; pulling up requests the next page and appends it. A "NoticeBroad" broadcast
 * received while the activity exists triggers the same reset as pulling down, and each resume
 * sends "NoticeBroadInvisble". currentPage is shared by the loader, both pull tasks and the
 * receiver.
 */
package notice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.NoticeCellUrlAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mNotice;
import com.syteza.oms.pos.client.model.mNoticedata;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NoticeMainActivity extends Activity {

	private ListView noticeListView;
	private PullToRefreshListView refreshListView;
	private ArrayList<mNoticedata> arrayList;
	private List<mNotice> noticeList;
	private NoticeCellUrlAdapter adapter;
	private Context context;
	/**
	 * Index of the last page requested; an empty response steps it back so it names the last page
	 * that returned data.
	 */
	private int currentPage;
	private PopupWindow window;
	private NoticeBroadCast noticeBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_main);
		init();
		registerBroad();
		initdata(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent();
		intent.setAction("NoticeBroadInvisble");
		sendBroadcast(intent);
	}

	/**
	 * Pairs with registerBroad in onCreate, so the receiver stays registered for the whole life of
	 * the activity.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(noticeBroadCast);
		super.onDestroy();
	}

	private void registerBroad() {
		noticeBroadCast = new NoticeBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("NoticeBroad");
		registerReceiver(noticeBroadCast, intentFilter);
	}

	private void init() {
		context = this;
		currentPage = 0;
		arrayList = new ArrayList<>();
		adapter = new NoticeCellUrlAdapter(context, arrayList);

		refreshListView = (PullToRefreshListView) findViewById(R.id.NoticeListView);
		// BOTH enables pulling down from the top and pulling up from the bottom; onRefresh tells
		// them apart by the current mode.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		noticeListView = refreshListView.getRefreshableView();
		View emptyView = findViewById(R.id.Notice_emptyView);
		noticeListView.setEmptyView(emptyView);
		noticeListView.setAdapter(adapter);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							new GetDataTask().execute();
						} else {
							new GetPullData().execute();
						}
					}
				});
	}

	/**
	 * Requests page Page with 5 records and, on response, appends any notices to arrayList.
	 * Example: with currentPage 2, a pull up requests page 3; an empty answer sets currentPage
	 * back to 2, so the next pull asks for page 3 again. After a reset, an empty page 0 leaves it
	 * at -1, and the next pull up asks for page 0.
	 */
	private void initdata(final int Page) {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", "5"); // 每页显示的5笔记录
		params.SetValues("pageindex", String.valueOf(Page));
		Server_API api = Server_API.OMS_API_SYSTEM_NOTICE_GET;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("NoticeJson", resData.getData().toString());
				ArrayList<mNoticedata> notices = JsonAnalyzing
						.noticedatas((JSONArray) resData.getData());
				if (notices.size() != 0) {
					arrayList.addAll(notices);
					adapter.notifyDataSetChanged();
				} else {
					currentPage = currentPage - 1;
				}
			}

		};
		new Util(context).HttpSend(params, api, _callBack);

	}

	/**
	 * Does no background work; onPostExecute runs the reset on the UI thread. Clearing before the
	 * request keeps old rows from mixing with the new page 0.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			arrayList.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata(0);
			// Called as soon as the request is sent, not when the data arrives.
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

			// Advances before the request; initdata steps it back if the page comes back empty.
			currentPage = currentPage + 1;
			initdata(currentPage);
			Log.e("Page", String.valueOf(currentPage));
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class NoticeBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Runs the same reset as pulling down whenever another component broadcasts
			// NoticeBroad.
			if (intent.getAction().equals("NoticeBroad")) {

				arrayList.clear();
				adapter.notifyDataSetChanged();
				currentPage = 0;
				initdata(0);

			}
		}

	}
}
