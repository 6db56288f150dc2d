/*
 * Holds application-wide static settings and the current local user, plus helpers for screen size,
 * dp/px conversion, QR-code classification and building request parameters for the API.
 * createServerParames reads LocalUser, APP_VER, DTPYE and APP_LOCAL_KEY, so LocalUser must hold
 * the signed-in user before any request is built.
 */
package com.syteza.oms.pos.client.base;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.syteza.oms.pos.client.enums.QRCode_Type;
import com.syteza.oms.pos.client.lib.MD5;
import com.syteza.oms.pos.client.lib.crypt3Des;
import com.syteza.oms.pos.client.model.mClientLocalData;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerParames;
import com.syteza.oms.pos.client.model.mSize;

/**
 * 应用系统级参数
 */
public class Base {
	/**
	 * 当前系统版本
	 */
	public static String APP_VER = "1.6";
	/**
	 * Sent as the dtype of every request built by createServerParames.
	 */
	public static String DTPYE = "2";// android
	/**
	 * 客户端本地解密key
	 */
	public static String APP_LOCAL_KEY = "APP_LOCAL_KEY_PLACEHOLDER";
	/**
	 * api服务器网址构成
	 */
	public static String OMS_API_SERVER = "http://api.oms.example/";
	public static String OMS_DOMAIN = "http://qr.oms.example";
	/**
	 * 接口服务器网址构成
	 */
	public static String OMS_API_SERVER_URL = "http://203.0.113.10:1314/";
	/**
	 * 心跳服务器域名地址构成
	 */
	public static String APP_KEEPLIVE_SERVER = "heartbeat.oms.example";
	/**
	 * 心跳服务器端口号
	 */
	public static int APP_KEEPLIVE_SERVER_PORT = 8889;
	/**
	 * 本地客户端用户信息
	 */
	public static mClientLocalData LocalUser = new mClientLocalData();

	/**
	 * 获取系统尺寸
	 * 
	 * @param context
	 * @return mSize
	 */
	public static mSize sizeOfContext(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Uses the default display's width and height in pixels.
		mSize size = new mSize(wm.getDefaultDisplay().getWidth(), wm
				.getDefaultDisplay().getHeight());
		return size;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest whole pixel for positive values:
		// 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 5px at density 1.5 gives 3.33 + 0.5 = 3.83, so 3.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 检测二维码类型
	 * 
	 * @param qrcodeData
	 * @return
	 */
	public static QRCode_Type typeOfQRCode(String qrcodeData) {
		// Data that does not begin with OMS_DOMAIN + "/" stays QRCODE_NONE. The checks all run in
		// order and a later match overwrites an earlier one. Every specific prefix also begins
		// with OMS_DOMAIN + "/", so a "/s?" code first sets QRCODE_PRODUCT, then becomes
		// QRCODE_STORE.
		QRCode_Type type = QRCode_Type.QRCODE_NONE;
		if (qrcodeData.indexOf(OMS_DOMAIN + "/") == 0) {
			type = QRCode_Type.QRCODE_PRODUCT;
		}
		// 刷轨迹二维码
		if (qrcodeData.indexOf(OMS_DOMAIN + "/t?") == 0) {
			type = QRCode_Type.QRCODE_TREAD;
		}
		// 刷门店二维码
		if (qrcodeData.indexOf(OMS_DOMAIN + "/s?") == 0) {
			type = QRCode_Type.QRCODE_STORE;
		}
		// 刷备货二维码
		if (qrcodeData.indexOf(OMS_DOMAIN + "/b?") == 0) {
			type = QRCode_Type.QRCODE_STOCKUP;
		}
		// 刷公司二维码（租用信息）
		if (qrcodeData.indexOf(OMS_DOMAIN + "/ct?") == 0) {
			type = QRCode_Type.QRCODE_TENANT;
		}
		return type;
	}
	/**
	 * 创建API服务器参数
	 * @param params
	 * @return mServerParames
	 */
	public static mServerParames createServerParames(mMutableDictionary params) {
		mServerParames returnObj = new mServerParames();
		// 当前时间
		long now = System.currentTimeMillis();
		// Writes into the caller's dictionary, so params keeps the time, store, tenant and seller
		// entries after the call.
		params.SetValues("time", now);
		// api请求第一层参数设置
		params.SetValues("storeid", Base.LocalUser.getStoreId());
		//租户id
		params.SetValues("tenantid", Base.LocalUser.getTenantid());
		params.SetValues("sellertype", "1");
		params.SetValues("sellerid", Base.LocalUser.getUId());
		// The same now value goes into the encoded payload and the outer time field.
		returnObj.setTime(String.valueOf(now));
		// The payload is the full params JSON encoded by crypt3Des.enCode with APP_LOCAL_KEY.
		returnObj.setData(crypt3Des.enCode(Base.APP_LOCAL_KEY,
				params.toJSON()));
		returnObj.setVer(Base.APP_VER);
		returnObj.setDtype(Base.DTPYE);
		returnObj.setAppid("1");
		// The hash is MD5.enCode of the encoded data followed by the key, so it must be computed
		// after setData.
		returnObj.setHash(MD5.enCode(returnObj.getData() + Base.APP_LOCAL_KEY));
		/**
		 * 输出日志
		 */
		Log.d("base 请求参数", params.toJSON());
		Log.d("系统级参数", String.valueOf(returnObj));
		return returnObj;
	}
}
