/*
 * Wraps a dynamic-object game-info item through a long handle. Its calls go to libigtworld2dJNI,
 * passing the handle and this, which keeps the wrapper reachable for the length of the call. Hit
 * data is read as a count plus indexed access, and GetchildClass builds a non-owning view from a
 * base IGT2D_GameInfo.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_DynObj extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_DynObj(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_DynObj_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_DynObj obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only while this wrapper owns the object, then zeroes the handle, so repeated calls reach
   * only super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_DynObj(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int getHitBodiesCount() {
    return libigtworld2dJNI.IGT2D_FMGI_DynObj_getHitBodiesCount(swigCPtr, this);
  }

  /**
   * A zero handle from libigtworld2dJNI becomes null. Any other handle is wrapped as an IGT2D_Body
   * with ownership false, so dropping it frees nothing.
   */
  public IGT2D_Body getHitBodyByIdx(int idx) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_DynObj_getHitBodyByIdx(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public int getHitBodyId() {
    return libigtworld2dJNI.IGT2D_FMGI_DynObj_getHitBodyId(swigCPtr, this);
  }

  public void setEffectsHitCount(int cnt) {
    libigtworld2dJNI.IGT2D_FMGI_DynObj_setEffectsHitCount(swigCPtr, this, cnt);
  }

  /**
   * A null parent is passed on as handle 0. A zero result gives null.
   */
  public static IGT2D_FMGI_DynObj GetchildClass(IGT2D_GameInfo parent) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_DynObj_GetchildClass(IGT2D_GameInfo.getCPtr(parent), parent);
    return (cPtr == 0) ? null : new IGT2D_FMGI_DynObj(cPtr, false);
  }

}
