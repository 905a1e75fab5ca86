package com.valtario.guessthecountry;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
