/*
 * Starts one asynchronous form POST to the OMS API server and routes the reply back through a
 * Handler. The handler is built here on the calling thread, so that thread needs a Looper,
 * normally the UI thread's, and the callback later runs there. The request itself runs on a new
 * background thread.
 */
package com.syteza.oms.pos.client.lib;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.model.mServerParames;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnection {



	public static void createConnection(Server_API api, mServerParames params,
			HttpConnectionCallBack callback, String tag) {

		HttpConnectionHandler handler = new HttpConnectionHandler(callback);
		ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("ver", params.getVer()));
		pairList.add(new BasicNameValuePair("time", params.getTime()));
		pairList.add(new BasicNameValuePair("data", params.getData()));
		pairList.add(new BasicNameValuePair("hash", params.getHash()));
		pairList.add(new BasicNameValuePair("dtype", params.getDtype()));
		pairList.add(new BasicNameValuePair("appid", params.getAppid()));

		// The full URL is the server base plus the endpoint path from api. tag travels unchanged
		// to the callback so the caller can tell replies apart.
		HttpConnectionRunable runable = new HttpConnectionRunable(handler,
				Base.OMS_API_SERVER + api.getAPI(), pairList, tag, api);

		new Thread(runable).start();


	}
}
