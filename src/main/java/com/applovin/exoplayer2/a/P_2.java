/*
 * Static no-op handlers for listener events. Every method takes the listener, nearly all also take
 * an event time and an event-specific payload, and each body is empty. A call therefore ignores
 * all its arguments, returns nothing and changes no state. Callers can route events they do not
 * handle here without side effects, and null reference arguments are harmless because nothing is
 * dereferenced.
 */
package com.applovin.exoplayer2.a;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

/**
 * Empty default implementations of the listener callbacks.
 */
public final class P_2 {

    public static void A(b_2 listener, b_2.a_2 eventTime, float f) {
    }

    public static void B(b_2 listener, b_2.a_2 eventTime, int i, int j) {
    }

    public static void CJD(b_2 listener, b_2.a_2 eventTime, long value) {
    }

    public static void E(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 value) {
    }

    public static void FMa8j(b_2 listener, b_2.a_2 eventTime, long value, int i) {
    }

    public static void Fxm3Lv(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Deprecated entries still do nothing. The annotation only makes the compiler warn at call
     * sites; calls behave exactly like the non-deprecated ones.
     */
    @Deprecated
    public static void G1F(b_2 listener, b_2.a_2 eventTime, int i, int j, int k, float f) {
    }

    @Deprecated
    public static void Ge0v(b_2 listener, b_2.a_2 eventTime, String s, long value) {
    }

    /**
     * The only handler here without an event time. It receives a value of type an and a b_2.b_3
     * value instead, and ignores both.
     */
    public static void I4gwF(b_2 listener, an source, b_2.b_3 events) {
    }

    public static void J4fluk(b_2 listener, b_2.a_2 eventTime, int i, long value) {
    }

    @Deprecated
    public static void LNgb1(b_2 listener, b_2.a_2 eventTime, v_2 value) {
    }

    @Deprecated
    public static void LwcRF(b_2 listener, b_2.a_2 eventTime, int i, String s, long value) {
    }

    public static void M(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    /**
     * MfM9w and t take the same string and two longs; neither long is validated or compared.
     */
    public static void MfM9w(b_2 listener, b_2.a_2 eventTime, String s, long first, long second) {
    }

    public static void NKzC3(b_2 listener, b_2.a_2 eventTime, e_2 value) {
    }

    public static void OS(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    @Deprecated
    public static void ObtS3B(b_2 listener, b_2.a_2 eventTime, int i, v_2 value) {
    }

    @Deprecated
    public static void P(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void PTlg4(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void Qwpm9(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void SQ(b_2 listener, b_2.a_2 eventTime, int i, long first, long second) {
    }

    @Deprecated
    public static void SXt7(b_2 listener, b_2.a_2 eventTime) {
    }

    @Deprecated
    public static void Sbp8V(b_2 listener, b_2.a_2 eventTime, int i, e_2 value) {
    }

    @Deprecated
    public static void Sl7VsS(b_2 listener, b_2.a_2 eventTime, boolean flag, int i) {
    }

    /**
     * The handlers taking a j_2 and m_2 pair (this one, e, wIChNX and xzxsY) share the same empty
     * behaviour; the pair is neither checked nor kept.
     */
    public static void V3(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    public static void VRf(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void VTPX2T(b_2 listener, b_2.a_2 eventTime, e_2 value) {
    }

    public static void Vg(b_2 listener, b_2.a_2 eventTime, m_2 data) {
    }

    /**
     * The Nullable value may be null, and the empty body needs no null check; the int is dropped
     * along with it.
     */
    public static void W(b_2 listener, b_2.a_2 eventTime, @Nullable ab value, int i) {
    }

    public static void W2(b_2 listener, b_2.a_2 eventTime, an.a_2 value) {
    }

    public static void WEh5J(b_2 listener, b_2.a_2 eventTime, int i, long first, long second) {
    }

    /**
     * The h_2 extra is marked Nullable, and passing null is as harmless as any other value here.
     */
    public static void YI(b_2 listener, b_2.a_2 eventTime, v_2 value, @Nullable h_2 extra) {
    }

    public static void a(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Exception-carrying handlers such as this one, jvO, kj8O and qOp neither rethrow nor record
     * the exception, so an error routed only here leaves no trace.
     */
    public static void cTy(b_2 listener, b_2.a_2 eventTime, Exception e) {
    }

    @Deprecated
    public static void cdhwz(b_2 listener, b_2.a_2 eventTime, String s, long value) {
    }

    public static void d5(b_2 listener, b_2.a_2 eventTime, String s) {
    }

    public static void duSk(b_2 listener, b_2.a_2 eventTime, ad value, com.applovin.exoplayer2.j.h_2 extra) {
    }

    public static void e(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    @Deprecated
    public static void eNkv(b_2 listener, b_2.a_2 eventTime, int i, e_2 value) {
    }

    public static void gj3lBf(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    /**
     * Two an.e_2 values and an int are passed in, and none of them is compared or stored.
     */
    public static void h(b_2 listener, b_2.a_2 eventTime, an.e_2 first, an.e_2 second, int i) {
    }

    public static void heQYQ(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void hscMB(b_2 listener, b_2.a_2 eventTime, ak value) {
    }

    public static void i7Hbd2(b_2 listener, b_2.a_2 eventTime, String s) {
    }

    public static void iCp7(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void jo(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void jqZ(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void jvO(b_2 listener, b_2.a_2 eventTime, Exception e) {
    }

    public static void kj8O(b_2 listener, b_2.a_2 eventTime, Exception e) {
    }

    @Deprecated
    public static void l2J(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void l3ZOXg(b_2 listener, b_2.a_2 eventTime, e_2 value) {
    }

    public static void o8Q(b_2 listener, b_2.a_2 eventTime, am value) {
    }

    public static void oAyfj(b_2 listener, b_2.a_2 eventTime, e_2 value) {
    }

    public static void olw(b_2 listener, b_2.a_2 eventTime, ac value) {
    }

    public static void qOp(b_2 listener, b_2.a_2 eventTime, Exception e) {
    }

    public static void qpQ(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void t(b_2 listener, b_2.a_2 eventTime, String s, long first, long second) {
    }

    @Deprecated
    public static void u(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void uC(b_2 listener, b_2.a_2 eventTime, boolean flag, int i) {
    }

    public static void uTY7Ib(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void uvzj8O(b_2 listener, b_2.a_2 eventTime, o_2 value) {
    }

    /**
     * An Object payload of any type is accepted and ignored. No cast is attempted, so a wrong type
     * cannot fail here.
     */
    public static void vKavjh(b_2 listener, b_2.a_2 eventTime, Object object, long value) {
    }

    public static void wIChNX(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    public static void x4It(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Also receives an IOException and a flag. Both are dropped, the exception is not rethrown,
     * and the call returns normally.
     */
    public static void xzxsY(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data, IOException e, boolean flag) {
    }

    @Deprecated
    public static void y9zx(b_2 listener, b_2.a_2 eventTime, v_2 value) {
    }

    /**
     * Same shape as YI (a v_2 with a Nullable h_2) and equally empty.
     */
    public static void z(b_2 listener, b_2.a_2 eventTime, v_2 value, @Nullable h_2 extra) {
    }
}
