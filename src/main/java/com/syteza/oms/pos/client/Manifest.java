/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.syteza.oms.pos.client;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.syteza.oms.pos.client.permission.JPUSH_MESSAGE";
  }
}
