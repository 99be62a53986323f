package com.mirorex.sundaram.eclassonline;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirorex.sundaram.eclassonline";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 120;
  public static final String VERSION_NAME = "2.15.4.3";
  public static final String YOUTUBE_APIKEY = "QUl0AFR6FRrDI71lMb1rW4QPhQg4hUYtFsrITgJCAvxsGvpLhAVb";
}
