/*
 * Shows the current user's shopping cart from the local database, lets a row be edited in a bottom
 * popup, and hands the cart on to order submission. initdata reads the rows for the user's store,
 * tenant and user id into the list adapter, then totals the item count and price. initdata2
 * re-reads the rows split by receive method into the tag and mSubmits lists that are sent to
 * TradeSubmitActivity. Tapping a row fetches the product from the server, keeps its name, price
 * and stock in fields, builds the popup through initpop and shows it. The popup's buttons go
 * through onClick, which adjusts tempNumber or writes or deletes the row and reloads; a
 * "ShoppingCart" broadcast also triggers a reload.
 */
package shoppingcart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.ShoppingCartAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mSubmit;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import trade.TradeSubmitActivity;

/**
 * 购物车
 */
public class ShoppingCartMainActivity extends Activity implements OnClickListener, OnDismissListener {

	private TitleView tiv_shopping;
	private ListView listView;
	private ShoppingCartAdapter adapter;
	private TextView total, sum;
	private Button submit;
	/**
	 * Local database helper; every cart query here filters on the store id, tenant id and user id
	 * of Base.LocalUser.
	 */
	private DBhelper sr;
	private Context context;
	/**
	 * Cart rows backing the adapter; initdata refills this same list in place, so the adapter
	 * keeps seeing it.
	 */
	private ArrayList<mDataBase> bases;
	/**
	 * Order groups passed to TradeSubmitActivity as "Child"; initdata appends one per row, and
	 * initdata2 rebuilds it with one group per receive method.
	 */
	private ArrayList<mSubmit> mSubmits;
	/**
	 * Holder for the popup's views; initpop reassigns its fields each time it inflates a new
	 * popup.
	 */
	holdView h;
	private PopupWindow window;
	/**
	 * Receive method of the row being edited, "0" or "1"; it picks which stock caps the count and
	 * is written back when the change is saved.
	 */
	private String receiveWay;
	private String ShopPopfriegt;
	/**
	 * Count being edited in the popup; the minus and plus buttons keep it between 1 and the stock
	 * of the chosen receive method.
	 */
	private int tempNumber;
	/**
	 * Values from the last product lookup and the tapped row; initpop reads them, so they must be
	 * set before it runs.
	 */
	private String curNumber, goodsName, goodsPrice, goodsStock, storeStock, selectGoodsId;
	private String selection;
	private String[] selectionArgs;
	/**
	 * Receive methods present in the cart, sent as "Group"; initdata2 fills it with at most two
	 * entries.
	 */
	private ArrayList<String> tag;
	private ShopBroadCast broadCast;// 广播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_main);
		context = getApplicationContext();
		broadCast = new ShopBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ShoppingCart");
		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(broadCast, filter);
		sr = new DBhelper(context);
		if (sr == null) {
			SQLiteDatabase sb = sr.getReadableDatabase();
			sr.onCreate(sb);
		}
		h = new holdView();
		window = new PopupWindow();
		tiv_shopping = (TitleView) findViewById(R.id.tiv_shopping);
		tiv_shopping.setLeftToBack(this);
		listView = (ListView) findViewById(R.id.ShopListview);
		bases = new ArrayList<mDataBase>();
		tag = new ArrayList<String>();
		// The adapter is given the bases list itself, which is why later loads change that list
		// instead of replacing it.
		adapter = new ShoppingCartAdapter(context, bases);
		listView.setAdapter(adapter);
		mSubmits = new ArrayList<mSubmit>();
		total = (TextView) findViewById(R.id.Shop_Num);
		sum = (TextView) findViewById(R.id.Shop_Sum);
		submit = (Button) findViewById(R.id.Shop_Submit);
		initdata();
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the cart grouped by receive method right before the checks below, so
				// tag reflects the current database contents.
				initdata2();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				Log.d("Tag", tag.size() + "");
				bundle.putSerializable("Group", tag);
				bundle.putSerializable("Child", mSubmits);
				intent.putExtra("shopping", "shopping");
				intent.setAction("guangbo");
				intent.putExtras(bundle);
				intent.setClass(context, TradeSubmitActivity.class);
				// An empty tag means no rows under either method; two tags means the cart mixes
				// both methods. Only exactly one tag starts TradeSubmitActivity.
				if (tag.size() == 0) {
					ShowUtil.toast(context, "购物车是空的，不能结算！", 1000);
					return;
				}
				if (tag.size() == 2) {
					ShowUtil.toast(context, "同一张订单不允许使用两种收货方式", 1000);
				} else {
					startActivity(intent);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				Server_API URL = Server_API.OMS_API_PRODUCT_BYPID;
				mMutableDictionary params = new mMutableDictionary();
				// Looks the product up by the row's PID; the popup opens only when the response
				// status code is 0.
				params.SetValues("goodsid", bases.get(position).getPID());
				new Util(getApplicationContext()).HttpSend(params, URL, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("AAA", resData.getData().toString());
						if (resData.getStatus().getCode() == 0) {
							JSONObject object = (JSONObject) resData.getData();
							try {
								goodsName = object.getString("GoodsName");
								goodsPrice = object.getString("GoodsPrice");
								goodsStock = object.getString("GoodsStock");
								storeStock = object.getString("StoreStock");
								selectGoodsId = object.getString("GoodsId");
								// The count comes from the cart row, not the server, and must
								// parse as an integer; for example Total "3" gives tempNumber 3.
								curNumber = bases.get(position).getTotal();
								tempNumber = Integer.valueOf(curNumber);
								receiveWay = bases.get(position).getReceiveMethod();
								ShopPopfriegt = bases.get(position).getFreight();
								// initpop must run before the lines below, because it assigns
								// h.PriceAssist and the radio buttons they use.
								initpop();
								h.PriceAssist.setText("￥" + object.getString("PriceAssist"));
								// Any receive method other than "0" checks the second button.
								if (receiveWay.equals("0"))
									h.button1.setChecked(true);
								else
									h.button2.setChecked(true);
								WindowManager.LayoutParams lp = getWindow().getAttributes();
								// Dims the activity while the popup is shown; onDismiss sets alpha
								// back to 1.0.
								lp.alpha = 0.4f;
								getWindow().setAttributes(lp);
								window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Inflates a fresh popup and replaces the window field each time, so dismiss calls in onClick
	 * act on the latest popup. Being focusable and outside-touchable, it closes on an outside tap,
	 * which runs onDismiss.
	 */
	private void initpop() {
		View v = LayoutInflater.from(context).inflate(R.layout.shopcart_popwindow, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(this);
		h.add = (Button) v.findViewById(R.id.ShopPopBtnA);
		h.del = (Button) v.findViewById(R.id.ShopPopBtnB);
		h.num = (TextView) v.findViewById(R.id.ShopPopNum_);
		h.num.setText(curNumber);
		// Seller type from shared preferences, defaulting to "-1"; only "0" keeps the store stock
		// row visible below.
		String type = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "-1");
		h.PriceAssist = (TextView) v.findViewById(R.id.ShopPopPriceAssist);
		h.PriceAssist_layout = (RelativeLayout) v.findViewById(R.id.ShopPopPriceAssist_Layout);
		h._PriceAssist = (TextView) v.findViewById(R.id.ShopPopPriceAssist_);
		// 辅助价仅对代理商显示
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY)
			h.PriceAssist_layout.setVisibility(View.GONE);
		Button changeBt = (Button) v.findViewById(R.id.stock_change_bt);
		Button cancelBt = (Button) v.findViewById(R.id.stock_cancel_bt);
		TextView friegtText = (TextView) v.findViewById(R.id.ShopPopfriegt);
		friegtText.setText("运费：" + "￥" + ShopPopfriegt);
		RelativeLayout ShopPopLayout = (RelativeLayout) v.findViewById(R.id.ShopPopLayout);
		ShopPopLayout.setOnClickListener(this);
		h.price = (TextView) v.findViewById(R.id.ShopPopPrice);
		h.price.setText("售价：" + "￥" + goodsPrice);
		h.storeStock = (TextView) v.findViewById(R.id.ShopPopStore_);
		h.storeStock.setText(storeStock);
		h.goodsStock = (TextView) v.findViewById(R.id.ShopPopHouse_);
		h.goodsStock.setText(goodsStock);
		h.name = (TextView) v.findViewById(R.id.ShopPopName);
		h.name.setText(goodsName);
		h.button1 = (RadioButton) v.findViewById(R.id.ShopPopRadio1);
		h.button2 = (RadioButton) v.findViewById(R.id.ShopPopRadio2);
		h.group = (RadioGroup) v.findViewById(R.id.ShopPopGroup);
		h.storeLayout = (RelativeLayout) v.findViewById(R.id.WarePopStore_layout);
		h.storeView = v.findViewById(R.id.WarePopStore_view);
		// Method "0" draws on goodsStock and method "1" on storeStock, so a zero stock greys the
		// matching button. Because of the else, at most one button is disabled even when both
		// stocks are "0".
		if (goodsStock.equals("0")) {
			h.button1.setEnabled(false);
			h.button1.setTextColor(context.getResources().getColor(R.color.grey));
		} else if (storeStock.equals("0")) {
			h.button2.setEnabled(false);
			h.button2.setTextColor(getResources().getColor(R.color.grey));
		}
		if (!type.equals("0")) {
			h.storeLayout.setVisibility(View.GONE);
			h.storeView.setVisibility(View.GONE);
		}
		h.group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Updates receiveWay from the checked button before the count is capped against
				// that method's stock.
				switch (checkedId) {
				case R.id.ShopPopRadio1:
					receiveWay = "0";
					break;
				case R.id.ShopPopRadio2:
					receiveWay = "1";
					break;

				}
				// The count is capped again by the stock of the method now chosen.
				int max = Integer.valueOf(receiveWay.equals("0") ? goodsStock : storeStock);
				if (tempNumber > max) {
					tempNumber = max;
					h.num.setText(String.valueOf(tempNumber));
				}
			}
		});
		// All four popup buttons are handled by this activity's onClick.
		h.add.setOnClickListener(this);
		h.del.setOnClickListener(this);
		changeBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	private void initdata() {
		// Loads every cart row of the current user, whatever its receive method.
		selection = " StoreId  =  ? and TenantId = ? and Uid  =  ? ";
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };
		ArrayList<mDataBase> dataBases = sr.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
		// Clearing and refilling keeps the list instance the adapter holds.
		bases.clear();
		bases.addAll(dataBases);
		adapter.notifyDataSetChanged();
		View emptyView = findViewById(R.id.Shop_emptyView);
		listView.setEmptyView(emptyView);
		int num = 0;
		float price = 0;
		for (int i = 0; i < bases.size(); i++) {
			// Each row becomes its own single-row mSubmit, tagged with that row's receive method
			// and appended to mSubmits.
			mSubmit mSubmit1 = new mSubmit();
			ArrayList<mDataBase> bas = new ArrayList<mDataBase>();
			mSubmit1.setTag(bases.get(i).getReceiveMethod());
			mDataBase dataBase = new mDataBase();
			dataBase.setPID(bases.get(i).getPID());
			dataBase.setPrice(bases.get(i).getPrice());
			dataBase.setProImage(bases.get(i).getProImage());
			dataBase.setProName(bases.get(i).getProName());
			dataBase.setReceiveMethod(bases.get(i).getReceiveMethod());
			dataBase.setTotal(bases.get(i).getTotal());
			bas.add(dataBase);
			mSubmit1.setArrayList(bas);
			// Total and Price must parse as numbers, or valueOf throws. The count adds up Total,
			// and the price adds up each row's Price times its Total.
			num += Integer.valueOf(bases.get(i).getTotal());
			// For example, rows with Price "19.99" and Total "3" plus Price "5" and Total "1" give
			// num 4 and price about 64.97.
			price += Float.valueOf(bases.get(i).getPrice()) * Integer.valueOf(bases.get(i).getTotal());
			mSubmits.add(mSubmit1);
		}
		Log.d("SIZE", mSubmits.size() + "");
		// Rounds the float total to two places, half up, before it is shown.
		BigDecimal b = new BigDecimal(price);
		price = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		total.setText("共" + num + "件, ");
		sum.setText("合计" + price + "元");
	}

	/**
	 * 初始化订单的数据，按收货方式分组
	 */
	private void initdata2() {
		// Same filter as initdata plus ReceiveMethod; it runs once with "0" and once with "1".
		selection = " StoreId  =  ? and TenantId = ? and ReceiveMethod = ?  and Uid  =  ? ";
		// 取收货方式为0的子订单数据
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), "0", Base.LocalUser.getUId() };
		ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
		dataBases.clear();
		dataBases.addAll(sr.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs));
		// 取收货方式为1的子订单数据
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), "1", Base.LocalUser.getUId() };
		ArrayList<mDataBase> dataBases2 = new ArrayList<mDataBase>();
		dataBases2.clear();
		dataBases2.addAll(sr.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs));
		mSubmits.clear();
		tag.clear();
		// Each non-empty group adds one mSubmit and one tag; the "0" group is added first, so with
		// both present tag is "0" then "1".
		if (dataBases.size() != 0) {
			mSubmit mSubmit1 = new mSubmit();
			mSubmit1.setArrayList(dataBases);
			mSubmits.add(mSubmit1);
			tag.add(dataBases.get(0).getReceiveMethod());
		}
		if (dataBases2.size() != 0) {
			mSubmit mSubmit1 = new mSubmit();
			mSubmit1.setArrayList(dataBases2);
			mSubmits.add(mSubmit1);
			tag.add(dataBases2.get(0).getReceiveMethod());
		}
	}

	private class holdView {
		TextView name, freight, price, num, goodsStock, storeStock, waies, PriceAssist, _PriceAssist;
		Button del, add, certain;
		RadioGroup group;
		RadioButton button1, button2;
		RelativeLayout PriceAssist_layout, storeLayout;
		View storeView;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(broadCast);
	}

	@Override
	public void onClick(View v) {
		String selection;
		String[] selectionArgs;
		switch (v.getId()) {
		// Tapping the popup's background layout closes it.
		case R.id.ShopPopLayout:
			window.dismiss();
			break;
		case R.id.ShopPopBtnB:
			// Minus keeps the count at 1 or more, showing a toast when it would drop below.
			tempNumber--;
			if (tempNumber < 1) {
				tempNumber = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}
			h.num.setText(String.valueOf(tempNumber));
			break;
		case R.id.ShopPopBtnA:
			// Plus is capped by the stock of the current method; for example storeStock "5" with
			// receiveWay "1" stops at 5.
			tempNumber++;
			if (receiveWay.equals("0")) {
				if (tempNumber > Integer.valueOf(goodsStock)) {
					tempNumber = Integer.valueOf(goodsStock);
					ShowUtil.toast(context, "高于最大选择值", 1000);
				}
			} else if (receiveWay.equals("1")) {
				if (tempNumber > Integer.valueOf(storeStock)) {
					tempNumber = Integer.valueOf(storeStock);
					ShowUtil.toast(context, "高于最大选择值", 1000);
				}
			}
			h.num.setText(String.valueOf(tempNumber));
			break;
		case R.id.stock_change_bt:
			ContentValues values = new ContentValues();
			// Saves the displayed count and chosen method to this product's row, matched by the
			// PID from the lookup, then closes the popup and reloads.
			values.put("Total", h.num.getText().toString());
			values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
			selection = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
			selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), selectGoodsId,
					Base.LocalUser.getUId() };
			sr.updateDB(DBhelper.KEY_TABNAME2, values, selection, selectionArgs);
			window.dismiss();
			initdata();
			break;
		case R.id.stock_cancel_bt:
			// Deletes this product's row, then broadcasts "ShoppingCart", which ShopBroadCast in
			// this activity also receives, before closing the popup and reloading.
			selection = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
			selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), selectGoodsId,
					Base.LocalUser.getUId() };
			sr.deleteDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
			Intent intent = new Intent();
			intent.setAction("ShoppingCart");
			sendBroadcast(intent);
			window.dismiss();
			initdata();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// Undoes the dimming applied when the popup was shown.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	// 广播
	public class ShopBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("购物车广播", "收到购物车更新通知");
			// Reacts only to the "ShoppingCart" action: it resets the empty view and reloads the
			// cart and totals.
			if (intent.getAction().equals("ShoppingCart")) {
				View emptyView = findViewById(R.id.Shop_emptyView);
				listView.setEmptyView(emptyView);
				initdata();
			}
		}

	}

}
