/*
 * Asks the user whether to switch the active account before opening the screen a push notification
 * points to. On create it reads the push from the intent extra and requests the clerk's store
 * list. The response picks the matching store, fills the prompt text and sets message.what to a
 * target code. Confirming writes that store's tenant and pay settings to shared preferences,
 * rebuilds Base.LocalUser and posts the prepared message to handler, which opens the matching
 * detail screen above TabActivity and finishes. The pay config sPay doubles as the flag that a
 * store matched, so confirm does nothing before then.
 */
package msg.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mClientLocalData;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPayConfigdata;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mStoreListdata;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.StatusSelectEntity;

import home.TabActivity;

import indent.IndentDetail;

import java.util.ArrayList;

import org.json.JSONArray;

import stock.StockinfoActivity;

import trade.TradeDetailActivity;

public class Push_LoadActivity extends Activity implements View.OnClickListener {

	private Button confir;
	private Button cancle;
	private Context context;
	private RelativeLayout layout;
	private TextView text;
	/**
	 * Push payload from the launching intent; its tenant id, store id, seller type, class name and
	 * trade id drive both the store match and the target screen.
	 */
	private mPush pushs;
	/**
	 * Store list entry last examined in the loop; after a match it is the chosen store, which
	 * submit reads again.
	 */
	private StatusSelectEntity shuju;
	private ArrayList<StatusSelectEntity> data;
	private int position;
	private RelativeLayout progressLayout;
	private LinearLayout dialogLayout;
	/**
	 * Pay config of the matched store; it stays null until a match, and onClick checks it before
	 * calling submit.
	 */
	private mPayConfigdata sPay;
	private mStoreListdata sData;
	/**
	 * Created once in init and posted to handler by submit; its what code picks the destination: 0
	 * and 1 trade detail, 2 stock info, 3 and 4 order detail.
	 */
	private android.os.Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_my_dialog);
		init();
		getStoreList();
	}

	private void init() {
		confir = (Button) findViewById(R.id.push_loading_confir);
		cancle = (Button) findViewById(R.id.push_loading_cancel);
		layout = (RelativeLayout) findViewById(R.id.push_loading_layout);
		text = (TextView) findViewById(R.id.push_loading_title);
		pushs = new mPush();
		context = this;
		confir.setOnClickListener(this);
		cancle.setOnClickListener(this);
		layout.setOnClickListener(this);
		progressLayout = (RelativeLayout) findViewById(R.id.push_loading_ProgressBar);
		dialogLayout = (LinearLayout) findViewById(R.id.push_loading_Dialog);
		// Replaces the mPush built a few lines up, so the intent extra is what the rest of the
		// class reads.
		pushs = (mPush) getIntent().getSerializableExtra(KeyCode.PushList);
		// A new Message has what 0, so a class name that no case handles still leads to the trade
		// detail route once a store has matched.
		message = new android.os.Message();
	}

	// 获取我所有的客户端
	private void getStoreList() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("推送身份切换", resData.getData().toString());
				data = JsonAnalyzing.GetStatusSelectEntity((JSONArray) resData
						.getData());
				// Only the first store that has the push's tenant id, store id "0" and seller type
				// "1" is used. The inner break leaves the loop, so shuju, position and sPay all
				// still point at that entry.
				for (int i = 0; i < data.size(); i++) {
					shuju = data.get(i);
					mPayConfigdata configdata = shuju.getmPayConfigdata();
					if (shuju.getTenantId().equals(pushs.getTenantId())) {
						if (pushs.getStoreId().equals("0")) {
							if (pushs.getSellertype().equals("1")) {
								position = i;
								sPay = configdata;
								String sellerType = "1"; // 客户端为营业员
								// Each case pairs a prompt text with the what code that handler
								// later acts on.
								switch (pushs.getClassName()) {
								case "ClerkPayToStoreManager":// 查看营业员支付的订单
									text.setText("查看订单信息,\n需要切换帐户为["
											+ shuju.getTitle() + "]"
											+ Translation.formatSellerType(sellerType)
											+ "，\n是否切换");
									message.what = 0;
									break;
								case "ClientPayToSeller":
									text.setText("查看订单信息,\n需要切换帐户为["
											+ shuju.getTitle() + "]"
											+ Translation.formatSellerType(sellerType)
											+ "，\n是否切换");
									message.what = 1;
									break;
								case "IndentCreate":// 创建订货单
									text.setText("查看订货单信息，\n需要切换帐户为["
											+ shuju.getTitle() + "]"
											+ Translation.formatSellerType(sellerType)
											+ "，\n是否切换");
									message.what = 3;
									break;
								case "IndentAudit":// 审核订货单
									text.setText("查看订货单信息，\n需要切换帐户为["
											+ shuju.getTitle() + "]"
											+ Translation.formatSellerType(sellerType)
											+ "，\n是否切换");
									message.what = 4;
									break;

								case "StockupAudit":// 查看备货单
									text.setText("查看备货单信息，\n需要切换帐户为\n["
											+ shuju.getTitle() + "]店员，\n是否切换");
									message.what = 2;
									break;
								}
								break;
							}
						}

					}
				}
			}
		};
		// The callback fills the prompt only when the response arrives; until then sPay is null
		// and confirm is ignored.
		Util.Send(this, params, api, _callBack);
	}

	/**
	 * Brings TabActivity forward with CLEAR_TOP; callers start it just before the detail intent so
	 * the detail screen lands above the tab screen.
	 */
	private void startAct() {
		Intent intent = new Intent();
		intent.setClass(context, TabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Stores the matched tenant as the current account: a select flag of title plus tenant id,
	 * store id "0", seller type "1", and each payment switch from sPay. Base.LocalUser is rebuilt
	 * after these writes, and only then does the prepared message trigger navigation.
	 */
	private void submit() {
		// This uses the entry chosen in the response; onClick calls it only once one has matched.
		SharedPrefsUtil.putValue(Push_LoadActivity.this, KeyCode.SelectFlag,
				data.get(position).getTitle() + data.get(position).getTenantId());

		SharedPrefsUtil.putValue(context, KeyCode.TenantId, shuju.getTenantId());
		SharedPrefsUtil.putValue(context, KeyCode.TenantName, shuju.getTitle());
		SharedPrefsUtil.putValue(context, KeyCode.StoreId, "0");
		SharedPrefsUtil.putValue(context, KeyCode.SellerType, "1"); // 客户端为营业员
		Log.e("getUser()", KeyCode.TenantId + shuju.getTenantId());
		Log.e("getUser()", KeyCode.TenantName + shuju.getTitle());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableAliPay,
				sPay.getIsEnableAliPay());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash,
				sPay.getIsEnableCash());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod,
				sPay.getIsEnableCod());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableSinaWeibo,
				sPay.getIsEnableSinaWeibo());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableStorePos,
				sPay.getIsEnableStorePos());
		SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat,
				sPay.getIsEnableWeChat());
		Base.LocalUser = new mClientLocalData(context);
		handler.sendMessage(message);

	}

	// 切换完成以后跳转
	private void skip() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressLayout.setVisibility(View.INVISIBLE);
				Intent intent = new Intent();
				intent.setClass(context, TradeDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(pushs.getTradeid());
				intent.putExtra("TradeState", "1");
				startAct();
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_bottom_out,
						R.anim.push_bottom_out);
			}
		}, 500);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. Codes 2, 3 and 4 navigate at once; 0 and 1 go through the delayed skip.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				skip();
				break;
			case 1:
				skip();
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(context,
						stock.StockinfoActivity.class);
				// Stock info receives the trade id as the orderid extra, while the order detail
				// cases pass it as the intent action.
				intent.putExtra("orderid", pushs.getTradeid());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startAct();
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.umeng_socialize_fade_in,
						R.anim.umeng_socialize_fade_out);
				break;
			case 3:
				Intent i = new Intent();
				i.setClass(context,
						IndentDetail.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(pushs.getTradeid());
				startAct();
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.push_bottom_out,
						R.anim.push_bottom_out);
				break;
			case 4:
				Intent auditIntent = new Intent();
				auditIntent.setClass(context,
						IndentDetail.class);
				auditIntent.setAction(pushs.getTradeid());
				auditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startAct();
				startActivity(auditIntent);
				finish();
				overridePendingTransition(R.anim.push_bottom_out,
						R.anim.push_bottom_out);
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the outer layout or cancel closes the screen without switching the account.
		case R.id.push_loading_layout:
			finish();
			break;
		case R.id.push_loading_cancel:
			finish();
			break;
		case R.id.push_loading_confir:
			// No target until the store list has answered with a store of the push's tenant.
			if (sPay == null) {
				break;
			}
			// Hides the dialog before the switch; in the trade routes skip hides progressLayout
			// before leaving.
			dialogLayout.setVisibility(View.GONE);
			submit();
			break;
		}

	}

}
