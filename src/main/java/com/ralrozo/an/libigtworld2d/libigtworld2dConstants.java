/*
 * Reads each constant once from the native library when this interface is initialised, so the
 * values match the native build. The native library must be loadable by then.
 */
package com.ralrozo.an.libigtworld2d;

public interface libigtworld2dConstants {
  /**
   * NULL is exposed as an int value read from native code, not as a Java null.
   */
  public final static int NULL = libigtworld2dJNI.NULL_get();
  public final static int BUILD_FOR_OPENGL2 = libigtworld2dJNI.BUILD_FOR_OPENGL2_get();
  public final static int BUILD_FOR_SSHOTS = libigtworld2dJNI.BUILD_FOR_SSHOTS_get();
  public final static int BUILD_FOR_JNI = libigtworld2dJNI.BUILD_FOR_JNI_get();
  public final static double DEGTORAD = libigtworld2dJNI.DEGTORAD_get();
  public final static double RADTODEG = libigtworld2dJNI.RADTODEG_get();
  public final static int MAX_ITEM_IMAGES = libigtworld2dJNI.MAX_ITEM_IMAGES_get();
  public final static int MAX_DEPTH_ORDER = libigtworld2dJNI.MAX_DEPTH_ORDER_get();
  public final static int MAX_ITEM_SOUNDS = libigtworld2dJNI.MAX_ITEM_SOUNDS_get();
}
