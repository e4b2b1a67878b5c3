package nl.norsalix.abs_app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "nl.norsalix.abs_app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.42.1";
  public static final int VERSION_CODE = 153;
}
