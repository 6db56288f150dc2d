/*
 * Shows one trade and lets staff act on it: close it with a reason, take payment, confirm a pickup
 * or delivery code, change the delivery address, or open its logistics. The trade id travels as
 * the launching Intent's action string and is sent as "tradeid" in every request. onCreate
 * inflates the header and footer, init binds their views and the adapter, and initdata fetches the
 * trade and fills them; every later action ends by calling initdata again. The trade state,
 * receive method, seller type and take code cached by initdata drive setView and onClick. Each
 * popup dims the window through dark(), and initpop's dismiss listener restores it.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeDetailAdapter;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lahm.util.TradeDetailAnalyzing;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mGoodList;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPopStockData;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTradeDetail_;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

import wheelView.ArrayWheelAdapter;
import wheelView.OnWheelScrollListener;
import wheelView.WheelView;

/**
 * 订单详情
 */
public class TradeDetailActivity extends Activity implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	/**
	 * Close and submit sit in the action layout that setView shows only for trade state 0; close
	 * opens the close-reason popup, submit opens the payment popup.
	 */
	private Button close;
	private Button submit;

	private LinearLayout layout;

	private Context context;
	private ExpandableListView listView;
	/**
	 * Rows parsed from the trade response; element 0 is read as the trade itself, and all rows
	 * feed the adapter's groups and the delivery popup's goods list.
	 */
	private ArrayList<mTradeDetail_> arrayList;
	/**
	 * Holds references to arrayList and tags, so initdata refills those lists in place and then
	 * calls notifyDataSetChanged.
	 */
	private TradeDetailAdapter adapter;

	private View head;// 头布局
	private View foot;// 尾布局
	/**
	 * Payment popup, rebuilt by initPopWindow on each submit click; dealClose dismisses it, so
	 * dealClose is reached only after one has been built.
	 */
	private PopupWindow window;
	private TitleView mTitleView;

	/**
	 * Close-reason popup, built once in onCreate and shown directly by the close button.
	 */
	private PopupWindow closeWindow;

	private WheelView wv_close;// 关闭菜单滚轮
	/**
	 * One receive-method string per row of arrayList, refilled on every load and passed to the
	 * adapter.
	 */
	private ArrayList<String> tags;// 发货方式

	// 订单头布局
	private TextView TradeState;// 订单状态
	private TextView FeeTotal;// 订单总结
	private TextView FeeFreight;// 运费

	private TextView ConsigneeName;// 收货人
	private TextView ConsigneePhone;// 电话
	private TextView address;// 地址

	private TextView LogisticsState;// 物流状态
	private TextView LogisticsTime;// 物流更新时间
	private RelativeLayout headLayout;
	private LinearLayout stockLayout;
	private RelativeLayout logistticLayout;
	private RelativeLayout personLayout;

	// 订单尾布局
	private TextView _FeeTotal;// 合计
	private TextView _PayNum;
	private TextView _MakeTime;// 下单时间
	private TextView takeCode;// 提货码
	private TextView _TradeNum;
	private TextView _Amout;
	private TextView _Face;
	private TextView _TruePrice;// 实付

	/**
	 * Trade state code as text. onClick parses it with Integer.valueOf, so clicks that depend on
	 * it are valid only after initdata's first response has set it.
	 */
	private String state;
	private Button stock;

	/**
	 * Receive-method code compared as "0", "1" and "2"; setView, onClick and dealClose branch on
	 * it.
	 */
	private String recrive;// 配送方式
	/**
	 * Seller type of the loaded trade; setView shows actions only when it matches the stored
	 * SellerType.
	 */
	private String type;
	private String TakeCode;// 提货码

	private ImageView yuan, yuan2, yuan3, yuan4, yuan5, yuan6;
	private EditText pick_edit;
	private LinearLayout pick_Layout;
	private PopupWindow Pop_pickUp;
	private Button pick_Cancle;
	private Button pick_Certain;

	/**
	 * Logistics entries copied from the first row; the header shows the text and time of the last
	 * one.
	 */
	private ArrayList<mLogistics> logistics;

	private ArrayList<mPopStockData> popList;

	private PopupWindow stockWindow;
	/**
	 * Chooses what the stock button opens: true opens the pickup-code popup, false opens
	 * stockWindow. dealClose sets it to false when the receive method is "1".
	 */
	boolean flag_tk = true;// 提货、送货标志
	private Intent intent;

	/**
	 * Footer label whose text depends on the TradeState extra read in onCreate, before any data
	 * has loaded.
	 */
	private TextView tv_teadedetail_money;// 实收金额、应付金额

	/**
	 * Builds the screen in a fixed order: the footer is inflated first because its money label is
	 * set from the Intent, and the header is inflated before init binds views from both. initdata
	 * runs after init because its callback writes into those bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradedetail_main);
		context = TradeDetailActivity.this;
		intent = getIntent();
		// The caller must put the trade id in the Intent action and a "TradeState" extra; both are
		// read here unguarded.
		Log.d("订单ID", intent.getAction());
		mTitleView = (TitleView) findViewById(R.id.tiv_xiangxi);
		mTitleView.setLeftToBack(TradeDetailActivity.this);

		listView = (ExpandableListView) this
				.findViewById(R.id.tradeDetail_listview);

		close = (Button) this.findViewById(R.id.tradeDetail_close);
		submit = (Button) this.findViewById(R.id.tradeDetail_sunmit);

		close.setOnClickListener(this);
		submit.setOnClickListener(this);
		layout = (LinearLayout) this.findViewById(R.id.tradeDetail_layout);
		stockLayout = (LinearLayout) findViewById(R.id.tradeDetail_layout2);
		stock = (Button) findViewById(R.id.tradeDetail_stock);
		stock.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		foot = inflater.inflate(R.layout.tradedetail_foot, null);
		tv_teadedetail_money = (TextView) foot
				.findViewById(R.id.tv_teadedetail_money);

		// TradeState extra "0" or "4" gives the payable-amount label; any other value gives the
		// received-amount label.
		if (intent != null) {
			if (intent.getStringExtra("TradeState").equals("0")
					|| intent.getStringExtra("TradeState").equals("4")) {
				tv_teadedetail_money.setText("应付金额:");
			} else {
				tv_teadedetail_money.setText("实收金额:");
			}
		}
		head = inflater.inflate(R.layout.head_tradedetail, null);
		init();
		head.setPadding(0, 0, 0, 5);
		foot.setPadding(0, 0, 0, 10);
		initdata();
		// The close popup is built up front, unlike the payment and pickup popups, which are built
		// on each click.
		initCloseWindow2();

	}

	/**
	 * 提货码弹出框
	 */
	private void pickUp() {
		// Builds a new pickup-code popup on every stock click in pickup mode, so each opening
		// starts with an empty field and fresh dot indicators. The watcher drives the six dot
		// images and enables confirm only at six characters.
		View pickView = getLayoutInflater().inflate(R.layout.pop_pickup, null);
		Pop_pickUp = new PopupWindow(pickView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		initpop(Pop_pickUp);
		// 设置软件盘弹出方式
		Pop_pickUp
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Runs after initpop so this fade animation replaces the animation initpop set.
		Pop_pickUp.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		pick_Layout = (LinearLayout) pickView.findViewById(R.id.pickup_layout);
		pick_Cancle = (Button) pickView.findViewById(R.id.pickup_Cancel);
		pick_Certain = (Button) pickView.findViewById(R.id.pickup_Certain);
		yuan = (ImageView) pickView.findViewById(R.id.pickup__yuan);
		yuan2 = (ImageView) pickView.findViewById(R.id.pickup__yuan2);
		yuan3 = (ImageView) pickView.findViewById(R.id.pickup__yuan3);
		yuan4 = (ImageView) pickView.findViewById(R.id.pickup__yuan4);
		yuan5 = (ImageView) pickView.findViewById(R.id.pickup__yuan5);
		yuan6 = (ImageView) pickView.findViewById(R.id.pickup__yuan6);
		pick_edit = (EditText) pickView.findViewById(R.id.pickup_EditText);
		pick_edit.addTextChangedListener(watcher);
		pick_Layout.setOnClickListener(this);
		pick_Cancle.setOnClickListener(this);
		pick_Certain.setOnClickListener(this);

	}

	/**
	 * Receive method "1" hides the header block and the freight text, whatever the state.
	 */
	private void setView() {
		if (recrive.equals("1")) {// 送货
			headLayout.setVisibility(View.GONE);
			FeeFreight.setVisibility(View.INVISIBLE);
		}
		// The actions below change only when the stored seller type equals the trade's. State 0
		// shows close and submit and hides stock. State 1 picks by receive method: "0" hides
		// stock, "2" shows it relabelled, and any other value shows it with its layout text. Other
		// states leave visibility unchanged; Integer.valueOf throws NumberFormatException if a
		// code is not numeric.
		if (SharedPrefsUtil.getValue(this, KeyCode.SellerType, "").equals(type)) {// 判断是不是本身的订单
			switch (Integer.valueOf(state)) {
			case 0:
				layout.setVisibility(View.VISIBLE);
				close.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
				stockLayout.setVisibility(View.GONE);
				break;

			case 1:// 已支付
				switch (Integer.valueOf(recrive)) {
				case 0:// 商家自提
					stockLayout.setVisibility(View.GONE);
					break;

				case 2:// 送货且为快递配送
					stockLayout.setVisibility(View.VISIBLE);
					stock.setText("确认收货");
					break;

				default:
					stockLayout.setVisibility(View.VISIBLE);
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Starts the chosen payment screen with request codes 4, 5 and 6. onActivityResult switches on
	 * the result code, so these screens must finish with 4, 5 or 6 for dealClose to run.
	 * Dismissing the window also restores the background through onDismiss.
	 */
	class onCheckPayListen implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent nIntent = new Intent();
			switch (checkedId) {
			case R.id.SubmitPopWeichat:
				// The WeChat screen receives the pay URL as its Intent action and the QR code as
				// an extra.
				nIntent.setAction(arrayList.get(0).getWeixinPayUrl());
				nIntent.putExtra("WeixinPayQrCode", arrayList.get(0).getWeixinPayQrCode());
				nIntent.setClass(TradeDetailActivity.this, WeChatActivity.class);
				startActivityForResult(nIntent, 4);
				window.dismiss();
				break;
			case R.id.SubmitPopCash:
				// The final fee goes through Float and back to text, so "12" arrives as "12.0"; a
				// non-numeric fee throws NumberFormatException.
				nIntent.putExtra("Price",""+Float.valueOf(arrayList.get(0).getFeeFinal()));
				nIntent.putExtra("TradeId", intent.getAction());
				nIntent.putExtra("isparent",
						arrayList.get(0).getParentId());
				Log.d("订单详情-父订单", arrayList.get(0).getParentId());
				nIntent.setClass(TradeDetailActivity.this,
						CalculatorActivity.class);
				startActivityForResult(nIntent, 5);
				window.dismiss();
				break;
			case R.id.SubmitPopPosCard:
				nIntent.putExtra("Price",""+Float.valueOf(arrayList.get(0).getFeeFinal()));
				nIntent.putExtra("TradeId", intent.getAction());
				nIntent.putExtra("isparent",
						arrayList.get(0).getParentId());
				nIntent.setClass(TradeDetailActivity.this,
						POSMachineActivity.class);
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
	}

	/**
	 * Binds header and footer views once; later loads only update their text and visibility.
	 */
	private void init() {
		TradeState = (TextView) head.findViewById(R.id.trade_detail_state);
		FeeTotal = (TextView) head.findViewById(R.id.trade_detail_money);
		FeeFreight = (TextView) head.findViewById(R.id.trade_detail_fright);

		ConsigneeName = (TextView) head.findViewById(R.id.trade_detail_name);
		address = (TextView) head.findViewById(R.id.trade_detail_address);

		LogisticsState = (TextView) head.findViewById(R.id.trade_LogisticsState);
		LogisticsTime = (TextView) head.findViewById(R.id.trade_time);
		headLayout = (RelativeLayout) head
				.findViewById(R.id.trade_detail_headlayout);

		ConsigneePhone = (TextView) head.findViewById(R.id.trade_detail_phone);
		logistticLayout = (RelativeLayout) head
				.findViewById(R.id.trade_logisticLayout);
		personLayout = (RelativeLayout) head
				.findViewById(R.id.trade_detail_personLayout);
		// Both header rows route through onClick, where each is guarded by the trade state and
		// receive method.
		logistticLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);

		_FeeTotal = (TextView) foot.findViewById(R.id.tradeDetail_Sum);
		_PayNum = (TextView) foot.findViewById(R.id.tradeDetail_PayNum);
		_MakeTime = (TextView) foot.findViewById(R.id.tradeDetail_makeTime);
		takeCode = (TextView) foot.findViewById(R.id.tradeDetail_code);
		_TradeNum = (TextView) foot.findViewById(R.id.tradeDetail_TradeNum);
		_Amout = (TextView) foot.findViewById(R.id.tradeDetail_aMout);
		_Face = (TextView) foot.findViewById(R.id.Trade_Detail_face);
		_TruePrice = (TextView) foot.findViewById(R.id.Trade_Detail_truePrice);

		// The adapter is built over these empty lists, so the list shows only header and footer
		// until initdata refills them.
		arrayList = new ArrayList<mTradeDetail_>();
		tags = new ArrayList<String>();
		adapter = new TradeDetailAdapter(context, arrayList, tags);
		logistics = new ArrayList<mLogistics>();
		// Header and footer are attached before setAdapter, which ListView requires on older
		// platform levels.
		listView.addFooterView(foot);
		listView.addHeaderView(head);
		listView.setAdapter(adapter);

	}

	/**
	 * Called at startup and again after every close, payment, address change or delivery
	 * confirmation, so the screen always shows the latest server data. Each call replaces
	 * arrayList and logistics rather than appending to them.
	 */
	private void initdata() {
		LogUtils.d("Intent订单列表", intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;

		new Util(context).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						arrayList.clear();
						arrayList.addAll(TradeDetailAnalyzing
								.mTradeDetail_((JSONObject) resData.getData()));
						logistics.clear();
						// Logistics may be absent on the first row; the copy is skipped then, and
						// the old header text stays.
						if (arrayList.get(0).getLogistics() != null) {
							logistics.addAll(arrayList.get(0).getLogistics());
						}

						// Cached before setView, which reads all four, and before later clicks
						// parse state.
						state = arrayList.get(0).getTradeState();
						recrive = arrayList.get(0).getReceiveMethod();
						type = arrayList.get(0).getSellerType();
						TakeCode = arrayList.get(0).getTakeCode();

						setView();

						TradeState.setText(Translation
								.formatTradeState(arrayList.get(0)
										.getTradeState()));
						FeeTotal.setText("订单金额(含运费): ￥"
								+ arrayList.get(0).getFeeFinal());
						FeeFreight.setText("运费: ￥"
								+ arrayList.get(0).getFeeFreight());
						ConsigneeName.setText(arrayList.get(0)
								.getConsigneeName());
						ConsigneePhone.setText(arrayList.get(0)
								.getConsigneePhone());
						address.setText("收货地址: "
								+ arrayList.get(0).getDetailAddress());
						_FeeTotal.setText("合计: ￥"
								+ arrayList.get(0).getFeeTotal());
						// An empty or null pay number is shown as the placeholder text.
						if(arrayList.get(0).getTradePayNo()==null||arrayList.get(0).getTradePayNo().equals("")){
							_PayNum.setText("支付流水号: "+"无");
						}else{
							_PayNum.setText("支付流水号: "
									+ arrayList.get(0).getTradePayNo());
						}
						
						_MakeTime.setText("创建时间:"
								+ arrayList.get(0).getCreateTime());
						// The code line is shown only for state "2" or "3" with receive method "1"
						// or "2". For example, state "3" with method "2" shows it with the
						// delivery-code label; state "1" hides it.
						if (arrayList.get(0).getTradeState().equals("2")
								|| arrayList.get(0).getTradeState().equals("3")) {
							if (arrayList.get(0).getReceiveMethod().equals("1")
									|| arrayList.get(0).getReceiveMethod()
											.equals("2")) {
								takeCode.setVisibility(View.VISIBLE);
								if (arrayList.get(0).getReceiveMethod()
										.equals("1")) {
									takeCode.setText("提货码:"
											+ arrayList.get(0).getTakeCode());
								} else if (arrayList.get(0).getReceiveMethod()
										.equals("2")) {
									takeCode.setText("送货码:"
											+ arrayList.get(0).getTakeCode());
								}
							} else {
								takeCode.setVisibility(View.GONE);
							}
						} else {
							takeCode.setVisibility(View.GONE);
						}

						_TradeNum.setText("订单号码: "
								+ arrayList.get(0).getTradeId());
						_Amout.setText("共 "
								+ arrayList.get(0).getGoodsAmount() + " 件商品");
						// Shows goods total plus freight minus reduction; the final fee below is
						// the server's value, not recomputed here.
						_Face.setText("￥" + arrayList.get(0).getFeeTotal()
								+ " + ￥" + arrayList.get(0).getFeeFreight()
								+ " - ￥" + arrayList.get(0).getFeeReduce());
						_TruePrice.setText("￥"
								+ arrayList.get(0).getFeeFinal());
						// Each pass overwrites the same two views, so the last entry in the list
						// is the one left on screen.
						if (logistics.size() > 0) {
							for (int i = 0; i < logistics.size(); i++) {
								LogisticsState.setText(logistics.get(i)
										.getContent());
								LogisticsTime.setText(logistics.get(i)
										.getTime());
							}
						}
						tags.clear();
						for (int i = 0; i < arrayList.size(); i++) {
							tags.add(arrayList.get(i).getReceiveMethod());
						}
						adapter.notifyDataSetChanged();
						// Expands every group so the goods show without a tap.
						int len = adapter.getGroupCount();
						for (int i = 0; i < len; i++) {
							listView.expandGroup(i);
						}

					}
				});
	}

	/**
	 * 标题返回
	 * 
	 * @param v
	 */
	public void TradeDetailclick(View v) {
		// Public with a View parameter, the signature Android uses for an onClick handler named in
		// a layout.
		finish();
	}

	/**
	 * 背景颜色变成灰色
	 */
	private void dark() {
		// Lowers the whole activity window to 40% opacity behind a popup; onDismiss sets it back
		// to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Every popup button in this class is wired here, so new popup buttons must be added as cases.
	 */
	@Override
	public void onClick(View v) {
		Server_API api;
		mMutableDictionary params;
		switch (v.getId()) {
		case R.id.tradeDetail_close:// 关闭
			dark();
			closeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_sunmit:// 提交
			// Rebuilt on each click so the payment options reflect the current stored enable
			// flags.
			initPopWindow();
			dark();
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_stock:
			if (flag_tk) {// 提货
				pickUp();
				dark();
				Pop_pickUp.showAtLocation(v, Gravity.CENTER, 0, 0);
			} else {// 送货
				dark();
				stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		/**
		 * 修改配送地址布局
		 */
		case R.id.trade_detail_personLayout:
			// Address change is allowed only for receive method "0" and state below 2. For
			// example, state "1" opens the address picker with the member id as action, while
			// state "2" does nothing.
			int s = Integer.valueOf(state);
			if (recrive.equals("0") && s < 2) {
				Intent intents = new Intent();
				intents.setClass(TradeDetailActivity.this,
						SelectAdress.class);
				intents.setAction(arrayList.get(0).getMemberId());
				startActivityForResult(intents, KeyCode.rAddress);
			}
			break;
		case R.id.PopStock_sunmit:
			// initStock is asynchronous, so when the state is above 1 the logistics screen opens
			// before the confirmation response arrives.
			initStock(flag_tk);
			// 不跳出，继续执行物流布局的处理
		/**
		 * 物流布局
		 */
		case R.id.trade_logisticLayout:
			// Logistics open only for states above 1.
			int i = Integer.valueOf(state);

			if (i > 1) {
				Intent intents = new Intent();
				intents.setClass(TradeDetailActivity.this,
						TradeLogisticsActivity.class);
				intents.setAction(intent.getAction());
				startActivity(intents);
			}

			break;

		// Sends the wheel position plus one as the reason. For example, the third reason, at index
		// 2, is sent as 3.
		case R.id.wv_close:
			closeWindow.dismiss();
			mMutableDictionary closeParams = new mMutableDictionary();
			closeParams.SetValues("tradeid", intent.getAction());
			closeParams.SetValues("closereason", wv_close.getCurrentItem() + 1);
			Server_API closeApi = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(closeParams, closeApi,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							ShowUtil.toast(TradeDetailActivity.this.context,
									"交易已关闭", 2000);
							layout.setVisibility(View.GONE);
							initdata();
						}
					});
			break;
		case R.id.pickup_layout:
			pick_edit.setFocusable(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard when the popup body is tapped.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.pickup_Cancel:
			Pop_pickUp.dismiss();
			break;
		case R.id.pickup_Certain:
			initStock(flag_tk);
			break;

			/**
			 * 关闭交易
			 */
		case R.id.PopSetExit:
			// Closes the trade with no reason field, then hides the action layout and reloads, as
			// the wheel-based close does.
			closeWindow.dismiss();
			params = new mMutableDictionary();
			params.SetValues("tradeid", intent.getAction());
			api = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							ShowUtil.toast(TradeDetailActivity.this.context,
									"交易已关闭", 2000);
							layout.setVisibility(View.GONE);
							initdata();
						}
					});
			break;
		case R.id.PopSetCancel:
			closeWindow.dismiss();
			break;
		case R.id.PopStock_close:
			stockWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirms pickup or delivery. With flag true the typed code is sent as "takecode"; with flag
	 * false "checktakecode" is sent as "0" and no code. The flag is captured for the callback, so
	 * the popup that gets dismissed matches the mode at request time.
	 */
	private void initStock(final boolean flag) {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		if (flag) {
			params.SetValues("takecode", pick_edit.getText().toString());
		} else {
			params.SetValues("checktakecode", "0");
		}
		Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		new Util(context).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("TradeDetail", "提货成功");
						if (flag) {
							Pop_pickUp.dismiss();
						} else {
							stockWindow.dismiss();
						}
						// After success the stock action is hidden, but state is refreshed only by
						// the next initdata.
						stockLayout.setVisibility(View.GONE);
						ShowUtil.toast(TradeDetailActivity.this.context,
								"提货操作完成", 1000);
					}
				});
	}

	/**
	 * Result codes 1 and 3 both carry an edited address, under Member* and Adress* keys; codes 4
	 * to 6 come from the payment screens. data must be non-null for 1 and 3.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Server_API api = Server_API.OMS_API_TRADE_ADDRESS_UPDATE;
		switch (resultCode) {
		case 1:
			mMutableDictionary _params = new mMutableDictionary();
			mMutableDictionary _addres = new mMutableDictionary();
			_addres.SetValues("phone",
					data.getStringExtra(KeyCode.MemberPhone));
			_addres.SetValues("consignee",
					data.getStringExtra(KeyCode.MemberName));
			_addres.SetValues("provincecode",
					data.getStringExtra(KeyCode.MemberProvinceCode));
			_addres.SetValues("cityname",
					data.getStringExtra(KeyCode.MemberCityName));
			_addres.SetValues("citycode",
					data.getStringExtra(KeyCode.MemberCityCode));
			_addres.SetValues("countycode",
					data.getStringExtra(KeyCode.MemberCountyCode));
			_addres.SetValues("zipcode",
					data.getStringExtra(KeyCode.MemberZip));
			_addres.SetValues("countyname",
					data.getStringExtra(KeyCode.MemberCountyName));
			_addres.SetValues("provincename",
					data.getStringExtra(KeyCode.MemberProvinceName));
			_addres.SetValues("address",
					data.getStringExtra(KeyCode.MemberAddress));
			_params.SetValues("tradeid", intent.getAction());
			// The address travels as a nested dictionary under "address", next to the trade id.
			_params.SetValues("address", _addres);
			Log.d("--------->", data.getStringExtra(KeyCode.AdressDetail));
			Log.d("---Province---->", data.getStringExtra(KeyCode.AdressProvince));
			new Util(context).HttpSend(_params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							ShowUtil.toast(TradeDetailActivity.this.context,
									"修改配送地址成功", 2000);
							initdata();
						}
					});
			break;
		case 3:
			mMutableDictionary params = new mMutableDictionary();
			mMutableDictionary _address = new mMutableDictionary();
			_address.SetValues("phone", data.getStringExtra(KeyCode.AdressPhone));
			_address.SetValues("consignee", data.getStringExtra(KeyCode.AdressName));
			_address.SetValues("provincecode",
					data.getStringExtra(KeyCode.AdressProvinceCode));
			_address.SetValues("cityname", data.getStringExtra(KeyCode.AdressCity));
			_address.SetValues("citycode",
					data.getStringExtra(KeyCode.AdressCityCode));
			_address.SetValues("countycode",
					data.getStringExtra(KeyCode.AdressCounyCode));
			_address.SetValues("zipcode", data.getStringExtra(KeyCode.AdressCode));
			_address.SetValues("countyname",
					data.getStringExtra(KeyCode.AdressCouny));
			_address.SetValues("provincename",
					data.getStringExtra(KeyCode.AdressProvince));
			_address.SetValues("address",
					data.getStringExtra(KeyCode.AdressDetail));
			params.SetValues("tradeid", intent.getAction());
			params.SetValues("address", _address);
			Log.d("--------->", data.getStringExtra(KeyCode.AdressDetail));
			Log.d("---Province---->", data.getStringExtra(KeyCode.AdressProvince));
			new Util(context).HttpSend(params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							initdata();
							ShowUtil.toast(TradeDetailActivity.this.context,
									"修改配送地址成功", 2000);
						}
					});
			break;
		case 4:
			dealClose("微信支付收款完成");
			break;
		case 5:
			dealClose("预存款支付完成");
			break;
		case 6:
			dealClose("POS支付收款完成");
			break;
		default:
			break;
		}
	}

	/**
	 * 处理完支付之后的问题
	 * 
	 * @param message
	 */
	private void dealClose(String message) {
		// Hides the close and submit actions and dismisses the payment window. For receive method
		// "1" it shows the stock action, switches it to delivery mode and builds the delivery
		// popup from the rows loaded before this reload.
		layout.setVisibility(View.GONE);
		window.dismiss();
		ShowUtil.toast(context, message, 1000);
		if (recrive.equals("1")) {//送货
			stockLayout.setVisibility(View.VISIBLE);
			flag_tk = false;
			initStockWindow();
		}
		initdata();
	}

	/**
	 * 提交选择框
	 */
	private void initPopWindow() {
		// Builds the payment choices; only the cash, POS and WeChat buttons are handled by
		// onCheckPayListen.
		View popView = LayoutInflater.from(context).inflate(
				R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		initpop(window);
		RadioGroup group = (RadioGroup) popView
				.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView
				.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView
				.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView
				.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView
				.findViewById(R.id.SubmitPopWeichat);

		// Each option defaults to "-1" when its flag is unset, so missing settings hide it.
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1"),AliPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1"), Cash);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1"), Cod);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo, "-1"),SinaWeibo);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableStorePos, "-1"), PosCard);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableUnionPay, "-1"),UnionPay);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1"), weChat);

		group.setOnCheckedChangeListener(new onCheckPayListen());

	}
	
	/**
	 * 送货弹出窗
	 */
	private void initStockWindow(){
		// Builds the delivery-confirm popup listing the goods to hand over; its submit and close
		// buttons go through onClick.
		View popView=LayoutInflater.from(context).inflate(R.layout.popwindow_trade_stocksubmit, null);
		stockWindow=new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initpop(stockWindow);
		ListView stockView=(ListView)popView.findViewById(R.id.PopStock_listview);
		Button cancel=(Button)popView.findViewById(R.id.PopStock_close);
		Button submitStock=(Button)popView.findViewById(R.id.PopStock_sunmit);
		cancel.setOnClickListener(this);
		submitStock.setOnClickListener(this);
		
		//填充数据
		popList=new ArrayList<mPopStockData>();
		// Flattens the goods lists of every row into one list. For example, two rows with 2 and 3
		// goods give 5 entries.
		for (int i = 0; i < arrayList.size(); i++) {
			ArrayList<mGoodList> goodLists=arrayList.get(i).getGoodsLists();
			for (int j = 0; j < goodLists.size(); j++) {
				mPopStockData data=new mPopStockData();
				data.setIcon(goodLists.get(j).getGoodsPicture());
				data.setName(goodLists.get(j).getGoodsName());
				data.setNum(goodLists.get(j).getAmount());
				popList.add(data);
			}
		}
		PopStockListAdapter stockAdapter=new PopStockListAdapter(context, popList);
		stockView.setAdapter(stockAdapter);
	}

	/**
	 * 关闭订单窗口
	 */
	private void initCloseWindow2() {
		// The reason list order fixes the number sent on close, since onClick sends index plus
		// one.
		View popView = LayoutInflater.from(context).inflate(R.layout.pop_closetrade,
				null);
		closeWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initpop(closeWindow);
		Button btn_close = (Button) popView.findViewById(R.id.wv_close);
		wv_close = (WheelView) popView.findViewById(R.id.wv_view);
		btn_close.setOnClickListener(this);

		String items[] = { "我不想买了", "信息填写错误,重新拍", "卖家缺货", "同城见面交易",
				"其他原因" };
		wv_close.setAdapter(new ArrayWheelAdapter<String>(items));
		wv_close.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});

	}

	/**
	 * 初始化弹出式窗口
	 */
	private void initpop(PopupWindow popupWindow) {
		// 设置背景，这个必要
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// 设置可以获得焦点
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Every popup is set up here, so each dismissal, including an outside touch, restores the
		// window alpha through onDismiss.
		popupWindow.setOnDismissListener(this);

	}

	/**
	 * 隐藏判断
	 * 
	 * @param flag
	 * @param radioButton
	 */
	private void hidden(String flag, RadioButton radioButton) {
		// Only the value "1" shows the option; any other value hides it.
		if (flag == "1" || flag.equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复背景颜色
	 */
	@Override
	public void onDismiss() {
		// Runs when any popup set up by initpop closes, undoing dark().
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Shows one dot per typed character of the pickup code and enables confirm at exactly six
	 * characters.
	 */
	TextWatcher watcher = new TextWatcher() {
		private CharSequence temp;

		// Each case shows the dot for the new length and hides the higher ones, leaving lower dots
		// as they were. Typing the third character shows dot 3 and hides dots 4 to 6; deleting
		// back to two shows dot 2 and hides dots 3 to 6.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
			switch (s.length()) {
			case 0:
				yuan.setVisibility(View.INVISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 1:
				yuan.setVisibility(View.VISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 2:
				yuan2.setVisibility(View.VISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 3:
				yuan3.setVisibility(View.VISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 4:
				yuan4.setVisibility(View.VISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 5:
				yuan5.setVisibility(View.VISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 6:
				yuan6.setVisibility(View.VISIBLE);
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Length 6 switches the confirm button to the active background and enables it; any other
		// length shows the dark background and disables it.
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 6) {
				pick_Certain.setBackgroundResource(R.drawable.confir_selector);
				pick_Certain.setClickable(true);
				pick_Certain.setEnabled(true);
			} else {
				pick_Certain.setBackgroundResource(R.drawable.trade_button_dark);
				pick_Certain.setEnabled(false);
				pick_Certain.setClickable(true);
			}
		}

	};

}
