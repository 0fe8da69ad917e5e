/*
 * Wraps a native static-object record for Java callers: each instance holds the record's native
 * address and forwards every getter, setter and action to a matching native entry point, passing
 * both that address and itself. The constructor hands an upcast address to the superclass chain,
 * so each level of the hierarchy keeps its own view of the same native object. Release runs
 * through delete, which frees native memory only when this wrapper owns it and then walks up
 * through the parent levels. GetchildClass turns a base-class handle into a non-owning view of
 * this type.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_StaObj extends IGT2D_FMGameInfo {
  /**
   * Native address as this class sees it; it is reset to zero by delete, and getCPtr returns it
   * unchanged.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides whether delete frees the native object. The address is upcast before the
   * parent stores it, while this level keeps the original.
   */
  protected IGT2D_FMGI_StaObj(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_StaObj_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0, so passing null into a native call sends a zero address instead of
   * throwing.
   */
  protected static long getCPtr(IGT2D_FMGI_StaObj obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so a direct call and the one from finalize cannot both free the record. The
   * ownership flag is cleared before the native free, so a second call finds it false and only
   * zeroes the address. super.delete then clears each parent level's address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_StaObj(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * A zero result from native code yields null. The wrapper is created non-owning, so deleting it
   * never frees the record, which stays with whatever owns parent.
   */
  public static IGT2D_FMGI_StaObj GetchildClass(IGT2D_GameInfo parent) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_StaObj_GetchildClass(IGT2D_GameInfo.getCPtr(parent), parent);
    return (cPtr == 0) ? null : new IGT2D_FMGI_StaObj(cPtr, false);
  }

  public void doTouch() {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_doTouch(swigCPtr, this);
  }

  /**
   * Lets the collector release an owning wrapper that was never deleted explicitly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * The native integer is mapped through swigToEnum, which throws IllegalArgumentException when no
   * constant has that value.
   */
  public IGT2D_STAOBJ_TYPE getStaObjType() {
    return IGT2D_STAOBJ_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_StaObj_getStaObjType(swigCPtr, this));
  }

  public IGT2D_SO_STAGE getStatus() {
    return IGT2D_SO_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_StaObj_getStatus(swigCPtr, this));
  }

  public void reset() {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_reset(swigCPtr, this);
  }

  public void setBalloonHitBurstFactor(float balloonHitBurstFactor) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setBalloonHitBurstFactor(swigCPtr, this, balloonHitBurstFactor);
  }

  public void setBalloonHitCount(int balloonHitCount) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setBalloonHitCount(swigCPtr, this, balloonHitCount);
  }

  public void setMovTypeHorizondal(float leftDist, float rightDist, float vel, boolean leftSt, boolean rightSt) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeHorizondal(swigCPtr, this, leftDist, rightDist, vel, leftSt, rightSt);
  }

  public void setMovTypeRevolve(float pivotX, float pivotY, float radius, float angVelocity) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeRevolve(swigCPtr, this, pivotX, pivotY, radius, angVelocity);
  }

  public void setMovTypeRotate(float angVelocity, float startAngle) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeRotate(swigCPtr, this, angVelocity, startAngle);
  }

  public void setMovTypeVertical(float upDist, float downDist, float vel, boolean upSt, boolean downSt) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeVertical(swigCPtr, this, upDist, downDist, vel, upSt, downSt);
  }

  public void setReflectivity(float reflectivity) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setReflectivity(swigCPtr, this, reflectivity);
  }

  /**
   * Full six-argument form; the shorter overloads below drop trailing arguments one at a time, and
   * each calls its own native entry point with only the arguments it was given.
   */
  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType, float blast0Velocity, float blast1Velocity, float blast2Velocity, int blastSubType, float iFriction) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_0(swigCPtr, this, blastType.swigValue(), blast0Velocity, blast1Velocity, blast2Velocity, blastSubType, iFriction);
  }

  /**
   * The enum is sent as its integer value, so a null staObjType throws NullPointerException before
   * the native call.
   */
  public void setStaObjType(IGT2D_STAOBJ_TYPE staObjType) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjType(swigCPtr, this, staObjType.swigValue());
  }

  public void updateAngle(float angle) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_updateAngle(swigCPtr, this, angle);
  }

  public void updateCenter(float iXPos, float iYPos) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_updateCenter(swigCPtr, this, iXPos, iYPos);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType, float blast0Velocity, float blast1Velocity, float blast2Velocity, int blastSubType) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_1(swigCPtr, this, blastType.swigValue(), blast0Velocity, blast1Velocity, blast2Velocity, blastSubType);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType, float blast0Velocity, float blast1Velocity, float blast2Velocity) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_2(swigCPtr, this, blastType.swigValue(), blast0Velocity, blast1Velocity, blast2Velocity);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType, float blast0Velocity, float blast1Velocity) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_3(swigCPtr, this, blastType.swigValue(), blast0Velocity, blast1Velocity);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType, float blast0Velocity) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_4(swigCPtr, this, blastType.swigValue(), blast0Velocity);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE blastType) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_5(swigCPtr, this, blastType.swigValue());
  }

}
