/*
 * Declares the Java side of a JNI bridge to a native 2D physics, game and drawing library, where
 * every method either passes straight into native code or is entered from it. Native objects are
 * named by their addresses held in Java longs, and most calls also take the matching Java proxy
 * (the parameters ending in an underscore) next to that address. Constants, struct fields, arrays,
 * factories and class methods all share this one flat list of static natives. Control also runs
 * the other way: native code enters the public SwigDirector_ methods when a virtual call on an
 * IGT2D_OGL2 or SoundCallback director must reach a Java override. The static initializer calls
 * swig_module_init once at class load, so the native library has to be loaded before any member
 * here is touched.
 */
package com.ralrozo.an.libigtworld2d;

import java.nio.ByteBuffer;

public class libigtworld2dJNI {
  static {
    // Runs once, during class initialization and before any other member can be used. If the
    // native library is not loaded by then, this throws UnsatisfiedLinkError, initialization
    // fails, and later uses of the class fail as well.
    swig_module_init();
  }

  /**
   * Each _get constant reader asks native code for the value on every call instead of holding a
   * Java constant, so each read crosses JNI. A caller that reads one of these in a loop can keep
   * the result in a local.
   */
  public final static native int NULL_get();
  public final static native int IGT2D_SOUND_OP_PLAY_get();
  public final static native int MAX_ITEM_IMAGES_get();
  public final static native int MAX_ITEM_SOUNDS_get();
  public final static native int MAX_DEPTH_ORDER_get();
  /**
   * These two conversion factors come back as double, while the other constants here are int.
   */
  public final static native double RADTODEG_get();
  public final static native double DEGTORAD_get();
  public final static native int BUILD_FOR_SSHOTS_get();
  /**
   * The intptr group works on a single native int cell. new_intptr and copy_intptr return the
   * cell's address, and copy_intptr takes an initial int. intptr_assign writes the cell,
   * intptr_value reads it, and delete_intptr frees it. After delete the address names nothing and
   * must not be passed again.
   */
  public final static native void delete_intptr(long jarg1);
  public final static native long new_intptr();
  public final static native long copy_intptr(int jarg1);
  public final static native void intptr_assign(long jarg1, int jarg2);
  public final static native int intptr_value(long jarg1);
  /**
   * Allocates a native array of IGT2DPoint with the given element count and returns its address.
   * The getitem and setitem calls below take an index, which must stay from 0 to count-1 of that
   * allocation.
   */
  public final static native long new_IIGT2DPoint(int jarg1);
  public final static native void delete_IIGT2DPoint(long jarg1);
  /**
   * getitem returns the element as an address that the caller wraps in an IGT2DPoint proxy.
   * setitem takes both the new point's address and its proxy.
   */
  public final static native long IIGT2DPoint_getitem(long jarg1, IIGT2DPoint jarg1_, int jarg2);
  public final static native void IIGT2DPoint_setitem(long jarg1, IIGT2DPoint jarg1_, int jarg2, long jarg3, IGT2DPoint jarg3_);
  /**
   * cast hands back the array's storage as a plain IGT2DPoint address, the form that parameters
   * such as addShapeAsPolygon's point argument accept. frompointer goes the other way and treats
   * an existing IGT2DPoint address as this array type.
   */
  public final static native long IIGT2DPoint_cast(long jarg1, IIGT2DPoint jarg1_);
  public final static native long IIGT2DPoint_frompointer(long jarg1, IGT2DPoint jarg1_);
  /**
   * The scalar array helpers share one pattern. new_X_array(n) returns the address of n native
   * elements, X_array_getitem and X_array_setitem read and write element i, and delete_X_array
   * frees the block. i ranges from 0 to n-1, and the address is invalid after delete.
   */
  public final static native long new_uint_array(int jarg1);
  public final static native void delete_uint_array(long jarg1);
  /**
   * An unsigned 32-bit element travels as a Java long because Java's int is signed. A stored
   * 4294967295 therefore reads back as 4294967295 rather than -1.
   */
  public final static native long uint_array_getitem(long jarg1, int jarg2);
  public final static native void uint_array_setitem(long jarg1, int jarg2, long jarg3);
  /**
   * A float array's address is the kind of long that the float-pointer parameters take, such as
   * those of drawBatch, MultMatrixf and GetFloatv.
   */
  public final static native long new_float_array(int jarg1);
  public final static native void delete_float_array(long jarg1);
  public final static native float float_array_getitem(long jarg1, int jarg2);
  public final static native void float_array_setitem(long jarg1, int jarg2, float jarg3);
  public final static native long new_int_array(int jarg1);
  public final static native void delete_int_array(long jarg1);
  public final static native int int_array_getitem(long jarg1, int jarg2);
  public final static native void int_array_setitem(long jarg1, int jarg2, int jarg3);
  /**
   * The unsigned short array's address suits the parameter that the director form of drawColorGrid
   * wraps as an unsigned-short pointer.
   */
  public final static native long new_ushort_array(int jarg1);
  public final static native void delete_ushort_array(long jarg1);
  /**
   * A 16-bit unsigned element travels as Java int for the same signedness reason. 65535 stays
   * 65535 here, where a Java short would turn it into -1.
   */
  public final static native int ushort_array_getitem(long jarg1, int jarg2);
  public final static native void ushort_array_setitem(long jarg1, int jarg2, int jarg3);
  /**
   * nOgl2BufferSIze and pOgl2ByteBuffer are native globals reached through get/set pairs, and the
   * pointer global is carried as a raw long address.
   */
  public final static native long nOgl2BufferSIze_get();
  public final static native void nOgl2BufferSIze_set(long jarg1);
  public final static native long pOgl2ByteBuffer_get();
  public final static native void pOgl2ByteBuffer_set(long jarg1);
  /**
   * setOgl2ByteBuffer hands an actual java.nio.ByteBuffer object to native code, and
   * setOgl2ByteBufferSize hands over a size. The drawBatch_Buffer and drawColorGrid_Buffer entries
   * take only two ints and no data address. Any data they draw beyond those ints must therefore
   * come from state set up beforehand, such as this buffer.
   */
  public final static native void setOgl2ByteBuffer(ByteBuffer jarg1);
  public final static native void setOgl2ByteBufferSize(long jarg1);
  public final static native int BUILD_FOR_JNI_get();
  public final static native int BUILD_FOR_OPENGL2_get();
  /**
   * Each value type has a new_ entry that returns the address of a fresh native instance and a
   * delete_ entry that frees it. Its field accessors take that address and its proxy and read or
   * write one member.
   */
  public final static native long new_IGT2DPoint();
  public final static native float IGT2DPoint_fX_get(long jarg1, IGT2DPoint jarg1_);
  public final static native void IGT2DPoint_fX_set(long jarg1, IGT2DPoint jarg1_, float jarg2);
  public final static native float IGT2DPoint_fY_get(long jarg1, IGT2DPoint jarg1_);
  public final static native void IGT2DPoint_fY_set(long jarg1, IGT2DPoint jarg1_, float jarg2);
  public final static native void delete_IGT2DPoint(long jarg1);
  public final static native long new_IGT2DSize();
  public final static native float IGT2DSize_fWidth_get(long jarg1, IGT2DSize jarg1_);
  public final static native void IGT2DSize_fWidth_set(long jarg1, IGT2DSize jarg1_, float jarg2);
  public final static native float IGT2DSize_fHeight_get(long jarg1, IGT2DSize jarg1_);
  public final static native void IGT2DSize_fHeight_set(long jarg1, IGT2DSize jarg1_, float jarg2);
  public final static native void delete_IGT2DSize(long jarg1);
  /**
   * IGT2DRect combines a point member and a size member, each reached through its own accessor
   * pair.
   */
  public final static native long new_IGT2DRect();
  /**
   * A getter for a struct-typed member returns a long address that the caller has to wrap in a
   * proxy, not the member's field values. The matching setter takes the new member's address
   * together with its proxy.
   */
  public final static native long IGT2DRect_point_get(long jarg1, IGT2DRect jarg1_);
  public final static native void IGT2DRect_point_set(long jarg1, IGT2DRect jarg1_, long jarg2, IGT2DPoint jarg2_);
  public final static native long IGT2DRect_size_get(long jarg1, IGT2DRect jarg1_);
  public final static native void IGT2DRect_size_set(long jarg1, IGT2DRect jarg1_, long jarg2, IGT2DSize jarg2_);
  public final static native void delete_IGT2DRect(long jarg1);
  /**
   * IGT2DBox exposes only a boxSize member through this interface.
   */
  public final static native long new_IGT2DBox();
  public final static native long IGT2DBox_boxSize_get(long jarg1, IGT2DBox jarg1_);
  public final static native void IGT2DBox_boxSize_set(long jarg1, IGT2DBox jarg1_, long jarg2, IGT2DSize jarg2_);
  public final static native void delete_IGT2DBox(long jarg1);
  /**
   * IGT2DCircle pairs a center, reached by address, with a float radius read and written by value.
   */
  public final static native long new_IGT2DCircle();
  public final static native long IGT2DCircle_circCenter_get(long jarg1, IGT2DCircle jarg1_);
  public final static native void IGT2DCircle_circCenter_set(long jarg1, IGT2DCircle jarg1_, long jarg2, IGT2DPoint jarg2_);
  public final static native float IGT2DCircle_circRadius_get(long jarg1, IGT2DCircle jarg1_);
  public final static native void IGT2DCircle_circRadius_set(long jarg1, IGT2DCircle jarg1_, float jarg2);
  public final static native void delete_IGT2DCircle(long jarg1);
  public final static native long new_IGT2DLine();
  public final static native long IGT2DLine_linePts_get(long jarg1, IGT2DLine jarg1_);
  public final static native void IGT2DLine_linePts_set(long jarg1, IGT2DLine jarg1_, long jarg2, IGT2DPoint jarg2_);
  public final static native void delete_IGT2DLine(long jarg1);
  /**
   * IGT2DPolyLine and IGT2DPolygon keep the point count and the point storage in separate fields,
   * so nPoints should match the points reachable from pLinePtArr. For example, an IIGT2DPoint
   * array created with 4 elements and stored through its cast address pairs with nPoints 4.
   */
  public final static native long new_IGT2DPolyLine();
  public final static native int IGT2DPolyLine_nPoints_get(long jarg1, IGT2DPolyLine jarg1_);
  public final static native void IGT2DPolyLine_nPoints_set(long jarg1, IGT2DPolyLine jarg1_, int jarg2);
  public final static native long IGT2DPolyLine_pLinePtArr_get(long jarg1, IGT2DPolyLine jarg1_);
  public final static native void IGT2DPolyLine_pLinePtArr_set(long jarg1, IGT2DPolyLine jarg1_, long jarg2, IGT2DPoint jarg2_);
  public final static native void delete_IGT2DPolyLine(long jarg1);
  public final static native long new_IGT2DPolygon();
  public final static native int IGT2DPolygon_nPoints_get(long jarg1, IGT2DPolygon jarg1_);
  public final static native void IGT2DPolygon_nPoints_set(long jarg1, IGT2DPolygon jarg1_, int jarg2);
  public final static native long IGT2DPolygon_pLinePtArr_get(long jarg1, IGT2DPolygon jarg1_);
  public final static native void IGT2DPolygon_pLinePtArr_set(long jarg1, IGT2DPolygon jarg1_, long jarg2, IGT2DPoint jarg2_);
  public final static native void delete_IGT2DPolygon(long jarg1);
  /**
   * IGT2DShape holds box, polygon, polyline and circle members side by side, each reached by
   * address, along with an int shapeType.
   */
  public final static native long new_IGT2DShape();
  public final static native long IGT2DShape_box_get(long jarg1, IGT2DShape jarg1_);
  public final static native void IGT2DShape_box_set(long jarg1, IGT2DShape jarg1_, long jarg2, IGT2DBox jarg2_);
  public final static native long IGT2DShape_polygon_get(long jarg1, IGT2DShape jarg1_);
  public final static native void IGT2DShape_polygon_set(long jarg1, IGT2DShape jarg1_, long jarg2, IGT2DPolygon jarg2_);
  public final static native long IGT2DShape_polyline_get(long jarg1, IGT2DShape jarg1_);
  public final static native void IGT2DShape_polyline_set(long jarg1, IGT2DShape jarg1_, long jarg2, IGT2DPolyLine jarg2_);
  public final static native long IGT2DShape_circle_get(long jarg1, IGT2DShape jarg1_);
  public final static native void IGT2DShape_circle_set(long jarg1, IGT2DShape jarg1_, long jarg2, IGT2DCircle jarg2_);
  public final static native int IGT2DShape_shapeType_get(long jarg1, IGT2DShape jarg1_);
  public final static native void IGT2DShape_shapeType_set(long jarg1, IGT2DShape jarg1_, int jarg2);
  public final static native void delete_IGT2DShape(long jarg1);
  /**
   * IGT2DSoundInfo exposes curState, soundId, nCurPlaying and fCurVolume as plain fields, each
   * read and written by value through its own accessor pair.
   */
  public final static native long new_IGT2DSoundInfo();
  public final static native void delete_IGT2DSoundInfo(long jarg1);
  public final static native int IGT2DSoundInfo_curState_get(long jarg1, IGT2DSoundInfo jarg1_);
  public final static native void IGT2DSoundInfo_curState_set(long jarg1, IGT2DSoundInfo jarg1_, int jarg2);
  public final static native int IGT2DSoundInfo_soundId_get(long jarg1, IGT2DSoundInfo jarg1_);
  public final static native void IGT2DSoundInfo_soundId_set(long jarg1, IGT2DSoundInfo jarg1_, int jarg2);
  public final static native int IGT2DSoundInfo_nCurPlaying_get(long jarg1, IGT2DSoundInfo jarg1_);
  public final static native void IGT2DSoundInfo_nCurPlaying_set(long jarg1, IGT2DSoundInfo jarg1_, int jarg2);
  public final static native float IGT2DSoundInfo_fCurVolume_get(long jarg1, IGT2DSoundInfo jarg1_);
  public final static native void IGT2DSoundInfo_fCurVolume_set(long jarg1, IGT2DSoundInfo jarg1_, float jarg2);
  /**
   * SoundCallback is a director type. new_SoundCallback creates the native object, and
   * director_connect ties it to a Java SoundCallback, so native calls to play can reach a Java
   * override through SwigDirector_SoundCallback_play.
   */
  public final static native long new_SoundCallback();
  public final static native void delete_SoundCallback(long jarg1);
  /**
   * mem_own tells native code whether the Java proxy owns the native object. weak_global chooses a
   * weak or a strong JNI global reference to the Java object. With a weak reference the Java
   * object can be collected while native code still holds its pointer.
   */
  public final static native void SoundCallback_director_connect(SoundCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * change_ownership moves responsibility for the native object between Java and native code after
   * construction. take_or_release chooses the direction.
   */
  public final static native void SoundCallback_change_ownership(SoundCallback obj, long cptr, boolean take_or_release);
  /**
   * Calls play on the native object from Java with an int operation code, an int and a float.
   * Calls arriving from native code come in through SwigDirector_SoundCallback_play instead.
   */
  public final static native void SoundCallback_play(long jarg1, SoundCallback jarg1_, int jarg2, int jarg3, float jarg4);
  public final static native int IGT2D_SOUND_STATE_NOTPLAYING_get();
  /**
   * IGT2D_OGL2 follows the same director pattern as SoundCallback. Its connect and ownership
   * entries work the same way, and native virtual calls reach Java overrides through the
   * SwigDirector_IGT2D_OGL2_ methods below.
   */
  public final static native long new_IGT2D_OGL2();
  public final static native void delete_IGT2D_OGL2(long jarg1);
  public final static native void IGT2D_OGL2_director_connect(IGT2D_OGL2 obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IGT2D_OGL2_change_ownership(IGT2D_OGL2 obj, long cptr, boolean take_or_release);
  /**
   * Most drawing and matrix operations appear twice: once with an IGT2D_OGL2_ prefix and once with
   * an IGT2D_ prefix. Both forms take the IGT2D_OGL2 address and proxy. Their parameter lists
   * match, except that IGT2D_drawColorGrid has one more trailing int than
   * IGT2D_OGL2_drawColorGrid.
   */
  public final static native void IGT2D_OGL2_MatrixMode(long jarg1, IGT2D_OGL2 jarg1_, long jarg2);
  public final static native void IGT2D_MatrixMode(long jarg1, IGT2D_OGL2 jarg1_, long jarg2);
  public final static native void IGT2D_LoadIdentity(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_MultMatrixf(long jarg1, IGT2D_OGL2 jarg1_, long jarg2);
  public final static native void IGT2D_Orthof(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7);
  /**
   * GetIntegerv and GetFloatv take a long value and the address of an int or float output buffer.
   * That address has to name native storage, such as a block from new_int_array or
   * new_float_array, that stays allocated through the call.
   */
  public final static native void IGT2D_OGL2_GetIntegerv(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3);
  public final static native void IGT2D_GetIntegerv(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3);
  public final static native void IGT2D_OGL2_GetFloatv(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3);
  public final static native void IGT2D_GetFloatv(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3);
  public final static native void IGT2D_PushMatrix(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_PopMatrix(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_Rotatef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void IGT2D_Translatef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void IGT2D_Scalef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4);
  /**
   * drawBatch passes an int, three float-buffer addresses and a trailing int. The addresses are
   * raw native pointers, so the buffers they name must remain allocated until the call returns.
   */
  public final static native void IGT2D_drawBatch(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, long jarg3, long jarg4, long jarg5, int jarg6);
  public final static native void IGT2D_drawColorGrid(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3, long jarg4, int jarg5, int jarg6);
  public final static native void IGT2D_OGL2_LoadIdentity(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_OGL2_MultMatrixf(long jarg1, IGT2D_OGL2 jarg1_, long jarg2);
  public final static native void IGT2D_OGL2_Orthof(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7);
  public final static native void IGT2D_OGL2_PushMatrix(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_OGL2_PopMatrix(long jarg1, IGT2D_OGL2 jarg1_);
  public final static native void IGT2D_OGL2_Rotatef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void IGT2D_OGL2_Translatef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void IGT2D_OGL2_Scalef(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void IGT2D_OGL2_drawBatch(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, long jarg3, long jarg4, long jarg5, int jarg6);
  public final static native void IGT2D_OGL2_drawColorGrid(long jarg1, IGT2D_OGL2 jarg1_, long jarg2, long jarg3, long jarg4, int jarg5);
  /**
   * The _Buffer variants replace the data addresses with two ints, drawing on buffer state set
   * beforehand through setOgl2ByteBuffer and setOgl2ByteBufferSize.
   */
  public final static native void IGT2D_OGL2_drawBatch_Buffer(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, int jarg3);
  public final static native void IGT2D_OGL2_drawColorGrid_Buffer(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, int jarg3);
  /**
   * drawInRect has two overloads. __SWIG_0 takes an int, a point and a size. __SWIG_1 takes an
   * int, a rect, four ints and two booleans. The __SWIG_n suffix is how same-named overloads are
   * kept apart at this level.
   */
  public final static native void IGT2D_OGL2_drawInRect__SWIG_0(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, long jarg3, IGT2DPoint jarg3_, long jarg4, IGT2DSize jarg4_);
  public final static native void IGT2D_OGL2_drawInRect__SWIG_1(long jarg1, IGT2D_OGL2 jarg1_, int jarg2, long jarg3, IGT2DRect jarg3_, int jarg4, int jarg5, int jarg6, int jarg7, boolean jarg8, boolean jarg9);
  /**
   * fillInRect takes eight floats and no addresses, so nothing passed to it has to stay allocated
   * after the call.
   */
  public final static native void IGT2D_OGL2_fillInRect(long jarg1, IGT2D_OGL2 jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7, float jarg8, float jarg9);
  /**
   * Returns the new body's address, which the caller wraps in an IGT2D_Body proxy. deleteBody
   * takes that address and proxy back, after which the address must not be used again.
   */
  public final static native long IGTWorld2D_CreateBody(long jarg1, IGTWorld2D jarg1_, int jarg2);
  public final static native void IGTWorld2D_deleteBody(long jarg1, IGTWorld2D jarg1_, long jarg2, IGT2D_Body jarg2_);
  /**
   * IGT2DImgInfo carries an image's id, type, pixel size and horizontal and vertical frame counts,
   * all as ints.
   */
  public final static native long new_IGT2DImgInfo();
  public final static native int IGT2DImgInfo_imgId_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_imgId_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native int IGT2DImgInfo_imgType_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_imgType_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native int IGT2DImgInfo_nWidth_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_nWidth_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native int IGT2DImgInfo_nHeight_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_nHeight_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native int IGT2DImgInfo_nHorzFrames_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_nHorzFrames_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native int IGT2DImgInfo_nVertFrames_get(long jarg1, IGT2DImgInfo jarg1_);
  public final static native void IGT2DImgInfo_nVertFrames_set(long jarg1, IGT2DImgInfo jarg1_, int jarg2);
  public final static native void delete_IGT2DImgInfo(long jarg1);
  /**
   * delete_IGTWorld2D frees a world given only its address. Worlds are also made and released
   * through CreateIGTWorld2D and DestroyIGTWorld2D further down.
   */
  public final static native void delete_IGTWorld2D(long jarg1);
  /**
   * The nine createJoint overloads each drop the last parameter of the one before. __SWIG_0 ends
   * with a boolean and six floats, __SWIG_1 with five floats, down to __SWIG_6 with the boolean
   * alone. __SWIG_7 keeps just the two points, and __SWIG_8 keeps one point. The shorter forms
   * leave the omitted trailing arguments to native defaults.
   */
  public final static native boolean IGTWorld2D_createJoint__SWIG_0(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8, float jarg9, float jarg10, float jarg11, float jarg12, float jarg13);
  public final static native boolean IGTWorld2D_createJoint__SWIG_1(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8, float jarg9, float jarg10, float jarg11, float jarg12);
  public final static native boolean IGTWorld2D_createJoint__SWIG_2(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8, float jarg9, float jarg10, float jarg11);
  public final static native boolean IGTWorld2D_createJoint__SWIG_3(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8, float jarg9, float jarg10);
  public final static native boolean IGTWorld2D_createJoint__SWIG_4(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8, float jarg9);
  public final static native boolean IGTWorld2D_createJoint__SWIG_5(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7, float jarg8);
  public final static native boolean IGTWorld2D_createJoint__SWIG_6(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_, boolean jarg7);
  public final static native boolean IGTWorld2D_createJoint__SWIG_7(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_, long jarg6, IGT2DPoint jarg6_);
  public final static native boolean IGTWorld2D_createJoint__SWIG_8(long jarg1, IGTWorld2D jarg1_, int jarg2, long jarg3, IGT2D_Body jarg3_, long jarg4, IGT2D_Body jarg4_, long jarg5, IGT2DPoint jarg5_);
  /**
   * Frees a body by address alone, without the proxy that deleteBody also receives.
   */
  public final static native void delete_IGT2D_Body(long jarg1);
  /**
   * User data is set and read as a bare native address, so a Java object cannot be stored here
   * directly. Whatever the address names must stay allocated for as long as it can be read back.
   */
  public final static native void IGT2D_Body_setUserData(long jarg1, IGT2D_Body jarg1_, long jarg2);
  public final static native long IGT2D_Body_getUserData(long jarg1, IGT2D_Body jarg1_);
  public final static native int IGT2D_Body_getId(long jarg1, IGT2D_Body jarg1_);
  public final static native int IGT2D_Body_getType(long jarg1, IGT2D_Body jarg1_);
  public final static native boolean IGT2D_Body_isActive(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setActive(long jarg1, IGT2D_Body jarg1_, boolean jarg2);
  public final static native void IGT2D_Body_setVisible(long jarg1, IGT2D_Body jarg1_, boolean jarg2);
  public final static native boolean IGT2D_Body_isVisible(long jarg1, IGT2D_Body jarg1_);
  /**
   * getWorld2D, getCenter, getLinearVelocity and getBoundingShape return addresses for the caller
   * to wrap. setCenter and setLinearVelocity instead take two floats each, so positions go in by
   * value but come out by address.
   */
  public final static native long IGT2D_Body_getWorld2D(long jarg1, IGT2D_Body jarg1_);
  public final static native float IGT2D_Body_getArea(long jarg1, IGT2D_Body jarg1_);
  public final static native float IGT2D_Body_getAngle(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setAngle(long jarg1, IGT2D_Body jarg1_, float jarg2);
  public final static native long IGT2D_Body_getCenter(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setCenter(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3);
  public final static native float IGT2D_Body_getAngularVelocity(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_SetAngularVelocity(long jarg1, IGT2D_Body jarg1_, float jarg2);
  public final static native long IGT2D_Body_getLinearVelocity(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setLinearVelocity(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3);
  public final static native long IGT2D_Body_getBoundingShape(long jarg1, IGT2D_Body jarg1_);
  public final static native float IGT2D_Body_getFriction(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setFriction(long jarg1, IGT2D_Body jarg1_, float jarg2);
  public final static native float IGT2D_Body_getDensity(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setDensity(long jarg1, IGT2D_Body jarg1_, float jarg2);
  public final static native float IGT2D_Body_getRestitution(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_setRestitution(long jarg1, IGT2D_Body jarg1_, float jarg2);
  /**
   * attachGameInfo stores a game info given by address and proxy. getGameInfo returns it as a
   * base-type address, which the GetchildClass entries below can turn into a specific subtype.
   */
  public final static native void IGT2D_Body_attachGameInfo(long jarg1, IGT2D_Body jarg1_, long jarg2, IGT2D_GameInfo jarg2_);
  public final static native long IGT2D_Body_getGameInfo(long jarg1, IGT2D_Body jarg1_);
  /**
   * Takes an address and an int besides the body and returns an int, so the caller provides native
   * storage at that address.
   */
  public final static native int IGT2D_Body_getConnectedBodies(long jarg1, IGT2D_Body jarg1_, long jarg2, int jarg3);
  public final static native void IGT2D_Body_ApplyAngularImpulse(long jarg1, IGT2D_Body jarg1_, float jarg2);
  /**
   * ApplyLinearImpulse takes four floats and ApplyLinearImpulseOnCenter takes two. Both pass their
   * values by value.
   */
  public final static native void IGT2D_Body_ApplyLinearImpulse(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void IGT2D_Body_ApplyLinearImpulseOnCenter(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3);
  public final static native void IGT2D_Body_setBoundingShapeAsBox(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3);
  public final static native void IGT2D_Body_addShapeAsCircle(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void IGT2D_Body_addShapeAsBox(long jarg1, IGT2D_Body jarg1_, float jarg2, float jarg3);
  /**
   * Takes a point count and the address of the first point, so the count must not exceed the
   * points stored there. An IIGT2DPoint array of 5 elements passed through its cast address
   * supports a count of at most 5.
   */
  public final static native void IGT2D_Body_addShapeAsPolygon(long jarg1, IGT2D_Body jarg1_, int jarg2, long jarg3, IGT2DPoint jarg3_);
  public final static native void IGT2D_Body_addShapeAsPolyline(long jarg1, IGT2D_Body jarg1_, int jarg2, long jarg3, IGT2DPoint jarg3_);
  public final static native void IGT2D_Body_deleteAllShapes(long jarg1, IGT2D_Body jarg1_);
  public final static native void IGT2D_Body_updateCircleShapeRadius(long jarg1, IGT2D_Body jarg1_, float jarg2);
  /**
   * update, updateGame and updatePhysics each take one float per call and return nothing.
   */
  public final static native void IGTWorld2D_update(long jarg1, IGTWorld2D jarg1_, float jarg2);
  public final static native void IGTWorld2D_updateGame(long jarg1, IGTWorld2D jarg1_, float jarg2);
  public final static native void IGTWorld2D_updatePhysics(long jarg1, IGTWorld2D jarg1_, float jarg2);
  /**
   * isWorldAnimating has a form taking a float and a form taking no argument.
   */
  public final static native boolean IGTWorld2D_isWorldAnimating__SWIG_0(long jarg1, IGTWorld2D jarg1_, float jarg2);
  public final static native boolean IGTWorld2D_isWorldAnimating__SWIG_1(long jarg1, IGTWorld2D jarg1_);
  public final static native void IGTWorld2D_pause(long jarg1, IGTWorld2D jarg1_);
  public final static native void IGTWorld2D_resume(long jarg1, IGTWorld2D jarg1_);
  public final static native void IGTWorld2D_setState(long jarg1, IGTWorld2D jarg1_, int jarg2);
  public final static native int IGTWorld2D_getState(long jarg1, IGTWorld2D jarg1_);
  /**
   * __SWIG_0 takes a bare address with no proxy. __SWIG_1 takes a SoundCallback proxy, whose play
   * can be overridden in Java through the director path.
   */
  public final static native void IGTWorld2D_setSoundCallback__SWIG_0(long jarg1, IGTWorld2D jarg1_, long jarg2);
  public final static native void IGTWorld2D_setSoundCallback__SWIG_1(long jarg1, IGTWorld2D jarg1_, long jarg2, SoundCallback jarg2_);
  /**
   * Passes two ints and a float to native code and returns an int result.
   */
  public final static native int IGTWorld2D_callSoundCallback(long jarg1, IGTWorld2D jarg1_, int jarg2, int jarg3, float jarg4);
  /**
   * draw takes five ints after the world's address and proxy.
   */
  public final static native void IGTWorld2D_draw(long jarg1, IGTWorld2D jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native long IGTWorld2D_getIGTOgl(long jarg1, IGTWorld2D jarg1_);
  public final static native void IGTWorld2D_reset(long jarg1, IGTWorld2D jarg1_);
  public final static native void IGTWorld2D_fitScreen(long jarg1, IGTWorld2D jarg1_);
  public final static native long IGTWorld2D_getBodies(long jarg1, IGTWorld2D jarg1_);
  /**
   * getBodiesArray returns a Java long[] of body addresses built by native code, while getBodies
   * returns one address. getBodyByIdx takes an index that runs from 0 to getNumBodies minus one.
   */
  public final static native long[] IGTWorld2D_getBodiesArray(long jarg1, IGTWorld2D jarg1_);
  public final static native int IGTWorld2D_getNumBodies(long jarg1, IGTWorld2D jarg1_);
  public final static native long IGTWorld2D_getBodyByIdx(long jarg1, IGTWorld2D jarg1_, int jarg2);
  public final static native void IGTWorld2D_setWorldDetailLevel(long jarg1, IGTWorld2D jarg1_, int jarg2);
  public final static native int IGTWorld2D_getWordDetailLevel(long jarg1, IGTWorld2D jarg1_);
  /**
   * Returns a body as an address. A zero address has no object behind it, which is the convention
   * the director methods below follow when they map 0 to null, so callers should test for 0 before
   * wrapping.
   */
  public final static native long IGTWorld2D_pickNearestBody(long jarg1, IGTWorld2D jarg1_, float jarg2, float jarg3);
  /**
   * The rayCast overloads differ in shape. __SWIG_0 takes two points and an extra address and
   * returns nothing. __SWIG_1 takes two points and returns an address.
   */
  public final static native void IGTWorld2D_rayCast__SWIG_0(long jarg1, IGTWorld2D jarg1_, long jarg2, IGT2DPoint jarg2_, long jarg3, long jarg4, IGT2DPoint jarg4_);
  public final static native long IGTWorld2D_rayCast__SWIG_1(long jarg1, IGTWorld2D jarg1_, long jarg2, IGT2DPoint jarg2_, long jarg3, IGT2DPoint jarg3_);
  /**
   * setDrawScaleYMinMax takes two floats, and getDrawScaleY returns a single float.
   */
  public final static native void IGTWorld2D_setDrawScaleYMinMax(long jarg1, IGTWorld2D jarg1_, float jarg2, float jarg3);
  public final static native float IGTWorld2D_getDrawScaleY(long jarg1, IGTWorld2D jarg1_);
  /**
   * The IGT2D_FMGameInfo contact hooks each take the other game info's address and proxy. Only
   * PreSolve returns a value, a boolean.
   */
  public final static native int IGT2D_FMGameInfo_getFMGIType(long jarg1, IGT2D_FMGameInfo jarg1_);
  public final static native void IGT2D_FMGameInfo_lastDraw(long jarg1, IGT2D_FMGameInfo jarg1_);
  public final static native void IGT2D_FMGameInfo_updateForPhysicsStep(long jarg1, IGT2D_FMGameInfo jarg1_);
  public final static native boolean IGT2D_FMGameInfo_PreSolve(long jarg1, IGT2D_FMGameInfo jarg1_, long jarg2, IGT2D_FMGameInfo jarg2_);
  public final static native void IGT2D_FMGameInfo_PostSolve(long jarg1, IGT2D_FMGameInfo jarg1_, long jarg2, IGT2D_FMGameInfo jarg2_);
  public final static native void IGT2D_FMGameInfo_BeginContact(long jarg1, IGT2D_FMGameInfo jarg1_, long jarg2, IGT2D_FMGameInfo jarg2_);
  public final static native void IGT2D_FMGameInfo_EndContact(long jarg1, IGT2D_FMGameInfo jarg1_, long jarg2, IGT2D_FMGameInfo jarg2_);
  /**
   * delete_IGT2D_GameInfo frees the base type, while each subtype further down has its own delete_
   * entry.
   */
  public final static native void delete_IGT2D_GameInfo(long jarg1);
  /**
   * addImage takes six ints and returns an int. updateImage takes seven ints and returns a
   * boolean.
   */
  public final static native int IGT2D_GameInfo_addImage(long jarg1, IGT2D_GameInfo jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7);
  public final static native boolean IGT2D_GameInfo_updateImage(long jarg1, IGT2D_GameInfo jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int jarg8);
  public final static native long IGT2D_GameInfo_getImageArray(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native int IGT2D_GameInfo_getNumImages(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native void IGT2D_GameInfo_draw(long jarg1, IGT2D_GameInfo jarg1_, int jarg2);
  /**
   * addSound takes one int and returns an int. updateSound takes two ints and updateSoundStatus
   * takes three, and both return a boolean.
   */
  public final static native int IGT2D_GameInfo_addSound(long jarg1, IGT2D_GameInfo jarg1_, int jarg2);
  public final static native boolean IGT2D_GameInfo_updateSound(long jarg1, IGT2D_GameInfo jarg1_, int jarg2, int jarg3);
  public final static native boolean IGT2D_GameInfo_updateSoundStatus(long jarg1, IGT2D_GameInfo jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native long IGT2D_GameInfo_getSoundArray(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native int IGT2D_GameInfo_getNumSounds(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native long IGT2D_GameInfo_getParentBody(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native boolean IGT2D_GameInfo_isAnimating(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native int IGT2D_GameInfo_getCategoryFilter(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native int IGT2D_GameInfo_getCollisionFilter(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native int IGT2D_GameInfo_getDepthOrder(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native void IGT2D_GameInfo_setDepthOrder(long jarg1, IGT2D_GameInfo jarg1_, int jarg2);
  /**
   * preJointCreation and notifyJointCreation each receive a body's address and proxy, and only the
   * notify call returns a boolean.
   */
  public final static native void IGT2D_GameInfo_preJointCreation(long jarg1, IGT2D_GameInfo jarg1_, long jarg2, IGT2D_Body jarg2_);
  public final static native boolean IGT2D_GameInfo_notifyJointCreation(long jarg1, IGT2D_GameInfo jarg1_, long jarg2, IGT2D_Body jarg2_);
  public final static native void IGT2D_GameInfo_update(long jarg1, IGT2D_GameInfo jarg1_);
  /**
   * A SWIGUpcast entry turns a subtype's address into its IGT2D_GameInfo base address natively.
   * Under C++ inheritance the base part can sit at a different address from the derived object, so
   * reusing the raw long as a base pointer could point at the wrong place.
   */
  public final static native long IGT2D_FMGameInfo_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGameInfo(long jarg1);
  /**
   * These module-level functions carry no IGT2D_OGL2 object. Their drawColorGrid takes four
   * addresses, while the class method takes three addresses and an int.
   */
  public final static native void drawInRect__SWIG_0(int jarg1, long jarg2, IGT2DPoint jarg2_, long jarg3, IGT2DSize jarg3_);
  public final static native void drawInRect__SWIG_1(int jarg1, long jarg2, IGT2DRect jarg2_, int jarg3, int jarg4, int jarg5, int jarg6, boolean jarg7, boolean jarg8);
  public final static native void drawColorGrid(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native void fillInRect(float jarg1, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7, float jarg8);

  /**
   * Native code calls these static methods when a C++ virtual call on a director must run the Java
   * override. Each one forwards its arguments to the method on jself.
   */
  public static void SwigDirector_IGT2D_OGL2_MatrixMode(IGT2D_OGL2 jself, long jarg1) {
    jself.MatrixMode(jarg1);
  }
  public static void SwigDirector_IGT2D_OGL2_PushMatrix(IGT2D_OGL2 jself) {
    jself.PushMatrix();
  }
  public static void SwigDirector_IGT2D_OGL2_PopMatrix(IGT2D_OGL2 jself) {
    jself.PopMatrix();
  }
  public static void SwigDirector_IGT2D_OGL2_Rotatef(IGT2D_OGL2 jself, float jarg1, float jarg2, float jarg3, float jarg4) {
    jself.Rotatef(jarg1, jarg2, jarg3, jarg4);
  }
  public static void SwigDirector_IGT2D_OGL2_Translatef(IGT2D_OGL2 jself, float jarg1, float jarg2, float jarg3) {
    jself.Translatef(jarg1, jarg2, jarg3);
  }
  public static void SwigDirector_IGT2D_OGL2_Scalef(IGT2D_OGL2 jself, float jarg1, float jarg2, float jarg3) {
    jself.Scalef(jarg1, jarg2, jarg3);
  }
  /**
   * Each float-buffer address is wrapped in a proxy, and 0 becomes null. The false argument marks
   * the wrapper as not owning the memory, so Java-side cleanup never frees buffers that the native
   * caller still holds.
   */
  public static void SwigDirector_IGT2D_OGL2_drawBatch(IGT2D_OGL2 jself, int jarg1, long jarg2, long jarg3, long jarg4, int jarg5) {
    jself.drawBatch(jarg1, (jarg2 == 0) ? null : new SWIGTYPE_p_float(jarg2, false), (jarg3 == 0) ? null : new SWIGTYPE_p_float(jarg3, false), (jarg4 == 0) ? null : new SWIGTYPE_p_float(jarg4, false), jarg5);
  }
  public static void SwigDirector_IGT2D_OGL2_drawColorGrid(IGT2D_OGL2 jself, long jarg1, long jarg2, long jarg3, int jarg4) {
    jself.drawColorGrid((jarg1 == 0) ? null : new SWIGTYPE_p_float(jarg1, false), (jarg2 == 0) ? null : new SWIGTYPE_p_float(jarg2, false), (jarg3 == 0) ? null : new SWIGTYPE_p_unsigned_short(jarg3, false), jarg4);
  }
  public static void SwigDirector_IGT2D_OGL2_drawBatch_Buffer(IGT2D_OGL2 jself, int jarg1, int jarg2) {
    jself.drawBatch_Buffer(jarg1, jarg2);
  }
  public static void SwigDirector_IGT2D_OGL2_drawColorGrid_Buffer(IGT2D_OGL2 jself, int jarg1, int jarg2) {
    jself.drawColorGrid_Buffer(jarg1, jarg2);
  }
  /**
   * The point and the size are mapped the same way as the buffers above: 0 becomes null, and any
   * other address becomes a non-owning proxy.
   */
  public static void SwigDirector_IGT2D_OGL2_drawInRect__SWIG_0(IGT2D_OGL2 jself, int jarg1, long jarg2, long jarg3) {
    jself.drawInRect(jarg1, (jarg2 == 0) ? null : new IGT2DPoint(jarg2, false), (jarg3 == 0) ? null : new IGT2DSize(jarg3, false));
  }
  public static void SwigDirector_IGT2D_OGL2_drawInRect__SWIG_1(IGT2D_OGL2 jself, int jarg1, long jarg2, int jarg3, int jarg4, int jarg5, int jarg6, boolean jarg7, boolean jarg8) {
    // The rect is wrapped in an IGT2DRect whose false flag leaves ownership with the native
    // caller. The remaining ints and booleans pass through unchanged.
    jself.drawInRect(jarg1, new IGT2DRect(jarg2, false), jarg3, jarg4, jarg5, jarg6, jarg7, jarg8);
  }
  public static void SwigDirector_IGT2D_OGL2_fillInRect(IGT2D_OGL2 jself, float jarg1, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7, float jarg8) {
    jself.fillInRect(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6, jarg7, jarg8);
  }
  public static void SwigDirector_IGT2D_OGL2_Orthof(IGT2D_OGL2 jself, float jarg1, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6) {
    jself.Orthof(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }
  /**
   * The output buffer reaches the Java override as a non-owning int-pointer proxy, or as null for
   * address 0.
   */
  public static void SwigDirector_IGT2D_OGL2_GetIntegerv(IGT2D_OGL2 jself, long jarg1, long jarg2) {
    jself.GetIntegerv(jarg1, (jarg2 == 0) ? null : new SWIGTYPE_p_int(jarg2, false));
  }
  public static void SwigDirector_IGT2D_OGL2_MultMatrixf(IGT2D_OGL2 jself, long jarg1) {
    jself.MultMatrixf((jarg1 == 0) ? null : new SWIGTYPE_p_float(jarg1, false));
  }
  public static void SwigDirector_IGT2D_OGL2_GetFloatv(IGT2D_OGL2 jself, long jarg1, long jarg2) {
    jself.GetFloatv(jarg1, (jarg2 == 0) ? null : new SWIGTYPE_p_float(jarg2, false));
  }
  public static void SwigDirector_IGT2D_OGL2_LoadIdentity(IGT2D_OGL2 jself) {
    jself.LoadIdentity();
  }
  /**
   * The operation arrives as an int code and is converted to an IGT2D_SOUND_OP with swigToEnum
   * before play is called on the Java object.
   */
  public static void SwigDirector_SoundCallback_play(SoundCallback jself, int jarg1, int jarg2, float jarg3) {
    jself.play(IGT2D_SOUND_OP.swigToEnum(jarg1), jarg2, jarg3);
  }

  /**
   * CreateFMGI builds a game info for a body from an int. __SWIG_0 also takes an existing
   * IGT2D_FMGameInfo, and __SWIG_1 leaves it out. CreateFMGIAndCopy takes a source game info and a
   * body. DestroyFMGI releases one by address and proxy.
   */
  public final static native long CreateFMGI__SWIG_0(int jarg1, long jarg2, IGT2D_Body jarg2_, long jarg3, IGT2D_FMGameInfo jarg3_);
  public final static native long CreateFMGI__SWIG_1(int jarg1, long jarg2, IGT2D_Body jarg2_);
  public final static native long CreateFMGIAndCopy(long jarg1, IGT2D_FMGameInfo jarg1_, long jarg2, IGT2D_Body jarg2_);
  public final static native void DestroyFMGI(long jarg1, IGT2D_FMGameInfo jarg1_);
  /**
   * CreateIGTWorld2D takes two ints. __SWIG_0 also takes an IGT2D_OGL2, which can be a Java
   * director subclass, and __SWIG_1 leaves it out. DestroyIGTWorld2D releases a world by address
   * and proxy.
   */
  public final static native long CreateIGTWorld2D__SWIG_0(int jarg1, int jarg2, long jarg3, IGT2D_OGL2 jarg3_);
  public final static native long CreateIGTWorld2D__SWIG_1(int jarg1, int jarg2);
  public final static native void DestroyIGTWorld2D(long jarg1, IGTWorld2D jarg1_);
  /**
   * The IGT2D_FMGI_CAT_TYPE_ readers return the category codes one constant at a time.
   */
  public final static native int IGT2D_FMGI_CAT_TYPE_FRAME_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_RITEMS_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_SHOTPACK_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_BALLOON_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_OBJECT_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_FPARTICLE_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_GROUND_get();
  public final static native int IGT2D_FMGI_CAT_TYPE_STAOBJECT_get();
  /**
   * Each game info subtype below follows one pattern: a SWIGUpcast entry to the base address, a
   * delete_ entry, and methods that take the subtype's own address and proxy.
   */
  public final static native long IGT2D_FMGI_Frame_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_Frame(long jarg1);
  public final static native void IGT2D_FMGI_Frame_setFrameType(long jarg1, IGT2D_FMGI_Frame jarg1_, int jarg2);
  public final static native int IGT2D_FMGI_Frame_getFrameType(long jarg1, IGT2D_FMGI_Frame jarg1_);
  public final static native void IGT2D_FMGI_Frame_setFrameAngle(long jarg1, IGT2D_FMGI_Frame jarg1_, float jarg2);
  public final static native float IGT2D_FMGI_Frame_getFrameAngle(long jarg1, IGT2D_FMGI_Frame jarg1_);
  public final static native void IGT2D_FMGI_Frame_updateCenter(long jarg1, IGT2D_FMGI_Frame jarg1_, float jarg2, float jarg3);
  /**
   * getHitBodyByIdx takes an index that runs from 0 to getHitBodiesCount minus one and returns a
   * body address.
   */
  public final static native long IGT2D_FMGI_DynObj_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_DynObj(long jarg1);
  public final static native int IGT2D_FMGI_DynObj_getHitBodiesCount(long jarg1, IGT2D_FMGI_DynObj jarg1_);
  public final static native int IGT2D_FMGI_DynObj_getHitBodyId(long jarg1, IGT2D_FMGI_DynObj jarg1_);
  public final static native long IGT2D_FMGI_DynObj_getHitBodyByIdx(long jarg1, IGT2D_FMGI_DynObj jarg1_, int jarg2);
  public final static native void IGT2D_FMGI_DynObj_setEffectsHitCount(long jarg1, IGT2D_FMGI_DynObj jarg1_, int jarg2);
  /**
   * The Balloon, Shot, StaObj and ShotPack subtypes each expose a getStatus that returns an int.
   */
  public final static native long IGT2D_FMGI_Balloon_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_Balloon(long jarg1);
  public final static native void IGT2D_FMGI_Balloon_updateCenter(long jarg1, IGT2D_FMGI_Balloon jarg1_, float jarg2, float jarg3);
  public final static native int IGT2D_FMGI_Balloon_getStatus(long jarg1, IGT2D_FMGI_Balloon jarg1_);
  public final static native long IGT2D_FMGI_Shot_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_Shot(long jarg1);
  /**
   * setShotSubType takes two ints and a float, while setShotType takes one int.
   */
  public final static native void IGT2D_FMGI_Shot_setShotSubType(long jarg1, IGT2D_FMGI_Shot jarg1_, int jarg2, int jarg3, float jarg4);
  public final static native int IGT2D_FMGI_Shot_getShotType(long jarg1, IGT2D_FMGI_Shot jarg1_);
  public final static native int IGT2D_FMGI_Shot_getShotSubType(long jarg1, IGT2D_FMGI_Shot jarg1_);
  public final static native void IGT2D_FMGI_Shot_setThrust(long jarg1, IGT2D_FMGI_Shot jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_Shot_setShotType(long jarg1, IGT2D_FMGI_Shot jarg1_, int jarg2);
  public final static native void IGT2D_FMGI_Shot_doIgnite(long jarg1, IGT2D_FMGI_Shot jarg1_);
  public final static native void IGT2D_FMGI_Shot_doBlast(long jarg1, IGT2D_FMGI_Shot jarg1_);
  public final static native int IGT2D_FMGI_Shot_getStatus(long jarg1, IGT2D_FMGI_Shot jarg1_);
  public final static native long IGT2D_FMGI_StaObj_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_StaObj(long jarg1);
  public final static native void IGT2D_FMGI_StaObj_setStaObjType(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2);
  public final static native int IGT2D_FMGI_StaObj_getStatus(long jarg1, IGT2D_FMGI_StaObj jarg1_);
  public final static native int IGT2D_FMGI_StaObj_getStaObjType(long jarg1, IGT2D_FMGI_StaObj jarg1_);
  public final static native void IGT2D_FMGI_StaObj_updateAngle(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_StaObj_updateCenter(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2, float jarg3);
  public final static native void IGT2D_FMGI_StaObj_doTouch(long jarg1, IGT2D_FMGI_StaObj jarg1_);
  public final static native void IGT2D_FMGI_StaObj_setReflectivity(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2);
  /**
   * The setMovType entries configure movement. The vertical and horizontal forms take three floats
   * and two booleans, the revolve form four floats, and the rotate form two floats.
   */
  public final static native void IGT2D_FMGI_StaObj_setMovTypeVertical(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2, float jarg3, float jarg4, boolean jarg5, boolean jarg6);
  public final static native void IGT2D_FMGI_StaObj_setMovTypeHorizondal(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2, float jarg3, float jarg4, boolean jarg5, boolean jarg6);
  public final static native void IGT2D_FMGI_StaObj_setMovTypeRevolve(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void IGT2D_FMGI_StaObj_setMovTypeRotate(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2, float jarg3);
  public final static native void IGT2D_FMGI_StaObj_setBalloonHitCount(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2);
  public final static native void IGT2D_FMGI_StaObj_setBalloonHitBurstFactor(long jarg1, IGT2D_FMGI_StaObj jarg1_, float jarg2);
  /**
   * The six setStaObjBaloonBlastType overloads drop trailing parameters one at a time, from an
   * int, three floats, an int and a float in __SWIG_0 down to the lone int in __SWIG_5.
   */
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_0(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2, float jarg3, float jarg4, float jarg5, int jarg6, float jarg7);
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_1(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2, float jarg3, float jarg4, float jarg5, int jarg6);
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_2(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_3(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2, float jarg3, float jarg4);
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_4(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2, float jarg3);
  public final static native void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_5(long jarg1, IGT2D_FMGI_StaObj jarg1_, int jarg2);
  public final static native void IGT2D_FMGI_StaObj_reset(long jarg1, IGT2D_FMGI_StaObj jarg1_);
  /**
   * A GetchildClass entry takes a base IGT2D_GameInfo address and returns an address for the
   * subtype. This is the reverse of SWIGUpcast and adjusts the address natively for the same
   * reason.
   */
  public final static native long IGT2D_FMGI_StaObj_GetchildClass(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native long IGT2D_FMGI_ShotPack_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_ShotPack(long jarg1);
  public final static native void IGT2D_FMGI_ShotPack_setIgnitionTime(long jarg1, IGT2D_FMGI_ShotPack jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_ShotPack_setBlastTime(long jarg1, IGT2D_FMGI_ShotPack jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_ShotPack_doIgnite(long jarg1, IGT2D_FMGI_ShotPack jarg1_);
  public final static native void IGT2D_FMGI_ShotPack_doBlast(long jarg1, IGT2D_FMGI_ShotPack jarg1_);
  public final static native int IGT2D_FMGI_ShotPack_getStatus(long jarg1, IGT2D_FMGI_ShotPack jarg1_);
  public final static native long IGT2D_FMGI_ShotPack_GetchildClass(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native void IGT2D_FMGI_ShotPack_setShotPackType(long jarg1, IGT2D_FMGI_ShotPack jarg1_, int jarg2);
  public final static native long IGT2D_FMGI_Ground_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_Ground(long jarg1);
  /**
   * RStarter and RBooster both take a blast time and a thrust as floats. Only RStarter also has a
   * type and a doIgnite call.
   */
  public final static native long IGT2D_FMGI_RStarter_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_RStarter(long jarg1);
  public final static native void IGT2D_FMGI_RStarter_setBlastTime(long jarg1, IGT2D_FMGI_RStarter jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_RStarter_setType(long jarg1, IGT2D_FMGI_RStarter jarg1_, int jarg2);
  public final static native int IGT2D_FMGI_RStarter_getType(long jarg1, IGT2D_FMGI_RStarter jarg1_);
  public final static native void IGT2D_FMGI_RStarter_doIgnite(long jarg1, IGT2D_FMGI_RStarter jarg1_);
  public final static native void IGT2D_FMGI_RStarter_setThrust(long jarg1, IGT2D_FMGI_RStarter jarg1_, float jarg2);
  public final static native long IGT2D_FMGI_RBooster_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_RBooster(long jarg1);
  public final static native void IGT2D_FMGI_RBooster_setBlastTime(long jarg1, IGT2D_FMGI_RBooster jarg1_, float jarg2);
  public final static native void IGT2D_FMGI_RBooster_setThrust(long jarg1, IGT2D_FMGI_RBooster jarg1_, float jarg2);
  public final static native long IGT2D_FMGI_Balloon_GetchildClass(long jarg1, IGT2D_GameInfo jarg1_);
  public final static native long IGT2D_FMGI_Thread_SWIGUpcast(long jarg1);
  public final static native void delete_IGT2D_FMGI_Thread(long jarg1);
  public final static native long IGT2D_FMGI_DynObj_GetchildClass(long jarg1, IGT2D_GameInfo jarg1_);
  /**
   * The private hook run by the static initializer, which Java code outside this class cannot
   * call.
   */
  private final static native void swig_module_init();
}
