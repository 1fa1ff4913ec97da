/* Stands in for the maker's native library libarclib (the JNI side of com.sytatia.arclib): every native the app
 * calls is a trampoline into the Java simulator com.sytatia.arclib.sim.Engine (stubs/java); the natives nothing
 * calls throw UnsupportedOperationException. Engine.call/num(name, self, arg, number) take the native's name as
 * JNI spells it ("_1" for "_"), or the key of the device property it returns. Plain C, no machine-specific code. */
#include <jni.h>

#define OBJ "Ljava/lang/Object;"

static jvalue engine(JNIEnv *e, const char *fn, const char *n, jobject s, jobject a, jlong x)
{
	jvalue r = { .j = 0 };
	jclass c = (*e)->FindClass(e, "com/sytatia/arclib/sim/Engine");
	jmethodID m = c ? (*e)->GetStaticMethodID(e, c, fn, fn[0] == 'c' ? "(Ljava/lang/String;" OBJ OBJ "J)" OBJ : "(Ljava/lang/String;" OBJ OBJ "J)J") : 0;
	if (!m)
		return r;
	jstring name = (*e)->NewStringUTF(e, n);
	if (fn[0] == 'c')
		r.l = (*e)->CallStaticObjectMethod(e, c, m, name, s, a, x);
	else
		r.j = (*e)->CallStaticLongMethod(e, c, m, name, s, a, x);
	return r;
}

/* The one helper for the natives nothing calls */
static void unsupported(JNIEnv *e, const char *n)
{
	(*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/UnsupportedOperationException"), n);
}

#define F(r, n, ...) JNIEXPORT r JNICALL Java_com_sytatia_arclib_##n(JNIEnv *e, jobject s, ##__VA_ARGS__)
#define O(n, s, a, x) engine(e, "call", n, s, a, x).l
#define V(n, s, a, x) (void) engine(e, "call", n, s, a, x)
#define N(n, s, a, x) engine(e, "num", n, s, a, x).j
/* instance natives: G() returns an object, VG() nothing, VA(a) takes one object and returns nothing */
#define G(c, n) F(jobject, c##_##n) { return O(#n, s, 0, 0); }
#define VG(c, n) F(void, c##_##n) { V(#n, s, 0, 0); }
#define VA(c, n) F(void, c##_##n, jobject a) { V(#n, s, a, 0); }
/* static NCS natives returning the property under key of one control */
#define C(n, key) F(jobject, NCS_##n, jobject c) { return O(#key, c, 0, 0); }
/* natives nothing calls; only env and this are read, whatever the signature */
#define U(n) F(void, n) { unsupported(e, #n); }

F(void, NCS_i2) { V("i2", 0, 0, 0); }
F(jobject, NCS_i3) { return O("i3", 0, 0, 0); }
F(jobject, NCS_i4, jobject b) { return O("i4", b, 0, 0); }
F(jlong, NCS_d6, jobject filter, jobject cb) { return N("d6", filter, cb, 0); }
F(void, NCS_d7, jobject d, jboolean on) { V("d7", d, 0, on); }
F(void, NCS_d1, jobject d) { V("d1", d, 0, 0); }
F(jobject, NCS_d2, jobject d, jlong h, jobject cb) { return O("d2", d, cb, h); }
F(void, NCS_bC6, jobject c, jobject cb) { V("bC6", c, cb, 0); }
F(jobject, NCS_dd2, jobject c, jobject cb) { return O("dd2", c, cb, 0); }
F(jobject, NCS_de2, jobject c, jobject cb) { return O("de2", c, cb, 0); }
F(jboolean, NCS_i1, jobject type, jobject net, jobject component, jobject finder) { return (jboolean) N("i1", type, finder, 0); }
F(jobject, NCS_bC7, jobject c) { return O("bC7", c, 0, 0); }
C(aC1, arcState) C(aC2, arcSetting) C(bC4, getLevel) C(bC5, mute) C(bC1, name)

#define SUB(n) G(control_subwoofer_SubwooferControl, n)
SUB(getListeningMode) SUB(getToneSweep) SUB(getToneSweepFrequency) SUB(getLevel) SUB(getLowbass) SUB(getPhase)
SUB(getLowPassFrequency) SUB(getLowPassOrder) SUB(getLowPassState) SUB(getPasscode) SUB(getFactoryDefaults)
SUB(getPolarity) SUB(getTouchPanelLockout) SUB(getSerialNumber)
F(jboolean, control_subwoofer_SubwooferControl_getSupportsTouchPanelLockout) { return (jboolean) N("getSupportsTouchPanelLockout", s, 0, 0); }

#define ANT(n) G(control_anthem_AnthemRemote, n)
ANT(getLevelInfos) ANT(getMenuState) ANT(get_1sim_1up) ANT(get_1sim_1down) ANT(get_1sim_1left) ANT(get_1sim_1right)
ANT(get_1sim_1select)
F(jboolean, control_anthem_AnthemRemote_supportsService, jobject a) { return (jboolean) N("supportsService", s, a, 0); }

G(control_base_PropertyInterfaceR, get)
F(jobject, control_base_PropertyInterfaceR_getImpl, jobject cb) { return O("getImpl", s, cb, 0); }
VA(control_base_PropertyInterfaceR, monitorImpl) VG(control_base_PropertyInterfaceR, unmonitor)
VA(control_base_PropertyInterfaceRW, set)
/* set with a callback: the callback takes the property's monitor slot, then the value is set */
F(void, control_base_PropertyInterfaceRW_setImpl, jobject a, jobject cb) { V("monitorImpl", s, cb, 0); V("set", s, a, 0); }
G(control_base_PropertyInterface, get_1descriptor) G(control_base_PropertyInterface, increment)
G(control_base_PropertyInterface, decrement)
VA(bluetooth_jni_1wrapper_DiscoveryObserver, gotDevice)
VG(bluetooth_jni_1wrapper_DeviceObserver, connected) VA(bluetooth_jni_1wrapper_DeviceObserver, messageReceived)
VG(bluetooth_jni_1wrapper_DeviceObserver, disconnected)
F(void, bluetooth_jni_1wrapper_DeviceObserver_messageSendComplete, jboolean ok) { V("messageSendComplete", s, 0, ok); }

U(NCS_d5) U(Loopback_do_1loopback) U(control_arc_ArcControl_supportedByArcMobile)
U(discovery_ConnectingHandle_cancel_1connection)
#define UA(n) U(control_anthem_AnthemRemote_##n)
UA(get_1zone_1info) UA(get_1brightness) UA(getAudioModeNames) UA(getAudioModeOptions) UA(getName) UA(getStandbyIpControl)
UA(get_1product_1variant) UA(getMaxInput) UA(get_1arc_1eq_1en) UA(getVolumeMode) UA(getFTST) UA(getFTSC) UA(getAudioMode)
UA(get_1z2_1update_1settings) UA(get_1z1_1update_1settings) UA(getControlCaps) UA(get_1sim_1setup)
