package com.cyrino.frases;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrino.thinker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "thinker";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "5.0.4";
  public static final String DATA_BASE_NAME = "thinker_database";
  public static final boolean IS_THINKER_APP = true;
}
