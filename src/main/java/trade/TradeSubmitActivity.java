/*
 * onCreate copies the group and child lists from the intent, expands each group, and asks the
 * server for the goods total and freight. The promotion screen and trade creation both wait for
 * that response to set priced. Promotion and address choices come back through onActivityResult
 * into fields. showPrice and createTrade both derive the paid amount from those fields through
 * finalPrice, so the shown total and the submitted total agree. The WeChat receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeSubmitAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mCreateTrade;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mSubmit;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import home.ReceiverBroadcast;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交(结算): shows the goods handed over in "Group" (receive methods) and "Child" (the goods
 * of each method), asks the server for the goods total and freight, lets the clerk pick a
 * trade-level promotion and, for delivery, an address, then creates the trade and opens its
 * detail (TradeDetailActivity), where the payment is collected.
 * The intent action tells the starter: "0" product scan, "2" goods web page, "guangbo" the cart
 * (extra "shopping"), whose rows are removed once the trade exists.
 * It registers home.ReceiverBroadcast for "WeChat" (the hint on the WeChat pay screen): the
 * receiver starts this screen again with an empty intent; the manifest declares this activity
 * singleTask, so the open one comes to the front (onNewIntent) and keeps its goods.
 */
public class TradeSubmitActivity extends Activity implements View.OnClickListener {

	/** request codes of the screens started here */
	private static final int REQUEST_ADDRESS = 3;
	/**
	 * onActivityResult switches on the result code, not on these, so the promotion and address
	 * screens are expected to reply with codes 2 and 3 themselves.
	 */
	private static final int REQUEST_LEVEL = 2;

	private Context context;
	private TitleView mTitleView;
	private ExpandableListView listView;
	private TradeSubmitAdapter adapter;
	/**
	 * One receive method per group; the first one decides whether the trade needs an address.
	 */
	private ArrayList<String> tags;
	/**
	 * Goods rows grouped per receive method; showCount, goodsList and cleanShoppingCart each walk
	 * every row of every group.
	 */
	private ArrayList<mSubmit> submits;
	private String receiveMethod;

	private View foot;
	private TextView totalPrice;// 商品总价
	private TextView amount;// 件数
	private TextView member;
	private TextView level;// 优惠
	private RelativeLayout amendLayout;
	private TextView name, phone, province, city, county, address, amend;
	private TextView face;// ￥总价 + ￥运费 - ￥优惠
	private TextView truePrice;// 实付

	private LinearLayout confirmLayout;
	private Button confirm;

	private ReceiverBroadcast receiver;

	/** 价格 */
	private BigDecimal feeTotal = BigDecimal.ZERO;
	private BigDecimal feeFreight = BigDecimal.ZERO;
	/**
	 * False until both prices parse; without this guard, promotions and submission would use the
	 * zero defaults.
	 */
	private boolean priced = false;

	/** 订单级优惠: PromoWay "1" 减 reduce, "0" 打 reduce 折, "9" 不使用 */
	private String promoWay = "9";
	/**
	 * Either an amount off or a discount in tenths, kept as a decimal string and parsed each time
	 * a price is computed.
	 */
	private String reduce = "0";
	/**
	 * "1" drops the freight from the price.
	 */
	private String isClearFreight = "0";
	/**
	 * Sent with the trade; replaced by the chosen promotion's id.
	 */
	private String promoId = "0";

	/** 收货地址, filled from SelectAdress */
	private mMutableDictionary addressParams;

	/** 散客: no member is chosen on this screen */
	private String memberId = "0";


	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradesubmit_main);
		context = this;

		receiver = new ReceiverBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("WeChat");
		// Registered before the early return below, so onDestroy's unregister always has a
		// matching registration.
		registerReceiver(receiver, filter);

		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
		mTitleView.setLeftToBack(this);
		listView = (ExpandableListView) findViewById(R.id.submit_listview);
		confirmLayout = (LinearLayout) findViewById(R.id.submit_ConfirmLayout);
		confirm = (Button) findViewById(R.id.submit_confirm);
		confirm.setOnClickListener(this);

		foot = LayoutInflater.from(context).inflate(R.layout.activity_tradesubmit_foot, null);
		initFoot();

		Intent intent = getIntent();
		tags = new ArrayList<String>();
		submits = new ArrayList<mSubmit>();
		// Both extras must be present; with either missing, the screen shows no goods.
		Object group = intent.getSerializableExtra("Group");
		Object child = intent.getSerializableExtra("Child");
		if (group != null && child != null) {
			// Unchecked casts: extras of any other type throw here.
			tags.addAll((ArrayList<String>) group);
			submits.addAll((ArrayList<mSubmit>) child);
		}
		adapter = new TradeSubmitAdapter(context, submits, tags);
		// Footer added before setAdapter, as older platform versions require.
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		// Every group is expanded so all goods are visible without tapping.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}

		// receiveMethod stays unset on this path, but the confirm bar and the footer are hidden,
		// so no click can reach code that reads it.
		if (tags.size() == 0) {
			// Started without goods (e.g. by the WeChat broadcast while no checkout is open).
			confirmLayout.setVisibility(View.GONE);
			foot.setVisibility(View.GONE);
			return;
		}
		// Only the first group's method is used, for the whole trade.
		receiveMethod = tags.get(0);
		// 门店自提 needs no address
		if (receiveMethod.equals("1")) {
			amendLayout.setVisibility(View.GONE);
		}
		showCount();
		// Called last because its response writes into the footer views bound above.
		initPrice();
	}

	private void initFoot() {
		totalPrice = (TextView) foot.findViewById(R.id.submit_totalprice);
		amount = (TextView) foot.findViewById(R.id.submit_amout);
		member = (TextView) foot.findViewById(R.id.submit_member);
		level = (TextView) foot.findViewById(R.id.submit_level);
		RelativeLayout levelLayout = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel);
		amendLayout = (RelativeLayout) foot.findViewById(R.id.submit_LayoutAmend);
		name = (TextView) foot.findViewById(R.id.submit_name);
		phone = (TextView) foot.findViewById(R.id.submit_phone);
		province = (TextView) foot.findViewById(R.id.submit_province);
		city = (TextView) foot.findViewById(R.id.submit_cityname);
		county = (TextView) foot.findViewById(R.id.submit_countyname);
		address = (TextView) foot.findViewById(R.id.submit_address);
		amend = (TextView) foot.findViewById(R.id.submit_amend);
		face = (TextView) foot.findViewById(R.id.submit_face);
		truePrice = (TextView) foot.findViewById(R.id.submit_truePrice);

		member.setText("散客");
		level.setText("不使用优惠");
		amend.setText("选择收货地址");
		levelLayout.setOnClickListener(this);
		amendLayout.setOnClickListener(this);
	}

	/**
	 * 共 N 件商品
	 */
	private void showCount() {
		int num = 0;
		for (int i = 0; i < submits.size(); i++) {
			ArrayList<mDataBase> bases = submits.get(i).getArrayList();
			for (int j = 0; j < bases.size(); j++) {
				// Totals are parsed as integers, e.g. two rows with totals "2" and "3" show "共 5
				// 件商品"; a non-numeric total throws NumberFormatException.
				num += Integer.valueOf(bases.get(j).getTotal());
			}
		}
		amount.setText("共 " + num + " 件商品");
	}

	/**
	 * 商品列表参数: one {goodsid, amount, receivemethod} per goods row.
	 */
	private ArrayList<mMutableDictionary> goodsList() {
		ArrayList<mMutableDictionary> list = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < submits.size(); i++) {
			ArrayList<mDataBase> bases = submits.get(i).getArrayList();
			for (int j = 0; j < bases.size(); j++) {
				mMutableDictionary goods = new mMutableDictionary();
				goods.SetValues("goodsid", bases.get(j).getPID());
				goods.SetValues("amount", bases.get(j).getTotal());
				// Each row sends its own receive method, not its group's tag.
				goods.SetValues("receivemethod", bases.get(j).getReceiveMethod());
				list.add(goods);
			}
		}
		return list;
	}

	/**
	 * 预先获取订单总价: data {FeeTotal, FeeFreight}
	 */
	private void initPrice() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberId);
		// The same goods list is sent again by createTrade, so the quoted price matches the goods
		// ordered.
		params.SetValues("goodslist", goodsList());
		Util.SendLoading(context, params, Server_API.OMS_API_TRADE_GetTotalPriceByBeforePay,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						JSONObject object = (JSONObject) resData.getData();
						try {
							// Parsed from strings into BigDecimal so the money values keep their
							// exact decimals; if FeeFreight fails, feeTotal is already set but
							// priced stays false.
							feeTotal = new BigDecimal(object.getString("FeeTotal"));
							feeFreight = new BigDecimal(object.getString("FeeFreight"));
							priced = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a parse failure and shows whatever the fields hold.
						showPrice();
					}
				});
	}

	/**
	 * 计算优惠与实付: a "1" promotion takes reduce off the goods total, a "0" one charges the total
	 * at reduce/10 (e.g. 9.5 折); a free-freight promotion drops the freight.
	 */
	private BigDecimal reduceAmount() {
		if (promoWay.equals("1")) {
			// For example, reduce "10" takes 10.00 off.
			return new BigDecimal(reduce);
		} else if (promoWay.equals("0")) {
			// For example, a total of 100 at reduce "9.5": 100 × 9.5 / 10 = 95.00 is paid, so the
			// reduction is 5.00; the division rounds half up to 2 places.
			BigDecimal paidPart = feeTotal.multiply(new BigDecimal(reduce)).divide(
					BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP);
			return feeTotal.subtract(paidPart);
		}
		// "9", or any other way, gives no reduction.
		return BigDecimal.ZERO;
	}

	private BigDecimal freight() {
		return isClearFreight.equals("1") ? BigDecimal.ZERO : feeFreight;
	}

	private BigDecimal finalPrice() {
		BigDecimal price = feeTotal.add(freight()).subtract(reduceAmount());
		// A reduction larger than total plus freight, e.g. 8 + 0 − 10 = −2, is clamped to 0.
		if (price.signum() < 0) {
			price = BigDecimal.ZERO;
		}
		// Scale 2 makes toPlainString give e.g. "95.00" both on screen and in the request.
		return price.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private void showPrice() {
		totalPrice.setText("商品总价: ￥" + feeTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		face.setText("￥" + feeTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ " + ￥" + freight().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ " - ￥" + reduceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		// For example, 100 + 6 − 5 shows ￥101.00.
		truePrice.setText("￥" + finalPrice().toPlainString());
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent on each click; its action carries the value passed to the next screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.submit_LayoutLevel:// 订单级优惠
			if (!priced) {
				ShowUtil.toast(context, "正在获取订单价格,请稍候", 1000);
				break;
			}
			// The goods total is passed to the promotion screen as the action string.
			intent.setAction(feeTotal.toPlainString());
			intent.setClass(context, TradeLevelActivity.class);
			startActivityForResult(intent, REQUEST_LEVEL);
			break;
		case R.id.submit_LayoutAmend:// 收货地址
			// The member id (here always "0") is passed as the action.
			intent.setAction(memberId);
			intent.setClass(context, SelectAdress.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.submit_confirm:
			createTrade();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单: trade/createtrade, answered by {TradeId, ParentId, WeixinPayQrCode, WeixinPayUrl}.
	 */
	private void createTrade() {
		if (!priced) {
			ShowUtil.toast(context, "正在获取订单价格,请稍候", 1000);
			return;
		}
		// Only method "0" requires an address; "1" hides the address row and any other value
		// passes without one.
		if (receiveMethod.equals("0") && addressParams == null) {
			ShowUtil.toast(context, "请选择收货地址", 1000);
			return;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberId);
		params.SetValues("promoid", promoId);
		// The server receives the client-computed final price, not the raw goods total.
		params.SetValues("totalprice", finalPrice().toPlainString());
		params.SetValues("goodslist", goodsList());
		if (addressParams != null) {
			params.SetValues("address", addressParams);
		}
		Util.SendLoading(context, params, Server_API.OMS_API_TRADE_POST_NEW,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						JSONObject object = (JSONObject) resData.getData();
						mCreateTrade trade = new mCreateTrade();
						try {
							trade.setTradeId(object.getString("TradeId"));
							trade.setParentId(object.getString("ParentId"));
							trade.setWeixinPayQrCode(object.getString("WeixinPayQrCode"));
							trade.setWeixinPayUrl(object.getString("WeixinPayUrl"));
						} catch (JSONException e) {
							e.printStackTrace();
							// On a malformed response there is no toast and no navigation, and the
							// screen stays open.
							return;
						}
						Log.d("创建订单", trade.toString());
						ShowUtil.toast(context, "订单提交完成", 1000);
						// Only the presence of the "shopping" extra is checked; its value is not
						// used.
						if (getIntent().getStringExtra("shopping") != null) {
							cleanShoppingCart();
						}
						// 新订单待付款: 在订单详情里收款
						Intent detail = new Intent(context, TradeDetailActivity.class);
						detail.setAction(trade.getTradeId());
						detail.putExtra(KeyCode.TradeState, "0");
						startActivity(detail);
						// Finishing means back from the detail screen does not return to this
						// checkout.
						finish();
					}
				});
	}

	/**
	 * 清除购物车中已结算的商品 and tell the cart screens.
	 */
	private void cleanShoppingCart() {
		DBhelper db = new DBhelper(context);
		// Four placeholders, filled in order by whereArgs.
		String where = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
		for (int i = 0; i < submits.size(); i++) {
			ArrayList<mDataBase> bases = submits.get(i).getArrayList();
			for (int j = 0; j < bases.size(); j++) {
				// Deletes by PID for the current user, store and tenant, so every cart row with
				// that PID goes, whatever its quantity.
				String[] whereArgs = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
						bases.get(j).getPID(), Base.LocalUser.getUId() };
				db.deleteDB(DBhelper.KEY_TABNAME2, where, whereArgs);
			}
		}
		// Sent after all deletions so the cart screens reload a consistent cart.
		sendBroadcast(new Intent("ShoppingCart"));
		sendBroadcast(new Intent("MessageCart"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 2:// 订单级优惠
			// Null data leaves the previous promotion in place.
			if (data == null) {
				break;
			}
			promoWay = data.getStringExtra("PromoWay");
			// The reduce value arrives as the result's action, not as an extra.
			reduce = data.getAction();
			isClearFreight = data.getStringExtra("IsClearFreight");
			promoId = data.getStringExtra("PromoId");
			if (promoWay.equals("9")) {
				level.setText("不使用优惠");
			} else {
				level.setText(data.getStringExtra("PromoName"));
			}
			// Refreshes the display; createTrade recomputes from the same fields at submit time.
			showPrice();
			break;
		case 3:// 收货地址
			if (data == null) {
				break;
			}
			// A new dictionary on each pick, so a second choice replaces the earlier address
			// completely.
			addressParams = new mMutableDictionary();
			addressParams.SetValues("consignee", data.getStringExtra(KeyCode.AdressName));
			addressParams.SetValues("phone", data.getStringExtra(KeyCode.AdressPhone));
			addressParams.SetValues("provincecode", data.getStringExtra(KeyCode.AdressProvinceCode));
			addressParams.SetValues("provincename", data.getStringExtra(KeyCode.AdressProvince));
			addressParams.SetValues("citycode", data.getStringExtra(KeyCode.AdressCityCode));
			addressParams.SetValues("cityname", data.getStringExtra(KeyCode.AdressCity));
			addressParams.SetValues("countycode", data.getStringExtra(KeyCode.AdressCounyCode));
			addressParams.SetValues("countyname", data.getStringExtra(KeyCode.AdressCouny));
			addressParams.SetValues("zipcode", data.getStringExtra(KeyCode.AdressCode));
			addressParams.SetValues("address", data.getStringExtra(KeyCode.AdressDetail));
			name.setText(data.getStringExtra(KeyCode.AdressName));
			phone.setText(data.getStringExtra(KeyCode.AdressPhone));
			province.setText(data.getStringExtra(KeyCode.AdressProvince));
			city.setText(data.getStringExtra(KeyCode.AdressCity));
			county.setText(data.getStringExtra(KeyCode.AdressCouny));
			address.setText(data.getStringExtra(KeyCode.AdressDetail));
			amend.setText("修改");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registerReceiver call in onCreate, which runs on every path, including
		// the early return for an empty checkout.
		unregisterReceiver(receiver);
	}
}
