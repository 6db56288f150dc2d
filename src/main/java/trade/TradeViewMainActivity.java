/*
 * Shows a paged list of trade orders and lets the user filter them by order state through a bottom
 * popup. InitData builds the list request from the current filter, the page number and the local
 * user's type. Its response appends the parsed mTrade items to mTrades, which backs the
 * TradeAdapter. Pull-down clears the list and reloads page 0, and pull-up advances currentPage and
 * appends the next page. Confirming the popup works like a pull-down with the newly chosen state.
 * The fields states, receiveWay and currentPage are shared by all these paths, so each reload uses
 * whatever filter was last chosen.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.CustomProgressDialog;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTrade;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

// 订单主页类
public class TradeViewMainActivity extends Activity implements
		OnClickListener {
	private ArrayList<String> arrayList;
	private TitleView mTitleView;
	private Context context;
	private RadioButton rBtn, rBtn2, rBtn3, rBtn4, rBtn5, rBtn6;
	private ArrayList<mTrade> mTrades;
	private PopupWindow window;
	private ListView listView;
	private TextView titleText;
	private TradeAdapter adapter;
	private String receiveWay;
	/**
	 * Order-state filter sent as the request's state. Only the popup's radio buttons set it, and
	 * an empty value means all states.
	 */
	private String states;
	/**
	 * Index of the last page requested. Pull-up increments it before asking, and an empty response
	 * steps it back.
	 */
	private int currentPage;// 返回数据的当前页
	private CustomProgressDialog p;
	private PullToRefreshListView mlistView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intent_main);

		// init has to run before InitData and initPopWindow, because it assigns context, mTrades
		// and adapter, which both of them use.
		init() ;
		//获取数据
		InitData("", "0", "");
		initPopWindow();
		// listview空状态
		View view = findViewById(R.id.Trade_emptyView);
		listView.setEmptyView(view);
		SharedPrefsUtil.getValue(TradeViewMainActivity.this,
				KeyCode.SellerType, "");
		// 设置列表点击
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The adapter's item at the clicked position is cast to Integer and used as an
				// index into mTrades. The trade ID is passed as the intent's action string rather
				// than as an extra.
				int i = (Integer) parent.getAdapter().getItem(position);
				intent.setAction(mTrades.get(i).getTradeId());
				intent.setClass(TradeViewMainActivity.this,
						TradeDetailActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * 订单首页列表数据初始化
	 */
	private void InitData(String state, String page, String receiveway) {
		// 创建请求字典
		mMutableDictionary params = new mMutableDictionary();
		// Each page holds ten trades, newest first. pageindex is zero-based, so page "2" asks for
		// the third block of ten.
		params.SetValues("state", state);
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", receiveway);
		params.SetValues("order", "new");
		
		
		// 区域经理和租户不按卖家筛选
		if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER
				|| Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
			params.SetValues("findsellerid", "0");
			params.SetValues("findsellertype", "0");
			params.SetValues("findstoreid", "0");
		}else{
			// Other seller types narrow the list to their own store. The Seller_Type ordinal is
			// sent as a string, so reordering the enum constants changes the value sent.
			params.SetValues("findsellerid", "0");
			params.SetValues("findsellertype", Base.LocalUser.getType().ordinal() + "");
			params.SetValues("findstoreid", Base.LocalUser.getStoreId());
		}
		Server_API api = Server_API.OMS_API_TRADE_LIST;
		
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				Log.d("Trade", resData.getData().toString());
				ArrayList<mTrade> lista = new JsonAnalyzing()
						.mTradeAnaly((JSONArray) resData.getData());
				// An empty page undoes the increment made by the pull-up, so the next pull-up asks
				// for the same page again. For example, with currentPage at 2 a pull-up makes it
				// 3, no trades come back, and it returns to 2. If the first load is empty, it ends
				// at -1 and the next pull-up asks for page 0.
				if(lista.size()==0){
					currentPage--;
				}
				// The response always appends, so callers that want a fresh list clear mTrades
				// before calling.
				mTrades.addAll(lista);
				adapter.notifyDataSetChanged();
			}
		});
	}


	private void init() {
		context = this;
		// 默认全部出货方式
		receiveWay = "";
		// 默认全部订单状态
		states = "";
		// 默认当前页数
		currentPage = 0;

		mTitleView = (TitleView) findViewById(R.id.tiv_indent);
		mTitleView.setLeftToBack(this);
		mlistView = (PullToRefreshListView) findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// Mode.BOTH enables both pull directions, and onRefresh below tells them apart by the
		// current mode.
		mlistView.setMode(Mode.BOTH);
		titleText = (TextView) findViewById(R.id.mTrade_titleText);

		mTrades = new ArrayList<mTrade>();

		adapter = new TradeAdapter(this, mTrades);

		listView.setAdapter(adapter);

		mlistView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mlistView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					new GetDataTask().execute();

				} else if (mlistView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					new GetPullData().execute();
				}
			}
		});

	}

	/**
	 * Does no background work. It only moves the reload into onPostExecute, which runs on the UI
	 * thread, where the list and adapter can be touched.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			// Pull-down refresh reloads page 0 with the state chosen in the popup and receiveWay.
			InitData(states, "0",receiveWay);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	/**
	 * Pull-up counterpart of GetDataTask. It advances currentPage and requests that page, and the
	 * response appends its items after the existing ones without clearing the list.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;

		}

		@Override
		protected void onPostExecute(String[] result) {
			currentPage++;
			InitData(states, String.valueOf(currentPage), receiveWay);
				mlistView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * The search title button dims the activity window to 40% opacity and shows the filter popup
	 * at the bottom. The popup's dismiss listener restores full opacity. The back title button
	 * finishes the activity.
	 */
	public void tradeclick(View view) {
		switch (view.getId()) {
		case R.id.title_trade_serach:
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.4f;
			getWindow().setAttributes(params);
			window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.title_tradeBack:
			
			finish();
			break;
		}
	}

	private void initPopWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popwindow_trade, null);

		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The background drawable together with setOutsideTouchable and setFocusable lets a touch
		// outside the popup, or the back key, dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		RadioGroup gp = (RadioGroup) view.findViewById(R.id.popTradeRadioGroup);
		Button clocse = (Button) view.findViewById(R.id.popTradeBtnClose);
		Button chose = (Button) view.findViewById(R.id.popTradeBtnChose);
		rBtn = (RadioButton) view.findViewById(R.id.popTradeBtn);
		rBtn2 = (RadioButton) view.findViewById(R.id.popTradeBtn2);
		rBtn3 = (RadioButton) view.findViewById(R.id.popTradeBtn3);
		rBtn4 = (RadioButton) view.findViewById(R.id.popTradeBtn4);
		rBtn5 = (RadioButton) view.findViewById(R.id.popTradeBtn5);
		rBtn6 = (RadioButton) view.findViewById(R.id.popTradeBtn6);

		chose.setOnClickListener(this);
		clocse.setOnClickListener(this);
		OnCheckedChangeListener ls = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checking a button only records a state code, and nothing is requested until the
				// Chose button is pressed. The codes are not in button order: the fifth button
				// sends "5" and the sixth sends "4".
				switch (checkedId) {
				case R.id.popTradeBtn:
					states = "";
					rBtn.setChecked(true);
					break;
				case R.id.popTradeBtn2:
					states = "0";
					rBtn2.setChecked(true);
					break;
				case R.id.popTradeBtn3:
					states = "1";
					rBtn3.setChecked(true);
					break;
				case R.id.popTradeBtn4:
					states = "2";
					rBtn4.setChecked(true);
					break;
				case R.id.popTradeBtn5:
					states = "5";
					rBtn5.setChecked(true);
					break;
				case R.id.popTradeBtn6:
					states = "4";
					rBtn6.setChecked(true);
					break;

				default:
					break;
				}
			}
		};
		gp.setOnCheckedChangeListener(ls);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close keeps the chosen state in states without reloading, so the next pull-down or
		// pull-up still applies it.
		case R.id.popTradeBtnClose:
			window.dismiss();
			break;
		case R.id.popTradeBtnChose:
			// The list is emptied first because InitData's response only appends.
			mTrades.clear();
			adapter.notifyDataSetChanged();
			// A new filter starts at page 0, and a later pull-up continues from there.
			currentPage = 0;
			InitData(states, "0", receiveWay);
			window.dismiss();
			break;
		}
	}
}
