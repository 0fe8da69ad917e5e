/*
 * Wraps a native box object reached through a raw address and exposes its boxSize field as an
 * IGT2DSize view. The native memory is freed on delete or finalization, but only when this wrapper
 * owns it.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DBox {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGT2DBox(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2DBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DBox(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBoxSize(IGT2DSize value) {
    libigtworld2dJNI.IGT2DBox_boxSize_set(swigCPtr, this, IGT2DSize.getCPtr(value), value);
  }

  /**
   * The returned IGT2DSize is built without ownership, so deleting or collecting it never frees
   * the native memory it points to.
   */
  public IGT2DSize getBoxSize() {
    long cPtr = libigtworld2dJNI.IGT2DBox_boxSize_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DSize(cPtr, false);
  }

  public IGT2DBox() {
    this(libigtworld2dJNI.new_IGT2DBox(), true);
  }

}
