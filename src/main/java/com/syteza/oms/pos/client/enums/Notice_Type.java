package com.syteza.oms.pos.client.enums;

/**
 * 消息的类型
 */
public enum Notice_Type {
    /**
     * Constant order sets ordinal(); reordering changes any stored or compared ordinal value.
     */
    NOTICE_TYPE_TEXT, //文本消息
    NOTICE_TYPE_URL, //会员推荐码消息
    NOTICE_TYPE_IMAGETEXT//图文消息
}
