/*
 * Java handle for a native sound status record: an integer id, a playback state, a float volume
 * and an integer count, each read and written through libigtworld2dJNI with the stored address.
 * The state crosses as an int through IGT2D_SOUND_STATE's swigValue and swigToEnum. An instance
 * created by the public constructor owns its record, and delete or finalize releases it once.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DSoundInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DSoundInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DSoundInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DSoundInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void setSoundId(int soundId) {
    libigtworld2dJNI.IGT2DSoundInfo_soundId_set(swigCPtr, this, soundId);
  }
  
  public int getSoundId() {
    return libigtworld2dJNI.IGT2DSoundInfo_soundId_get(swigCPtr, this);
  }
  
  public void setCurState(IGT2D_SOUND_STATE curState) {
    // Passing null throws NullPointerException before the native setter runs.
    libigtworld2dJNI.IGT2DSoundInfo_curState_set(swigCPtr, this, curState.swigValue());
  }
  
  public IGT2D_SOUND_STATE getCurState() {
    // Throws IllegalArgumentException if the native field holds a value that matches no
    // IGT2D_SOUND_STATE constant.
    return IGT2D_SOUND_STATE.swigToEnum(libigtworld2dJNI.IGT2DSoundInfo_curState_get(swigCPtr, this));
  }
  
  public void setFCurVolume(float fCurVolume) {
    libigtworld2dJNI.IGT2DSoundInfo_fCurVolume_set(swigCPtr, this, fCurVolume);
  }
  
  public float getFCurVolume() {
    return libigtworld2dJNI.IGT2DSoundInfo_fCurVolume_get(swigCPtr, this);
  }
  
  public void setNCurPlaying(int nCurPlaying) {
    libigtworld2dJNI.IGT2DSoundInfo_nCurPlaying_set(swigCPtr, this, nCurPlaying);
  }
  
  public int getNCurPlaying() {
    return libigtworld2dJNI.IGT2DSoundInfo_nCurPlaying_get(swigCPtr, this);
  }
  
  public IGT2DSoundInfo() {
    this(libigtworld2dJNI.new_IGT2DSoundInfo(), true);
  }
  
}
