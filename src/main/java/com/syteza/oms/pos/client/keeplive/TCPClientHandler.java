package com.syteza.oms.pos.client.keeplive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands the reply line that TCPClientRunable read on its own thread back to the thread that
 * created this handler, and there to the caller's callback, parsed into an mServerRequest.
 */
public class TCPClientHandler extends Handler {

	TCPClientCallBack _callBack;

	public TCPClientHandler(TCPClientCallBack callBack) {
		_callBack = callBack;
	}

	/**
	 * Runs on the looper of the thread that created this handler. A missing "tag" or "data" in the
	 * Bundle arrives as null.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();

		Log.d("keeplive--tag", "" + bundle.getString("tag"));
		Log.d("keeplive--data", "" + bundle.getString("data"));

		_callBack.onResponse(bundle.getString("tag"), new mServerRequest(
				bundle.getString("data")));
	}
}
