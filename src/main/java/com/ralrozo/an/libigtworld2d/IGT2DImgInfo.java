/*
 * Wraps a native image descriptor with a width, a height, horizontal and vertical frame counts, an
 * id and an image type. Each accessor is a JNI call on the object at swigCPtr, and the type
 * crosses as an int converted with IGT2D_IMAGE_TYPE's swigValue and swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DImgInfo {
  /**
   * Native address of the wrapped object, set to 0 by delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper allocated the native object and so must free it.
   */
  protected transient boolean swigCMemOwn;

  protected IGT2DImgInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2DImgInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DImgInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNWidth(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nWidth_set(swigCPtr, this, value);
  }

  public int getNWidth() {
    return libigtworld2dJNI.IGT2DImgInfo_nWidth_get(swigCPtr, this);
  }

  public void setNHeight(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nHeight_set(swigCPtr, this, value);
  }

  public int getNHeight() {
    return libigtworld2dJNI.IGT2DImgInfo_nHeight_get(swigCPtr, this);
  }

  public void setNHorzFrames(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nHorzFrames_set(swigCPtr, this, value);
  }

  public int getNHorzFrames() {
    return libigtworld2dJNI.IGT2DImgInfo_nHorzFrames_get(swigCPtr, this);
  }

  public void setNVertFrames(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nVertFrames_set(swigCPtr, this, value);
  }

  public int getNVertFrames() {
    return libigtworld2dJNI.IGT2DImgInfo_nVertFrames_get(swigCPtr, this);
  }

  public void setImgId(int value) {
    libigtworld2dJNI.IGT2DImgInfo_imgId_set(swigCPtr, this, value);
  }

  public int getImgId() {
    return libigtworld2dJNI.IGT2DImgInfo_imgId_get(swigCPtr, this);
  }

  /**
   * Calls value.swigValue(), so a null type throws NullPointerException before any native call is
   * made.
   */
  public void setImgType(IGT2D_IMAGE_TYPE value) {
    libigtworld2dJNI.IGT2DImgInfo_imgType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Maps the stored int back to a constant through IGT2D_IMAGE_TYPE.swigToEnum.
   */
  public IGT2D_IMAGE_TYPE getImgType() {
    return IGT2D_IMAGE_TYPE.swigToEnum(libigtworld2dJNI.IGT2DImgInfo_imgType_get(swigCPtr, this));
  }

  public IGT2DImgInfo() {
    this(libigtworld2dJNI.new_IGT2DImgInfo(), true);
  }

}
