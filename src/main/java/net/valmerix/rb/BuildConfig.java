package net.valmerix.rb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.valmerix.rb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 358;
  public static final String VERSION_NAME = "4.0.3";
}
