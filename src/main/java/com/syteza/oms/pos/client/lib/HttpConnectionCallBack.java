/*
 * Receives one server reply on the handler's thread, keyed by the tag the caller passed in.
 */
package com.syteza.oms.pos.client.lib;

import com.syteza.oms.pos.client.model.mServerRequest;

public interface HttpConnectionCallBack {
	
	public void onResponse(String tag,mServerRequest data);

}
