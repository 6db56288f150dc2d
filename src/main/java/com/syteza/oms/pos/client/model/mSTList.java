package com.syteza.oms.pos.client.model;

/**
 * One store of a clerk, the element type of mClerks' list. Nothing fills or reads one, so it has
 * no fields.
 */
public class mSTList {
}
