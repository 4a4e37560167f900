package cn.melsavan.module_login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "cn.melsavan.module_login";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.melsavan.module_login";
  public static final boolean IS_BUILD_MODULE = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 546;
  public static final String VERSION_NAME = "V02.001.0186";
  public static final String targetId = "cn.melsavan.icfw";
  public static final boolean LOG_DEBUG = false;
  public static final boolean USE_CANARY = false;
}
