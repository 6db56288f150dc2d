/*
 * Lists the sales orders of the seller whose id arrives as FindSellerId, ten per page, through
 * OMS_API_TRADE_LIST. initdata(0) loads the first page on create. Pulling from the top clears the
 * list and reloads page 0, while pulling from the bottom raises currentPage and appends the next
 * page. Both pull handlers are AsyncTasks with an empty background step, so all their work runs in
 * onPostExecute on the main thread. Tapping a row opens Agency_Info_SellTrade_Detail with that
 * row's mTrade.
 */
package agency;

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
import com.syteza.oms.pos.client.adapter.AgencySellTradeAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTrade;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 我们系统中的代理商销售订单
 *
 */
public class Agency_Info_SellTrade extends Activity {
	private Context context;
	private AgencySellTradeAdapter adapter;
	private ArrayList<mTrade> mLists;
	private ListView	listView;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	/**
	 * Index of the last page requested. It is stepped back by one when a page comes back empty, so
	 * the next pull asks for the same index again.
	 */
	private int currentPage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		context = this;
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText(getIntent().getStringExtra(KeyCode.SellerName) + "的销售订单");
		init();
		initdata(0);
	}
	/**
	 * 初始化
	 */
	private void init(){
		mLists = new ArrayList<mTrade>();
		adapter = new AgencySellTradeAdapter(context, mLists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		// 实际用的listView
		listView = refreshListView.getRefreshableView();
		// 空布局
		emptyView = findViewById(R.id.common_emptyView);
		// 设置空布局
		listView.setEmptyView(emptyView);
		// The adapter displays mLists itself, so the callbacks change that list and then call
		// notifyDataSetChanged.
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		// 设置上拉下拉加载
		refreshListView.setMode(Mode.BOTH);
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
	
	/**
	 * 初始化网络数据
	 **/
	private void initdata(int pageIndex){
		String page = String.valueOf(pageIndex);
		Log.e("", "***********" + getIntent().getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", "");
		// These are fixed filters sent with every page; only pageindex and findsellerid vary
		// between calls.
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", "0");
		params.SetValues("order", "new");
		params.SetValues("findsellerid", getIntent().getStringExtra(KeyCode.FindSellerId));
		params.SetValues("findsellertype", "1");
		params.SetValues("findstoreid", "0");
		Server_API api = Server_API.OMS_API_TRADE_LIST;
		//建立回调 
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("==", resData.getData().toString());
				//返回的是一个jsonarray
				JsonAnalyzing anlaysing = new JsonAnalyzing();
				// The response data is cast straight to a JSONArray; mTradeAnaly turns it into
				// mTrade objects.
				ArrayList<mTrade> trades = anlaysing.mTradeAnaly((JSONArray) resData.getData());
				// 判断是否有数据
				if(trades.size() == 0){
					// Example: after page 2, pulling up sets currentPage to 3; if that page is
					// empty, currentPage drops back to 2, and the next pull asks for page 3 again.
					currentPage--;
				}
				// Each page is appended in the order its reply arrives.
				mLists.addAll(trades);
				adapter.notifyDataSetChanged();
			}
		};
		//加个loading消息
		Util.SendLoading(context, params,api,_callBack);
	}
	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(Agency_Info_SellTrade.this, Agency_Info_SellTrade_Detail.class);
			Bundle bundle = new Bundle();
			// Position 0 of the inner list is the pull-to-refresh header row, so list position 1
			// maps to mLists index 0.
			bundle.putSerializable(KeyCode.AgencyInfo, mLists.get(position-1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
	    @Override
	    protected String[] doInBackground(Void... params) {	
	        return null;
	    }
	    @Override
	    protected void onPostExecute(String[] result) {
	    	// 模拟加载任务
	       mLists.clear();
	       adapter.notifyDataSetChanged();
	       currentPage = 0;
	       initdata(0);
	        // The pull indicator is closed as soon as the request is sent, not when its reply
	        // arrives.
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
	    	// 模拟加载任务
	    	currentPage = currentPage + 1;
	    	initdata(currentPage);
	        refreshListView.onRefreshComplete();
	        super.onPostExecute(result);
	    }
	}
}
