package br.com.dranefen.sigeduc.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.solsatia.portalsigeduc.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "portal";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "1.1.2";
}
