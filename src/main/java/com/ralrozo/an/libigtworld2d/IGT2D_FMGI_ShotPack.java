/*
 * Wraps a shot-pack game-info item through a long handle. Pack type and ignition and blast times
 * are set through libigtworld2dJNI, and doIgnite and doBlast are forwarded. getStatus reports the
 * stage as IGT2D_SP_STAGE, and GetchildClass builds a non-owning view from a base IGT2D_GameInfo.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_ShotPack extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_ShotPack(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_ShotPack_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_ShotPack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Releases an owned object once, then zeroes the handle and calls super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_ShotPack(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Converts the int returned by libigtworld2dJNI through IGT2D_SP_STAGE.swigToEnum.
   */
  public IGT2D_SP_STAGE getStatus() {
    return IGT2D_SP_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_ShotPack_getStatus(swigCPtr, this));
  }

  public void setShotPackType(FMGI_SHOTPACK_TYPE shotpack_type) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setShotPackType(swigCPtr, this, shotpack_type.swigValue());
  }

  public void setIgnitionTime(float time) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setIgnitionTime(swigCPtr, this, time);
  }

  public void setBlastTime(float time) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setBlastTime(swigCPtr, this, time);
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_doIgnite(swigCPtr, this);
  }

  public void doBlast() {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_doBlast(swigCPtr, this);
  }

  /**
   * A zero handle gives null. Otherwise the wrapper is built with ownership false, so its delete
   * clears the handle without freeing the object.
   */
  public static IGT2D_FMGI_ShotPack GetchildClass(IGT2D_GameInfo parent) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_ShotPack_GetchildClass(IGT2D_GameInfo.getCPtr(parent), parent);
    return (cPtr == 0) ? null : new IGT2D_FMGI_ShotPack(cPtr, false);
  }

}
