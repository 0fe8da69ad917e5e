/*
 * Opaque native function address accepted by the first IGTWorld2D.setSoundCallback overload; it
 * owns nothing, and a null holder is sent as 0.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int {
  private transient long swigCPtr;

  protected SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
