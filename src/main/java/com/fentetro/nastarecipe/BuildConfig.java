package com.fentetro.nastarecipe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bestrecipe.saxon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "saxonRecipe";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.1";
  public static final String DEV_ID = "Sample+Developer";
  public static final String BASE_URL = "http://recipes.example/";
  public static final String BASIC_AUTH = "Basic <BASIC_AUTH_CREDENTIALS>";
  public static final String IMAGE_URL = "http://recipes.example/images/";
  public static final Boolean SHOW_AD = true;
  public static final String AD_BASE_URL = "http://recipes.example:10010/v1/";
  public static final String TABLE_NAME = "german_saxon";
  public static final String interstitialAds = "<ADMOB_INTERSTITIAL_AD_UNIT_ID>";
}
