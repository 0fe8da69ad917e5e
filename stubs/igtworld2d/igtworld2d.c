/*
 * Stand-in for libigtworld2d, the game's native C++ 2D world engine (physics, fireworks shot packs, balloons,
 * drawing through the IGT2D_OGL2 director, sounds through the SoundCallback director), which is not available here.
 * It implements, in plain C, only the JNI natives of com.ralrozo.an.libigtworld2d.libigtworld2dJNI that the game
 * reaches, with plain kinematics: bodies given an impulse fly under gravity, shot packs ignite and blast on their
 * timers, a flying shot or a blast pops the balloons it reaches (RESTING, BLASTING, GONE), balloon-type static objects
 * break after their hit count, targets that are hit are pushed. No collision with ground or static shapes.
 * Units and conventions: see the README ("The native engine stand-in").
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_ralrozo_an_libigtworld2d_libigtworld2dJNI_##name

#define GRAVITY        50.0f	/* world units / s^2, downwards */
#define MAX_STEP       (1.0f / 120.0f)
#define MAX_DT         0.1f
#define BLAST_REACH    4.0f	/* blast radius in shot radii */
#define BLAST_PUSH     80.0f	/* units / s given to a target by a blast */
#define RESTITUTION    0.5f
#define FRAME_RATE     16.0f	/* image frames per second */
#define POP_TIME       0.5f	/* balloon blasting / sub-object breaking */
#define DEFAULT_MU     0.5f
#define PI_F           3.14159265f
#define DEG            (180.0f / PI_F)

enum { BODY_GROUND, BODY_STATIC, BODY_DYNAMIC };
enum { GI_GROUND, GI_FRAME, GI_RSTARTER, GI_RBOOSTER, GI_THREAD, GI_SHOT, GI_SHOTPACK, GI_BALLOON, GI_DYNOBJ, GI_STAOBJ };
enum { IMAGE_SINGLE, IMAGE_HORZANIM, IMAGE_VERTANIM, IMAGE_CUSTOM };
enum { STAOBJ_BALLOON, STAOBJ_REFLECTOR, STAOBJ_GENERIC, STAOBJ_IMAGEONLY };
/* IGT2D_BN_STAGE and IGT2D_SO_STAGE: RESTING 0, BLASTING/BREAKING 1, GONE 2; IGT2D_SP_STAGE below */
enum { STAGE_RESTING, STAGE_POPPING, STAGE_GONE };
enum { SP_RESTING, SP_IGNITION, SP_BLASTING, SP_EMPTY };
enum { MOV_NONE, MOV_HORIZONTAL, MOV_VERTICAL, MOV_ROTATE, MOV_REVOLVE };
#define SOUND_OP_PLAY 0
#define GL_MODELVIEW  5888
#define GL_PROJECTION 5889
#define MAX_IMAGES 16
#define MAX_SOUNDS 8

typedef struct { float fX, fY; } Point;
typedef struct { float fWidth, fHeight; } Size;
typedef struct { Point point; Size size; } Rect;
typedef struct { jobject self; int weak; } Director;
typedef struct { int tex, type, w, h, framesX, framesY; } Image;

typedef struct World World;
typedef struct Body Body;
typedef struct Info Info;

/* One record for every kind of game info (FMGI); the SWIG up-casts and GetchildClass are identities on it */
struct Info {
	int type;
	Body *body;		/* the body it was created for */
	Info *nextOwned;
	Image images[MAX_IMAGES];
	int imageCount;
	int sounds[MAX_SOUNDS];
	int soundCount;
	int depth;
	int stage;
	float stageTime;
	int hits;
	int lastContact, lastBlast;	/* id of the shot whose contact / blast hit last */
	/* shot pack */
	float ignitionTime, blastTime;
	int packType, ignitionSoundDue;
	/* static object */
	int staType, hitsToBreak, blastType, glowMode;
	float reflectivity, burstFactor, blastRight, blastTop, glowTime, glowRadius;
	float homeX, homeY, homeAngle;
	int movement, movFlipped, movPingPong, movDir, movStarted;
	float movMin, movMax, movSpeed, movOffset, pivotX, pivotY, movRadius, movPhase;
	/* dynamic object */
	int effectsHitCount;
};

struct Body {
	World *world;
	int id, type;
	Point center;
	float angle, vx, vy;
	int active, visible, moving;
	float density, friction, area;
	float radius;		/* largest circle shape */
	int hasBox;
	float boxW, boxH;	/* bounding box, full sizes */
	int hasExtent;
	float minX, minY, maxX, maxY;	/* local extents of the shapes */
	float floorY;		/* the height a target rests at */
	Info *info;		/* attached game info */
	Info *owned;		/* game infos created for it */
};

struct World {
	int width, height;
	jobject ogl2Ref, soundRef;
	int paused, detail;
	float time;
	int nextId;
	Body **bodies;
	int count, capacity;
	Body **removed;		/* taken out by reset(); freed with the world */
	int removedCount, removedCapacity;
};

static jclass jniClass;
static jmethodID midMatrixMode, midLoadIdentity, midOrthof, midPushMatrix, midPopMatrix, midTranslatef, midRotatef,
	midDrawInRect0, midDrawInRect1, midSoundPlay;
static void *ogl2Buffer;
static jlong ogl2BufferSize;
static Point noCenter;

#define PTR(p) ((jlong) (intptr_t) (p))
#define BODY(p) ((Body *) (intptr_t) (p))
#define INFO(p) ((Info *) (intptr_t) (p))
#define WORLD(p) ((World *) (intptr_t) (p))

/* ---------- module, value types, array helpers ---------- */

FN(void, swig_1module_1init)(JNIEnv *env, jclass cls)
{
	const char *ogl = "(Lcom/ralrozo/an/libigtworld2d/IGT2D_OGL2;";
	char sig[128];
	if (jniClass)
		(*env)->DeleteGlobalRef(env, jniClass);
	jniClass = (*env)->NewGlobalRef(env, cls);
#define MID(var, name, args) \
	do { strcpy(sig, ogl); strcat(sig, args); \
		var = (*env)->GetStaticMethodID(env, cls, "SwigDirector_IGT2D_OGL2_" name, sig); } while (0)
	MID(midMatrixMode, "MatrixMode", "J)V");
	MID(midLoadIdentity, "LoadIdentity", ")V");
	MID(midOrthof, "Orthof", "FFFFFF)V");
	MID(midPushMatrix, "PushMatrix", ")V");
	MID(midPopMatrix, "PopMatrix", ")V");
	MID(midTranslatef, "Translatef", "FFF)V");
	MID(midRotatef, "Rotatef", "FFFF)V");
	MID(midDrawInRect0, "drawInRect__SWIG_0", "IJJ)V");
	MID(midDrawInRect1, "drawInRect__SWIG_1", "IJIIIIZZ)V");
#undef MID
	midSoundPlay = (*env)->GetStaticMethodID(env, cls, "SwigDirector_SoundCallback_play",
		"(Lcom/ralrozo/an/libigtworld2d/SoundCallback;IIF)V");
}

FN(jint, IGT2D_1SOUND_1OP_1PLAY_1get)(JNIEnv *env, jclass cls)
{
	return SOUND_OP_PLAY;
}

FN(jlong, new_1IGT2DPoint)(JNIEnv *env, jclass cls)
{
	return PTR(calloc(1, sizeof(Point)));
}

FN(void, delete_1IGT2DPoint)(JNIEnv *env, jclass cls, jlong p)
{
	free((Point *) (intptr_t) p);
}

FN(jfloat, IGT2DPoint_1fX_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? ((Point *) (intptr_t) p)->fX : 0.0f;
}

FN(jfloat, IGT2DPoint_1fY_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? ((Point *) (intptr_t) p)->fY : 0.0f;
}

FN(void, IGT2DPoint_1fX_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat v)
{
	if (p)
		((Point *) (intptr_t) p)->fX = v;
}

FN(void, IGT2DPoint_1fY_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat v)
{
	if (p)
		((Point *) (intptr_t) p)->fY = v;
}

FN(jlong, new_1IIGT2DPoint)(JNIEnv *env, jclass cls, jint n)
{
	return PTR(calloc(n > 0 ? n : 1, sizeof(Point)));
}

FN(void, delete_1IIGT2DPoint)(JNIEnv *env, jclass cls, jlong p)
{
	free((Point *) (intptr_t) p);
}

FN(void, IIGT2DPoint_1setitem)(JNIEnv *env, jclass cls, jlong a, jobject ao, jint i, jlong p, jobject po)
{
	if (a && p)
		((Point *) (intptr_t) a)[i] = *(Point *) (intptr_t) p;
}

FN(jlong, IIGT2DPoint_1cast)(JNIEnv *env, jclass cls, jlong a, jobject ao)
{
	return a;
}

FN(jfloat, IGT2DSize_1fWidth_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? ((Size *) (intptr_t) p)->fWidth : 0.0f;
}

FN(jfloat, IGT2DSize_1fHeight_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? ((Size *) (intptr_t) p)->fHeight : 0.0f;
}

FN(jlong, IGT2DRect_1point_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? PTR(&((Rect *) (intptr_t) p)->point) : 0;
}

FN(jlong, IGT2DRect_1size_1get)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? PTR(&((Rect *) (intptr_t) p)->size) : 0;
}

FN(void, float_1array_1setitem)(JNIEnv *env, jclass cls, jlong a, jint i, jfloat v)
{
	((float *) (intptr_t) a)[i] = v;
}

FN(jfloat, float_1array_1getitem)(JNIEnv *env, jclass cls, jlong a, jint i)
{
	return ((float *) (intptr_t) a)[i];
}

FN(void, int_1array_1setitem)(JNIEnv *env, jclass cls, jlong a, jint i, jint v)
{
	((int *) (intptr_t) a)[i] = v;
}

/* the direct buffer GlRenderer shares for batched particles (this stand-in draws none) */
FN(void, setOgl2ByteBuffer)(JNIEnv *env, jclass cls, jobject buffer)
{
	ogl2Buffer = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
}

FN(void, nOgl2BufferSIze_1set)(JNIEnv *env, jclass cls, jlong size)
{
	ogl2BufferSize = size;
}

/* ---------- directors ---------- */

static jlong newDirector(void)
{
	return PTR(calloc(1, sizeof(Director)));
}

static void connectDirector(JNIEnv *env, jlong p, jobject obj, jboolean weak)
{
	Director *d = (Director *) (intptr_t) p;
	if (!d)
		return;
	d->weak = weak;
	d->self = weak ? (*env)->NewWeakGlobalRef(env, obj) : (*env)->NewGlobalRef(env, obj);
}

static void deleteDirector(JNIEnv *env, jlong p)
{
	Director *d = (Director *) (intptr_t) p;
	if (!d)
		return;
	if (d->self) {
		if (d->weak)
			(*env)->DeleteWeakGlobalRef(env, d->self);
		else
			(*env)->DeleteGlobalRef(env, d->self);
	}
	free(d);
}

FN(jlong, new_1IGT2D_1OGL2)(JNIEnv *env, jclass cls)
{
	return newDirector();
}

FN(void, IGT2D_1OGL2_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong p, jboolean memOwn, jboolean weak)
{
	connectDirector(env, p, obj, weak);
}

FN(void, delete_1IGT2D_1OGL2)(JNIEnv *env, jclass cls, jlong p)
{
	deleteDirector(env, p);
}

FN(jlong, new_1SoundCallback)(JNIEnv *env, jclass cls)
{
	return newDirector();
}

FN(void, SoundCallback_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong p, jboolean memOwn, jboolean weak)
{
	connectDirector(env, p, obj, weak);
}

FN(void, delete_1SoundCallback)(JNIEnv *env, jclass cls, jlong p)
{
	deleteDirector(env, p);
}

static void playSound(JNIEnv *env, World *w, int soundId)
{
	jvalue a[4];
	if (!w || !w->soundRef || !midSoundPlay || (*env)->ExceptionCheck(env))
		return;
	a[0].l = w->soundRef;
	a[1].i = SOUND_OP_PLAY;
	a[2].i = soundId;
	a[3].f = 1.0f;
	(*env)->CallStaticVoidMethodA(env, jniClass, midSoundPlay, a);
}

static void playInfoSound(JNIEnv *env, Info *gi, int index)
{
	if (gi && gi->body && index >= 0 && index < gi->soundCount)
		playSound(env, gi->body->world, gi->sounds[index]);
}

/* ---------- world ---------- */

FN(jlong, CreateIGTWorld2D_1_1SWIG_10)(JNIEnv *env, jclass cls, jint width, jint height, jlong ogl2, jobject ogl2Obj)
{
	World *w = calloc(1, sizeof(World));
	w->width = width;
	w->height = height;
	/* held while the world draws through it */
	w->ogl2Ref = ogl2Obj ? (*env)->NewGlobalRef(env, ogl2Obj) : NULL;
	w->nextId = 1;
	return PTR(w);
}

static void freeBody(Body *b)
{
	Info *gi = b->owned;
	while (gi) {
		Info *next = gi->nextOwned;
		free(gi);
		gi = next;
	}
	free(b);
}

FN(void, DestroyIGTWorld2D)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	World *w = WORLD(p);
	int i;
	if (!w)
		return;
	for (i = 0; i < w->count; i++)
		freeBody(w->bodies[i]);
	for (i = 0; i < w->removedCount; i++)
		freeBody(w->removed[i]);
	if (w->ogl2Ref)
		(*env)->DeleteGlobalRef(env, w->ogl2Ref);
	if (w->soundRef)
		(*env)->DeleteGlobalRef(env, w->soundRef);
	free(w->bodies);
	free(w->removed);
	free(w);
}

FN(void, IGTWorld2D_1setSoundCallback_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong p, jobject o, jlong cb, jobject cbObj)
{
	World *w = WORLD(p);
	if (!w)
		return;
	if (w->soundRef)
		(*env)->DeleteGlobalRef(env, w->soundRef);
	w->soundRef = cbObj ? (*env)->NewGlobalRef(env, cbObj) : NULL;
}

FN(void, IGTWorld2D_1pause)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	if (p)
		WORLD(p)->paused = 1;
}

FN(void, IGTWorld2D_1resume)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	if (p)
		WORLD(p)->paused = 0;
}

/* IGT2D_WORLD_DETAIL: LOW 0 .. VERYHIGH 3; kept for the particles this stand-in does not draw */
FN(void, IGTWorld2D_1setWorldDetailLevel)(JNIEnv *env, jclass cls, jlong p, jobject o, jint detail)
{
	if (p)
		WORLD(p)->detail = detail;
}

FN(jfloat, IGTWorld2D_1getDrawScaleY)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return 1.0f;
}

FN(jlong, IGTWorld2D_1CreateBody)(JNIEnv *env, jclass cls, jlong p, jobject o, jint type)
{
	World *w = WORLD(p);
	Body *b;
	if (!w)
		return 0;
	if (w->count == w->capacity) {
		w->capacity = w->capacity ? w->capacity * 2 : 64;
		w->bodies = realloc(w->bodies, w->capacity * sizeof(Body *));
	}
	b = calloc(1, sizeof(Body));
	b->world = w;
	b->id = w->nextId++;
	b->type = type;
	b->active = 1;
	b->visible = 1;
	w->bodies[w->count++] = b;
	return PTR(b);
}

FN(void, IGTWorld2D_1deleteBody)(JNIEnv *env, jclass cls, jlong p, jobject o, jlong bp, jobject bo)
{
	World *w = WORLD(p);
	int i;
	if (!w || !bp)
		return;
	for (i = 0; i < w->count; i++) {
		if (w->bodies[i] == BODY(bp)) {
			memmove(&w->bodies[i], &w->bodies[i + 1], (w->count - i - 1) * sizeof(Body *));
			w->count--;
			freeBody(BODY(bp));
			return;
		}
	}
}

FN(jlongArray, IGTWorld2D_1getBodiesArray)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	World *w = WORLD(p);
	int n = w ? w->count : 0, i;
	jlongArray arr = (*env)->NewLongArray(env, n);
	jlong *ptrs;
	if (!arr || n == 0)
		return arr;
	ptrs = malloc(n * sizeof(jlong));
	for (i = 0; i < n; i++)
		ptrs[i] = PTR(w->bodies[i]);
	(*env)->SetLongArrayRegion(env, arr, 0, n, ptrs);
	free(ptrs);
	return arr;
}

/* removes every body that is not ground; Java may still hold their pointers, so they are freed with the world */
FN(void, IGTWorld2D_1reset)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	World *w = WORLD(p);
	int i, kept = 0;
	if (!w)
		return;
	for (i = 0; i < w->count; i++) {
		Body *b = w->bodies[i];
		if (b->type == BODY_GROUND) {
			w->bodies[kept++] = b;
			continue;
		}
		b->active = b->visible = b->moving = 0;
		if (w->removedCount == w->removedCapacity) {
			w->removedCapacity = w->removedCapacity ? w->removedCapacity * 2 : 64;
			w->removed = realloc(w->removed, w->removedCapacity * sizeof(Body *));
		}
		w->removed[w->removedCount++] = b;
	}
	w->count = kept;
	w->paused = 0;
}

/* ---------- bodies ---------- */

FN(jint, IGT2D_1Body_1getId)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->id : 0;
}

FN(jint, IGT2D_1Body_1getType)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->type : BODY_GROUND;
}

FN(void, IGT2D_1Body_1setCenter)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat x, jfloat y)
{
	Body *b = BODY(p);
	if (!b)
		return;
	b->center.fX = x;
	b->center.fY = y;
	b->floorY = y;
	if (!b->active) {
		b->vx = b->vy = 0.0f;
		b->moving = 0;
	}
}

FN(jlong, IGT2D_1Body_1getCenter)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	if (!p) {
		noCenter.fX = noCenter.fY = 0.0f;
		return PTR(&noCenter);
	}
	return PTR(&BODY(p)->center);
}

FN(void, IGT2D_1Body_1setAngle)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat deg)
{
	if (p)
		BODY(p)->angle = deg;
}

static void extend(Body *b, float x, float y)
{
	if (!b->hasExtent) {
		b->minX = b->maxX = x;
		b->minY = b->maxY = y;
		b->hasExtent = 1;
		return;
	}
	if (x < b->minX) b->minX = x;
	if (x > b->maxX) b->maxX = x;
	if (y < b->minY) b->minY = y;
	if (y > b->maxY) b->maxY = y;
}

static void addVertices(Body *b, int n, const Point *v, int closed)
{
	float area = 0.0f;
	int i;
	for (i = 0; i < n; i++) {
		extend(b, v[i].fX, v[i].fY);
		area += v[i].fX * v[(i + 1) % n].fY - v[(i + 1) % n].fX * v[i].fY;
	}
	if (closed)
		b->area += fabsf(area) * 0.5f;
}

FN(void, IGT2D_1Body_1addShapeAsPolyline)(JNIEnv *env, jclass cls, jlong p, jobject o, jint n, jlong v, jobject vo)
{
	if (p && v)
		addVertices(BODY(p), n, (Point *) (intptr_t) v, 0);
}

FN(void, IGT2D_1Body_1addShapeAsPolygon)(JNIEnv *env, jclass cls, jlong p, jobject o, jint n, jlong v, jobject vo)
{
	if (p && v)
		addVertices(BODY(p), n, (Point *) (intptr_t) v, 1);
}

FN(void, IGT2D_1Body_1setBoundingShapeAsBox)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat width, jfloat height)
{
	Body *b = BODY(p);
	if (!b)
		return;
	b->hasBox = 1;
	b->boxW = width;
	b->boxH = height;
}

/* the callers pass the body's own centre and the radius: the circle is centred on the body */
FN(void, IGT2D_1Body_1addShapeAsCircle)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat x, jfloat y, jfloat r)
{
	Body *b = BODY(p);
	if (!b)
		return;
	if (r > b->radius)
		b->radius = r;
	b->area += PI_F * r * r;
	extend(b, -r, -r);
	extend(b, r, r);
}

FN(void, IGT2D_1Body_1deleteAllShapes)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	Body *b = BODY(p);
	if (!b)
		return;
	b->radius = b->area = 0.0f;
	b->hasBox = b->hasExtent = 0;
}

FN(void, IGT2D_1Body_1setDensity)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat d)
{
	if (p)
		BODY(p)->density = d;
}

FN(jfloat, IGT2D_1Body_1getDensity)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->density : 0.0f;
}

FN(jfloat, IGT2D_1Body_1getArea)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->area : 0.0f;
}

FN(void, IGT2D_1Body_1setFriction)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat f)
{
	if (p)
		BODY(p)->friction = f;
}

FN(void, IGT2D_1Body_1attachGameInfo)(JNIEnv *env, jclass cls, jlong p, jobject o, jlong gi, jobject gio)
{
	if (p)
		BODY(p)->info = INFO(gi);
}

FN(jlong, IGT2D_1Body_1getGameInfo)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? PTR(BODY(p)->info) : 0;
}

FN(void, IGT2D_1Body_1setActive)(JNIEnv *env, jclass cls, jlong p, jobject o, jboolean active)
{
	Body *b = BODY(p);
	if (!b)
		return;
	b->active = active;
	if (!active) {
		b->vx = b->vy = 0.0f;
		b->moving = 0;
	}
}

FN(jboolean, IGT2D_1Body_1isActive)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->active : JNI_FALSE;
}

FN(void, IGT2D_1Body_1setVisible)(JNIEnv *env, jclass cls, jlong p, jobject o, jboolean visible)
{
	if (p)
		BODY(p)->visible = visible;
}

FN(jboolean, IGT2D_1Body_1isVisible)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? BODY(p)->visible : JNI_FALSE;
}

static float massOf(const Body *b)
{
	float m = b->density * b->area;
	return m > 0.0f ? m : 1.0f;
}

/* the point of application is not used: no rotation */
FN(void, IGT2D_1Body_1ApplyLinearImpulse)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat ix, jfloat iy, jfloat px, jfloat py)
{
	Body *b = BODY(p);
	float m;
	if (!b || b->type != BODY_DYNAMIC)
		return;
	m = massOf(b);
	b->vx += ix / m;
	b->vy += iy / m;
	b->moving = 1;
}

/* ---------- game infos ---------- */

FN(jlong, CreateFMGI_1_1SWIG_11)(JNIEnv *env, jclass cls, jint type, jlong bp, jobject bo)
{
	Info *gi = calloc(1, sizeof(Info));
	Body *b = BODY(bp);
	gi->type = type;
	gi->body = b;
	gi->staType = STAOBJ_GENERIC;
	gi->hitsToBreak = 1;
	gi->reflectivity = 10.0f;
	gi->movDir = 1;
	if (b) {
		gi->nextOwned = b->owned;
		b->owned = gi;
	}
	return PTR(gi);
}

static jlong childOf(jlong p, int type)
{
	return p && INFO(p)->type == type ? p : 0;
}

FN(jlong, IGT2D_1FMGameInfo_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong p) { return p; }
FN(jlong, IGT2D_1FMGI_1DynObj_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong p) { return p; }
FN(jlong, IGT2D_1FMGI_1StaObj_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong p) { return p; }
FN(jlong, IGT2D_1FMGI_1Balloon_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong p) { return p; }
FN(jlong, IGT2D_1FMGI_1ShotPack_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong p) { return p; }

FN(jlong, IGT2D_1FMGI_1DynObj_1GetchildClass)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return childOf(p, GI_DYNOBJ);
}

FN(jlong, IGT2D_1FMGI_1StaObj_1GetchildClass)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return childOf(p, GI_STAOBJ);
}

FN(jlong, IGT2D_1FMGI_1Balloon_1GetchildClass)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return childOf(p, GI_BALLOON);
}

FN(jlong, IGT2D_1FMGI_1ShotPack_1GetchildClass)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return childOf(p, GI_SHOTPACK);
}

/* (texture id, image type, width, height, frames across, frames down); returns the image's index */
FN(jint, IGT2D_1GameInfo_1addImage)(JNIEnv *env, jclass cls, jlong p, jobject o, jint tex, jint type, jint width, jint height, jint framesX, jint framesY)
{
	Info *gi = INFO(p);
	Image *img;
	if (!gi || gi->imageCount == MAX_IMAGES)
		return -1;
	img = &gi->images[gi->imageCount];
	img->tex = tex;
	img->type = type;
	img->w = width;
	img->h = height;
	img->framesX = framesX > 0 ? framesX : 1;
	img->framesY = framesY > 0 ? framesY : 1;
	return gi->imageCount++;
}

/* a SoundPool sample id; returns its index */
FN(jint, IGT2D_1GameInfo_1addSound)(JNIEnv *env, jclass cls, jlong p, jobject o, jint soundId)
{
	Info *gi = INFO(p);
	if (!gi || gi->soundCount == MAX_SOUNDS)
		return -1;
	gi->sounds[gi->soundCount] = soundId;
	return gi->soundCount++;
}

FN(void, IGT2D_1GameInfo_1setDepthOrder)(JNIEnv *env, jclass cls, jlong p, jobject o, jint depth)
{
	if (p)
		INFO(p)->depth = depth;
}

FN(void, IGT2D_1FMGI_1DynObj_1setEffectsHitCount)(JNIEnv *env, jclass cls, jlong p, jobject o, jint n)
{
	if (p)
		INFO(p)->effectsHitCount = n;
}

static void setHome(Info *gi, float x, float y)
{
	gi->homeX = x;
	gi->homeY = y;
	if (gi->body) {
		gi->body->center.fX = x;
		gi->body->center.fY = y;
		gi->body->floorY = y;
	}
}

FN(void, IGT2D_1FMGI_1Balloon_1updateCenter)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat x, jfloat y)
{
	if (p)
		setHome(INFO(p), x, y);
}

FN(jint, IGT2D_1FMGI_1Balloon_1getStatus)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? INFO(p)->stage : STAGE_RESTING;
}

FN(void, IGT2D_1FMGI_1StaObj_1setStaObjType)(JNIEnv *env, jclass cls, jlong p, jobject o, jint type)
{
	if (p)
		INFO(p)->staType = type;
}

FN(void, IGT2D_1FMGI_1StaObj_1updateCenter)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat x, jfloat y)
{
	if (p)
		setHome(INFO(p), x, y);
}

FN(void, IGT2D_1FMGI_1StaObj_1updateAngle)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat deg)
{
	Info *gi = INFO(p);
	if (!gi)
		return;
	gi->homeAngle = deg;
	if (gi->body)
		gi->body->angle = deg;
}

static void setSlide(Info *gi, int movement, float min, float max, float speed, int flipped, int pingPong)
{
	gi->movement = movement;
	gi->movMin = min < max ? min : max;
	gi->movMax = min < max ? max : min;
	gi->movSpeed = speed;
	gi->movFlipped = flipped;
	gi->movPingPong = pingPong;
	gi->movDir = flipped ? -1 : 1;
	gi->movOffset = 0.0f < gi->movMin ? gi->movMin : (0.0f > gi->movMax ? gi->movMax : 0.0f);
}

FN(void, IGT2D_1FMGI_1StaObj_1setMovTypeHorizondal)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat min, jfloat max, jfloat speed, jboolean flipped, jboolean pingPong)
{
	if (p)
		setSlide(INFO(p), MOV_HORIZONTAL, min, max, speed, flipped, pingPong);
}

FN(void, IGT2D_1FMGI_1StaObj_1setMovTypeVertical)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat min, jfloat max, jfloat speed, jboolean flipped, jboolean pingPong)
{
	if (p)
		setSlide(INFO(p), MOV_VERTICAL, min, max, speed, flipped, pingPong);
}

/* (signed speed in degrees per second, start angle) */
FN(void, IGT2D_1FMGI_1StaObj_1setMovTypeRotate)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat speed, jfloat startAngle)
{
	Info *gi = INFO(p);
	if (!gi)
		return;
	gi->movement = MOV_ROTATE;
	gi->movSpeed = speed;
	gi->homeAngle = startAngle;
}

/* (pivot x, pivot y, radius, degrees per second) */
FN(void, IGT2D_1FMGI_1StaObj_1setMovTypeRevolve)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat px, jfloat py, jfloat radius, jfloat speed)
{
	Info *gi = INFO(p);
	if (!gi)
		return;
	gi->movement = MOV_REVOLVE;
	gi->pivotX = px;
	gi->pivotY = py;
	gi->movRadius = radius;
	gi->movSpeed = speed;
	gi->movStarted = 0;
}

FN(void, IGT2D_1FMGI_1StaObj_1setReflectivity)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat r)
{
	if (p)
		INFO(p)->reflectivity = r;
}

FN(void, IGT2D_1FMGI_1StaObj_1setBalloonHitCount)(JNIEnv *env, jclass cls, jlong p, jobject o, jint n)
{
	if (p)
		INFO(p)->hitsToBreak = n;
}

FN(void, IGT2D_1FMGI_1StaObj_1setBalloonHitBurstFactor)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat f)
{
	if (p)
		INFO(p)->burstFactor = f;
}

FN(void, IGT2D_1FMGI_1StaObj_1setStaObjBaloonBlastType_1_1SWIG_10)(JNIEnv *env, jclass cls, jlong p, jobject o, jint type, jfloat right, jfloat top, jfloat glowTime, jint glowMode, jfloat glowRadius)
{
	Info *gi = INFO(p);
	if (!gi)
		return;
	gi->blastType = type;
	gi->blastRight = right;
	gi->blastTop = top;
	gi->glowTime = glowTime;
	gi->glowMode = glowMode;
	gi->glowRadius = glowRadius;
}

FN(void, IGT2D_1FMGI_1StaObj_1setStaObjBaloonBlastType_1_1SWIG_15)(JNIEnv *env, jclass cls, jlong p, jobject o, jint type)
{
	if (p)
		INFO(p)->blastType = type;
}

FN(jint, IGT2D_1FMGI_1StaObj_1getStatus)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? INFO(p)->stage : STAGE_RESTING;
}

FN(void, IGT2D_1FMGI_1ShotPack_1setBlastTime)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat t)
{
	if (p)
		INFO(p)->blastTime = t;
}

FN(void, IGT2D_1FMGI_1ShotPack_1setIgnitionTime)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat t)
{
	if (p)
		INFO(p)->ignitionTime = t;
}

FN(void, IGT2D_1FMGI_1ShotPack_1setShotPackType)(JNIEnv *env, jclass cls, jlong p, jobject o, jint type)
{
	if (p)
		INFO(p)->packType = type;
}

FN(void, IGT2D_1FMGI_1ShotPack_1doIgnite)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	Info *gi = INFO(p);
	if (!gi || gi->stage != SP_RESTING)
		return;
	gi->stage = SP_IGNITION;
	gi->stageTime = 0.0f;
	/* its ignition sound is added right after; played on the next update */
	gi->ignitionSoundDue = 1;
}

FN(jint, IGT2D_1FMGI_1ShotPack_1getStatus)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	return p ? INFO(p)->stage : SP_RESTING;
}

/* ---------- hits ---------- */

/* does the circle (x, y, r) reach the body's hit box? if so, *nx, *ny is the direction from the box to the circle */
static int reaches(const Body *b, float x, float y, float r, float *nx, float *ny)
{
	float a = -b->angle / DEG, c = cosf(a), s = sinf(a);
	float dx = x - b->center.fX, dy = y - b->center.fY;
	float lx = dx * c - dy * s, ly = dx * s + dy * c;
	float cx, cy, hx, hy, qx, qy, ex, ey, d;
	if (b->hasBox) {
		cx = cy = 0.0f;
		hx = b->boxW * 0.5f;
		hy = b->boxH * 0.5f;
	} else if (b->hasExtent) {
		cx = (b->minX + b->maxX) * 0.5f;
		cy = (b->minY + b->maxY) * 0.5f;
		hx = (b->maxX - b->minX) * 0.5f;
		hy = (b->maxY - b->minY) * 0.5f;
	} else {
		return 0;
	}
	qx = fmaxf(cx - hx, fminf(lx, cx + hx));
	qy = fmaxf(cy - hy, fminf(ly, cy + hy));
	ex = lx - qx;
	ey = ly - qy;
	if (ex * ex + ey * ey > r * r)
		return 0;
	d = sqrtf(ex * ex + ey * ey);
	if (d < 1e-4f) {	/* centre inside the box */
		ex = lx - cx;
		ey = ly - cy;
		d = sqrtf(ex * ex + ey * ey);
	}
	if (d < 1e-4f) {
		ex = 0.0f;
		ey = 1.0f;
		d = 1.0f;
	}
	ex /= d;
	ey /= d;
	/* back to world axes */
	*nx = ex * c + ey * s;
	*ny = -ex * s + ey * c;
	return 1;
}

static int hittable(const Body *b)
{
	const Info *gi = b->info;
	if (!b->active || !gi)
		return 0;
	return gi->type == GI_BALLOON || gi->type == GI_DYNOBJ || (gi->type == GI_STAOBJ && gi->staType == STAOBJ_BALLOON);
}

static void hit(JNIEnv *env, Body *t, float impact)
{
	Info *gi = t->info;
	int index;
	switch (gi->type) {
	case GI_BALLOON:
		if (gi->stage == STAGE_RESTING) {
			gi->stage = STAGE_POPPING;
			gi->stageTime = 0.0f;
			playInfoSound(env, gi, 0);	/* FMGI_BALOON_SND_BLAST */
		}
		break;
	case GI_STAOBJ:
		if (gi->stage == STAGE_RESTING) {
			if (++gi->hits >= gi->hitsToBreak) {
				gi->stage = STAGE_POPPING;
				gi->stageTime = 0.0f;
				playInfoSound(env, gi, 0);	/* FMGI_STAOBJ_BN_SND_BLAST */
			} else {
				playInfoSound(env, gi, 1);	/* FMGI_STAOBJ_BN_SND_SHOT */
			}
		}
		break;
	case GI_DYNOBJ:
		gi->hits++;
		/* FMGI_DYNOBJ_SND_VERYLOWHIT .. VERYHIGHHIT by impact speed */
		index = (int) (impact / 40.0f);
		if (index > 4)
			index = 4;
		if (index >= gi->soundCount)
			index = gi->soundCount - 1;
		playInfoSound(env, gi, index);
		break;
	}
}

/* a flying shot touching a body */
static void contact(JNIEnv *env, Body *s, Body *t)
{
	Info *gi = t->info;
	float nx, ny, rel, ms, mt, j;
	if (!reaches(t, s->center.fX, s->center.fY, s->radius, &nx, &ny)) {
		if (gi->lastContact == s->id)
			gi->lastContact = 0;
		return;
	}
	if (gi->lastContact == s->id)
		return;
	gi->lastContact = s->id;
	rel = (s->vx - t->vx) * nx + (s->vy - t->vy) * ny;
	if (gi->type == GI_DYNOBJ && rel < 0.0f) {
		/* momentum exchange along the normal: the shot bounces, the target is pushed */
		ms = massOf(s);
		mt = massOf(t);
		j = -(1.0f + RESTITUTION) * rel / (1.0f / ms + 1.0f / mt);
		s->vx += j / ms * nx;
		s->vy += j / ms * ny;
		t->vx -= j / mt * nx;
		t->vy -= j / mt * ny;
		t->moving = 1;
	}
	hit(env, t, fabsf(rel));
}

static void blast(JNIEnv *env, Body *s)
{
	World *w = s->world;
	Info *pack = s->info;
	float reach = BLAST_REACH * s->radius, nx, ny, dx, dy, d;
	int i;
	pack->stage = SP_BLASTING;
	pack->stageTime = 0.0f;
	s->vx = s->vy = 0.0f;
	s->moving = 0;
	playInfoSound(env, pack, 1);	/* FMGI_SHOTPACK_SND_BLAST */
	for (i = 0; i < w->count; i++) {
		Body *t = w->bodies[i];
		if (t == s || !hittable(t) || t->info->lastBlast == s->id)
			continue;
		if (!reaches(t, s->center.fX, s->center.fY, reach, &nx, &ny))
			continue;
		t->info->lastBlast = s->id;
		if (t->info->type == GI_DYNOBJ) {
			dx = t->center.fX - s->center.fX;
			dy = t->center.fY - s->center.fY;
			d = sqrtf(dx * dx + dy * dy);
			if (d < 1e-4f) {
				dx = 0.0f;
				dy = d = 1.0f;
			}
			t->vx += BLAST_PUSH * dx / d;
			t->vy += BLAST_PUSH * dy / d;
			t->moving = 1;
		}
		hit(env, t, BLAST_PUSH);
	}
}

FN(void, IGT2D_1FMGI_1ShotPack_1doBlast)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	Info *gi = INFO(p);
	if (gi && gi->body && gi->stage < SP_BLASTING)
		blast(env, gi->body);
}

/* ---------- update ---------- */

static void moveStatic(Info *gi, Body *b, float h)
{
	float *axis, home;
	switch (gi->movement) {
	case MOV_HORIZONTAL:
	case MOV_VERTICAL:
		gi->movOffset += gi->movDir * gi->movSpeed * h;
		if (gi->movOffset > gi->movMax) {
			if (gi->movPingPong) {
				gi->movOffset = 2.0f * gi->movMax - gi->movOffset;
				gi->movDir = -1;
			} else {
				gi->movOffset = gi->movMin;
			}
		} else if (gi->movOffset < gi->movMin) {
			if (gi->movPingPong) {
				gi->movOffset = 2.0f * gi->movMin - gi->movOffset;
				gi->movDir = 1;
			} else {
				gi->movOffset = gi->movMax;
			}
		}
		axis = gi->movement == MOV_HORIZONTAL ? &b->center.fX : &b->center.fY;
		home = gi->movement == MOV_HORIZONTAL ? gi->homeX : gi->homeY;
		*axis = home + gi->movOffset;
		break;
	case MOV_ROTATE:
		if (!gi->movStarted) {
			b->angle = gi->homeAngle;
			gi->movStarted = 1;
		}
		b->angle = fmodf(b->angle + gi->movSpeed * h, 360.0f);
		break;
	case MOV_REVOLVE:
		if (!gi->movStarted) {
			gi->movPhase = atan2f(gi->homeY - gi->pivotY, gi->homeX - gi->pivotX) * DEG;
			gi->movStarted = 1;
		}
		gi->movPhase = fmodf(gi->movPhase + gi->movSpeed * h, 360.0f);
		b->center.fX = gi->pivotX + gi->movRadius * cosf(gi->movPhase / DEG);
		b->center.fY = gi->pivotY + gi->movRadius * sinf(gi->movPhase / DEG);
		break;
	}
}

static void moveBody(Body *b, float h)
{
	Info *gi = b->info;
	float slow;
	b->vy -= GRAVITY * h;
	b->center.fX += b->vx * h;
	b->center.fY += b->vy * h;
	if (gi && gi->type == GI_SHOTPACK) {
		/* the shell points along its flight; 180 degrees is straight up */
		b->angle = atan2f(b->vy, b->vx) * DEG + 90.0f;
	} else if (gi && gi->type == GI_DYNOBJ && b->center.fY <= b->floorY) {
		/* a pushed target does not sink below where it rested, and slides to a stop there */
		b->center.fY = b->floorY;
		if (b->vy < 0.0f)
			b->vy = 0.0f;
		slow = (b->friction > 0.0f ? b->friction : DEFAULT_MU) * GRAVITY * h;
		b->vx = fabsf(b->vx) <= slow ? 0.0f : b->vx - copysignf(slow, b->vx);
		if (b->vx == 0.0f && b->vy == 0.0f)
			b->moving = 0;
	}
}

static void step(JNIEnv *env, World *w, float h)
{
	int i, j;
	w->time += h;
	for (i = 0; i < w->count; i++) {
		Body *b = w->bodies[i];
		Info *gi = b->info;
		if (!b->active)
			continue;
		if (gi && gi->type == GI_STAOBJ && gi->movement != MOV_NONE)
			moveStatic(gi, b, h);
		if (b->type == BODY_DYNAMIC && b->moving)
			moveBody(b, h);
	}
	/* flying shots against balloons, sub-objects and targets */
	for (i = 0; i < w->count; i++) {
		Body *s = w->bodies[i];
		if (!s->active || !s->moving || !s->info || s->info->type != GI_SHOTPACK || s->radius <= 0.0f
				|| s->info->stage >= SP_BLASTING)
			continue;
		for (j = 0; j < w->count; j++) {
			Body *t = w->bodies[j];
			if (t != s && hittable(t))
				contact(env, s, t);
		}
	}
	/* stage timers */
	for (i = 0; i < w->count; i++) {
		Body *b = w->bodies[i];
		Info *gi = b->info;
		if (!gi || !b->active)
			continue;
		switch (gi->type) {
		case GI_SHOTPACK:
			if (gi->ignitionSoundDue) {
				gi->ignitionSoundDue = 0;
				playInfoSound(env, gi, 0);	/* FMGI_SHOTPACK_SND_IGNITION */
			}
			if (gi->stage == SP_IGNITION) {
				gi->stageTime += h;
				if (gi->stageTime >= gi->ignitionTime)
					blast(env, b);
			} else if (gi->stage == SP_BLASTING) {
				gi->stageTime += h;
				if (gi->stageTime >= gi->blastTime) {
					gi->stage = SP_EMPTY;
					b->active = b->visible = 0;
				}
			}
			break;
		case GI_BALLOON:
		case GI_STAOBJ:
			if (gi->stage == STAGE_POPPING) {
				gi->stageTime += h;
				if (gi->stageTime >= POP_TIME) {
					gi->stage = STAGE_GONE;
					b->active = 0;
				}
			}
			break;
		}
	}
}

FN(void, IGTWorld2D_1update)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat dt)
{
	World *w = WORLD(p);
	int n, i;
	if (!w || w->paused || !(dt > 0.0f))
		return;
	if (dt > MAX_DT)
		dt = MAX_DT;
	n = (int) ceilf(dt / MAX_STEP);
	for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++)
		step(env, w, dt / n);
}

FN(jboolean, IGTWorld2D_1isWorldAnimating_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong p, jobject o)
{
	World *w = WORLD(p);
	int i;
	if (!w)
		return JNI_FALSE;
	for (i = 0; i < w->count; i++) {
		Body *b = w->bodies[i];
		Info *gi = b->info;
		if (!b->active)
			continue;
		if (b->type == BODY_DYNAMIC && b->moving)
			return JNI_TRUE;
		if (gi && gi->type == GI_SHOTPACK && (gi->stage == SP_IGNITION || gi->stage == SP_BLASTING))
			return JNI_TRUE;
		if (gi && (gi->type == GI_BALLOON || gi->type == GI_STAOBJ) && gi->stage == STAGE_POPPING)
			return JNI_TRUE;
	}
	return JNI_FALSE;
}

/* ---------- draw ---------- */

/* the body's image for its stage, and the frame of it to show */
static const Image *currentImage(const Body *b, int *frame)
{
	const Info *gi = b->info;
	const Image *img = NULL;
	int frames, f;
	float t = b->world->time, fps = FRAME_RATE;
	if (!gi || gi->imageCount == 0)
		return NULL;
	switch (gi->type) {
	case GI_BALLOON:
	case GI_STAOBJ:
		if (gi->stage == STAGE_RESTING) {
			img = &gi->images[0];	/* DEF */
		} else if (gi->stage == STAGE_POPPING && gi->imageCount > 1) {
			img = &gi->images[1];	/* FMGI_BALLOON_IMG_BLAST / FMGI_STAOBJ_IMG_BREAK */
			t = gi->stageTime;
		}
		break;
	case GI_DYNOBJ:
		img = &gi->images[gi->effectsHitCount > 0 && gi->hits >= gi->effectsHitCount && gi->imageCount > 1 ? 1 : 0];
		break;
	case GI_SHOTPACK:
		if (gi->stage <= SP_IGNITION) {
			img = &gi->images[0];	/* FMGI_SHOTPACK_IMG_DEF */
		} else if (gi->stage == SP_BLASTING && gi->imageCount > 3) {
			img = &gi->images[3];	/* FMGI_SHOTPACK_IMG_PARTBLAST, played over the blast time */
			t = gi->stageTime;
			fps = gi->images[3].framesX * gi->images[3].framesY / (gi->blastTime > 0.0f ? gi->blastTime : 1.0f);
		}
		break;
	default:
		img = &gi->images[0];
		break;
	}
	if (!img || img->tex == 0 || img->w <= 0 || img->h <= 0)
		return NULL;
	frames = img->framesX * img->framesY;
	f = (int) (t * fps);
	/* popping strips stop on their last frame, the rest loop */
	if (gi->type == GI_SHOTPACK || (gi->type != GI_DYNOBJ && gi->stage == STAGE_POPPING))
		*frame = f < frames ? f : frames - 1;
	else
		*frame = f % frames;
	return img;
}

static int ready(JNIEnv *env)
{
	return !(*env)->ExceptionCheck(env);
}

static void upcall(JNIEnv *env, jmethodID mid, jvalue *args)
{
	if (mid && ready(env))
		(*env)->CallStaticVoidMethodA(env, jniClass, mid, args);
}

static void drawBody(JNIEnv *env, World *w, const Body *b, const Image *img, int frame)
{
	jvalue a[9];
	Rect rect;
	a[0].l = w->ogl2Ref;
	upcall(env, midPushMatrix, a);
	a[1].f = b->center.fX;
	a[2].f = b->center.fY;	/* draw scale y is 1 */
	a[3].f = 0.0f;
	upcall(env, midTranslatef, a);
	a[1].f = b->angle;
	a[2].f = 0.0f;
	a[3].f = 0.0f;
	a[4].f = 1.0f;
	upcall(env, midRotatef, a);
	rect.size.fWidth = (float) img->w;
	rect.size.fHeight = (float) img->h;
	rect.point.fX = -rect.size.fWidth * 0.5f;
	rect.point.fY = -rect.size.fHeight * 0.5f;
	a[1].i = img->tex;
	if (img->type == IMAGE_SINGLE) {
		a[2].j = PTR(&rect.point);
		a[3].j = PTR(&rect.size);
		upcall(env, midDrawInRect0, a);
	} else {
		a[2].j = PTR(&rect);
		a[3].i = frame % img->framesX;	/* column */
		a[4].i = frame / img->framesX;	/* row */
		a[5].i = img->framesX;
		a[6].i = img->framesY;
		a[7].z = JNI_FALSE;
		a[8].z = JNI_FALSE;
		upcall(env, midDrawInRect1, a);
	}
	upcall(env, midPopMatrix, a);
}

/* the five arguments are the game's layer textures; this engine draws only its bodies */
FN(void, IGTWorld2D_1draw)(JNIEnv *env, jclass cls, jlong p, jobject o, jint layerA, jint layerB, jint layerC, jint layerD, jint layerE)
{
	World *w = WORLD(p);
	const Body **order;
	const Image **images;
	int *frames, n = 0, i, j, frame;
	jvalue a[7];
	if (!w || !w->ogl2Ref)
		return;
	/* window projection, identity model view */
	a[0].l = w->ogl2Ref;
	a[1].j = GL_PROJECTION;
	upcall(env, midMatrixMode, a);
	upcall(env, midLoadIdentity, a);
	a[1].f = 0.0f;
	a[2].f = (float) w->width;
	a[3].f = 0.0f;
	a[4].f = (float) w->height;
	a[5].f = -1.0f;
	a[6].f = 1.0f;
	upcall(env, midOrthof, a);
	a[1].j = GL_MODELVIEW;
	upcall(env, midMatrixMode, a);
	upcall(env, midLoadIdentity, a);
	if (w->count == 0)
		return;
	order = malloc(w->count * sizeof(Body *));
	images = malloc(w->count * sizeof(Image *));
	frames = malloc(w->count * sizeof(int));
	/* visible bodies with an image, in ascending depth order (stable) */
	for (i = 0; i < w->count; i++) {
		const Body *b = w->bodies[i];
		const Image *img;
		if (!b->visible || !(img = currentImage(b, &frame)))
			continue;
		for (j = n; j > 0 && order[j - 1]->info->depth > b->info->depth; j--) {
			order[j] = order[j - 1];
			images[j] = images[j - 1];
			frames[j] = frames[j - 1];
		}
		order[j] = b;
		images[j] = img;
		frames[j] = frame;
		n++;
	}
	for (i = 0; i < n && ready(env); i++)
		drawBody(env, w, order[i], images[i], frames[i]);
	free(order);
	free(images);
	free(frames);
}
