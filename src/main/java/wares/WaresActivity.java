/*
 * Loads the goods list once from the server into allGoods, then filter copies into goods either
 * all of them or only those whose store stock is not "0", and WaresAdapter draws goods. Each row's
 * buttons open the goods page, fetch share data and start WebShare, or open the popup menu with
 * chosen set to that goods; the title opens the same menu with chosen null. A menu choice
 * dismisses the popup, adds one of chosen to the matching local table when chosen is set, and
 * opens that table's screen. The same tables drive the red dot, refreshed in onResume and after
 * every add.
 */
package wares;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mGoodsData;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mShare;
import com.syteza.oms.pos.client.util.Util;

import customView.WebJson;

import indent.IndentMain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stock.StockSubmitActivity;
import trade.WebActivity;
import trade.WebShare;

/**
 * 商品(库存): the goods of the tenant (goods/get) with price, freight, warehouse and store stock.
 * The title switches between all goods and goods in stock at this store, and opens a menu with
 * the 备货单 and the 进货单 and their counts (the red dot shows when either holds goods). A row
 * opens the goods page (WebActivity) where it can be bought or put in the cart; 进货 opens the
 * same menu for the goods, which adds one to the 备货单 (table Stock) or the 进货单 (table Indent)
 * and opens it, 分享 opens the share screen.
 */
public class WaresActivity extends Activity implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	private Context context;
	private ListView listView;
	private WaresAdapter adapter;
	/** all goods of the last answer */
	private ArrayList<mGoodsData> allGoods;
	/** the goods shown under the current title tab */
	private ArrayList<mGoodsData> goods;
	/**
	 * Set by the title's radio group and read by filter.
	 */
	private boolean inStoreOnly = false;
	/** a stored StoreId of "0" means no store, so store stock is not shown */
	private boolean hasStore;
	private View red;
	private PopupWindow window;
	/** the goods whose popup is open, or null for the title's menu */
	private mGoodsData chosen;
	private DBhelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wares_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.tiite_wares);
		context = this;
		db = new DBhelper(context);
		// With no stored StoreId the default "-1" is compared, so hasStore is true then; only a
		// stored "0" clears it.
		hasStore = !SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1").equals("0");

		findViewById(R.id.wares_left_back).setOnClickListener(this);
		((TextView) findViewById(R.id.Goods)).setText("商品");
		findViewById(R.id.GoodsQrcodeLayout).setOnClickListener(this);
		red = findViewById(R.id.GoodsRed);
		RadioGroup group = (RadioGroup) findViewById(R.id.GoodsGroup);
		RadioButton inStore = (RadioButton) findViewById(R.id.GoodsInStore);
		((RadioButton) findViewById(R.id.GoodsALL)).setChecked(true);
		if (!hasStore) {
			// Without a store the in-store tab is hidden and GoodsALL stays checked, so
			// inStoreOnly stays false.
			inStore.setVisibility(View.GONE);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				inStoreOnly = checkedId == R.id.GoodsInStore;
				filter();
			}
		});

		listView = (ListView) findViewById(R.id.GoodsListView);
		// The empty view shows whenever goods is empty, e.g. before the answer arrives or when no
		// goods have store stock.
		listView.setEmptyView(findViewById(R.id.Ware_emptyView));
		// Both lists are created before the adapter, which reads goods, and before initData, whose
		// answer fills allGoods.
		allGoods = new ArrayList<mGoodsData>();
		goods = new ArrayList<mGoodsData>();
		adapter = new WaresAdapter();
		listView.setAdapter(adapter);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts are reread on every return, since the 备货单 and 进货单 screens opened from here can
		// change the tables.
		showRed();
	}

	/**
	 * 获取商品列表
	 */
	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		Util.SendLoading(context, params, Server_API.OMS_API_GOODS_GET,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Clearing first replaces the old list instead of appending to it; filter
						// then reapplies the current tab to the new answer.
						allGoods.clear();
						allGoods.addAll(JsonAnalyzing.mGoodsData((JSONArray) resData.getData()));
						filter();
					}
				});
	}

	/**
	 * 门店有货: only goods whose store stock is not "0".
	 */
	private void filter() {
		goods.clear();
		for (int i = 0; i < allGoods.size(); i++) {
			// With inStoreOnly false every goods passes. With it true, a store stock of "0" drops
			// the goods, so stocks "0", "3" and "12" keep two goods.
			if (!inStoreOnly || !allGoods.get(i).getStoreStock().equals("0")) {
				goods.add(allGoods.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The order matches the StoreId, TenantId and Uid placeholders of the selection used by count.
	 */
	private String[] userArgs() {
		return new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
				Base.LocalUser.getUId() };
	}

	/**
	 * Number of goods (sum of the amounts) in the cart or the 进货单 of this user and store.
	 */
	private int count(String table) {
		// Rows are limited to the logged-in user at this store and tenant, so rows of other users
		// on the same device are not counted.
		ArrayList<mDataBase> bases = db.serachDB(table,
				" StoreId  =  ? and TenantId = ? and Uid  =  ? ", userArgs());
		int num = 0;
		for (int i = 0; i < bases.size(); i++) {
			// Total is stored as text: rows with totals "2" and "3" give 5, and a non-numeric
			// Total throws NumberFormatException.
			num += Integer.valueOf(bases.get(i).getTotal());
		}
		return num;
	}

	private void showRed() {
		// The dot shows when either table holds at least one item, e.g. 0 + 1 shows it and 0 + 0
		// hides it.
		if (count(DBhelper.KEY_TABNAME) + count(DBhelper.KEY_TABNAME3) > 0) {
			red.setVisibility(View.VISIBLE);
		} else {
			red.setVisibility(View.GONE);
		}
	}

	/**
	 * 加入进货单 (Indent) or 备货单 (Stock): one more of the goods; a new row starts at 1. The
	 * 备货单 shows its price as it is and reads the number after the space.
	 */
	private void stockUp(String table, mGoodsData data) {
		// For KEY_TABNAME a price of "12.5" is stored as "售价:￥ 12.5"; the other table stores
		// "12.5" as it is.
		String price = table.equals(DBhelper.KEY_TABNAME) ? "售价:￥ " + data.getGoodsPrice() : data.getGoodsPrice();
		// Adds PID to the user filter that count uses. Because this method updates an existing row
		// instead of inserting another, each goods keeps one row per user and store.
		String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and Uid  =  ? ";
		String[] selectionArgs = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
				data.getGoodsId(), Base.LocalUser.getUId() };
		ArrayList<mDataBase> bases = db.serachDB(table, selection, selectionArgs);
		ContentValues values = new ContentValues();
		if (bases.size() != 0) {
			// Only the first match's Total is read, so a Total of "3" is written back as 4; the
			// price is also overwritten with the current one.
			values.put(DBhelper.KEY_Total, Integer.valueOf(bases.get(0).getTotal()) + 1);
			values.put(DBhelper.KEY_Price, price);
			db.updateDB(table, values, selection, selectionArgs);
		} else {
			values.put(DBhelper.KEY_PID, data.getGoodsId());
			values.put(DBhelper.KEY_ProName, data.getGoodsName());
			values.put(DBhelper.KEY_ProImage, data.getGoodsPicture());
			values.put(DBhelper.KEY_Price, price);
			values.put(DBhelper.KEY_Freight, data.getFreight());
			values.put(DBhelper.KEY_ReceiveMethod, "0");
			values.put(DBhelper.KEY_Total, 1);
			values.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
			values.put(DBhelper.KEY_TenantId, Base.LocalUser.getTenantid());
			values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
			db.insertDB(table, values);
		}
		// The dot is updated at once, since an add can take both tables from empty to non-empty.
		showRed();
	}

	/**
	 * 商品页面: the goods url as action and the goods under KeyCode.WebGoods, as WebActivity reads.
	 */
	private void openGoods(mGoodsData data) {
		Intent intent = new Intent();
		intent.setAction(data.getGoodsUrl());
		Bundle bundle = new Bundle();
		bundle.putSerializable(KeyCode.WebGoods, data);
		intent.putExtras(bundle);
		intent.setClass(context, WebActivity.class);
		startActivity(intent);
	}

	/**
	 * 分享商品: the share data comes from goods/getbyid, as on the goods page.
	 */
	private void share(mGoodsData data) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", data.getGoodsId());
		// The share screen is started only from the answer callback, after WebJson turns the
		// returned object into an mShare.
		Util.SendLoading(context, params, Server_API.OMS_API_PRODUCT_BYPID,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						mShare share = WebJson.mShareList((JSONObject) resData.getData());
						Intent intent = new Intent(context, WebShare.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Share", share);
						intent.putExtras(bundle);
						startActivity(intent);
						// Same fade that WebShare.finish plays on the way back.
						overridePendingTransition(R.anim.umeng_socialize_fade_in,
								R.anim.umeng_socialize_fade_out);
					}
				});
	}

	/**
	 * 备货单 / 进货单 menu with their counts; for a goods, a choice also adds the goods there.
	 */
	private void showMenu(View v, mGoodsData data) {
		// Kept in a field because the menu's clicks arrive in onClick, which has no other way to
		// know the goods; null marks the title's menu.
		chosen = data;
		View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_goods, null);
		// A new popup is built on each call and replaces window, which onClick later dismisses.
		window = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		// Focusable, with outside touches allowed, so a touch outside closes the popup and
		// onDismiss runs.
		window.setFocusable(true);
		window.setOnDismissListener(this);
		((TextView) popView.findViewById(R.id.WavePopShopCart)).setText("备货单");
		((TextView) popView.findViewById(R.id.WavePopShopCart_Num)).setText(
				String.valueOf(count(DBhelper.KEY_TABNAME)));
		((TextView) popView.findViewById(R.id.WavePopIndent)).setText("进货单");
		((TextView) popView.findViewById(R.id.WavePopIndent_Num)).setText(
				String.valueOf(count(DBhelper.KEY_TABNAME3)));
		// Both entries are routed to this activity's onClick.
		popView.findViewById(R.id.WavePopShopCart_Layout).setOnClickListener(this);
		popView.findViewById(R.id.WavePopIndent_Layout).setOnClickListener(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The activity is dimmed to 40% while the popup shows, and onDismiss has to restore it,
		// which is why this activity is the dismiss listener.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		window.showAsDropDown(v, 0, 0);
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Runs on every dismissal, whether it comes from a choice in onClick or from an outside
		// touch.
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wares_left_back:
			finish();
			break;
		case R.id.GoodsQrcodeLayout:
			// With null as the goods, the title's menu only shows the counts and opens the lists.
			showMenu(v, null);
			break;
		case R.id.WavePopShopCart_Layout:
			// Dismissed first, so onDismiss undims the window before the next screen starts.
			window.dismiss();
			if (chosen != null) {
				// The row is written before the list screen starts, so it already exists when
				// StockSubmitActivity opens.
				stockUp(DBhelper.KEY_TABNAME, chosen);
			}
			startActivity(new Intent(context, StockSubmitActivity.class));
			break;
		case R.id.WavePopIndent_Layout:
			window.dismiss();
			if (chosen != null) {
				stockUp(DBhelper.KEY_TABNAME3, chosen);
			}
			startActivity(new Intent(context, IndentMain.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 商品行 (fragment_selling_item)
	 */
	private class WaresAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(context);
		/**
		 * The placeholder drawable is decoded once per adapter and handed to BitmapManager.
		 */
		private BitmapManager bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.placeholder));

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView h;
			if (convertView == null) {
				h = new HolderView();
				// A new row looks up its views once and keeps them in a HolderView tag, which
				// recycled rows reuse.
				convertView = inflater.inflate(R.layout.fragment_selling_item, null);
				h.main = convertView.findViewById(R.id.GoodsMain);
				h.picture = (ImageView) convertView.findViewById(R.id.GoodsPicture);
				h.name = (TextView) convertView.findViewById(R.id.GoodsName);
				h.price = (TextView) convertView.findViewById(R.id.GoodsPrice);
				h.freight = (TextView) convertView.findViewById(R.id.Freight);
				h.storeLayout = convertView.findViewById(R.id.StoreStock_layout);
				h.storeStock = (TextView) convertView.findViewById(R.id.StoreStock);
				h.goodsStock = (TextView) convertView.findViewById(R.id.GoodsStock);
				h.share = (Button) convertView.findViewById(R.id.GoodsShare);
				h.stockUp = (Button) convertView.findViewById(R.id.GoodsStockUp);
				h.buy = (Button) convertView.findViewById(R.id.GoodsBuy);
				convertView.setTag(h);
			} else {
				h = (HolderView) convertView.getTag();
			}
			// data is final, so the listeners below capture this position's goods. They are set
			// again on every bind because a recycled row would otherwise keep the listeners of its
			// old goods.
			final mGoodsData data = goods.get(position);
			bitmapManager.loadBitmap(data.getGoodsPicture(), h.picture);
			h.name.setText(data.getGoodsName());
			h.price.setText("售价:￥ " + data.getGoodsPrice());
			h.freight.setText("运费:￥ " + data.getFreight());
			h.storeStock.setText(data.getStoreStock());
			h.goodsStock.setText(data.getGoodsStock());
			// Hidden on every row when there is no store, matching the hidden in-store tab.
			h.storeLayout.setVisibility(hasStore ? View.VISIBLE : View.GONE);
			View.OnClickListener open = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openGoods(data);
				}
			};
			h.main.setOnClickListener(open);
			// The row body and the buy button both just open the goods page, where buying happens.
			h.buy.setOnClickListener(open);
			h.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(data);
				}
			});
			h.stockUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// v is the row's 进货 button, so the menu drops down below it.
					showMenu(v, data);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views and is set as that row's tag.
	 */
	private class HolderView {
		View main;
		ImageView picture;
		TextView name, price, freight, storeStock, goodsStock;
		View storeLayout;
		Button share, stockUp, buy;
	}
}
