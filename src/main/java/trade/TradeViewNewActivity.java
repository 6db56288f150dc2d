/*
 * Shows all trade orders with a horizontal tab bar of order states, a keyword search box and a
 * pull-to-refresh list. Tab clicks, search, clearing the search box, pull-down and returning to
 * the activity all call InitData with flag true, which resets paging and replaces mTrades with
 * page 0. Pull-up calls it with flag false to append the next page. Each request takes the state
 * from the static selectFlag and the keyword from the search box at the moment of the call, so a
 * reload keeps the current tab and search text. After each response, judgeDataNull switches
 * between the list and the empty view.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.util.EditTextUtils.EditTextChangedListener;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.DisAdapter;
import com.syteza.oms.pos.client.adapter.TradeAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTrade;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

// 全部订单界面类
public class TradeViewNewActivity extends Activity implements
		OnItemClickListener, OnClickListener {
	private HorizontalScrollView scrollView;
	private GridView dishtype;
	private DisAdapter disadapter;
	private int width;
	/**
	 * Holds the tab labels. Its size sets the grid's column count and width in initDistance, so it
	 * must be filled first.
	 */
	private ArrayList<String> welist = new ArrayList<String>();
	/**
	 * Because it is public and static, its value is shared across instances. onCreate resets it to
	 * the all-states value.
	 */
	public static String selectFlag = "";// 点击导航时选中状态

	// 搜索框
	private EditText et_search;
	private ImageView iv_search, iv_search_del;

	private TitleView mTitleView;
	private TradeAdapter adapter;
	private ArrayList<mTrade> mTrades;
	private int currentPage;// 返回数据的当前页
	private PullToRefreshListView mlistView;
	private ListView listView;
	private View emptyView;
	private String findkey;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_view_new);
		initView();
		initNavigation();// 初始化导航栏
		initDistance();// 设置间距
		selectFlag = "";
		InitData(selectFlag, "0", true);

		// listview空状态
		emptyView = findViewById(R.id.Trade_emptyViews);
		MyItenClick myItenClick = new MyItenClick();
		listView.setOnItemClickListener(myItenClick);
	}

	/**
	 * Lays the tabs out in one row, each a quarter of the screen wide, and makes the grid as wide
	 * as all of them so the enclosing HorizontalScrollView can scroll. With six tabs on a
	 * 1080-pixel screen, each column is 270 pixels and the grid is 1620 pixels wide. It reads
	 * welist, so initNavigation must run first, or the grid gets zero columns and zero width.
	 */
	private void initDistance() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		dishtype.setColumnWidth(width / 4);
		dishtype.setStretchMode(GridView.NO_STRETCH);
		int w = welist.size() * width / 4;
		LayoutParams params = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(this);

	}

	private void initNavigation() {
		welist.add("全部");
		welist.add("待付款");
		welist.add("待发货");
		welist.add("已发货");
		welist.add("已签收");
		welist.add("已关闭");
		disadapter = new DisAdapter(this, welist);
		dishtype.setAdapter(disadapter);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent);
		mTitleView.setLeftToBack(this);
		scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
		dishtype = (GridView) findViewById(R.id.dishtype);

		currentPage = 0;
		mlistView = (PullToRefreshListView) findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		mlistView.setMode(Mode.BOTH);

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
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setText("");
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);

		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		// 监听搜索框输入的值
		EditTextUtils.bindCleaner(et_search, iv_search_del, new MyEditTextChangedListener());
	}

	// 监听输入框
	private class MyEditTextChangedListener implements EditTextChangedListener {

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the search box reloads the current tab unfiltered, since InitData reads the
			// now-empty text as findkey.
			if (TextUtils.isEmpty(s)) {
				InitData(selectFlag, "0", true);
			}
		}

	}

	/**
	 * GridView点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		disadapter.setSelection(position);
		// Tab position 0 means all states and sends an empty flag. Any other position n sends n-1,
		// so the fourth tab (position 3) sends "2".
		if (position == 0) {
			selectFlag = "";
		}
		else {
			selectFlag = String.valueOf(position - 1);
		}
		mTrades.clear();
		adapter.notifyDataSetChanged();
		currentPage = 0;
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				// Scrolls so the tab before the clicked one sits at the left edge. On a 1080-pixel
				// screen, position 3 scrolls to x 540.
				scrollView.scrollTo((width / 4) * (position - 1), 0);
			}
		});
		disadapter.notifyDataSetChanged();
		InitData(selectFlag, String.valueOf(currentPage), true);

	}

	/**
	 * 获取当前状态订单
	 * 
	 * @param state
	 */
	private void InitData(String state, String page, final boolean flag) {
		// flag true reloads from page 0, so the pull-up that follows continues from there.
		if (flag) {
			currentPage = 0;
		}
		Log.d("订单 类型", state);
		// The keyword is read from the box on every call, not taken from the findkey set by
		// onClick, so pull and tab reloads stay filtered by whatever text is showing.
		findkey = et_search.getText().toString();
		Log.d("et_search  搜索框", findkey);

		// 创建请求字典
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", state);
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", "");
		params.SetValues("findkey", findkey);
		Server_API api = Server_API.OMS_API_TRADE_LIST;

		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("订单返回结果", resData.getData().toString());
				ArrayList<mTrade> lista = new JsonAnalyzing()
						.mTradeAnaly((JSONArray) resData.getData());
				// An empty page steps currentPage back, so a pull-up past the last page asks for
				// that same page again next time. With flag true it ends at -1, and the next
				// pull-up requests page 0.
				if (lista.size() == 0) {
					currentPage--;
				}
				// With flag true, the old items are dropped only when the new page arrives, so the
				// list is replaced in one step rather than emptied first.
				if (flag)
					mTrades.clear();
				mTrades.addAll(lista);
				// judgeDataNull sees the total after merging, so the empty view shows only when no
				// trades are held at all.
				judgeDataNull(mTrades.size());
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			findkey = et_search.getText().toString();
			if (TextUtils.isEmpty(findkey)) {
				// An empty keyword shows a toast and sends nothing. Clearing the box is handled by
				// the text listener instead.
				Toast.makeText(this, "搜索内容不能为空", 2000).show();
			} else {
				InitData(selectFlag, "0", true);
			}
			break;
		}
	}

	/**
	 * 判断是否为空
	 */
	private void judgeDataNull(int size) {
		if (size <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			mlistView.setVisibility(View.GONE);
		}
		else {
			emptyView.setVisibility(View.GONE);
			mlistView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this activity, for example from TradeDetailActivity, reloads page 0 of
		// the current tab and keyword so the list matches the server's current data.
		InitData(selectFlag, "0", true);
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clearing here empties the list at once. InitData with flag true would otherwise drop
			// the old items only when the response arrives.
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(selectFlag, "0", true);
			mlistView.onRefreshComplete();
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
			// Flag false keeps currentPage as incremented and appends the new page to the existing
			// items.
			currentPage++;
			InitData(selectFlag, String.valueOf(currentPage), false);
			mlistView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// listview点击
	private class MyItenClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The adapter item is used as an index into mTrades. The trade ID is passed as the
			// intent action and the trade's state as the TradeState extra.
			int i = (Integer) parent.getAdapter().getItem(position);
			intent.setAction(mTrades.get(i).getTradeId());
			intent.putExtra("TradeState", mTrades.get(i).getTradeState());
			intent.setClass(TradeViewNewActivity.this, TradeDetailActivity.class);
			startActivity(intent);
		}
	}

}
