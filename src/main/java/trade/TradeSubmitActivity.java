package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeSubmitAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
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

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

/**
 * 订单提交(结算): shows the goods handed over in "Group" (receive methods) and "Child" (the goods
 * of each method), asks the server for the goods total and freight, lets the clerk pick a
 * trade-level promotion and, for delivery, an address, then creates the trade and collects the
 * payment (WeChat, cash or store POS, results 4/5/6 as on the trade detail). A paid pickup order
 * is handed over at once with the stock button.
 * The intent action tells the starter: "0" product scan, "2" goods web page, "guangbo" the cart
 * (extra "shopping"), whose rows are removed once the trade exists.
 * It registers home.ReceiverBroadcast for "WeChat" (the hint on the WeChat pay screen): the
 * receiver restarts this screen with an empty intent, which is taken as "paid by WeChat"; the
 * manifest must declare this activity singleTask so that the intent reaches onNewIntent here.
 */
public class TradeSubmitActivity extends Activity implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	/** request codes of the screens started here */
	private static final int REQUEST_ADDRESS = 3;
	private static final int REQUEST_LEVEL = 2;

	private Context context;
	private TitleView mTitleView;
	private ExpandableListView listView;
	private TradeSubmitAdapter adapter;
	private ArrayList<String> tags;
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
	private LinearLayout stockLayout;
	private Button stock;
	private PopupWindow window;

	private ReceiverBroadcast receiver;

	/** 价格 */
	private BigDecimal feeTotal = BigDecimal.ZERO;
	private BigDecimal feeFreight = BigDecimal.ZERO;
	private boolean priced = false;

	/** 订单级优惠: PromoWay "1" 减 reduce, "0" 打 reduce 折, "9" 不使用 */
	private String promoWay = "9";
	private String reduce = "0";
	private String isClearFreight = "0";
	private String promoId = "0";

	/** 收货地址, filled from SelectAdress */
	private mMutableDictionary addressParams;

	/** 散客: no member is chosen on this screen */
	private String memberId = "0";

	/** the created trade; null until trade/createtrade answers */
	private mCreateTrade createTrade;
	private boolean paid = false;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradesubmit_main);
		context = this;

		receiver = new ReceiverBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("WeChat");
		registerReceiver(receiver, filter);

		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
		mTitleView.setLeftToBack(this);
		listView = (ExpandableListView) findViewById(R.id.submit_listview);
		confirmLayout = (LinearLayout) findViewById(R.id.submit_ConfirmLayout);
		confirm = (Button) findViewById(R.id.submit_confirm);
		stockLayout = (LinearLayout) findViewById(R.id.submit_layout2);
		stock = (Button) findViewById(R.id.submit_stock);
		confirm.setOnClickListener(this);
		stock.setOnClickListener(this);
		stockLayout.setVisibility(View.GONE);

		foot = LayoutInflater.from(context).inflate(R.layout.activity_tradesubmit_foot, null);
		initFoot();

		Intent intent = getIntent();
		tags = new ArrayList<String>();
		submits = new ArrayList<mSubmit>();
		Object group = intent.getSerializableExtra("Group");
		Object child = intent.getSerializableExtra("Child");
		if (group != null && child != null) {
			tags.addAll((ArrayList<String>) group);
			submits.addAll((ArrayList<mSubmit>) child);
		}
		adapter = new TradeSubmitAdapter(context, submits, tags);
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}

		if (tags.size() == 0) {
			// Started without goods (e.g. by the WeChat broadcast while no checkout is open).
			confirmLayout.setVisibility(View.GONE);
			foot.setVisibility(View.GONE);
			return;
		}
		receiveMethod = tags.get(0);
		// 门店自提 needs no address
		if (receiveMethod.equals("1")) {
			amendLayout.setVisibility(View.GONE);
		}
		showCount();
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
		params.SetValues("goodslist", goodsList());
		Util.SendLoading(context, params, Server_API.OMS_API_TRADE_GetTotalPriceByBeforePay,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						JSONObject object = (JSONObject) resData.getData();
						try {
							feeTotal = new BigDecimal(object.getString("FeeTotal"));
							feeFreight = new BigDecimal(object.getString("FeeFreight"));
							priced = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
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
			return new BigDecimal(reduce);
		} else if (promoWay.equals("0")) {
			BigDecimal paidPart = feeTotal.multiply(new BigDecimal(reduce)).divide(
					BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP);
			return feeTotal.subtract(paidPart);
		}
		return BigDecimal.ZERO;
	}

	private BigDecimal freight() {
		return isClearFreight.equals("1") ? BigDecimal.ZERO : feeFreight;
	}

	private BigDecimal finalPrice() {
		BigDecimal price = feeTotal.add(freight()).subtract(reduceAmount());
		if (price.signum() < 0) {
			price = BigDecimal.ZERO;
		}
		return price.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	private void showPrice() {
		totalPrice.setText("商品总价: ￥" + feeTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		face.setText("￥" + feeTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ " + ￥" + freight().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ " - ￥" + reduceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		truePrice.setText("￥" + finalPrice().toPlainString());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.submit_LayoutLevel:// 订单级优惠
			if (createTrade != null) {
				break;
			}
			if (!priced) {
				ShowUtil.toast(context, "正在获取订单价格,请稍候", 1000);
				break;
			}
			intent.setAction(feeTotal.toPlainString());
			intent.setClass(context, TradeLevelActivity.class);
			startActivityForResult(intent, REQUEST_LEVEL);
			break;
		case R.id.submit_LayoutAmend:// 收货地址
			if (createTrade != null) {
				break;
			}
			intent.setAction(memberId);
			intent.setClass(context, SelectAdress.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.submit_confirm:
			if (createTrade != null) {// 订单已创建,继续收款
				showPayWindow(v);
			} else {
				createTrade(v);
			}
			break;
		case R.id.submit_stock:// 交货
			handOver();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单: trade/createtrade, answered by {TradeId, ParentId, WeixinPayQrCode, WeixinPayUrl}.
	 */
	private void createTrade(final View v) {
		if (!priced) {
			ShowUtil.toast(context, "正在获取订单价格,请稍候", 1000);
			return;
		}
		if (receiveMethod.equals("0") && addressParams == null) {
			ShowUtil.toast(context, "请选择收货地址", 1000);
			return;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("memberid", memberId);
		params.SetValues("promoid", promoId);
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
							return;
						}
						Log.d("创建订单", trade.toString());
						createTrade = trade;
						ShowUtil.toast(context, "订单提交完成", 1000);
						if (getIntent().getStringExtra("shopping") != null) {
							cleanShoppingCart();
						}
						confirm.setText("收款");
						showPayWindow(v);
					}
				});
	}

	/**
	 * 清除购物车中已结算的商品 and tell the cart screens.
	 */
	private void cleanShoppingCart() {
		DBhelper db = new DBhelper(context);
		String where = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
		for (int i = 0; i < submits.size(); i++) {
			ArrayList<mDataBase> bases = submits.get(i).getArrayList();
			for (int j = 0; j < bases.size(); j++) {
				String[] whereArgs = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
						bases.get(j).getPID(), Base.LocalUser.getUId() };
				db.deleteDB(DBhelper.KEY_TABNAME2, where, whereArgs);
			}
		}
		Intent broad = new Intent();
		broad.setAction("ShoppingCart");
		sendBroadcast(broad);
		broad.setAction("MessageCart");
		sendBroadcast(broad);
	}

	/**
	 * 收款方式选择框, each method shown only if the store enables it.
	 */
	private void showPayWindow(View v) {
		View popView = LayoutInflater.from(context).inflate(R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setOnDismissListener(this);
		RadioGroup group = (RadioGroup) popView.findViewById(R.id.SubmitPopRadiogroup);
		hidden(KeyCode.IsEnableAliPay, (RadioButton) popView.findViewById(R.id.SubmitPopAliPay));
		hidden(KeyCode.IsEnableCash, (RadioButton) popView.findViewById(R.id.SubmitPopCash));
		hidden(KeyCode.IsEnableCod, (RadioButton) popView.findViewById(R.id.SubmitPopCod));
		hidden(KeyCode.IsEnableSinaWeibo, (RadioButton) popView.findViewById(R.id.SubmitPopSinaWeibo));
		hidden(KeyCode.IsEnableStorePos, (RadioButton) popView.findViewById(R.id.SubmitPopPosCard));
		hidden(KeyCode.IsEnableUnionPay, (RadioButton) popView.findViewById(R.id.SubmitPopUnionPay));
		hidden(KeyCode.IsEnableWeChat, (RadioButton) popView.findViewById(R.id.SubmitPopWeichat));
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Intent nIntent = new Intent();
				switch (checkedId) {
				case R.id.SubmitPopWeichat:
					nIntent.setAction(createTrade.getWeixinPayUrl());
					nIntent.putExtra("WeixinPayQrCode", createTrade.getWeixinPayQrCode());
					nIntent.setClass(context, WeChatActivity.class);
					startActivityForResult(nIntent, 4);
					window.dismiss();
					break;
				case R.id.SubmitPopCash:
					nIntent.putExtra("Price", finalPrice().toPlainString());
					nIntent.putExtra("TradeId", createTrade.getTradeId());
					nIntent.putExtra("isparent", createTrade.getParentId());
					nIntent.setClass(context, CalculatorActivity.class);
					startActivityForResult(nIntent, 5);
					window.dismiss();
					break;
				case R.id.SubmitPopPosCard:
					nIntent.putExtra("Price", finalPrice().toPlainString());
					nIntent.putExtra("TradeId", createTrade.getTradeId());
					nIntent.putExtra("isparent", createTrade.getParentId());
					nIntent.setClass(context, POSMachineActivity.class);
					startActivityForResult(nIntent, 6);
					window.dismiss();
					break;
				case R.id.SubmitPopCancel:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		});
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	private void hidden(String key, RadioButton radioButton) {
		if (SharedPrefsUtil.getValue(context, key, "-1").equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 收款完成: the trade cannot be changed any more; a pickup order is handed over here.
	 */
	private void dealPaid(String message) {
		if (paid || createTrade == null) {
			return;
		}
		paid = true;
		ShowUtil.toast(context, message, 1000);
		confirmLayout.setVisibility(View.GONE);
		if (receiveMethod.equals("1")) {// 门店自提: 当场交货
			stock.setText("确认交货");
			stockLayout.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	/**
	 * 交货: trade/storesend without a take code, since the customer is at the counter.
	 */
	private void handOver() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", createTrade.getTradeId());
		params.SetValues("checktakecode", "0");
		new Util(context).HttpSend(params, Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						stockLayout.setVisibility(View.GONE);
						ShowUtil.toast(context, "提货操作完成", 1000);
						finish();
					}
				});
	}

	/**
	 * ReceiverBroadcast brings this screen back with an intent that carries no goods: the WeChat
	 * pay screen reported the payment.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getSerializableExtra("Child") == null) {
			dealPaid("微信支付收款完成");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 2:// 订单级优惠
			if (data == null) {
				break;
			}
			promoWay = data.getStringExtra("PromoWay");
			reduce = data.getAction();
			isClearFreight = data.getStringExtra("IsClearFreight");
			promoId = data.getStringExtra("PromoId");
			if (promoWay.equals("9")) {
				level.setText("不使用优惠");
			} else {
				level.setText(data.getStringExtra("PromoName"));
			}
			showPrice();
			break;
		case 3:// 收货地址
			if (data == null) {
				break;
			}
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
		case 4:
			dealPaid("微信支付收款完成");
			break;
		case 5:
			dealPaid("预存款支付完成");
			break;
		case 6:
			dealPaid("POS支付收款完成");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
