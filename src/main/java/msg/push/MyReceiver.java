package msg.push;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.mTips;

import home.HomeMainActivityNew;
import home.TabActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush推送
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Both the log and every branch below read the extras, so the broadcast is expected to
		// carry a bundle.
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// Only a delivered notification bumps the local tip counters; a tapped one is routed
			// by Push_Handler instead.
			ShowNotice(context,bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			Push_Handler.handleMessage(context, bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// These two extras are stored as int and boolean, and getString would return null for
			// them, so each one gets its own getter.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void ShowNotice(Context context,Bundle bundle) {
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.d("jpush", "" + extras);
		JSONObject extrasJson;
		String action;
		try {
			extrasJson = new JSONObject(extras);
			// optString gives an empty string for a missing key, so the switch never sees null and
			// unknown actions fall to default.
			action = extrasJson.optString("action");
			Log.d("jpush-action", action);
		} catch (Exception e) {
			Log.e("", "Unexpected: extras is not a valid json", e);
			return;
		}
			// 有效信息根据业务的JSON格式进行调整
		switch (action) {
		case "BrokerageExtractPay": {
			Intent sendIntent = new Intent();
			sendIntent.setAction(TabActivity.notice_Action_Visible);
			context.sendBroadcast(sendIntent);
		}
			// 广播后继续执行下单的提示更新
		case "IndentCreate": // 下单
			// This case is reached both directly and by fall-through; a missing tsetype or tid
			// skips the counter but not a broadcast already sent.
			try {
				// Order notices carry no store id, so their counter row is keyed by store 0.
				String sid = "0";
				String tseType = extrasJson.getString("tsetype");
				String tid = extrasJson.getString("tid");
				tipsHelper(context,tid,sid,tseType,DBhelper.KEY_NewIndent,2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case "ClientPayToSeller": // 支付成功
			try {
				String sid = extrasJson.getString("sid");
				String tseType = extrasJson.getString("sellertype");
				String tid = extrasJson.getString("tid");
				tipsHelper(context,tid,sid,tseType,DBhelper.KEY_NewTrade,0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case "CashLimitRecharge": // 充值
		case "BrokerageExtractApply": // 提现申请
		case "BrokerageExtractAudit": // 提现审核
			Intent sendIntent = new Intent();
			sendIntent.setAction(TabActivity.notice_Action_Visible);
			context.sendBroadcast(sendIntent);
			break;
		case "ClerkPayToStoreManager": // 开单
			try {
				String sid = extrasJson.getString("storeid");
				// This action uses the storeid and tenantid field names and always counts under
				// seller type 0.
				String tseType = "0";
				String tid = extrasJson.getString("tenantid");
				tipsHelper(context,tid,sid,tseType,DBhelper.KEY_NewTrade,0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case "AgencyAuditPass": // 审核通过
			Intent intent = new Intent();
			intent.setAction("auditsucceed");
			context.sendBroadcast(intent);
			break;
		default:

			break;
		}
	}

	/**
	 * 更新提示计数
	 * @param context 上下文
	 * @param sid 店铺ID
	 * @param tseType 客户端类型
	 */
	private static void tipsHelper(Context context,String tid,String sid,String tseType,String key,int tps){
		// tps picks the counter to increment and must match key: 2 goes with KEY_NewIndent, 0 with
		// KEY_NewTrade.
		DBhelper dbHelper=new DBhelper(context);
		// There is one row per tenant, store, user and seller type; the argument order follows the
		// placeholders.
		String selection=DBhelper.KEY_TenantId+" = ? and "+DBhelper.KEY_StoreId+" = ? and "
				+DBhelper.KEY_Uid+" = ? and "+DBhelper.KEY_SellerType+" = ? ";
		String[] selectionArgs={tid,sid,Base.LocalUser.getUId(),tseType};
		mTips tip=dbHelper.SearchTips(DBhelper.KEY_TABNAME_TIPS,selection,selectionArgs);
		ContentValues cv=new ContentValues();
		// A new row starts at 1; an existing count of 3 is written back as 4 and reported as "4".
		String tp="1";
		if(tip==null){
			Log.d("", "1");
			cv.put(DBhelper.KEY_TenantId, tid);
			cv.put(DBhelper.KEY_StoreId, sid);
			cv.put(DBhelper.KEY_SellerType, tseType);
			cv.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
			cv.put(key, 1);
			dbHelper.insertDB(DBhelper.KEY_TABNAME_TIPS,cv);
		}else{
			int kIndex=0;
			if(tps==2){
				kIndex=tip.getNewIndent()+1;
			}else if(tps==0){
				kIndex=tip.getNewTrade()+1;
			}
			tp=String.valueOf(kIndex);
			cv.put(key, kIndex);
			dbHelper.updateDB(DBhelper.KEY_TABNAME_TIPS, cv, selection,selectionArgs);
		}
		HomeMainActivityNew.changeTips(tps,tp);
	}
}
