package com.syteza.oms.pos.client.enums;

/**
 * 用户类型
 */
public enum Seller_Type {
    /**
     * Declaration order fixes each ordinal; add new roles at the end.
     */
    SELLER_TYPE_CLECK , //导购
    SELLER_TYPE_AGENCY, //门店
    SELLER_TYPE_AREA_MANAGER,//区域经理
    SELLER_TYPE_TENANT//品牌商
}
