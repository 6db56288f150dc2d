package msg.push;

import java.io.Serializable;

/**
 * 推送内容: what a push names (the message class, the order and the identity it belongs to),
 * handed from Push_Handler to Push_LoadActivity in the intent.
 */
public class mPush implements Serializable {
	/**
	 * Serializable, so the whole object travels as one intent extra. A field never set stays null.
	 */
	private String ClassName;
	private String StoreId;
	private String TenantId;
	private String Tradeid;
	private String Sellertype;

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getTradeid() {
		return Tradeid;
	}

	public void setTradeid(String tradeid) {
		Tradeid = tradeid;
	}

	public String getSellertype() {
		return Sellertype;
	}

	public void setSellertype(String sellertype) {
		Sellertype = sellertype;
	}
}
