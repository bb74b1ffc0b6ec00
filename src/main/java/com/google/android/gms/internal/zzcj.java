/*
 * Applies one fixed round of boolean mixing to a shared zzca object. The constructors store a
 * reference to that object, and each call to a reads and rewrites dozens of its fields in a set
 * order. Only AND, OR, XOR and complement (written as x ^ -1) are used, with no shifts or
 * arithmetic, so each bit position of every field is transformed apart from all the others, as in
 * a bitsliced circuit. Many fields act as scratch registers that are overwritten and reused within
 * one call, while others fold a new term into their previous value with XOR. Each statement may
 * read a field that an earlier statement just rewrote, so the order of the statements is part of
 * the result.
 */
package com.google.android.gms.internal;

/**
 * Holds nothing beyond the reference, so every effect of a lands in the shared zzca object. Two
 * zzcj instances built on the same object mix the same fields.
 */
final class zzcj implements zzcc {
    /**
     * Mutable object whose fields are read and written in place; any other holder of the same
     * reference sees every change once a returns. It is set only in the constructor, and if it is
     * null the first statement of a throws NullPointerException.
     */
    private zzca state;

    /**
     * Stores the given object without copying it, so each round changes the caller's instance
     * directly.
     */
    private zzcj(zzca cipherState) {
        state = cipherState;
    }

    /**
     * The byte argument is ignored; only cipherState is passed on to the private constructor.
     */
    zzcj(zzca cipherState, byte b) {
        this(cipherState);
    }

    // One fixed round of bitwise mixing over the shared state; the arrays are not read.
    @Override
    public final void a(byte[] src, byte[] dst) {
        // x ^ -1 is the bitwise complement, so this keeps only the bits of ap that are clear in I:
        // with low bits ap = 1100 and I = 1010 the result is 0100. The next three steps fold bJ,
        // bb and ar into ap. The finished ap is XORed into am, and am into T, so T keeps its old
        // bits, flipped wherever the chain produced a one.
        state.ap = state.ap & (state.I ^ -1);
        state.ap = state.bJ ^ state.ap;
        state.ap = state.bb | state.ap;
        state.ap = state.ar ^ state.ap;
        state.am = state.ap ^ state.am;
        state.T = state.am ^ state.T;
        state.bk = state.c | state.bk;
        state.bk = state.aQ ^ state.bk;
        state.bk = state.bk | state.I;
        state.bk = state.bW ^ state.bk;
        state.aS = state.bk ^ state.aS;
        state.aS = state.k & state.aS;
        state.aS = state.bL ^ state.aS;
        state.R = state.aS ^ state.R;
        // aA carries bm XOR its old value only long enough to be folded into E. The very next
        // statement overwrites it, so the change to E is its only lasting effect.
        state.aA = state.bm ^ state.aA;
        state.E = state.aA ^ state.E;
        // From here E and a are the working pair: E & a, E | a, E & ~a, a & ~E and E ^ a are all
        // taken below. With E = 1100 and a = 1010 these are 1000, 1110, 0100, 0010 and 0110 in the
        // low bits.
        state.aA = state.E & state.a;
        // bm takes the bits of ak not covered by aA: with aA = 1000 and ak = 0110 it is 0110. aS
        // and bL below both start as aA & ak and then go separate ways.
        state.bm = (state.aA ^ -1) & state.ak;
        state.aS = state.aA & state.ak;
        state.bL = state.aA & state.ak;
        state.bL = state.ac & (state.bL ^ -1);
        state.bk = state.aA & state.ac;
        state.bW = state.a & (state.aA ^ -1);
        // The mask ~bW & ak is taken into aQ, am and ap before bW itself is overwritten with it.
        // These three reads must stay above that overwrite, or they would see the new bW.
        state.aQ = (state.bW ^ -1) & state.ak;
        state.am = (state.bW ^ -1) & state.ak;
        state.am = state.E ^ state.am;
        state.ap = (state.bW ^ -1) & state.ak;
        state.ap = state.aA ^ state.ap;
        state.ap = state.ac | state.ap;
        state.bW = (state.bW ^ -1) & state.ak;
        // ar and bJ combine E with ce, ch, M, be and g. M is only read in this method, never
        // written, so every use of it sees its value on entry.
        state.ar = state.ce | state.E;
        state.ar = state.ch ^ state.ar;
        state.ar = state.M ^ state.ar;
        state.bJ = state.be & (state.E ^ -1);
        state.bJ = state.bJ & state.M;
        state.bJ = state.ch ^ state.bJ;
        state.bJ = state.bJ & (state.g ^ -1);
        state.bJ = state.ar ^ state.bJ;
        state.ar = state.ce & (state.E ^ -1);
        state.ar = state.ah ^ state.ar;
        state.ar = state.ar & state.M;
        // aT holds E | a only long enough to feed aJ, bh, cg and bm. It is then replaced by bm ^
        // ac and later by E ^ a, so each use must stay between the matching assignments.
        state.aT = state.E | state.a;
        state.aJ = (state.aT ^ -1) & state.ak;
        state.aJ = state.aT ^ state.aJ;
        state.aJ = state.ac & (state.aJ ^ -1);
        state.bh = state.aT & state.ak;
        state.bh = state.E ^ state.bh;
        state.bk = state.bh ^ state.bk;
        state.bk = state.M | state.bk;
        state.bh = state.ac & state.bh;
        state.cg = state.aT | state.ac;
        state.bm = state.aT ^ state.bm;
        state.aT = state.bm ^ state.ac;
        // s is the bits of E outside a. It seeds bW, bA, aS and bm here and is rewritten several
        // times later, each time from the value the step before left.
        state.s = state.E & (state.a ^ -1);
        state.bW = state.s ^ state.bW;
        state.bW = (state.ac ^ -1) & state.bW;
        state.bW = state.bX ^ state.bW;
        state.bA = state.s ^ state.ak;
        state.bh = state.bA ^ state.bh;
        state.bA = state.s & (state.ac ^ -1);
        state.bA = state.bm ^ state.bA;
        state.bA = state.M | state.bA;
        state.aS = state.s ^ state.aS;
        state.bm = state.ak & state.s;
        state.bm = state.aA ^ state.bm;
        state.bm = (state.bm ^ -1) & state.ac;
        state.bm = state.aS ^ state.bm;
        state.bm = (state.M ^ -1) & state.bm;
        state.bm = state.aT ^ state.bm;
        state.s = state.ak & state.s;
        state.aT = state.E ^ state.a;
        state.s = state.aT ^ state.s;
        state.ap = state.s ^ state.ap;
        state.ap = (state.M ^ -1) & state.ap;
        state.aS = state.ak & state.aT;
        state.aS = state.aA ^ state.aS;
        state.aV = (state.aT ^ -1) & state.ak;
        state.aV = state.aA ^ state.aV;
        // aA is recomputed from ai, M, g and o, none of which has changed yet in this call. Its
        // own old value is discarded, and the result waits until it is folded into D.
        state.aA = state.ai & (state.E ^ -1);
        state.aA = state.ai ^ state.aA;
        state.aA = state.M & state.aA;
        state.aA = state.E ^ state.aA;
        state.aA = (state.g ^ -1) & state.aA;
        state.aA = state.E ^ state.aA;
        state.aA = state.o & (state.aA ^ -1);
        // bR is the bits of a outside E (0010 for the example pair). It is used directly and as ak
        // & bR, which is computed again into aV because aV is overwritten between the uses.
        state.bR = state.a & (state.E ^ -1);
        state.bO = state.ak & state.bR;
        state.ao = (state.bO ^ -1) & state.ac;
        state.ao = state.am ^ state.ao;
        state.ao = state.M | state.ao;
        state.ao = state.bh ^ state.ao;
        state.bO = state.ac & state.bO;
        state.bO = state.aV ^ state.bO;
        state.aV = state.ak & state.bR;
        state.aV = state.aT ^ state.aV;
        state.bL = state.aV ^ state.bL;
        state.bL = state.M | state.bL;
        state.aV = state.ak & state.bR;
        state.aV = state.bR ^ state.aV;
        state.aV = state.ac & state.aV;
        state.aV = state.s ^ state.aV;
        // The bA chain, masked by U, is XORed into br, which then drives cf, ay and a fresh bA. cf
        // only gains bits by OR and ay only loses bits by AND with ~br.
        state.bA = state.aV ^ state.bA;
        state.bA = state.U & state.bA;
        state.bA = state.ao ^ state.bA;
        state.br = state.bA ^ state.br;
        state.cf = state.br | state.cf;
        state.ay = state.ay & (state.br ^ -1);
        state.bA = state.br | state.cb;
        // ao gathers bR, bX, M, bO, U and bm and is XORed into j. j then becomes the pivot,
        // combined with bE, bl and aL in the terms that follow.
        state.ao = state.ac & state.bR;
        state.ao = state.bX ^ state.ao;
        state.ao = (state.M ^ -1) & state.ao;
        state.ao = state.bO ^ state.ao;
        state.ao = state.U & (state.ao ^ -1);
        state.ao = state.bm ^ state.ao;
        state.j = state.ao ^ state.j;
        // j & bE, j & ~bE, bE ^ j and bE | j split the bits by where j and bE agree, and each
        // split is then filtered through ~bl and aL. bm and bO both start as ~bl & (j & bE) and
        // then diverge.
        state.ao = state.j & state.bE;
        state.bm = (state.bl ^ -1) & state.ao;
        state.bO = (state.bl ^ -1) & state.ao;
        state.bH = state.ao ^ state.bH;
        state.ao = state.j & (state.bE ^ -1);
        state.bX = (state.bl ^ -1) & state.ao;
        state.bX = state.ao ^ state.bX;
        state.aV = state.ao ^ state.bl;
        state.s = (state.aV ^ -1) & state.aL;
        state.aT = state.aV & state.aL;
        state.aT = state.bH ^ state.aT;
        state.ao = state.ao & state.aL;
        state.ao = state.bX ^ state.ao;
        state.bX = state.bE ^ state.j;
        state.bH = state.bX & (state.aL ^ -1);
        state.bV = state.bX ^ state.bV;
        state.bh = state.bV & state.aL;
        state.am = (state.bV ^ -1) & state.aL;
        state.am = state.j ^ state.am;
        // aw = bE | j, and bu = ~j & aw equals bE & ~j: with j = 1010 and bE = 0110 these give
        // 1110 and 0100.
        state.aw = state.bE | state.j;
        state.bu = (state.j ^ -1) & state.aw;
        state.bN = state.aL | state.bu;
        state.bN = state.aV ^ state.bN;
        state.ci = state.bu ^ state.ci;
        state.bu = state.ci & state.aL;
        state.bu = state.j ^ state.bu;
        state.ci = state.ci & state.aL;
        state.bm = state.aw ^ state.bm;
        state.ci = state.bm ^ state.ci;
        state.aI = state.aw ^ state.aI;
        state.aI = (state.aL ^ -1) & state.aI;
        state.bm = (state.bl ^ -1) & state.j;
        state.bm = state.bE ^ state.bm;
        state.bm = state.bm & (state.aL ^ -1);
        state.bm = state.bV ^ state.bm;
        // bV drops its earlier content here. It is rebuilt from bE & ~j and further masks, and
        // ends as bX ^ (aL | (bl ^ j)), the value later steps read.
        state.bV = state.bE & (state.j ^ -1);
        state.bO = state.bV ^ state.bO;
        state.s = state.bO ^ state.s;
        state.bO = (state.bl ^ -1) & state.bV;
        state.bO = state.aw ^ state.bO;
        state.bh = state.bO ^ state.bh;
        state.bH = state.bO ^ state.bH;
        state.bV = (state.bl ^ -1) & state.bV;
        state.bV = state.j ^ state.bV;
        // cc keeps its old value as an XOR operand here. Later it is ORed with aS and ANDed with
        // al before being folded into O.
        state.cc = state.bV ^ state.cc;
        state.bV = state.bl ^ state.j;
        state.bV = state.aL | state.bV;
        state.bV = state.bX ^ state.bV;
        // This aQ, built from bR and the old aQ, is the last term of ap. The aQ after it is
        // rebuilt from E, bw, M and g and keeps nothing of this one.
        state.aQ = state.bR ^ state.aQ;
        state.aQ = state.ac & state.aQ;
        state.aQ = state.aS ^ state.aQ;
        state.ap = state.aQ ^ state.ap;
        state.aQ = state.E ^ state.bw;
        state.aQ = state.aQ & (state.M ^ -1);
        state.aQ = state.bw ^ state.aQ;
        state.aQ = state.g | state.aQ;
        state.bw = state.ai & (state.E ^ -1);
        state.an = state.bw ^ state.an;
        state.an = state.g | state.an;
        state.aS = state.bw & state.M;
        state.aS = state.ch ^ state.aS;
        state.aS = state.g | state.aS;
        state.aS = state.bw ^ state.aS;
        state.aS = state.o & state.aS;
        state.aS = state.bJ ^ state.aS;
        // H is read at its entry value, because it is first written much later in the round. The
        // resulting aS becomes the pivot paired with P, af and d.
        state.aS = state.aS ^ state.H;
        state.ci = state.ci & (state.aS ^ -1);
        state.ci = state.bH ^ state.ci;
        // bH holds aS & ~P and, a few steps later, P | aS. n, bJ, bw, ch, bR, bX, by, bO and aw
        // each read whichever of the two is current at their position.
        state.bH = state.aS & (state.P ^ -1);
        state.bJ = state.af & state.bH;
        state.bH = state.bH ^ state.af;
        state.n = state.bH ^ state.n;
        state.cc = state.cc | state.aS;
        state.bH = state.P | state.aS;
        state.bw = state.af & (state.bH ^ -1);
        state.bw = state.aS ^ state.bw;
        state.bw = state.bw & state.d;
        state.ch = state.af & state.bH;
        state.bR = state.af & (state.bH ^ -1);
        state.bX = state.d & (state.bR ^ -1);
        state.bX = state.by ^ state.bX;
        state.by = state.bH & (state.aS ^ -1);
        state.bO = state.bH ^ state.af;
        state.aw = state.d | state.bO;
        state.bB = state.bH ^ state.bB;
        state.bw = state.bB ^ state.bw;
        // bB is first updated with bH and pushed into bw, then overwritten with aS & P. bI is then
        // aS & ~P: with aS = 1100 and P = 1010, bB is 1000 and bI is 0100.
        state.bB = state.aS & state.P;
        state.aV = state.d | state.bB;
        state.aW = state.bB ^ state.af;
        state.aW = state.aW ^ state.d;
        state.bI = state.aS & (state.bB ^ -1);
        state.bJ = state.bI ^ state.bJ;
        state.au = state.bI ^ state.au;
        state.au = state.d | state.au;
        state.au = state.af ^ state.au;
        state.bU = state.bI ^ state.bU;
        state.bI = state.d & (state.bU ^ -1);
        // bc = P ^ aS feeds ch, bZ and bU through af and d. It is then narrowed and rebuilt into
        // its final form, bR ^ (d | ...).
        state.bc = state.P ^ state.aS;
        state.ch = state.bc ^ state.ch;
        state.ch = state.d | state.ch;
        state.bZ = state.af & state.bc;
        state.bZ = state.bB ^ state.bZ;
        state.bZ = state.bZ & (state.d ^ -1);
        state.bZ = state.bU ^ state.bZ;
        state.bU = state.af & state.bc;
        state.bU = state.by ^ state.bU;
        state.bU = state.d & (state.bU ^ -1);
        state.bc = state.af & (state.bc ^ -1);
        state.bc = state.bH ^ state.bc;
        state.bc = state.d | state.bc;
        state.bc = state.bR ^ state.bc;
        // aB takes aS by XOR and is then passed into ch and bx, so both see the updated aB.
        state.aB = state.aS ^ state.aB;
        state.ch = state.aB ^ state.ch;
        state.bx = state.aB ^ state.bx;
        // s, am, bh and aI were prepared earlier from j, bE, bl and aL. Masking them by aS is
        // where the aS pivot meets the j pivot.
        state.bu = state.aS | state.bu;
        state.bu = state.ao ^ state.bu;
        state.ao = state.d & (state.aS ^ -1);
        state.ao = state.bJ ^ state.ao;
        state.s = state.s & (state.aS ^ -1);
        state.s = state.aT ^ state.s;
        state.am = state.am & (state.aS ^ -1);
        state.am = state.bV ^ state.am;
        state.bV = state.af & (state.aS ^ -1);
        state.bV = state.aS ^ state.bV;
        state.bU = state.bV ^ state.bU;
        state.bV = state.d | state.bV;
        state.bh = state.bh & (state.aS ^ -1);
        state.bh = state.bm ^ state.bh;
        state.aI = state.aS | state.aI;
        state.aI = state.bN ^ state.aI;
        // The entry values of ax, be and ce are read here before they are overwritten a few steps
        // below, so these reads must come first.
        state.bN = (state.E ^ -1) & state.ax;
        state.bN = state.ah ^ state.bN;
        state.ah = state.bN & state.M;
        state.at = state.bN ^ state.at;
        state.bN = (state.E ^ -1) & state.be;
        state.bN = state.ce ^ state.bN;
        state.ah = state.bN ^ state.ah;
        state.ah = state.g | state.ah;
        state.ax = state.ax & (state.E ^ -1);
        state.ax = state.be ^ state.ax;
        state.ax = state.ax & state.M;
        // ce = E ^ ak links cg, bL and aJ. The combined aJ ^ bk, masked by ~U and offset by ap, is
        // XORed into l.
        state.ce = state.E ^ state.ak;
        state.cg = state.ce ^ state.cg;
        state.bL = state.cg ^ state.bL;
        state.aJ = state.ce ^ state.aJ;
        state.bk = state.aJ ^ state.bk;
        state.bk = state.U & (state.bk ^ -1);
        state.bk = state.ap ^ state.bk;
        state.l = state.bk ^ state.l;
        state.bk = state.E | state.ai;
        state.bk = state.aO ^ state.bk;
        state.ar = state.bk ^ state.ar;
        state.ax = state.bk ^ state.ax;
        state.ah = state.ax ^ state.ah;
        state.ax = state.E | state.ai;
        state.ax = state.w ^ state.ax;
        state.ax = state.ax & (state.M ^ -1);
        state.ax = state.g | state.ax;
        state.ax = state.ar ^ state.ax;
        state.ax = state.o & (state.ax ^ -1);
        // ar, aQ and aA combine into the value XORed into D. D then becomes the next pivot, paired
        // with T and L.
        state.ar = state.E | state.be;
        state.ar = state.M & state.ar;
        state.ar = state.bN ^ state.ar;
        state.aQ = state.ar ^ state.aQ;
        state.aA = state.aQ ^ state.aA;
        state.D = state.aA ^ state.D;
        // aA now holds T ^ D. aR is rebuilt from D and av and then split by br into av = aR & ~br
        // and aR = br & ~aR.
        state.aA = state.T ^ state.D;
        state.aR = state.D | state.aR;
        state.aR = state.av ^ state.aR;
        state.av = state.aR & (state.br ^ -1);
        state.aR = state.br & (state.aR ^ -1);
        // bj and bP first drop the bits of D and then take bg and aH by XOR. bg and aH are read at
        // their previous values, before their own overwrites below.
        state.bj = state.bj & (state.D ^ -1);
        state.bj = state.bg ^ state.bj;
        state.av = state.bj ^ state.av;
        state.I = state.av ^ state.I;
        state.aR = state.bj ^ state.aR;
        state.bT = state.aR ^ state.bT;
        state.bP = state.bP & (state.D ^ -1);
        state.bP = state.aH ^ state.bP;
        state.aH = state.bP & (state.br ^ -1);
        state.bP = state.br & (state.bP ^ -1);
        // aR, bj, av, bg, aQ, ar, bN and bP are fresh terms over T, D and L. With T = 1100 and D =
        // 1010: T & ~D = 0100, T & D = 1000, D & ~(T & D) = 0010, and (D | T) & ~D = 0100.
        state.aR = state.T & (state.D ^ -1);
        state.bj = state.aR & (state.L ^ -1);
        state.av = state.aR & (state.L ^ -1);
        state.bg = state.T & state.D;
        state.aQ = state.D & (state.bg ^ -1);
        state.ar = state.L | state.aQ;
        state.bN = state.D | state.T;
        state.bN = state.bN & (state.D ^ -1);
        // bd takes D and bq and passes into aH and bP, whose results are XORed into ak and aa. The
        // new ak is not read again in this call.
        state.bd = state.D | state.bd;
        state.bd = state.bq ^ state.bd;
        state.aH = state.bd ^ state.aH;
        state.ak = state.aH ^ state.ak;
        state.bP = state.bd ^ state.bP;
        state.aa = state.bP ^ state.aa;
        // bP is reused as D & ~T, the mirror of aR above; it is read later when ab is combined
        // with it.
        state.bP = state.D & (state.T ^ -1);
        // bs and aq build the value XORed into aj, masked by ~M and U. aj then drives the long
        // group paired with F, p, x and h.
        state.bs = state.E ^ state.bs;
        state.aq = state.bs ^ state.aq;
        state.aq = state.aq & (state.M ^ -1);
        state.aq = state.bW ^ state.aq;
        state.aq = state.U & state.aq;
        state.aq = state.bL ^ state.aq;
        state.aj = state.aq ^ state.aj;
        // p & ~aj and p & aj are taken many times into different fields (bL, bW, bs, ce, cg, bK,
        // bd, bJ). Each of those fields is overwritten with a further mask before the next copy is
        // needed.
        state.aq = state.F | state.aj;
        state.bL = state.p & (state.aj ^ -1);
        state.bW = state.p & (state.aj ^ -1);
        state.bs = state.p & state.aj;
        state.bs = state.F & (state.bs ^ -1);
        state.bD = state.aj ^ state.bD;
        // bd is aj & ~x, and bq = aj & ~bd then equals aj & x. With aj = 1100 and x = 1010 these
        // are 0100 and 1000.
        state.bd = state.aj & (state.x ^ -1);
        state.aH = state.p & state.bd;
        state.bq = state.aj & (state.bd ^ -1);
        state.bk = state.F & (state.bq ^ -1);
        state.aO = state.p & (state.bd ^ -1);
        state.aO = state.bd ^ state.aO;
        state.ap = state.aj & state.x;
        state.aJ = state.ap ^ state.p;
        state.aq = state.aJ ^ state.aq;
        state.aJ = state.aJ & state.F;
        state.ce = state.p & state.aj;
        state.cg = state.p & (state.aj ^ -1);
        state.cg = state.cg & state.F;
        state.cg = state.bK ^ state.cg;
        // cg is filtered through h, and aT through h and then ORed with N. The terms bJ, bm and aq
        // are masked by h and N in the same way, so these two act as the outer selectors of this
        // group.
        state.cg = state.h & (state.cg ^ -1);
        state.bK = state.p & (state.aj ^ -1);
        state.bK = state.bd ^ state.bK;
        state.bd = state.p & state.aj;
        state.bd = state.ap ^ state.bd;
        state.bm = state.bd & state.F;
        state.aT = state.bd & (state.F ^ -1);
        state.aT = state.bd ^ state.aT;
        state.aT = state.h & state.aT;
        state.aT = state.N | state.aT;
        state.bd = state.p & state.aj;
        state.bJ = state.p & (state.aj ^ -1);
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ & state.F;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & state.bJ;
        state.bD = state.x ^ state.aj;
        state.bd = state.bD ^ state.bd;
        state.bd = state.bd & (state.F ^ -1);
        state.bd = state.bK ^ state.bd;
        state.ap = state.p & (state.bD ^ -1);
        state.ap = state.ap & state.F;
        state.bL = state.bD ^ state.bL;
        state.bm = state.bL ^ state.bm;
        state.bm = state.h & state.bm;
        state.bm = state.aq ^ state.bm;
        state.aJ = state.bD ^ state.aJ;
        // bG takes bD ^ aJ by XOR. It is overwritten later with terms over B and cg, so this value
        // lasts only until it feeds bs.
        state.bG = state.aJ ^ state.bG;
        state.aJ = state.aj & (state.bg ^ -1);
        state.bD = state.x & (state.aj ^ -1);
        state.aq = state.F & (state.bD ^ -1);
        state.aq = state.bK ^ state.aq;
        state.aq = state.h & state.aq;
        state.bW = state.bD ^ state.bW;
        state.bK = state.F & (state.bW ^ -1);
        state.bK = state.bq ^ state.bK;
        state.aq = state.bK ^ state.aq;
        state.aq = state.aq & (state.N ^ -1);
        state.aq = state.bm ^ state.aq;
        // Y takes aq ^ Y and keeps its old bits. The new Y is read later when e, A and Y are
        // combined.
        state.Y = state.aq ^ state.Y;
        state.bW = state.F & (state.bW ^ -1);
        state.bW = state.aO ^ state.bW;
        state.cg = state.bW ^ state.cg;
        state.bW = state.bD | state.aj;
        state.ce = state.bW ^ state.ce;
        state.bs = state.ce ^ state.bs;
        state.bs = state.h & state.bs;
        state.bs = state.bk ^ state.bs;
        state.bs = state.bs | state.N;
        state.bs = state.bG ^ state.bs;
        // bs is finished by XOR with C, which is never written in this method, so C's value on
        // entry is what gets folded in.
        state.bs = state.bs ^ state.C;
        state.aH = state.bW ^ state.aH;
        state.ap = state.aH ^ state.ap;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ & (state.N ^ -1);
        state.bJ = state.cg ^ state.bJ;
        // ac takes bJ ^ ac. Earlier terms that used ac as a mask read its entry value; the later
        // terms that pair ac with a read the new one.
        state.ac = state.bJ ^ state.ac;
        state.bJ = state.p & state.bD;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & (state.bJ ^ -1);
        state.bJ = state.bd ^ state.bJ;
        state.aT = state.bJ ^ state.aT;
        // G takes aT ^ G and is read afterwards together with q and a.
        state.G = state.aT ^ state.G;
        // be is rebuilt from its old value and E, ai, M, g and at, then XORed with ax and folded
        // into ad. W then loses the bits set in the new ad, and aN keeps only the bits of ad it
        // did not already have.
        state.be = state.be & (state.E ^ -1);
        state.be = state.ai ^ state.be;
        state.be = state.be & state.M;
        state.be = state.g | state.be;
        state.be = state.at ^ state.be;
        state.ax = state.be ^ state.ax;
        state.ad = state.ax ^ state.ad;
        state.W = state.W & (state.ad ^ -1);
        state.aN = (state.aN ^ -1) & state.ad;
        // ax is again E | ai, complemented and masked by M, then merged through an, o and ah into
        // Z. bM then takes the new Z.
        state.ax = state.E | state.ai;
        state.ax = (state.ax ^ -1) & state.M;
        state.an = state.ax ^ state.an;
        state.an = state.o & state.an;
        state.an = state.ah ^ state.an;
        state.Z = state.an ^ state.Z;
        state.bM = state.Z ^ state.bM;
        // Z and f are split into Z & ~f, Z & f, f ^ Z and f & ~Z, held in ax, cg and ap, and each
        // is filtered through ~B and br. With Z = 1100 and f = 1010 these are 0100, 1000, 0110 and
        // 0010.
        state.an = state.f | state.Z;
        state.ah = state.B | state.an;
        state.ah = state.br | state.ah;
        state.an = state.B | state.an;
        state.ax = state.Z & (state.f ^ -1);
        state.be = (state.B ^ -1) & state.ax;
        state.at = state.ax & (state.br ^ -1);
        state.aT = state.ax ^ state.B;
        state.aT = state.aT ^ state.br;
        state.bJ = state.Z & (state.ax ^ -1);
        state.bd = state.br | state.bJ;
        state.bd = state.Z ^ state.bd;
        state.bD = state.bJ ^ state.B;
        state.bD = state.bD & (state.br ^ -1);
        state.bD = state.cb ^ state.bD;
        state.an = state.bJ ^ state.an;
        state.an = state.an & (state.br ^ -1);
        state.an = state.Z ^ state.an;
        state.bJ = state.ax & (state.B ^ -1);
        // cb is set to B | ax and folded into ay, then replaced by ~B & Z. It later grows by ap
        // and br, takes cg, and is masked by ~J before reaching cf.
        state.cb = state.B | state.ax;
        state.ay = state.cb ^ state.ay;
        state.cb = (state.B ^ -1) & state.Z;
        state.cg = state.Z & state.f;
        state.ap = state.f ^ state.Z;
        state.aH = (state.B ^ -1) & state.ap;
        state.aH = state.cg ^ state.aH;
        state.cf = state.aH ^ state.cf;
        state.aH = (state.B ^ -1) & state.ap;
        state.aH = state.ax ^ state.aH;
        state.cb = state.ap ^ state.cb;
        state.cb = state.br | state.cb;
        state.ax = state.f & (state.Z ^ -1);
        state.cg = state.B | state.ax;
        state.cg = state.ap ^ state.cg;
        state.cb = state.cg ^ state.cb;
        state.cg = state.B | state.ax;
        state.cg = state.f ^ state.cg;
        state.bW = state.br | state.cg;
        state.at = state.cg ^ state.at;
        // With ax now f & ~Z, cg = ax | Z equals f | Z. ~B & cg is taken three times into bG
        // because bG is overwritten between the reads.
        state.cg = state.ax | state.Z;
        state.bG = state.cg & (state.B ^ -1);
        state.bA = state.bG ^ state.bA;
        state.ah = state.bG ^ state.ah;
        state.bG = state.cg & (state.B ^ -1);
        state.bG = state.Z ^ state.bG;
        state.bW = state.bG ^ state.bW;
        state.bG = (state.B ^ -1) & state.cg;
        state.bG = state.ap ^ state.bG;
        state.bG = state.br | state.bG;
        state.bJ = state.cg ^ state.bJ;
        state.bG = state.bJ ^ state.bG;
        state.bJ = state.ax & (state.B ^ -1);
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.br | state.bJ;
        state.bJ = state.bM ^ state.bJ;
        state.be = state.ax ^ state.be;
        state.be = state.be ^ state.br;
        // A separate chain starts from the entry values of r, b, z, H, al and aZ and is folded
        // into m. H and r are overwritten only after these reads.
        state.b = state.r & (state.b ^ -1);
        state.z = state.b & (state.z ^ -1);
        state.z = state.H & (state.z ^ -1);
        state.aC = state.z ^ state.aC;
        state.aC = state.aC | state.al;
        state.aC = state.aZ ^ state.aC;
        state.m = state.aC ^ state.m;
        // m becomes the pivot, paired with e, u, bi, bQ, aX, K and C. e is still at its entry
        // value here, because it is updated only much later.
        state.aC = state.m & (state.aX ^ -1);
        state.aC = state.aC & (state.K ^ -1);
        state.aZ = state.m & state.e;
        state.aZ = state.u ^ state.aZ;
        state.z = state.e ^ state.m;
        // H is scratch from here on: bi ^ (m & ~bi) equals m | bi, which is then ORed with K and
        // offset by b.
        state.H = state.m & (state.bi ^ -1);
        state.H = state.bi ^ state.H;
        state.H = state.H | state.K;
        state.b = state.m & state.e;
        state.b = state.as ^ state.b;
        state.as = state.m & (state.bQ ^ -1);
        state.as = state.bi ^ state.as;
        state.r = state.as | state.K;
        state.r = state.z ^ state.r;
        state.as = state.as | state.K;
        state.as = state.b ^ state.as;
        state.as = state.C | state.as;
        state.b = state.m & (state.u ^ -1);
        state.b = state.aU ^ state.b;
        state.H = state.b ^ state.H;
        state.ba = state.m & state.ba;
        state.ba = state.K | state.ba;
        state.b = state.m & (state.e ^ -1);
        state.b = state.bQ ^ state.b;
        state.ba = state.b ^ state.ba;
        state.as = state.ba ^ state.as;
        state.bz = state.m & (state.bz ^ -1);
        state.bz = state.aX ^ state.bz;
        state.aC = state.bz ^ state.aC;
        state.bz = state.m & (state.bQ ^ -1);
        state.bz = state.bz & (state.K ^ -1);
        state.bz = state.aZ ^ state.bz;
        state.bz = state.bz & (state.C ^ -1);
        state.bz = state.r ^ state.bz;
        // bQ becomes bi ^ (m & bQ). It is XORed into az here and later into aK, and it is not
        // changed in between, so both see the same value.
        state.bQ = state.m & state.bQ;
        state.bQ = state.bi ^ state.bQ;
        state.az = state.bQ ^ state.az;
        state.az = state.C | state.az;
        state.az = state.H ^ state.az;
        // H = as ^ (ag & ~az) is XORed into al, which then becomes the pivot paired with F, N and
        // ad.
        state.H = state.ag & (state.az ^ -1);
        state.H = state.as ^ state.H;
        state.al = state.H ^ state.al;
        // H, aX, aU and b are reused several times as scratch. For al = 1100 and F = 1010, F & ~al
        // = 0010 and al ^ F = 0110, the two splits most of these terms start from.
        state.H = state.F & (state.al ^ -1);
        state.bi = state.N & (state.H ^ -1);
        state.r = state.H ^ state.N;
        state.r = state.r & (state.ad ^ -1);
        state.aZ = state.N & state.H;
        state.aZ = state.aZ & (state.ad ^ -1);
        state.aZ = state.H ^ state.aZ;
        state.aX = state.F & (state.H ^ -1);
        state.ba = state.N & (state.aX ^ -1);
        state.ba = state.aX ^ state.ba;
        state.aX = state.N & (state.aX ^ -1);
        state.aX = state.ad | state.aX;
        state.b = state.N & (state.H ^ -1);
        state.aU = state.al ^ state.F;
        state.z = state.N & state.aU;
        state.z = state.H ^ state.z;
        state.bM = state.N & state.aU;
        state.ap = state.aU ^ state.N;
        state.ap = state.ap & (state.ad ^ -1);
        state.bi = state.aU ^ state.bi;
        state.aX = state.bi ^ state.aX;
        state.aU = state.N & (state.aU ^ -1);
        state.aU = state.H ^ state.aU;
        state.W = state.aU ^ state.W;
        state.W = state.V & (state.W ^ -1);
        state.aU = state.al & state.F;
        state.aU = state.N & state.aU;
        state.aU = state.F ^ state.aU;
        state.aU = state.ad | state.aU;
        state.H = state.N & (state.al ^ -1);
        state.aU = state.H ^ state.aU;
        // bu is masked by ~al and XORed into m, and ci likewise into E. The new E is what the
        // later terms with ai and w read.
        state.bu = state.al & (state.bu ^ -1);
        state.bu = state.am ^ state.bu;
        state.m = state.bu ^ state.m;
        state.ci = state.ci & (state.al ^ -1);
        state.ci = state.aI ^ state.ci;
        state.E = state.ci ^ state.E;
        // ci = al | F is XORed into bo, and bo is then split into the ad-masked bu and bo | ad.
        state.ci = state.al | state.F;
        state.bo = state.ci ^ state.bo;
        state.bu = state.ad & (state.bo ^ -1);
        state.bu = state.ba ^ state.bu;
        state.bu = state.V & (state.bu ^ -1);
        state.bo = state.ad | state.bo;
        state.am = (state.ci ^ -1) & state.ad;
        state.am = state.bi ^ state.am;
        state.am = state.V & state.am;
        state.bi = state.N & state.al;
        state.bh = state.al & (state.bh ^ -1);
        state.bh = state.aI ^ state.bh;
        state.A = state.bh ^ state.A;
        state.bh = state.Y & state.A;
        state.aI = state.I ^ state.A;
        state.H = state.I & state.A;
        state.cg = state.I & (state.A ^ -1);
        state.bk = state.A | state.cg;
        state.ce = state.A & (state.I ^ -1);
        state.aO = state.A | state.I;
        state.aq = state.N & (state.al ^ -1);
        state.aq = state.al ^ state.aq;
        state.bm = state.aq & (state.ad ^ -1);
        // cc, last ORed with aS, is masked by al, offset by s and folded into O.
        state.cc = state.al & state.cc;
        state.cc = state.s ^ state.cc;
        state.O = state.cc ^ state.O;
        // bt takes al and feeds both aN and ap. The ap chain, masked by V, is kept until it closes
        // the value folded into ai.
        state.bt = state.al ^ state.bt;
        state.aN = state.bt ^ state.aN;
        state.ap = state.bt ^ state.ap;
        state.ap = state.V & state.ap;
        state.ap = state.aN ^ state.ap;
        // aN = al & ~F seeds bM, bv, bi, b and later F | aN. W closes here as r ^ W, with r and bM
        // carrying ad-masked terms, and only bu reads that W before it is replaced.
        state.aN = state.al & (state.F ^ -1);
        state.bM = state.aN ^ state.bM;
        state.r = state.bM ^ state.r;
        state.W = state.r ^ state.W;
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv & (state.ad ^ -1);
        state.bv = state.z ^ state.bv;
        state.bv = state.V & state.bv;
        state.bv = state.aZ ^ state.bv;
        state.bv = state.aL | state.bv;
        state.bi = state.aN ^ state.bi;
        state.bi = state.V & (state.bi ^ -1);
        state.bi = state.aX ^ state.bi;
        state.bv = state.bi ^ state.bv;
        // i takes bv ^ i, where bv, after OR with aL, collects the V- and ad-masked terms built
        // just above.
        state.i = state.bv ^ state.i;
        state.bv = state.N & state.aN;
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv & (state.ad ^ -1);
        state.bv = state.ci ^ state.bv;
        state.bu = state.bv ^ state.bu;
        state.bu = state.bu & (state.aL ^ -1);
        state.bu = state.W ^ state.bu;
        // bu ends as its chain XOR ag, with ag still at its entry value because it is rewritten
        // only later.
        state.bu = state.bu ^ state.ag;
        state.b = state.aN ^ state.b;
        state.bm = state.b ^ state.bm;
        state.am = state.bm ^ state.am;
        state.aN = state.F | state.aN;
        state.bm = state.aN ^ state.N;
        state.bm = state.bm & (state.ad ^ -1);
        state.bm = state.aq ^ state.bm;
        state.bm = state.V & (state.bm ^ -1);
        state.bm = state.aU ^ state.bm;
        state.bm = state.aL | state.bm;
        state.bm = state.ap ^ state.bm;
        // ai takes bm ^ ai. bm, ap, aU, aq, b and W are then recomputed from the new ai and E, and
        // aU also reads bs.
        state.ai = state.bm ^ state.ai;
        state.bm = state.E | state.ai;
        state.bm = state.ai ^ state.bm;
        state.ap = state.ai & (state.E ^ -1);
        state.aU = state.ai & (state.bs ^ -1);
        state.aq = state.ai & (state.E ^ -1);
        state.b = state.E | state.ai;
        state.W = state.ai & (state.E ^ -1);
        state.aN = state.N & state.aN;
        state.aN = state.ci ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.V & state.bo;
        state.aN = state.ad | state.aN;
        state.aN = state.ba ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.bo & (state.aL ^ -1);
        state.bo = state.am ^ state.bo;
        // k takes bo ^ k; the new k masks the c and bb terms that follow.
        state.k = state.bo ^ state.k;
        state.az = state.az & (state.ag ^ -1);
        state.az = state.as ^ state.az;
        // az, masked by ~ag and offset by as, is XORed into ab. ab then pairs with D, T, L, bg, bP
        // and aA in the terms that build c, e, q and w.
        state.ab = state.az ^ state.ab;
        state.az = state.D ^ state.ab;
        state.az = state.az & (state.L ^ -1);
        state.as = state.ab & state.bg;
        state.as = state.as & (state.L ^ -1);
        state.bo = state.ab & state.bP;
        state.bo = state.aA ^ state.bo;
        state.bo = state.bo & (state.L ^ -1);
        state.am = state.ab & state.aA;
        state.am = state.aA ^ state.am;
        state.aN = state.ab & (state.D ^ -1);
        state.aN = state.aN & state.L;
        state.ba = state.ab & (state.T ^ -1);
        state.bj = state.ba ^ state.bj;
        state.bj = state.aj & state.bj;
        state.ba = state.ab & (state.T ^ -1);
        state.ba = state.aQ ^ state.ba;
        state.bo = state.ba ^ state.bo;
        state.bj = state.bo ^ state.bj;
        state.bj = state.bj | state.h;
        state.bo = state.aR ^ state.ab;
        state.bo = state.bo ^ state.L;
        state.ba = state.ab & (state.D ^ -1);
        state.ba = state.D ^ state.ba;
        state.ci = state.ba & (state.L ^ -1);
        state.ci = state.aA ^ state.ci;
        state.ba = state.L | state.ba;
        state.ba = state.ab ^ state.ba;
        state.ba = state.aj & state.ba;
        state.ba = state.ci ^ state.ba;
        state.bj = state.ba ^ state.bj;
        state.c = state.bj ^ state.c;
        // bj, ba and bv all start from c & ~bT. With c = 1100 and bT = 1010 that is 0100, and bv =
        // c ^ 0100 gives 1000, the bits c shares with bT.
        state.bj = state.c & (state.bT ^ -1);
        state.ba = state.c & (state.bT ^ -1);
        state.ci = state.cg & state.c;
        state.ci = state.k | state.ci;
        state.bv = state.c & (state.bT ^ -1);
        state.bv = state.c ^ state.bv;
        state.bi = state.aI & (state.c ^ -1);
        state.aX = state.c & (state.ce ^ -1);
        state.aX = state.aX & (state.k ^ -1);
        state.aZ = state.ab & (state.D ^ -1);
        state.aZ = state.bg ^ state.aZ;
        state.av = state.aZ ^ state.av;
        state.av = state.aj & state.av;
        state.aZ = state.ab & state.bg;
        state.aZ = state.aA ^ state.aZ;
        state.z = state.ab & state.T;
        state.aN = state.z ^ state.aN;
        state.aN = state.aj & state.aN;
        state.aN = state.as ^ state.aN;
        state.aN = state.h | state.aN;
        state.z = state.L | state.z;
        state.z = state.am ^ state.z;
        state.av = state.z ^ state.av;
        state.aR = state.ab & state.aR;
        state.aR = state.D ^ state.aR;
        state.ar = state.aR ^ state.ar;
        state.ar = state.aj & (state.ar ^ -1);
        state.bP = state.bP ^ state.ab;
        state.aR = state.ab & (state.bg ^ -1);
        state.aR = state.bN ^ state.aR;
        state.aR = state.L & (state.aR ^ -1);
        state.aR = state.aZ ^ state.aR;
        state.aJ = state.aR ^ state.aJ;
        state.aN = state.aJ ^ state.aN;
        // e takes aN ^ e. From here e and A are split with Y in many ways. bN, z, aJ and bH are
        // each reassigned more than once in that group, so the order of the reads decides which
        // value each term uses.
        state.e = state.aN ^ state.e;
        state.aN = state.m & state.e;
        state.aJ = state.e & state.A;
        state.aR = state.Y & state.aJ;
        state.bh = state.aJ ^ state.bh;
        state.bN = (state.A ^ -1) & state.e;
        state.z = (state.bN ^ -1) & state.e;
        state.am = state.Y & (state.z ^ -1);
        state.as = state.Y & (state.bN ^ -1);
        state.r = state.Y & state.bN;
        state.bM = state.Y & state.bN;
        state.bt = state.Y & state.bN;
        state.bt = state.A ^ state.bt;
        state.aR = state.bN ^ state.aR;
        state.cc = state.Y & state.bN;
        state.bN = state.Y & (state.bN ^ -1);
        state.bN = state.A ^ state.bN;
        state.s = state.Y & (state.e ^ -1);
        state.s = state.e ^ state.s;
        // bK = A ^ e: with A = 1100 and e = 1010 it is 0110. bq = aJ ^ (Y & ~bK) reads the aJ set
        // to e & A, which is 1000 at that point.
        state.bK = state.A ^ state.e;
        state.as = state.bK ^ state.as;
        state.bq = state.Y & (state.bK ^ -1);
        state.bq = state.aJ ^ state.bq;
        state.aJ = state.Y & state.bK;
        state.aJ = state.z ^ state.aJ;
        state.z = state.A | state.e;
        state.cc = state.z ^ state.cc;
        state.am = state.z ^ state.am;
        state.bL = state.Y & (state.e ^ -1);
        state.bL = state.bK ^ state.bL;
        state.aB = state.Y & (state.e ^ -1);
        state.aB = state.z ^ state.aB;
        state.z = state.A & (state.e ^ -1);
        state.bR = state.Y & state.z;
        state.bM = state.z ^ state.bM;
        state.bH = state.z | state.e;
        state.by = state.Y & state.bH;
        state.by = state.bK ^ state.by;
        state.bB = state.Y & state.bH;
        state.bB = state.A ^ state.bB;
        // bY, ar and av close into the value XORed into q. The steps after it split q and G into q
        // & ~G, q | G, G ^ q and q & G.
        state.bY = state.ab & (state.aQ ^ -1);
        state.bY = state.aA ^ state.bY;
        state.bY = state.L | state.bY;
        state.bY = state.aZ ^ state.bY;
        state.ar = state.bY ^ state.ar;
        state.ar = state.ar & (state.h ^ -1);
        state.ar = state.av ^ state.ar;
        state.q = state.ar ^ state.q;
        state.ar = state.q & (state.G ^ -1);
        state.ar = state.G ^ state.ar;
        state.av = state.q & (state.G ^ -1);
        state.bY = state.G ^ state.q;
        state.aZ = state.q & state.G;
        // aQ is rebuilt from ab and bg and folded into az, whose h-masked form is XORed into w. w
        // and ai are then combined with E into W, aQ, bo, bP, bg, aA, bC, aq, aE, aD, aY, az, ae
        // and bp.
        state.aQ = state.ab & (state.aQ ^ -1);
        state.aQ = state.bg ^ state.aQ;
        state.az = state.aQ ^ state.az;
        state.aQ = state.aj & (state.az ^ -1);
        state.aQ = state.bo ^ state.aQ;
        state.az = state.aj & state.az;
        state.bo = state.T ^ state.ab;
        state.bo = state.bo & (state.L ^ -1);
        state.bo = state.bP ^ state.bo;
        state.az = state.bo ^ state.az;
        state.az = state.az & (state.h ^ -1);
        state.az = state.aQ ^ state.az;
        state.w = state.az ^ state.w;
        // W is closed here as (ai & ~E) ^ (ai | w) and is not written again. With ai = 1100, E =
        // 1010 and w = 0011 that is 0100 ^ 1111 = 1011.
        state.az = state.ai | state.w;
        state.W = state.az ^ state.W;
        state.aQ = state.az & (state.ai ^ -1);
        state.aQ = state.E | state.aQ;
        state.bo = state.w & state.ai;
        state.bP = state.E | state.bo;
        state.bP = state.az ^ state.bP;
        state.bg = state.E | state.bo;
        state.aA = state.ai & (state.bo ^ -1);
        state.bC = state.aA ^ state.E;
        state.aq = state.w ^ state.aq;
        state.aE = state.w ^ state.ai;
        state.aD = state.E | state.aE;
        state.aD = state.bo ^ state.aD;
        state.aY = state.aE & (state.E ^ -1);
        state.aY = state.az ^ state.aY;
        state.az = state.w & (state.ai ^ -1);
        state.bg = state.az ^ state.bg;
        state.ae = state.az & (state.E ^ -1);
        state.ae = state.ai ^ state.ae;
        state.bp = state.az & (state.E ^ -1);
        state.az = state.az & (state.E ^ -1);
        state.az = state.aE ^ state.az;
        // aK takes the updated bQ, is ORed with C and offset by aC. ag & ~aK plus bz is then XORed
        // into X.
        state.aK = state.bQ ^ state.aK;
        state.aK = state.C | state.aK;
        state.aK = state.aC ^ state.aK;
        state.aC = state.ag & (state.aK ^ -1);
        state.aC = state.bz ^ state.aC;
        state.X = state.aC ^ state.X;
        // X pairs with bI, au, bU, bO, aw, bZ, n and bV, each ORed with X or masked by its
        // complement, then filtered through bE. The results are XORed into o, a, K and bb in turn.
        state.bI = state.X | state.bI;
        state.bI = state.aV ^ state.bI;
        state.bI = state.bE | state.bI;
        state.au = state.X | state.au;
        state.au = state.bx ^ state.au;
        state.bU = state.X | state.bU;
        state.bU = state.ao ^ state.bU;
        state.bU = state.bU & (state.bE ^ -1);
        state.bO = state.bO & (state.X ^ -1);
        state.bO = state.aW ^ state.bO;
        state.aw = state.X | state.aw;
        state.aw = state.bc ^ state.aw;
        state.aw = state.bE | state.aw;
        state.aw = state.bO ^ state.aw;
        state.o = state.aw ^ state.o;
        state.aw = state.o | state.E;
        state.bO = state.b & (state.o ^ -1);
        state.bZ = state.X | state.bZ;
        state.bZ = state.ch ^ state.bZ;
        state.bI = state.bZ ^ state.bI;
        // a takes bI ^ a. The ac and a terms after this read the new a and the new ac, e.g. ac &
        // ~a, ac & a and E & ~(ac & a).
        state.a = state.bI ^ state.a;
        state.bI = state.G & (state.a ^ -1);
        state.bI = state.i & (state.bI ^ -1);
        state.bZ = state.ac & (state.a ^ -1);
        state.ch = state.ac & (state.a ^ -1);
        state.bc = state.ac & state.a;
        state.aW = state.ac & state.a;
        state.aW = state.E & (state.aW ^ -1);
        state.ao = state.ac & (state.a ^ -1);
        // av and bY are narrowed by a: av, already q & ~G, keeps only the bits also in a, and bY
        // loses them.
        state.av = state.a & state.av;
        state.bY = state.bY & (state.a ^ -1);
        state.bx = state.ac & (state.a ^ -1);
        state.bx = state.bx & state.E;
        state.aV = state.ac & (state.a ^ -1);
        state.n = state.n & (state.X ^ -1);
        state.n = state.bX ^ state.n;
        state.n = state.bE | state.n;
        state.n = state.au ^ state.n;
        // K takes n ^ K, where n was masked by ~X, ORed with bE and offset by au.
        state.K = state.n ^ state.K;
        state.bV = state.bV & (state.X ^ -1);
        state.bV = state.bw ^ state.bV;
        state.bU = state.bV ^ state.bU;
        // bb takes bU ^ bb. bb then pairs with I, A, ce, aI, aO, bk and c to build bi, cg, n, aX,
        // bU, H, bV and ci, with k as the outer mask.
        state.bb = state.bU ^ state.bb;
        state.bU = state.bb & state.ce;
        state.bU = state.bU & (state.c ^ -1);
        state.bV = state.ce ^ state.bb;
        state.bV = state.c | state.bV;
        state.bw = state.bb & state.I;
        state.bw = state.H ^ state.bw;
        state.H = state.bw & (state.c ^ -1);
        state.n = state.bb & state.bk;
        state.n = state.c | state.n;
        state.au = state.bb & (state.aO ^ -1);
        state.au = state.aI ^ state.au;
        state.bi = state.au ^ state.bi;
        state.bi = state.bi & (state.k ^ -1);
        state.bi = state.bU ^ state.bi;
        state.bU = state.bb & (state.I ^ -1);
        state.bU = state.aI ^ state.bU;
        state.n = state.bU ^ state.n;
        state.bU = state.bb & state.I;
        state.bU = state.I ^ state.bU;
        state.bU = state.c | state.bU;
        state.cg = state.bb & state.cg;
        state.bV = state.cg ^ state.bV;
        state.bV = state.bV | state.k;
        state.cg = state.bb & state.I;
        state.cg = state.ce ^ state.cg;
        state.cg = state.cg & (state.c ^ -1);
        state.cg = state.bw ^ state.cg;
        state.cg = state.cg & (state.k ^ -1);
        state.cg = state.n ^ state.cg;
        state.n = state.c | state.bb;
        state.n = state.k & state.n;
        state.bw = state.bb & (state.aI ^ -1);
        state.bw = state.I ^ state.bw;
        state.bX = state.c | state.bw;
        state.aC = state.bb & (state.I ^ -1);
        state.aC = state.c | state.aC;
        state.aC = state.bw ^ state.aC;
        state.aO = (state.aO ^ -1) & state.bb;
        state.aO = state.ce ^ state.aO;
        state.bw = state.bb & state.ce;
        state.bw = state.A ^ state.bw;
        state.bw = state.c | state.bw;
        state.bw = state.au ^ state.bw;
        state.aX = state.bw ^ state.aX;
        state.bw = (state.A ^ -1) & state.bb;
        state.bw = state.aI ^ state.bw;
        state.bU = state.bw ^ state.bU;
        state.n = state.bU ^ state.n;
        state.bU = state.k | state.bU;
        state.bU = state.aC ^ state.bU;
        state.H = state.bw ^ state.H;
        state.H = state.H | state.k;
        state.H = state.aO ^ state.H;
        state.aO = (state.ce ^ -1) & state.bb;
        state.aO = state.I ^ state.aO;
        state.aO = state.aO & (state.c ^ -1);
        state.bV = state.aO ^ state.bV;
        state.bk = state.bb & state.bk;
        state.bk = state.ce ^ state.bk;
        state.bX = state.bk ^ state.bX;
        state.ci = state.bX ^ state.ci;
        // ag = aK & ~ag reads ag's entry value, and its XOR with bz is folded into J. J then
        // drives cf, an, ax, aT, cb, bk, ce, bA, ay, bd, bi, n and bV.
        state.ag = state.aK & (state.ag ^ -1);
        state.ag = state.bz ^ state.ag;
        state.J = state.ag ^ state.J;
        state.cf = state.J | state.cf;
        state.cf = state.bD ^ state.cf;
        // cf grows by J, is offset by bD, masked by R and combined with cb before being folded
        // into g. The new g then pairs with bs and ai.
        state.cf = state.cf & state.R;
        state.an = state.an & (state.J ^ -1);
        state.an = state.be ^ state.an;
        state.ax = state.J | state.ax;
        state.ax = state.aT ^ state.ax;
        // aT = t & ~J, and be = t & ~aT equals t & J. With t = 1100 and J = 1010 these are 0100
        // and 1000.
        state.aT = state.t & (state.J ^ -1);
        state.be = state.t & (state.aT ^ -1);
        state.bD = state.d | state.be;
        state.ag = state.B | state.be;
        state.be = state.B | state.be;
        state.be = state.af & state.be;
        state.bz = state.aT & (state.B ^ -1);
        state.bz = state.aT ^ state.bz;
        state.bz = state.af & state.bz;
        state.cb = state.cb & (state.J ^ -1);
        state.cb = state.bW ^ state.cb;
        state.cf = state.cb ^ state.cf;
        state.g = state.cf ^ state.g;
        state.cf = state.g | state.bs;
        state.cf = state.bs ^ state.cf;
        state.cb = state.cf & state.ai;
        state.cf = state.cf & state.ai;
        state.bW = state.ai & (state.g ^ -1);
        // bW = aa & ~(ai & ~g) reads aa after it took bP ^ aa earlier in this call.
        state.bW = state.aa & (state.bW ^ -1);
        state.aK = state.g | state.bs;
        state.bX = state.aK & (state.ai ^ -1);
        state.aK = state.ai | state.aK;
        // bk and ce are rebuilt from J, B, af, t and d. ce ends masked by ~l, reading the l
        // updated earlier in this call.
        state.bk = state.J ^ state.B;
        state.bk = state.af & state.bk;
        state.ce = state.J & (state.B ^ -1);
        state.ce = state.t ^ state.ce;
        state.ce = state.af & (state.ce ^ -1);
        state.ce = state.t ^ state.ce;
        state.ce = state.d | state.ce;
        state.ce = state.bz ^ state.ce;
        state.ce = state.ce & (state.l ^ -1);
        state.bA = state.J | state.bA;
        state.bA = state.ah ^ state.bA;
        state.bA = state.R & (state.bA ^ -1);
        state.bA = state.an ^ state.bA;
        // bF takes bA ^ bF. The new bF then masks or merges the values folded into N, T and bE and
        // the term passed into H.
        state.bF = state.bA ^ state.bF;
        state.bV = state.bV & (state.bF ^ -1);
        state.bV = state.n ^ state.bV;
        state.N = state.bV ^ state.N;
        state.aX = state.aX & (state.bF ^ -1);
        state.aX = state.ci ^ state.aX;
        state.T = state.aX ^ state.T;
        state.aX = state.c & (state.bF ^ -1);
        state.bi = state.bF | state.bi;
        state.bi = state.cg ^ state.bi;
        state.bE = state.bi ^ state.bE;
        state.H = state.bF | state.H;
        state.H = state.bU ^ state.H;
        // H ends as its bF term XOR R, using the R set at the start of the round. H is not written
        // again, so this is its value when a returns.
        state.H = state.H ^ state.R;
        state.bv = state.bv & (state.bF ^ -1);
        // ay grows by J, takes bd and keeps only the bits of R.
        state.ay = state.J | state.ay;
        state.ay = state.bd ^ state.ay;
        state.ay = state.ay & state.R;
        // bd = J ^ t feeds cd, which is XORed with af into bU and then ORed with af. bi = J & ~t
        // feeds cg, aP, ci and bV.
        state.bd = state.J ^ state.t;
        state.cd = state.bd ^ state.cd;
        state.bU = state.cd ^ state.af;
        state.cd = state.af | state.cd;
        state.bi = state.J & (state.t ^ -1);
        state.cg = state.bi ^ state.B;
        state.cg = state.cg ^ state.af;
        state.aP = state.bi ^ state.aP;
        state.be = state.aP ^ state.be;
        state.be = state.be & (state.d ^ -1);
        state.ci = state.bi & (state.B ^ -1);
        state.bV = state.bi & (state.B ^ -1);
        state.bV = state.aT ^ state.bV;
        state.ag = state.bi ^ state.ag;
        state.n = state.af & (state.ag ^ -1);
        state.n = state.bV ^ state.n;
        state.be = state.n ^ state.be;
        state.ag = state.af & state.ag;
        state.n = state.J & (state.B ^ -1);
        state.n = state.aT ^ state.n;
        state.bk = state.n ^ state.bk;
        state.bk = state.bk & (state.d ^ -1);
        state.n = state.J & (state.B ^ -1);
        state.n = state.af & (state.n ^ -1);
        state.bV = state.B | state.J;
        state.bV = state.aT ^ state.bV;
        // bA is overwritten last with bV | af, where bV is aT ^ (B | J). The value folded into bF
        // earlier is not changed by this.
        state.bA = state.bV | state.af;
    }
}
