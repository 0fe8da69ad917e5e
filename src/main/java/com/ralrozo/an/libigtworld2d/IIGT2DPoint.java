/*
 * Manages a native array of IGT2DPoint values: the public constructor allocates nelements entries
 * and owns them, while frompointer wraps an existing point address without ownership. Entries are
 * read and written by index through getitem and setitem, and cast exposes the base as one
 * non-owning IGT2DPoint.
 */
package com.ralrozo.an.libigtworld2d;

public class IIGT2DPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IIGT2DPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IIGT2DPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IIGT2DPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static IIGT2DPoint frompointer(IGT2DPoint t) {
    long cPtr = libigtworld2dJNI.IIGT2DPoint_frompointer(IGT2DPoint.getCPtr(t), t);
    return (cPtr == 0) ? null : new IIGT2DPoint(cPtr, false);
  }

  public IGT2DPoint cast() {
    long cPtr = libigtworld2dJNI.IIGT2DPoint_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  /**
   * Owning wrapper, so delete or finalize frees the allocation.
   */
  public IIGT2DPoint(int nelements) {
    this(libigtworld2dJNI.new_IIGT2DPoint(nelements), true);
  }

  public IGT2DPoint getitem(int index) {
    // The returned wrapper is marked owning, so its own delete frees the address the native call
    // returns.
    return new IGT2DPoint(libigtworld2dJNI.IIGT2DPoint_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, IGT2DPoint value) {
    libigtworld2dJNI.IIGT2DPoint_setitem(swigCPtr, this, index, IGT2DPoint.getCPtr(value), value);
  }

}
