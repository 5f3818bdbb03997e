package com.group.beauty;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
