/*
 * Runs on the Looper of the thread that built it and turns each message from HttpConnectionRunable
 * into a callback. It logs the bundle's "tag" and "data" strings, then wraps the raw data, which
 * is empty after a failure, in mServerRequest.
 */
package com.syteza.oms.pos.client.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.syteza.oms.pos.client.model.mServerRequest;

public class HttpConnectionHandler extends Handler {

	HttpConnectionCallBack _connCallBack;

	public HttpConnectionHandler(HttpConnectionCallBack connCallBack){
		_connCallBack = connCallBack;
	}

	public HttpConnectionHandler(Looper looper) {
		super(looper);
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();

		Log.d("lahm--tag", bundle.getString("tag"));
		Log.d("lahm--data", bundle.getString("data"));

		_connCallBack.onResponse(bundle.getString("tag"), new mServerRequest(
				bundle.getString("data")));
	}
}
