package com.syteza.oms.pos.client.keeplive;

/**
 * 保活线程回调函数
 */
public interface KeepLiveCallBack {

    /**
     * wxpay = 1 执行此函数
     */
    void onWxPay();

    /**
     * hasnewpay = 1 执行此函数
     */
    void onHasNewPay();

    /**
     * hasnotice = 1 执行此函数
     */
    void onHasNotice();
}
