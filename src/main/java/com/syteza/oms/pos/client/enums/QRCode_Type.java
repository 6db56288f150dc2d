package com.syteza.oms.pos.client.enums;

/**
 * 二维码包含的数据类型
 */
public enum QRCode_Type {

    /**
     * First constant, so ordinal 0 is the error value; keep it first.
     */
    QRCODE_NONE,//ERROR
    QRCODE_PRODUCT,//商品ID
    QRCODE_TREAD,//订单
    QRCODE_STORE,//门店ID
    QRCODE_MEMBER,//用户tel
    QRCODE_STOCKUP,//备货单ID
    QRCODE_TENANT//租户ID

}
