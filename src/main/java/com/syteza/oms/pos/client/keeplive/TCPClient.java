/*
 * Adds the request type, the local user's seller and store ids and the current time in
 * milliseconds to the caller's params. It then sends them on a new thread through
 * TCPClientRunable, with a TCPClientHandler built around the callback.
 */
package com.syteza.oms.pos.client.keeplive;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_TCP_API;

public class TCPClient {

    public static void createConnection(String server, int port, Server_TCP_API api, mMutableDictionary params, final TCPClientCallBack callback, String tag){

        params.SetValues("type",api.getAPI());
        params.SetValues("sellerid", Base.LocalUser.getUId());
        params.SetValues("storeid",Base.LocalUser.getStoreId());
        params.SetValues("time",System.currentTimeMillis());

        TCPClientHandler handler = new TCPClientHandler(callback);
        TCPClientRunable runable = new TCPClientRunable(handler, server, port, params,tag);
        new Thread(runable).start();
    }
}
