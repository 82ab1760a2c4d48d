/*
 * Plain holder of 160 package-private int fields that start at zero; it has no methods, so code in
 * this package reads and writes the fields directly.
 */
package com.google.a.a;

/**
 * The shared words that l rewrites in place.
 */
final class f_2 {
  int A, B, C, D, E, F, G, H;
  int I, J, K, L, M, N, O, P;
  int Q, R, S, T, U, V, X, Y;
  int Z, a, aA, aB, aC, aD, aE, aF;
  int aG, aH, aI, aJ, aK, aL, aM, aN;
  int aO, aP, aQ, aR, aS, aT, aU, aV;
  int aW, aX, aY, aZ, aa, ab, ac, ad;
  int ae, ag, ah, ai, aj, ak, al, am;
  int an, ao, ap, aq, ar, as, at, au;
  int av, aw, ax, ay, az, b, bA, bB;
  int bC, bD, bE, bF, bG, bH, bI, bJ;
  int bK, bL, bM, bN, bO, bP, bQ, bR;
  int bS, bT, bU, bV, bW, bX, bY, bZ;
  int ba, bb, bc, bd, be, bf, bg, bh;
  int bi, bj, bk, bl, bm, bn, bo, bp;
  int bq, br, bs, bt, bu, bv, bw, bx;
  int by, bz, c, ca, cb, cc, cd, ce;
  int cf, cg, ch, ci, d, e, f, g;
  int i, j, k, l, m, n, o, q;
  int r, s, u, v, w, x, y, z;
}
