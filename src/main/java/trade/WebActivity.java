/*
 * Shows a product's web page in a WebView and lets the user buy it at once or add it to the
 * shopping cart through a bottom popup. The product comes as a serialized extra in the starting
 * intent, and the page URL comes as the intent's action string. Both the buy button and the cart
 * button rebuild the popup with initpop, show it, apply stock limits in controlRadio, and then tag
 * the confirm button 1 or 2. onClick reads that tag to choose the purchase path or the cart path.
 * The selected count, the receive way and the two stock strings are fields shared by the popup's
 * listeners.
 */
package trade;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mGoodsData;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mShare;
import com.syteza.oms.pos.client.model.mSubmit;
import com.syteza.oms.pos.client.util.Util;

import customView.WebJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves the page toolbar, the two action buttons and the popup's plus, minus
 * and confirm buttons, dispatching on view id.
 */
public class WebActivity extends Activity implements View.OnClickListener {

	private Button stockBook, shopCart;

	private mShare mShareData;

	private WebView webView;

	private LayoutInflater inflater;

	private PopupWindow window;

	private Button certain;

	private TextView name, price, textName, num, freight, storeStock,
			goodsStock;

	private PopupWindow bottomWindow;

	private ImageView shareMenu;

	private Intent actionIntent;

	private LinearLayout layoutRefresh, layoutShare;

	private String StoreId;
	private String TenantId;
	private RadioButton button1, button2;
	private RadioGroup group;
	/**
	 * The stock values are kept as strings and parsed when needed; ReceiveWay is "0" to use goods
	 * stock or "1" to use store stock.
	 */
	private String gStock, sStock, ReceiveWay;

	private RelativeLayout storeLayout, priceAssist_Layout;

	private Context context;

	private TextView waies;

	private TextView PriceAssist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 自定义标题栏
		setContentView(R.layout.weblayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_web);
		context = this;
		init();
		// Set after init so the default receive way is "0" until the user picks another radio
		// option.
		ReceiveWay = "0";
		StoreId = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1");
		TenantId = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1");
		textName = (TextView) findViewById(R.id.title_WebTextview);
		textName.setText(mGoodsData.getGoodsName());
	}

	private void init() {
		actionIntent = getIntent();
		webView = (WebView) findViewById(R.id.WebGoods);
		webView.getSettings().getJavaScriptEnabled();
		// ③：支持运行JavaScript【WebView默认是不支持运行JavaScript的】
		webView.getSettings().setJavaScriptEnabled(true);
		// 参数1就是要加载的url，参数2就是要加载的数据；参数3就是要加载的数据MIME；参数4就是编码；参数5就是历史url【如果你传值了，你的支持后退等操作，就是你传值的历史url，如果不传值，你是不支持后退等操作的】
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.getSettings().setUserAgentString("%@ ZuiPosClient ");

		// The intent's action field carries the page URL here, not an action name; the refresh
		// button reloads from the same value.
		webView.loadUrl(actionIntent.getAction());

		mShareData = new mShare();
		LinearLayout layoutRefresh = (LinearLayout) findViewById(R.id.WebLayoutRefresh);
		LinearLayout layoutShare = (LinearLayout) findViewById(R.id.WebLayoutShare);
		layoutRefresh.setOnClickListener(this);
		layoutShare.setOnClickListener(this);

		// 链接在当前WebView内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		Bundle bundle = actionIntent.getExtras();
		// Requires the starting intent to carry extras holding the product under KeyCode.WebGoods;
		// every popup field and request below reads this object.
		mGoodsData = (mGoodsData) bundle.getSerializable(KeyCode.WebGoods);

		stockBook = (Button) findViewById(R.id.WebGoodsStock);
		shopCart = (Button) findViewById(R.id.WebShoppingCar);
		inflater = LayoutInflater.from(getApplicationContext());

		shopCart.setOnClickListener(this);
		stockBook.setOnClickListener(this);
	}

	/**
	 * Fetches the product by id, converts the JSON reply into share data, and opens the share
	 * screen with it under the key "Share".
	 */
	private void getProduct() {

		Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", mGoodsData.getGoodsId());
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				mShareData = WebJson.mShareList((JSONObject) resData.getData());
				Intent intent = new Intent(WebActivity.this, WebShare.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Share", mShareData);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.umeng_socialize_fade_in,
						R.anim.umeng_socialize_fade_out);
			}
		});

	}

	private mGoodsData mGoodsData;

	/**
	 * The count shown in the popup; it is reset to 1 each time the popup is built and is kept
	 * between 1 and the stock of the chosen receive way.
	 */
	private int selectNum = 1;

	/**
	 * Builds a fresh popup each time one of the two action buttons is pressed, so every view field
	 * below points at the newest popup.
	 */
	private void initpop() {
		final String agency = SharedPrefsUtil.getValue(context,
				KeyCode.StoreId, "-1");
		View v = inflater.inflate(R.layout.wares_pop, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 点击外部消失
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);

		window.setAnimationStyle(R.style.AnimBottom);
		// 设置背景颜色变暗
		LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window while the popup is open; the dismiss listener sets alpha back
		// to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				@SuppressWarnings("deprecation")
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		Button font, after;
		font = (Button) v.findViewById(R.id.sWarePopBtnA);
		after = (Button) v.findViewById(R.id.sWarePopBtnB);
		num = (TextView) v.findViewById(R.id.sWarePopNum_);
		selectNum = 1;
		certain = (Button) v.findViewById(R.id.sWarePopCertain);
		Button button = (Button) v.findViewById(R.id.sWarePopCertain2);
		button.setVisibility(View.GONE);
		after.setOnClickListener(this);
		font.setOnClickListener(this);
		certain.setOnClickListener(this);
		price = (TextView) v.findViewById(R.id.sWarePopPrice);
		freight = (TextView) v.findViewById(R.id.sWarePopfriegt);
		storeStock = (TextView) v.findViewById(R.id.sWarePopStore_);
		goodsStock = (TextView) v.findViewById(R.id.sWarePopHouse_);
		name = (TextView) v.findViewById(R.id.sWarePopName);
		storeLayout = (RelativeLayout) v
				.findViewById(R.id.sWarePopStore_layout);
		View storeView = v.findViewById(R.id.sWarePopStore_view);
		waies = (TextView) v.findViewById(R.id.sWarePopWaies);
		// A store id of "0" hides the store-stock row and its divider view.
		if (agency.equals("0")) {
			storeLayout.setVisibility(View.GONE);
			storeView.setVisibility(View.GONE);
		}
		PriceAssist = (TextView) v.findViewById(R.id.sWarePopPriceAssist);
		priceAssist_Layout = (RelativeLayout) v
				.findViewById(R.id.sWarePopPriceAssist_layout);
		// Only agency sellers see the assisted price, which is fetched asynchronously and filled
		// in when the reply arrives; a missing PriceAssist key is only logged and the text stays
		// unset.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			priceAssist_Layout.setVisibility(View.GONE);
		} else {
			Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("goodsid", mGoodsData.getGoodsId());
			Util.SendLoading(context, params, api,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag,
								mServerRequest resData) {

							JSONObject object = (JSONObject) resData.getData();
							try {
								PriceAssist.setText("￥"
										+ object.getString("PriceAssist"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

		// 商品价格
		price.setText("售价:￥ " + mGoodsData.getGoodsPrice());
		// 商品运费
		freight.setText("运费:￥ " + mGoodsData.getFreight());
		storeStock.setText(mGoodsData.getStoreStock());
		goodsStock.setText(mGoodsData.getGoodsStock());
		name.setText(mGoodsData.getGoodsName());
		button1 = (RadioButton) v.findViewById(R.id.sWarePopRadio1);
		button2 = (RadioButton) v.findViewById(R.id.sWarePopRadio2);
		gStock = mGoodsData.getGoodsStock();
		sStock = mGoodsData.getStoreStock();
		group = (RadioGroup) v.findViewById(R.id.sWarePopGroup);
		// Switching the receive way re-clamps the count to that way's stock.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sWarePopRadio1:
					ReceiveWay = "0";
					break;
				case R.id.sWarePopRadio2:
					ReceiveWay = "1";
					break;
				default:
					break;
				}
				// The count is capped again by the stock of the way now chosen.
				int max = Integer.valueOf(ReceiveWay.equals("0") ? gStock : sStock);
				if (selectNum > max) {
					selectNum = max;
					num.setText(String.valueOf(selectNum));
				}
			}
		});
	}

	/**
	 * Disables every choice and closes the popup when both stocks are "0"; otherwise it hides only
	 * the radio button whose stock is "0".
	 */
	private void controlRadio() {
		if (gStock.equals("0") && sStock.equals("0")) {
			// 都不可选,弹出缺货提醒
			button1.setEnabled(false);
			button2.setEnabled(false);
			certain.setEnabled(false);
			certain.setClickable(false);
			ShowUtil.toast(context, "该商品已经缺少库存", 2000);
			window.dismiss();

		} else if (gStock.equals("0")) {
			button1.setEnabled(false);
			button1.setVisibility(View.GONE);
			button1.setTextColor(context.getResources().getColor(R.color.grey));
		} else if (sStock.equals("0")) {

			button2.setEnabled(false);
			button2.setVisibility(View.GONE);
			button2.setTextColor(context.getResources().getColor(R.color.grey));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sWarePopBtnB:
			// The count never goes below 1; pressing minus at 1 leaves it at 1 and shows a toast.
			if (selectNum <= 1) {
				selectNum = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			} else {
				selectNum--;
			}
			num.setText(String.valueOf(selectNum));
			break;
		case R.id.sWarePopBtnA:

			// Plus is capped by the stock of the chosen way, for example goods stock "3" with a
			// count of 3 stays at 3 and shows a toast instead of reaching 4.
			if (ReceiveWay.equals("0")
					&& selectNum >= Integer.valueOf(mGoodsData.getGoodsStock())) {
				selectNum = Integer.valueOf(mGoodsData.getGoodsStock());
				ShowUtil.toast(context, "高于最大选择值", 1000);

			} else if (ReceiveWay.equals("1")
					&& selectNum >= Integer.valueOf(mGoodsData.getStoreStock())) {
				selectNum = Integer.valueOf(mGoodsData.getStoreStock());
				ShowUtil.toast(context, "高于最大选择值", 1000);
			} else {
				selectNum++;
			}
			num.setText(String.valueOf(selectNum));
			break;
		case R.id.sWarePopCertain:

			Intent intent = new Intent();
			ContentValues values = new ContentValues();
			// The four placeholders take StoreId, TenantId, product id and user id in the order of
			// selectionArgs.
			String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and Uid  =  ? ";
			String[] selectionArgs = { StoreId, TenantId,
					mGoodsData.getGoodsId(), Base.LocalUser.getUId() };

			// The tag is set to 1 or 2 right after the popup is shown, so it is present by the
			// time confirm can be pressed.
			switch (Integer.valueOf(certain.getTag().toString())) {
			// 直接购买
			case 1:
				// Buying directly wraps the single product in one mSubmit group whose tag is the
				// receive way and passes it to the order submission screen with the action "2".
				Bundle bundle = new Bundle();
				ArrayList<String> value = new ArrayList<String>();
				value.add(ReceiveWay);
				ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
				mDataBase base = new mDataBase();
				base.setFreight(mGoodsData.getFreight());
				base.setPrice(mGoodsData.getGoodsPrice());
				base.setProImage(mGoodsData.getGoodsPicture());
				base.setProName(mGoodsData.getGoodsName());
				base.setReceiveMethod(ReceiveWay);
				base.setStoreId(SharedPrefsUtil.getValue(this, KeyCode.StoreId,
						"-1"));
				base.setTenantId(SharedPrefsUtil.getValue(this,
						KeyCode.TenantId, "-1"));
				// The total is read from the shown count text, which always matches selectNum.
				base.setTotal(num.getText().toString());
				base.setPID(mGoodsData.getGoodsId());
				dataBases.add(base);
				ArrayList<mSubmit> array = new ArrayList<mSubmit>();
				mSubmit s = new mSubmit();
				s.setArrayList(dataBases);
				s.setTag(ReceiveWay);
				array.add(s);
				bundle.putSerializable("Group", value);
				bundle.putSerializable("Child", array);
				intent.putExtras(bundle);
				intent.setAction("2");
				intent.setClass(this, TradeSubmitActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				window.dismiss();

				break;
			// 添加到购物车
			case 2:
				// A cart row matching store, tenant, product and user is updated with the new
				// count, way and price; otherwise a full row is inserted.
				DBhelper sh = new DBhelper(this);
				ArrayList<mDataBase> bases = sh.serachDB(
						DBhelper.KEY_TABNAME2, selection, selectionArgs);
				if (bases.size() != 0) {
					values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
					values.put(DBhelper.KEY_Total, num.getText().toString());
					values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
					values.put(DBhelper.KEY_StoreId, StoreId);
					values.put(DBhelper.KEY_TenantId, TenantId);
					sh.updateDB(DBhelper.KEY_TABNAME2, values, selection,
							selectionArgs);
				} else {
					values.put(DBhelper.KEY_Freight, mGoodsData.getFreight());
					values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
					values.put(DBhelper.KEY_ProImage,
							mGoodsData.getGoodsPicture());
					values.put(DBhelper.KEY_ProName, mGoodsData.getGoodsName());
					values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
					values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(
							this, KeyCode.StoreId, "-1"));
					values.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(
							this, KeyCode.TenantId, "-1"));
					values.put(DBhelper.KEY_Total, num.getText().toString());
					values.put(DBhelper.KEY_PID, mGoodsData.getGoodsId());
					values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
					sh.insertDB(DBhelper.KEY_TABNAME2, values);
				}
				// The same intent is broadcast twice with two actions so that both receivers can
				// refresh after the cart changes.
				intent.setAction("ShoppingCart");
				sendBroadcast(intent);
				intent.setAction("MessageCart");
				sendBroadcast(intent);
				window.dismiss();
				ShowUtil.toast(context, "更新购物车完成", 2000);
				break;

			default:
				break;
			}
			break;
		case R.id.WebLayoutRefresh:
			// Loading empty content first clears the current page before the URL is loaded again.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.loadUrl(actionIntent.getAction());
			break;
		case R.id.WebLayoutShare:
			getProduct();
			break;
		case R.id.WebShoppingCar:
			// The popup has to be shown before controlRadio runs, since controlRadio may dismiss
			// it when nothing is in stock.
			initpop(); // 弹窗内容
			/* 设置弹窗位置 */
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			controlRadio();
			certain.setText("加购物车");
			certain.setTag(2);
			certain.setBackgroundResource(R.drawable.shoppingcart);
			break;
		case R.id.WebGoodsStock:
			initpop(); // 弹窗内容
			/* 设置弹窗位置 */
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			controlRadio();
			certain.setText("直接购买");
			certain.setTag(1);
			certain.setBackgroundResource(R.drawable.shape_store_btnred);
			break;
		default:
			break;
		}
	}

}
