/*
 * Parses a server response string into a status and an optional data payload, all within the
 * constructor; callers then read getStatus and getData.
 */
package com.syteza.oms.pos.client.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mServerRequest {

	private mServerRequestStatus _status = null;
	private Object _data = null;

	/**
	 * 解析服务器返回的数据
	 * 
	 * @param resData
	 */
	public mServerRequest(String resData) {
		Log.d("返还数据", resData);
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(resData);
			if (jsonobj.has("status")) {
				JSONObject statusObj = jsonobj.getJSONObject("status");
				setStatus(new mServerRequestStatus(statusObj.getInt("code"), statusObj.getString("msg")));
			} else {
				// Status code 1 marks a failure found here: either no status member, or, via the
				// outer catch, text that is not JSON or a status lacking code or msg. In those
				// outer-catch cases data is never read.
				setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
			}

			try{
				if (jsonobj.has("data")) {
					 // The data member is tokenized only to learn its kind. A JSONObject or
					 // JSONArray is stored, any other value leaves data null, and an exception
					 // here is printed without touching the status already set.
					 Object json=new JSONTokener(jsonobj.getString("data")).nextValue();
					 if (json instanceof JSONObject) {
						_data = jsonobj.getJSONObject("data");
					}else if (json instanceof JSONArray) {
						_data = jsonobj.getJSONArray("data");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			setStatus(new mServerRequestStatus(1, e.getMessage()));
		}
	}

	public void setStatus(mServerRequestStatus status) {
		this._status = status;
	}

	public mServerRequestStatus getStatus() {
		return this._status;
	}

	public void setData(Object data) {
		this._data = data;
	}

	public Object getData() {
		return this._data;
	}
}
