package cn.melsavan.icfw.module_h5;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "cn.melsavan.icfw.module_h5";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 546;
  public static final String VERSION_NAME = "V02.001.0186";
  public static final boolean LOG_DEBUG = false;
  public static final boolean IS_BUILD_MODULE = false;
  public static final boolean USE_CANARY = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.melsavan.icfw.module_h5";
}
