/*
 * Backs one item of the message page's custom list. It holds display fields (imgUil, title,
 * company), the item's payment configuration, the member identifier TenantId, store links, a
 * seller type and a selection flag that starts false. The seven-argument constructor sets
 * everything except selectFlag and SellerType, which change only through their setters.
 */
package com.syteza.oms.pos.entity;

import com.syteza.oms.pos.client.model.mPayConfigdata;

/**
 * <code>StatusSelectEntity</code>
 * <p>
 * 消息页面自定义listview选中状态的实体
 * 
 */
public class StatusSelectEntity {
	//是否被选中
	private boolean selectFlag = false;
	private String imgUil;
	private String title;
	private String company;
	// 支付配置
	private mPayConfigdata mPayConfigdata;
	/**
	 * 对会员的标识
	 */
	private String TenantId;
	private String UrlStore;
	private String UrlStoreQrcode;
	private String SellerType;

	public StatusSelectEntity() {
		super();
	}

	/**
	 * selectFlag keeps its false default and SellerType stays null.
	 */
	public StatusSelectEntity(String imgUil, String title, String company,
			mPayConfigdata mPayConfigdata, String tenantId, String urlStore,
			String urlStoreQrcode) {
		super();
		this.imgUil = imgUil;
		this.title = title;
		this.company = company;
		this.mPayConfigdata = mPayConfigdata;
		// No this prefix is needed because the parameters are lowercase while the fields start
		// with a capital. Renaming a parameter to the field's exact name would turn these lines
		// into self-assignments that leave the field null.
		TenantId = tenantId;
		UrlStore = urlStore;
		UrlStoreQrcode = urlStoreQrcode;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public String getUrlStore() {
		return UrlStore;
	}

	public void setUrlStore(String urlStore) {
		UrlStore = urlStore;
	}

	public String getUrlStoreQrcode() {
		return UrlStoreQrcode;
	}

	public void setUrlStoreQrcode(String urlStoreQrcode) {
		UrlStoreQrcode = urlStoreQrcode;
	}

	public String getImgUil() {
		return imgUil;
	}

	public void setImgUil(String imgUil) {
		this.imgUil = imgUil;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * The field and its type share the name mPayConfigdata.
	 */
	public mPayConfigdata getmPayConfigdata() {
		return mPayConfigdata;
	}

	public void setmPayConfigdata(mPayConfigdata mPayConfigdata) {
		this.mPayConfigdata = mPayConfigdata;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public boolean isSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}

	@Override
	public String toString() {
		return "StatusSelectEntity [imgUil=" + imgUil + ", title=" + title
				+ ", company=" + company + ", mPayConfigdata=" + mPayConfigdata
				+ ", TenantId=" + TenantId + ", UrlStore=" + UrlStore
				+ ", UrlStoreQrcode=" + UrlStoreQrcode + ", selectFlag="
				+ selectFlag + "]";
	}

	
}
