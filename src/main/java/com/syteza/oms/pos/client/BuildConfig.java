package com.syteza.oms.pos.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
