/*
 * Lists the stores the logged-in clerk can switch to, marks the one chosen last time, and saves a
 * tapped entry's settings before opening TabActivity. redData sends the store-list request; its
 * callback parses the reply into data, lets redHistoryFlag flag the saved choice, then builds a
 * fresh adapter. A reload happens at creation, on a pull from the top of the list, and on an
 * AUDIT_SUCCEED broadcast, whose receiver lives from onCreate to onDestroy. The intent extra read
 * in initView decides whether the left title control returns to login or simply closes the screen.
 */
package home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.StatusSelectAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.StatusSelectEntity;

import java.util.ArrayList;

import lead.Lead_Scan;

import login.LoginActivity;

import org.json.JSONArray;

public class StatusSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Broadcast action that makes an open instance reload its list; the receiver is registered in
     * onCreate and removed in onDestroy.
     */
    public static final String AUDIT_SUCCEED="auditsucceed";
	private Util u = null;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ImageView iv_title_left,iv_titile_right;
	private TextView tv_title_left;
	private String loginFlag = "true";
	private ArrayList<StatusSelectEntity> data;
	private StatusSelectAdapter adapter;
	/**
	 * Selection key read from preferences: an entry's title followed by its tenant id, or the
	 * string "null" when nothing was saved.
	 */
	private String historyPosition;
	private LinearLayout lin_status_select_null;
	private long lastRequestTime;
	private auditSucceed mBroadcastReceiver;
	/**
	 * When this listener's refresh fires it reloads the list through redData; load-more requests
	 * do nothing.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_select);
		// Views must be bound before the first load, because the response callback writes to
		// listView and lin_status_select_null.
		initView();
		registerBoradcastReceiver();
		redData();
		
	}

	

	private void initView() {
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_titile_right = (ImageView) findViewById(R.id.iv_titile_right);
		iv_titile_right.setOnClickListener(this);
		loginFlag = " true";
		if (getIntent() != null) {
			// The intent extra replaces the default; when the extra is absent getStringExtra gives
			// null, which fails the "true" test below and takes the back-arrow branch.
			loginFlag = getIntent().getStringExtra("zhtttyyzc");
		}
		// Only the exact value "true" shows the text control that clears preferences and returns
		// to login; otherwise the arrow closes the screen and the text control gets no click
		// listener.
		if ("true".equals(loginFlag)) {
			iv_title_left.setVisibility(View.GONE);
			tv_title_left.setVisibility(View.VISIBLE);
			tv_title_left.setText("返回登录");
			tv_title_left.setOnClickListener(this);
		} else {

			iv_title_left.setOnClickListener(this);

		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.statusselect_plv);
		listView = refreshListView.getRefreshableView();
		lin_status_select_null = (LinearLayout) findViewById(R.id.lin_status_select_null);
		// BOTH enables pulls from either end; the listener below reloads on a pull from the top
		// and, on a pull from the bottom, only ends the refresh animation.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(this);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							new GetDataTask().execute();
						} else if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							new GetPullData().execute();
						}
					}
				});
	}

	private void redData() {

		lastRequestTime = System.currentTimeMillis();
		u = new Util(this);
		mMutableDictionary params = new mMutableDictionary();
		// The stored seller id, or an empty string when none was saved, is copied into the shared
		// user before the request is sent.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(this, KeyCode.SellerId, ""));
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		u.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("身份切换", resData.getData().toString());
				// The reply payload is cast straight to a JSONArray, so a payload of any other
				// type throws here.
				data = JsonAnalyzing.GetStatusSelectEntity((JSONArray) resData
						.getData());
				// Flags must be set before the adapter is built so the saved store shows as
				// selected; each load replaces data and the adapter, dropping earlier flags.
				redHistoryFlag();

				adapter = new StatusSelectAdapter(getApplicationContext(),data);
				listView.setAdapter(adapter);
				// The empty-state layout appears whenever the parsed list has no entries.
				listView.setEmptyView(lin_status_select_null);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:
			// Wipes every stored preference, including the saved selection key, before going back
			// to login.
			SharedPrefsUtil.clear(getApplicationContext());
			Intent intent=new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_titile_right:
			Intent scanIntent=new Intent(this,Lead_Scan.class);
			startActivity(scanIntent);
			break;		
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


		// Clearing every flag first keeps at most one entry selected.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelectFlag(false);
		}
		// List positions are one ahead of data indexes because the pull-to-refresh list's header
		// row takes position 0: tapping the first store gives position 1, which maps to data index
		// 0.
		data.get(position - 1).setSelectFlag(true);
		adapter.notifyDataSetChanged();
		
		storeData(position-1);
		Intent intent = new Intent();
		intent.setClass(StatusSelectActivity.this, TabActivity.class);
		// CLEAR_TOP removes any activities above an existing TabActivity in the task, and finish()
		// then removes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPrefsUtil.putValue(this, KeyCode.UserPassword, true);
		startActivity(intent);
		finish();

	}

	private void redHistoryFlag() {
		// The literal "null" marks that no selection was ever saved.
		historyPosition = SharedPrefsUtil.getValue(this, KeyCode.SelectFlag,
				"null");
		if (!historyPosition.equals("null")) {
			for (int i = 0; i < data.size(); i++) {
				// The key is built the same way storeData builds it, so matching restores the last
				// choice; every entry with an equal key is flagged.
				String selectFlag=data.get(i).getTitle()+data.get(i).getTenantId();
				if (selectFlag.equals(historyPosition)) {
					data.get(i).setSelectFlag(true);				
				}
			}
		} 
	}
	/**
	 * Writes the chosen entry's store and payment settings to preferences; store id is always "0"
	 * here.
	 */
	private void storeData(int position){
		SharedPrefsUtil.putValue(this, KeyCode.TenantName, data.get(position).getTitle());
		SharedPrefsUtil.putValue(this, KeyCode.SellerType, data.get(position).getSellerType());		
		SharedPrefsUtil.putValue(this, KeyCode.TenantId, data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.StoreId, "0");
		// This key is what redHistoryFlag compares against on the next load.
		SharedPrefsUtil.putValue(this, KeyCode.SelectFlag,data.get(position).getTitle()+data.get(position).getTenantId());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORE,data.get(position).getUrlStore());
		
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO,data.get(position).getImgUil());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE,data.get(position).getUrlStoreQrcode());
		
		// Payment switches come from the entry's pay configuration object, which must be non-null
		// for these calls.
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableAliPay,data.get(position).getmPayConfigdata().getIsEnableAliPay());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCash,data.get(position).getmPayConfigdata().getIsEnableCash());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableCod,data.get(position).getmPayConfigdata().getIsEnableCod());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableSinaWeibo,data.get(position).getmPayConfigdata().getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableStorePos,data.get(position).getmPayConfigdata().getIsEnableStorePos());
		SharedPrefsUtil.putValue(this, KeyCode.IsEnableWeChat,data.get(position).getmPayConfigdata().getIsEnableWeChat());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRURL,data.get(position).getImgUil());
		SharedPrefsUtil.putValue(this, KeyCode.URLSTORECOMPANY,data.get(position).getCompany());
	}
	/**
	 * Background work is empty, so onPostExecute runs on the UI thread almost at once; the refresh
	 * indicator closes right after the request is sent, not when the reply arrives.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			redData();
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles pulls from the bottom: it loads nothing and only closes the refresh indicator.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	/**
	 * Listens for AUDIT_SUCCEED only; the matching unregister happens in onDestroy.
	 */
	public void registerBoradcastReceiver(){
		mBroadcastReceiver= new auditSucceed();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(AUDIT_SUCCEED);
        //注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private class auditSucceed extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AUDIT_SUCCEED))
			{
				redData();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();      
        // Unregistering stops broadcasts from calling redData on a destroyed activity.
        unregisterReceiver(mBroadcastReceiver);
	}

}
