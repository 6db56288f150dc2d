/*
 * Holds one string constant; each doubled backslash in the literal stands for one backslash.
 */
package com.syteza.oms.pos.client.lahm.util;

public class AppConfig {

    // bitmap cache
    public static final String BITMAP_CACHE = "\\icon\\";

}
