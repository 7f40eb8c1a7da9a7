package com.telsatra.client;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
