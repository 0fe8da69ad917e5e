/*
 * Middle level of the wrapper hierarchy for physics-world game-info records. It adds contact
 * callbacks, the type query and per-step hooks, each forwarded to native code with this object's
 * address. Subclasses hand it an already upcast address, and it upcasts once more for
 * IGT2D_GameInfo.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGameInfo extends IGT2D_GameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGameInfo(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGameInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGameInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The other object's address comes from getCPtr, so a null otherObject reaches native code as
   * address 0.
   */
  public void BeginContact(IGT2D_FMGameInfo otherObject) {
    libigtworld2dJNI.IGT2D_FMGameInfo_BeginContact(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(otherObject), otherObject);
  }

  public void EndContact(IGT2D_FMGameInfo otherObject) {
    libigtworld2dJNI.IGT2D_FMGameInfo_EndContact(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(otherObject), otherObject);
  }

  public void PostSolve(IGT2D_FMGameInfo otherObject) {
    libigtworld2dJNI.IGT2D_FMGameInfo_PostSolve(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(otherObject), otherObject);
  }

  public boolean PreSolve(IGT2D_FMGameInfo otherObject) {
    return libigtworld2dJNI.IGT2D_FMGameInfo_PreSolve(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(otherObject), otherObject);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGameInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Throws IllegalArgumentException if native code reports a number outside the IGT2D_FMGI_TYPE
   * constants.
   */
  public IGT2D_FMGI_TYPE getFMGIType() {
    return IGT2D_FMGI_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGameInfo_getFMGIType(swigCPtr, this));
  }

  public void lastDraw() {
    libigtworld2dJNI.IGT2D_FMGameInfo_lastDraw(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public void updateForPhysicsStep() {
    libigtworld2dJNI.IGT2D_FMGameInfo_updateForPhysicsStep(swigCPtr, this);
  }

}
