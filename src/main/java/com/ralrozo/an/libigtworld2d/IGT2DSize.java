/*
 * Java handle for a native width-and-height pair of floats, each read and written separately
 * through libigtworld2dJNI using the stored address. The public constructor allocates an owned
 * record. Instances from IGT2DRect.getSize only borrow the rectangle's field.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DSize {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DSize(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DSize obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The ownership flag is cleared before the native free, so the release happens once even if both
   * delete and finalize run.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DSize(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void setFWidth(float fwidth) {
    libigtworld2dJNI.IGT2DSize_fWidth_set(swigCPtr, this, fwidth);
  }
  
  public float getFWidth() {
    return libigtworld2dJNI.IGT2DSize_fWidth_get(swigCPtr, this);
  }
  
  public void setFHeight(float fheight) {
    libigtworld2dJNI.IGT2DSize_fHeight_set(swigCPtr, this, fheight);
  }
  
  public float getFHeight() {
    return libigtworld2dJNI.IGT2DSize_fHeight_get(swigCPtr, this);
  }
  
  public IGT2DSize() {
    this(libigtworld2dJNI.new_IGT2DSize(), true);
  }
  
}
