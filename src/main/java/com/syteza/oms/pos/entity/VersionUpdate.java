/*
 * Holds the server's version-check answer: whether an update is needed and where to get it.
 * NeedUpdate is a String, not a boolean, so callers compare its text.
 */
package com.syteza.oms.pos.entity;

/**
 * <code>VersionUpdate</code>
 * <p>
 *  版本更新信息
 * 
 */
public class VersionUpdate {
	/**
	 * 是否需要更新
	 */
	private String NeedUpdate;
	/**
	 * 更新链接
	 */
	private String AppUrl;
	
	public VersionUpdate() {
		super();
	}
	/**
	 * Lowercase parameter names let these lines assign without this.
	 */
	public VersionUpdate(String needUpdate, String appUrl) {
		super();
		NeedUpdate = needUpdate;
		AppUrl = appUrl;
	}
	public String getNeedUpdate() {
		return NeedUpdate;
	}
	public void setNeedUpdate(String needUpdate) {
		NeedUpdate = needUpdate;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}
	@Override
	public String toString() {
		return "VersionUpdate [NeedUpdate=" + NeedUpdate + ", AppUrl=" + AppUrl
				+ "]";
	}
	
}
