package com.garvirex.game;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dl.yqlsq.tf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "marketTouTiaoGame";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean DEBUG = false;
}
