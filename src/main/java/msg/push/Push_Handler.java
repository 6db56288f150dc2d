package msg.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.view.MyDialog;

import home.TabActivity;

import indent.IndentDetail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import setting.Setting_TradeCredit_Activity;

import stock.StockinfoActivity;

import stores.StoreWebActivity;

import trade.TradeDetailActivity;

/**
 * Push 处理类
 *
 */
public class Push_Handler {

	/**
	 * All fields are static, so this constructor and the handlers below overwrite shared state;
	 * handleMessage itself needs no instance.
	 */
	public Push_Handler(Context context, Bundle bundle) {
		Push_Handler.context = context;
		Push_Handler.bundle = bundle;
		_type = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "");
	}

	private static Bundle bundle;
	private static Context context;
	private static String _storeid = null;
	private static String _tenantid = null;
	private static String _type = null;
	private static MyDialog myDialog;

	/**
	 * Runs when a notification is tapped. Actions whose case only breaks, and unknown or empty
	 * actions, open nothing.
	 */
	public static void handleMessage(Context context, Bundle bundle) {
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String action;
		try {
			JSONObject extrasJson = new JSONObject(extras);
			action = extrasJson.optString("action");
			Log.d("点击push---action", action);
		} catch (Exception e) {
			Log.e("", "Unexpected: extras is not a valid json", e);
			return;
		}
		// 有效信息根据业务的JSON格式进行调整
		switch (action) {
		case "IndentCreate": // 下单
			// The main screen is brought up first so the detail screen started next opens above
			// it.
			IntoMainActiivty(context);
			IndentCreate(context, extras);
			break;
		case "IndentPayAudit": // 支付审核
			IntoMainActiivty(context);
			IndentAudit(context, extras);
			break;
		case "ClientPayToSeller": // 支付成功
			IntoMainActiivty(context);
			ClientPayToSeller(context, extras);
			break;
		case "CashLimitRecharge": // 充值
			IntoMainActiivty(context);
			CashLimitRecharge(context);
			break;
		case "ClerkPayToStoreManager": // 开单
			IntoMainActiivty(context);
			ClerkPayToStoreManager(context, extras);
			break;
		case "StockupSend": // 发货审核分销商
			IntoMainActiivty(context);
			StockupAudit(context, extras);
			break;
		case "StockupCreate": // 补货支付分销商（审核货品信息）
			break;
		case "IndentSend": // 订单发货审核分销商
			IntoMainActiivty(context);
			IndentAudit(context, extras);
			break;
		case "IndentPayCreate": // 货品支付厂商
			IntoMainActiivty(context);
			IndentPayCreate(context, extras);
			break;
		case "StockupAudit": // 发货审核厂商
			IntoMainActiivty(context);
			StockupAudit(context, extras);
			break;
		case "BrokerageExtractApply": // 提现审核分销商
			break;
		case "BrokerageExtractAudit": // 提现审核厂商
			break;
		case "IndentAudit": // 支付审核分销商
			IntoMainActiivty(context);
			IndentAudit(context, extras);
			break;
		case "BrokerageExtractPay": // 提现支付厂商
			break;
		case "GoUrl": 
			IntoMainActiivty(context);
			gourl(context, extras);
			break;
		default:
			break;
		}
	}
	
	private static void IntoMainActiivty(Context context) {
		// TabActivity is started only when no running task belongs to the app package; otherwise
		// the existing task is left as it is.
		if(!isApplicationBroughtToBackground(context)) {
			Intent i = new Intent();  
        	// NEW_TASK is required when starting from a receiver's context; CLEAR_TOP reuses an
        	// existing TabActivity instead of stacking another.
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(context, TabActivity.class);
			context.startActivity(i);
		}
	}

	/**
	 * Used when the push belongs to a different tenant, store or seller type than the logged-in
	 * user; the ids travel to Push_LoadActivity as one serialized mPush.
	 */
	private static void HanderIntent(String className, String orderid,
			String tenantid, String storeid, String sellertype, Context context) {
		mPush pushList = new mPush();
		pushList.setClassName(className);
		pushList.setStoreId(storeid);
		pushList.setTenantId(tenantid);
		pushList.setTradeid(orderid);
		pushList.setSellertype(sellertype);
		Intent intent = new Intent(context, Push_LoadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable(KeyCode.PushList, pushList);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 充值
	 */
	private static void CashLimitRecharge(Context context) {
		Intent mIntent = new Intent(context, Setting_TradeCredit_Activity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	private static void ClerkPayToStoreManager(Context context, String json) {
		try {
			JSONObject oj = new JSONObject(json);
			String tradeid = oj.getString("tradeid");
			String tenantid = oj.getString("tenantid");
			String storeid = oj.getString("storeid");
			_tenantid = Base.LocalUser.getTenantid();
			_storeid = Base.LocalUser.getStoreId();
			// The trade opens directly only when both tenant and store match the logged-in user.
			if (_tenantid.equals(tenantid) && _storeid.equals(storeid)) {
				Intent intent = new Intent(context, TradeDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("TradeState", "1");
				// The trade id is carried as the intent action, not as an extra.
				intent.setAction(tradeid);
				context.startActivity(intent);
			} else {
				HanderIntent("ClerkPayToStoreManager", tradeid, tenantid,
						storeid, "1", context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void ClientPayToSeller(Context context, String json) {
		// Forced to 1, so only seller type 1 opens directly, whatever the constructor stored.
		_type = "1";
		try {
			JSONObject oj = new JSONObject(json);
			// This action names its fields id, sid, tid and sellertype, unlike tradeid, tenantid
			// and storeid above.
			String tradeid = oj.getString("id");
			String storeid = oj.getString("sid");
			String sellertype = oj.getString("sellertype");
			String tenantid = oj.getString("tid");
			_tenantid = Base.LocalUser.getTenantid();
			if (_tenantid.equals(tenantid) && (_type.equals(sellertype))) {
				Intent intent = new Intent(context, TradeDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("TradeState", "1");
				intent.setAction(tradeid);
				context.startActivity(intent);
			} else {
				HanderIntent("ClientPayToSeller", tradeid, tenantid, "0",
						sellertype, context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分销商-发货审核
	 */
	private static void StockupAudit(Context context, String json) {
		try {
			JSONObject oj = new JSONObject(json);
			String tradeid = oj.getString("id");
			String storeid = oj.getString("sid");
			String tenantid = oj.getString("tid");
			// This is compared as the enum ordinal's string, so reordering the user type constants
			// changes which user opens the stock screen.
			String type = String.valueOf(Base.LocalUser.getType().ordinal());
			_tenantid = Base.LocalUser.getTenantid();
			_storeid = Base.LocalUser.getStoreId();
			// stock-up orders are an agent's (seller type 1), the type StatusSelectActivity saves for most identities
			if (_tenantid.equals(tenantid) && _storeid.equals(storeid)
					&& type.equals("1")) {
				Intent intent = new Intent(context, StockinfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("orderid", tradeid);
				context.startActivity(intent);
			} else {
				HanderIntent("StockupAudit", tradeid, tenantid, storeid, "1",
						context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 厂商-下单
	 */
	private static void IndentCreate(Context context, String json) {
		_type = String.valueOf(Base.LocalUser.getType().ordinal());
		try {
			JSONObject oj = new JSONObject(json);
			String tradeid = oj.getString("id");
			// Fixed at 0, so a direct open needs the logged-in store id to be "0".
			String storeid = "0";
			String sellertype = oj.getString("tsetype");
			String tenantid = oj.getString("tid");
			_tenantid = Base.LocalUser.getTenantid();
			_storeid = Base.LocalUser.getStoreId();
			if (_tenantid.equals(tenantid) && _storeid.equals(storeid)
					&& _type.equals(sellertype)) {
				Intent intent = new Intent(context, IndentDetail.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(tradeid);
				context.startActivity(intent);
			} else {
				HanderIntent("IndentCreate", tradeid, tenantid, storeid,
						sellertype, context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 厂商-审核
	 */
	private static void IndentAudit(Context context, String json) {
		try {
			JSONObject oj = new JSONObject(json);
			String id = oj.getString("id");
			String tid = oj.getString("tid");
			String sid = "0";
			String sellertype = "1";
			String type = String.valueOf(Base.LocalUser.getType().ordinal());
			// This local shadows the static _tenantid, which keeps its previous value.
			String _tenantid = Base.LocalUser.getTenantid();
			_storeid = Base.LocalUser.getStoreId();
			if (_tenantid.equals(tid) && _storeid.equals(sid)
					&& type.equals(sellertype)) {
				Intent intent = new Intent();
				intent.setClass(context, IndentDetail.class);
				intent.setAction(id);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				HanderIntent("IndentAudit", id, tid, sid, sellertype, context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分销商-支付
	 */
	private static void IndentPayCreate(Context context, String json) {
		try {
			JSONObject oj = new JSONObject(json);
			String id = oj.getString("id");
			String tid = oj.getString("tid");
			String sid = "0";
			String sellertype = oj.getString("tosellertype");
			String type = String.valueOf(Base.LocalUser.getType().ordinal());
			String _tenantid = Base.LocalUser.getTenantid();
			_storeid = Base.LocalUser.getStoreId();
			if (_tenantid.equals(tid) && _storeid.equals(sid)
					&& type.equals(sellertype)) {
				Intent intent = new Intent();
				intent.setClass(context, IndentDetail.class);
				intent.setAction(id);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				HanderIntent("IndentAudit", id, tid, sid, sellertype, context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private static void gourl(Context context, String json) {
		try {
			JSONObject oj = new JSONObject(json);
			String url = oj.getString("url");
			Intent intent = new Intent();
			// The URL is handed to StoreWebActivity as the intent action.
			intent.setAction(url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			intent.setClass(context, StoreWebActivity.class);
			context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isApplicationBroughtToBackground(final Context context) {  
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    // Looks at up to 100 tasks; on newer Android versions only the caller's own tasks are
	    // listed.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);  
	    String MY_PKG_NAME = "com.syteza.oms.pos.client";  
	    boolean is_in_the_application = false;  
	    for (ActivityManager.RunningTaskInfo taskInfo : tasks) {  
	        // True means some running task has this package at its top or base activity.
	        if (taskInfo.topActivity.getPackageName().equals(MY_PKG_NAME) || taskInfo.baseActivity.getPackageName().equals(MY_PKG_NAME)) {  
	        	is_in_the_application = true;  
	        	Log.i("", taskInfo.topActivity.getPackageName() + " info.baseActivity.getPackageName()="+taskInfo.baseActivity.getPackageName());
	            break;  
	        }  
	    }  
	    return is_in_the_application;
	}    
}
