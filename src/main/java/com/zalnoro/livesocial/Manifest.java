/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.zalnoro.livesocial;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zalnoro.livesocial.permission.JPUSH_MESSAGE";
  }
}
