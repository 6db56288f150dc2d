package com.syteza.oms.pos.client.keeplive;

/**
 * Runs on the thread of TCPClientHandler's Looper.
 */
public interface TCPClientCallBack {
    /**
     * 收到服务器返回后回调本接口
     * @param tag 用于区分不同的线程
     * @param res 从服务器获取到的数据内容
     */
    public void onResponse(String tag, mServerRequest res);
}
