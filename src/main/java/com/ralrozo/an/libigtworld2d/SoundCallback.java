/*
 * Wraps a native sound callback object whose play requests go through libigtworld2dJNI. The
 * no-argument constructor creates a native object owned by this wrapper and links it back to this
 * Java instance. swigCMemOwn decides whether delete frees the native side. The ownership methods
 * switch that flag and report the change to native code.
 */
package com.ralrozo.an.libigtworld2d;

public class SoundCallback {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected SoundCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SoundCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent calls free an owned native object at most once; the pointer is
   * zeroed either way, so later calls do nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_SoundCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void play(IGT2D_SOUND_OP command, int soundId, float currentVolume) 
  {
    libigtworld2dJNI.SoundCallback_play(swigCPtr, this, command.swigValue(), soundId, currentVolume);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete only zero the pointer and leave the native object
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    libigtworld2dJNI.SoundCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    libigtworld2dJNI.SoundCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Native allocation happens first, so swigCPtr is set before the connect call receives it.
   */
  public SoundCallback() {
    this(libigtworld2dJNI.new_SoundCallback(), true);
    libigtworld2dJNI.SoundCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
