/*
 * Code and message pair for a server reply; mServerRequest sets code 1 for failures it detects
 * itself, with the reason in the message.
 */
package com.syteza.oms.pos.client.model;

public class mServerRequestStatus {

	/** 状态码 */
	private int _code = 0;

	/** 状态描述 */
	private String _msg = "";

	public mServerRequestStatus(int code, String msg) {
		this._code = code;
		this._msg = msg;
	}

	public void setCode(int code) {
		this._code = code;
	}

	public int getCode() {
		return this._code;
	}

	public void setMsg(String msg) {
		this._msg = msg;
	}

	public String getMsg() {
		return this._msg;
	}
}
