/*
 * Holds the current seller's session identity and the switches for which payment methods are
 * available. The no-argument constructor keeps the field defaults. The Context constructor reads
 * the seller id, store id, tenant id and store name through SharedPrefsUtil and maps a stored
 * seller-type code onto Seller_Type. Every other field, including the seven payment flags, only
 * changes through its setter.
 */
package com.syteza.oms.pos.client.model;

import android.content.Context;
import android.util.Log;

import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.lahm.util.KeyCode;

public class mClientLocalData {

	public mClientLocalData() {
	}

	/**
	 * Each preference read passes "0" as its default argument, so whatever SharedPrefsUtil returns
	 * for a missing key replaces the field default. For example, _storename can end up "0" instead
	 * of "".
	 */
	public mClientLocalData(Context context){
		_uid = SharedPrefsUtil.getValue(context, KeyCode.SellerId, "0");
		_storeid = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "0");
		_tenantid = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "0");
		_storename = SharedPrefsUtil.getValue(context, KeyCode.StoreName, "0");
		String TYPE = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "0");
		// Codes "0" to "3" map to CLECK, AGENCY, AREA_MANAGER and TENANT in that order. Any other
		// text matches no branch, so _type keeps SELLER_TYPE_CLECK, and a stored "7" therefore
		// behaves like "0". TYPE must not be null, because equals is called on it.
		if (TYPE.equals("0")) {
			setType(Seller_Type.SELLER_TYPE_CLECK);
		} else if (TYPE.equals("1")) {
			setType(Seller_Type.SELLER_TYPE_AGENCY);
		} else if (TYPE.equals("2")) {
			setType(Seller_Type.SELLER_TYPE_AREA_MANAGER);
		} else if (TYPE.equals("3")) {
			setType(Seller_Type.SELLER_TYPE_TENANT);
		}
		// Logging runs after the type is resolved, so the TYPE entry shows the mapped enum rather
		// than the raw stored code.
		Log.d("UID", getUId());
		Log.d("Tenantid", getTenantid());
		Log.d("TYPE", "" + getType());
		Log.d("Store", "" + getStoreId());
	}

	/**
	 * These initializers are declared after the constructors but run before either constructor
	 * body, so the preference reads above overwrite _uid, _storeid, _tenantid and _storename.
	 */
	private String _uid = "";
	private String _mobile = "";
	private String _name = "";
	private Seller_Type _type = Seller_Type.SELLER_TYPE_CLECK;
	private String _storeid = "0";
	private String _storename = "";
	private String _lastupdatetime = "";
	private String _tenantid = "0";
	/**
	 * Neither constructor loads _ismanager, so it stays false until setIsManager is called.
	 */
	private boolean _ismanager = false;
	/*
	 * 微信支付方式是否可用
	 */
	private boolean _isEnableWechat = false;

	/*
	 * 现金支付方式是否可用
	 */
	private boolean _isEnableCash = false;

	/*
	 * 门店POS支付方式是否可用
	 */
	private boolean _isEnableStorePos = false;

	/*
	 * 支付宝支付方式是否可用
	 */
	private boolean _isEnableAliPay = false;

	/*
	 * 银联支付方式是否可用
	 */
	private boolean _isEnableUnionPay = false;

	/*
	 * 新浪微博支付方式是否可用
	 */
	private boolean _isEnableSinaWeibo= false;

	/*
	 * 货到付款支付方式是否可用
	 */
	private boolean _isEnableCod= false;

	public void setUId(String uid) {
		this._uid = uid;
	}

	public String getUId() {
		return _uid;
	}

	public void setMobile(String mobile) {
		this._mobile = mobile;
	}

	public String getMobile() {
		return _mobile;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getName() {
		return _name;
	}

	public void setType(Seller_Type type) {
		_type = type;
	}

	public Seller_Type getType() {
		return _type;
	}

	public void setStoreId(String storeid) {
		this._storeid = storeid;
	}

	public String getStoreId() {
		return _storeid;
	}

	public void setStoreName(String storename) {
		this._storename = storename;
	}

	public String getStoreName() {
		return _storename;
	}

	public void setLastUpdateTime(String lastupdatetime) {
		this._lastupdatetime = lastupdatetime;
	}

	public String getLastUpdateTime() {
		return _lastupdatetime;
	}

	public void setTenantid(String tenantid) {
		this._tenantid = tenantid;
	}

	public String getTenantid() {
		return _tenantid;
	}

	public void setIsManager(boolean ismanager) {
		this._ismanager = ismanager;
	}

	public boolean getIsManager() {
		return _ismanager;
	}
	
	/**
	 * The payment-method accessors only store and return flags. Each flag starts false, so a
	 * method counts as unavailable until a caller enables it.
	 */
	public void setIsEnableWechat(boolean isEnableWechat) {
		this._isEnableWechat = isEnableWechat;
	}
	
	public boolean getIsEnableWechat() {
		return this._isEnableWechat;
	}
	
	public void setIsEnableCash(boolean isEnableCash) {
		this._isEnableCash = isEnableCash;
	}
	
	public boolean getIsEnableCash() {
		return this._isEnableCash;
	}
	
	public void setIsEnableStorePos(boolean isEnableStorePos) {
		this._isEnableStorePos = isEnableStorePos;
	}
	
	public boolean getIsEnableStorePos() {
		return this._isEnableStorePos;
	}
	
	public void setIsEnableAliPay(boolean isEnableAliPay) {
		this._isEnableAliPay = isEnableAliPay;
	}
	
	public boolean getIsEnableAliPay() {
		return this._isEnableAliPay;
	}
	
	public void setIsEnableUnionPay(boolean isEnableUnionPay) {
		this._isEnableUnionPay = isEnableUnionPay;
	}
	
	public boolean getIsEnableUnionPay() {
		return this._isEnableUnionPay;
	}
	
	public void setIsEnableSinaWeibo(boolean isEnableSinaWeibo) {
		this._isEnableSinaWeibo = isEnableSinaWeibo;
	}
	
	public boolean getIsEnableSinaWeibo() {
		return this._isEnableSinaWeibo;
	}
	
	public void setIsEnableCod(boolean isEnableCod) {
		this._isEnableCod = isEnableCod;
	}
	
	public boolean getIsEnableCod() {
		return this._isEnableCod;
	}

	public void Save() {
	}

}
