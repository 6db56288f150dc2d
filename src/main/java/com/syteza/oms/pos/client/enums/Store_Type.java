/*
 * Two constants that distinguish a store from a company; no data.
 */
package com.syteza.oms.pos.client.enums;

public enum Store_Type {
    STORE_TYPE_STORE , //门店
    STORE_TYPE_COMPANY, //公司
}
