/*
 * Holder for the parts of a server request envelope: version, data type, time, a signature hash,
 * the data text and an app id. Each value is stored as given; nothing here computes the hash or
 * links it to the data.
 */
package com.syteza.oms.pos.client.model;

public class mServerParames {
	
	/** 版本号 */
	private String _ver;

	/** 数据类型 */
	private String _dtype;

	/** 时间 */
	private String _time;

	/** 签名 */
	private String _hash;

	/** 数据 */
	private String _data;

	/** appid **/
	public String appid;

	public void setVer(String ver) {
		this._ver = ver;
	}

	public String getVer() {
		return this._ver;
	}

	public void setDtype(String dtype) {
		this._dtype = dtype;
	}

	public String getDtype() {
		return this._dtype;
	}

	public void setTime(String time) {
		this._time = time;
	}

	public String getTime() {
		return this._time;
	}

	public void setHash(String hash) {
		this._hash = hash;
	}

	public String getHash() {
		return this._hash;
	}

	public void setData(String data) {
		this._data = data;
	}

	public String getData() {
		return this._data;
	}

	/**
	 * appid is a public field, so it can be changed without going through setAppid.
	 */
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

}
