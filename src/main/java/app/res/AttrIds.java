/*
 * Holds fixed integer data and nothing else: a block of int constants followed by a block of int
 * arrays, with no methods and no code that reads either block. The int fields are compile-time
 * constants, so javac copies their values into every class that uses them, while each array is
 * built once when the class is initialized. The constants climb in runs of consecutive values that
 * restart at zero within each shared name suffix, with a few gaps. Each array lists its numbers in
 * strictly ascending order, and many numbers recur across several arrays.
 */
package app.res;

/**
 * Final, so it can't be subclassed, but it declares no constructor, so the default public one
 * still lets callers create instances; those carry no state, since every member is static and is
 * reached through the class name.
 */
public final class AttrIds {
	/**
	 * These are constant variables, so javac inlines each value into the bytecode of its users;
	 * changing a number here without recompiling those users leaves the old number in their class
	 * files. Reading one never triggers initialization of this class.
	 */
	public static final int ATTR_A = 3;
	/**
	 * ATTR_f0 through ATTR_z0 count 0 to 20 one name at a time, ATTR_A0 takes 21, then ATTR_B0
	 * skips to 23, so no name ending in 0 holds 22.
	 */
	public static final int ATTR_A0 = 21;
	/**
	 * ATTR_A1 to ATTR_E1 count 2 to 6, while ATTR_H1, ATTR_I1 and ATTR_K1, ATTR_L1, ATTR_M1
	 * restart at 0; among the names ending in 1 none holds 7 to 17 or 38.
	 */
	public static final int ATTR_A1 = 2;
	/**
	 * Zero here is shared with ATTR_F4, ATTR_U4, ATTR_c4, ATTR_p4, ATTR_s4 and ATTR_w4, each of
	 * which opens its own short run, so a value of 0 alone does not show which name supplied it.
	 */
	public static final int ATTR_A4 = 0;
	/**
	 * ATTR_A6 through ATTR_W6 climb by one per letter from 4 to 26 with no gap; ATTR_Y6 and
	 * ATTR_Z6 then restart at 0 and 1.
	 */
	public static final int ATTR_A6 = 4;
	/**
	 * ATTR_A7 to ATTR_Z7 climb from 12 to 37 without a gap, the longest unbroken run among the
	 * names ending in 7; the lower-case ones restart lower, at ATTR_a7 (2), ATTR_m7 (0) and
	 * ATTR_o7 (0).
	 */
	public static final int ATTR_A7 = 12;
	/**
	 * ATTR_A8 to ATTR_H8 take 66 to 73, and 73 is the largest value of any int constant in the
	 * class; ATTR_J8 to ATTR_L8 restart at 0.
	 */
	public static final int ATTR_A8 = 66;
	/**
	 * The names with no digit run ATTR_A to ATTR_X from 3 to 26, one per letter, while ATTR_n to
	 * ATTR_p and ATTR_x to ATTR_z restart at 0, 1, 2. Values repeat across names, so ATTR_A and
	 * ATTR_B1 both equal 3, and a switch can't use both as case labels because duplicate case
	 * constants don't compile.
	 */
	public static final int ATTR_B = 4;
	public static final int ATTR_B0 = 23;
	public static final int ATTR_B1 = 3;
	/**
	 * ATTR_B3 to ATTR_E3 count 0 to 3; other runs ending in 3 start again at ATTR_G3 (1), ATTR_Q3
	 * (0), ATTR_a3 (2) and ATTR_g3 (0).
	 */
	public static final int ATTR_B3 = 0;
	public static final int ATTR_B4 = 1;
	public static final int ATTR_B6 = 5;
	public static final int ATTR_B7 = 13;
	public static final int ATTR_B8 = 67;
	public static final int ATTR_C = 5;
	public static final int ATTR_C1 = 4;
	/**
	 * ATTR_C2, ATTR_D2 and ATTR_E2 take 0 to 2; further runs ending in 2 restart at ATTR_Y2,
	 * ATTR_c2, ATTR_f2, ATTR_v2 and ATTR_x2.
	 */
	public static final int ATTR_C2 = 0;
	public static final int ATTR_C3 = 1;
	public static final int ATTR_C4 = 2;
	/**
	 * ATTR_C5, ATTR_F5 and ATTR_J5 all hold 0, and ATTR_J5 opens the run that ATTR_K5 through
	 * ATTR_S5 carries on to 9.
	 */
	public static final int ATTR_C5 = 0;
	public static final int ATTR_C6 = 6;
	public static final int ATTR_C7 = 14;
	public static final int ATTR_C8 = 68;
	public static final int ATTR_D = 6;
	public static final int ATTR_D1 = 5;
	public static final int ATTR_D2 = 1;
	public static final int ATTR_D3 = 2;
	public static final int ATTR_D6 = 7;
	public static final int ATTR_D7 = 15;
	public static final int ATTR_D8 = 69;
	public static final int ATTR_E = 7;
	public static final int ATTR_E1 = 6;
	public static final int ATTR_E2 = 2;
	public static final int ATTR_E3 = 3;
	public static final int ATTR_E6 = 8;
	public static final int ATTR_E7 = 16;
	public static final int ATTR_E8 = 70;
	public static final int ATTR_F = 8;
	public static final int ATTR_F4 = 0;
	public static final int ATTR_F5 = 0;
	public static final int ATTR_F6 = 9;
	public static final int ATTR_F7 = 17;
	public static final int ATTR_F8 = 71;
	public static final int ATTR_G = 9;
	/**
	 * ATTR_G0 and ATTR_J0 both hold 0 and ATTR_K0 holds 1; ATTR_L0 then skips 2 and the run goes
	 * on from 3 up to ATTR_Z0 at 17.
	 */
	public static final int ATTR_G0 = 0;
	public static final int ATTR_G3 = 1;
	public static final int ATTR_G4 = 1;
	public static final int ATTR_G6 = 10;
	public static final int ATTR_G7 = 18;
	public static final int ATTR_G8 = 72;
	public static final int ATTR_H = 10;
	public static final int ATTR_H1 = 0;
	public static final int ATTR_H3 = 2;
	public static final int ATTR_H4 = 2;
	public static final int ATTR_H6 = 11;
	public static final int ATTR_H7 = 19;
	public static final int ATTR_H8 = 73;
	public static final int ATTR_I = 11;
	public static final int ATTR_I1 = 1;
	public static final int ATTR_I3 = 3;
	public static final int ATTR_I4 = 3;
	public static final int ATTR_I6 = 12;
	public static final int ATTR_I7 = 20;
	public static final int ATTR_J = 12;
	public static final int ATTR_J0 = 0;
	public static final int ATTR_J3 = 4;
	public static final int ATTR_J4 = 4;
	public static final int ATTR_J5 = 0;
	public static final int ATTR_J6 = 13;
	public static final int ATTR_J7 = 21;
	/**
	 * ATTR_J8, ATTR_K8 and ATTR_L8 restart at 0, 1, 2, so each of them equals one of the many
	 * other names that hold those small values.
	 */
	public static final int ATTR_J8 = 0;
	public static final int ATTR_K = 13;
	public static final int ATTR_K0 = 1;
	public static final int ATTR_K1 = 0;
	public static final int ATTR_K3 = 5;
	public static final int ATTR_K5 = 1;
	public static final int ATTR_K6 = 14;
	public static final int ATTR_K7 = 22;
	public static final int ATTR_K8 = 1;
	public static final int ATTR_L = 14;
	public static final int ATTR_L0 = 3;
	public static final int ATTR_L1 = 1;
	/**
	 * ATTR_L3 jumps from ATTR_K3's 5 to 7, leaving 6 out of this upper-case run; 6 is still held
	 * by ATTR_W3, ATTR_e3 and ATTR_m3.
	 */
	public static final int ATTR_L3 = 7;
	public static final int ATTR_L5 = 2;
	public static final int ATTR_L6 = 15;
	public static final int ATTR_L7 = 23;
	public static final int ATTR_L8 = 2;
	public static final int ATTR_M = 15;
	public static final int ATTR_M0 = 4;
	public static final int ATTR_M1 = 2;
	public static final int ATTR_M3 = 8;
	public static final int ATTR_M5 = 3;
	public static final int ATTR_M6 = 16;
	public static final int ATTR_M7 = 24;
	public static final int ATTR_N = 16;
	public static final int ATTR_N0 = 5;
	public static final int ATTR_N3 = 9;
	public static final int ATTR_N5 = 4;
	public static final int ATTR_N6 = 17;
	public static final int ATTR_N7 = 25;
	public static final int ATTR_O = 17;
	public static final int ATTR_O0 = 6;
	public static final int ATTR_O3 = 10;
	public static final int ATTR_O5 = 5;
	public static final int ATTR_O6 = 18;
	public static final int ATTR_O7 = 26;
	public static final int ATTR_P = 18;
	public static final int ATTR_P0 = 7;
	public static final int ATTR_P5 = 6;
	public static final int ATTR_P6 = 19;
	public static final int ATTR_P7 = 27;
	public static final int ATTR_Q = 19;
	public static final int ATTR_Q0 = 8;
	/**
	 * A new run ending in 3 restarts here at 0 and climbs one per letter to ATTR_Z3 at 9.
	 */
	public static final int ATTR_Q3 = 0;
	public static final int ATTR_Q5 = 7;
	public static final int ATTR_Q6 = 20;
	public static final int ATTR_Q7 = 28;
	public static final int ATTR_R = 20;
	public static final int ATTR_R0 = 9;
	public static final int ATTR_R3 = 1;
	public static final int ATTR_R5 = 8;
	public static final int ATTR_R6 = 21;
	public static final int ATTR_R7 = 29;
	public static final int ATTR_S = 21;
	public static final int ATTR_S0 = 10;
	public static final int ATTR_S3 = 2;
	public static final int ATTR_S5 = 9;
	public static final int ATTR_S6 = 22;
	public static final int ATTR_S7 = 30;
	public static final int ATTR_T = 22;
	public static final int ATTR_T0 = 11;
	public static final int ATTR_T3 = 3;
	public static final int ATTR_T6 = 23;
	public static final int ATTR_T7 = 31;
	public static final int ATTR_U = 23;
	public static final int ATTR_U0 = 12;
	public static final int ATTR_U3 = 4;
	/**
	 * ATTR_U4 to ATTR_Y4 count 0 to 4, the same values ATTR_c4 to ATTR_g4 take.
	 */
	public static final int ATTR_U4 = 0;
	public static final int ATTR_U6 = 24;
	public static final int ATTR_U7 = 32;
	public static final int ATTR_V = 24;
	public static final int ATTR_V0 = 13;
	public static final int ATTR_V3 = 5;
	public static final int ATTR_V4 = 1;
	/**
	 * ATTR_V5 starts at 2, not 0, and ATTR_V5 to ATTR_Z5 reach 6, so ATTR_V5 equals ATTR_L5 and
	 * ATTR_Z5 equals ATTR_P5.
	 */
	public static final int ATTR_V5 = 2;
	public static final int ATTR_V6 = 25;
	public static final int ATTR_V7 = 33;
	public static final int ATTR_W = 25;
	public static final int ATTR_W0 = 14;
	public static final int ATTR_W3 = 6;
	public static final int ATTR_W4 = 2;
	public static final int ATTR_W5 = 3;
	public static final int ATTR_W6 = 26;
	public static final int ATTR_W7 = 34;
	public static final int ATTR_X = 26;
	public static final int ATTR_X0 = 15;
	public static final int ATTR_X3 = 7;
	public static final int ATTR_X4 = 3;
	public static final int ATTR_X5 = 4;
	public static final int ATTR_X7 = 35;
	public static final int ATTR_Y0 = 16;
	public static final int ATTR_Y2 = 0;
	public static final int ATTR_Y3 = 8;
	public static final int ATTR_Y4 = 4;
	public static final int ATTR_Y5 = 5;
	/**
	 * ATTR_Y6 and ATTR_Z6 restart at 0 after ATTR_W6 reached 26; there is no ATTR_X6 constant,
	 * only the array named STYLEABLE_X6.
	 */
	public static final int ATTR_Y6 = 0;
	public static final int ATTR_Y7 = 36;
	public static final int ATTR_Z0 = 17;
	public static final int ATTR_Z2 = 1;
	public static final int ATTR_Z3 = 9;
	public static final int ATTR_Z5 = 6;
	public static final int ATTR_Z6 = 1;
	public static final int ATTR_Z7 = 37;
	/**
	 * ATTR_a1 to ATTR_t1 count 18 to 37 one per letter; ATTR_u1 skips to 39 and ATTR_w1 ends the
	 * run at 41.
	 */
	public static final int ATTR_a1 = 18;
	public static final int ATTR_a3 = 2;
	/**
	 * ATTR_a5 through ATTR_p5 form one unbroken run from 0 to 15; ATTR_y5 restarts at 0.
	 */
	public static final int ATTR_a5 = 0;
	/**
	 * ATTR_a7 to ATTR_i7 count 2 to 10; nothing ending in 7 holds 0 or 1 except ATTR_m7, ATTR_o7
	 * and ATTR_p7.
	 */
	public static final int ATTR_a7 = 2;
	/**
	 * ATTR_a8 through ATTR_x8 count 38 to 61 one per letter; ATTR_y8 and ATTR_z8 then take 64 and
	 * 65, so no name ending in 8 holds 62 or 63, and ATTR_A8 carries on at 66.
	 */
	public static final int ATTR_a8 = 38;
	/**
	 * ATTR_b0, ATTR_c0 and ATTR_d0 take 0 to 2, a short run separate from the ATTR_f0 run that
	 * reaches 20.
	 */
	public static final int ATTR_b0 = 0;
	public static final int ATTR_b1 = 19;
	public static final int ATTR_b3 = 3;
	public static final int ATTR_b5 = 1;
	public static final int ATTR_b7 = 3;
	public static final int ATTR_b8 = 39;
	public static final int ATTR_c0 = 1;
	public static final int ATTR_c1 = 20;
	/**
	 * ATTR_c2 and ATTR_d2 take 0 and 1; ATTR_f2 restarts at 0 two letters later.
	 */
	public static final int ATTR_c2 = 0;
	public static final int ATTR_c3 = 4;
	/**
	 * ATTR_c4 to ATTR_g4 count 0 to 4, then ATTR_h4 skips to 6 and the run reaches 10 at ATTR_l4;
	 * no name ending in 4 holds 5.
	 */
	public static final int ATTR_c4 = 0;
	public static final int ATTR_c5 = 2;
	public static final int ATTR_c7 = 4;
	public static final int ATTR_c8 = 40;
	public static final int ATTR_d0 = 2;
	public static final int ATTR_d1 = 21;
	public static final int ATTR_d2 = 1;
	public static final int ATTR_d3 = 5;
	public static final int ATTR_d4 = 1;
	public static final int ATTR_d5 = 3;
	/**
	 * ATTR_d6 through ATTR_m6 count 0 to 9 one per letter.
	 */
	public static final int ATTR_d6 = 0;
	public static final int ATTR_d7 = 5;
	public static final int ATTR_d8 = 41;
	public static final int ATTR_e1 = 22;
	public static final int ATTR_e3 = 6;
	public static final int ATTR_e4 = 2;
	public static final int ATTR_e5 = 4;
	public static final int ATTR_e6 = 1;
	public static final int ATTR_e7 = 6;
	public static final int ATTR_e8 = 42;
	/**
	 * ATTR_f0 opens the run that ends with ATTR_z0 at 20 and continues at ATTR_A0 with 21.
	 */
	public static final int ATTR_f0 = 0;
	public static final int ATTR_f1 = 23;
	/**
	 * ATTR_f2 to ATTR_r2 count 0 to 12, then ATTR_s2 jumps to 15, so 13 and 14 belong to no name
	 * ending in 2.
	 */
	public static final int ATTR_f2 = 0;
	public static final int ATTR_f4 = 3;
	public static final int ATTR_f5 = 5;
	public static final int ATTR_f6 = 2;
	public static final int ATTR_f7 = 7;
	public static final int ATTR_f8 = 43;
	public static final int ATTR_g0 = 1;
	public static final int ATTR_g1 = 24;
	public static final int ATTR_g2 = 1;
	/**
	 * ATTR_g3 opens the longest lower-case run ending in 3, 0 at ATTR_g3 up to 16 at ATTR_w3.
	 */
	public static final int ATTR_g3 = 0;
	public static final int ATTR_g4 = 4;
	public static final int ATTR_g5 = 6;
	public static final int ATTR_g6 = 3;
	public static final int ATTR_g7 = 8;
	public static final int ATTR_g8 = 44;
	public static final int ATTR_h0 = 2;
	public static final int ATTR_h1 = 25;
	public static final int ATTR_h2 = 2;
	public static final int ATTR_h3 = 1;
	public static final int ATTR_h4 = 6;
	public static final int ATTR_h5 = 7;
	public static final int ATTR_h6 = 4;
	public static final int ATTR_h7 = 9;
	public static final int ATTR_h8 = 45;
	public static final int ATTR_i0 = 3;
	public static final int ATTR_i1 = 26;
	public static final int ATTR_i2 = 3;
	public static final int ATTR_i3 = 2;
	public static final int ATTR_i4 = 7;
	public static final int ATTR_i5 = 8;
	public static final int ATTR_i6 = 5;
	public static final int ATTR_i7 = 10;
	public static final int ATTR_i8 = 46;
	public static final int ATTR_j0 = 4;
	public static final int ATTR_j1 = 27;
	public static final int ATTR_j2 = 4;
	public static final int ATTR_j3 = 3;
	public static final int ATTR_j4 = 8;
	public static final int ATTR_j5 = 9;
	public static final int ATTR_j6 = 6;
	/**
	 * ATTR_j7 skips 11 after ATTR_i7's 10 and ATTR_k7 skips 13; those numbers are still held
	 * elsewhere, 11 by ATTR_z7 and 13 by ATTR_B7.
	 */
	public static final int ATTR_j7 = 12;
	public static final int ATTR_j8 = 47;
	public static final int ATTR_k0 = 5;
	public static final int ATTR_k1 = 28;
	public static final int ATTR_k2 = 5;
	public static final int ATTR_k3 = 4;
	public static final int ATTR_k4 = 9;
	public static final int ATTR_k5 = 10;
	public static final int ATTR_k6 = 7;
	public static final int ATTR_k7 = 14;
	public static final int ATTR_k8 = 48;
	public static final int ATTR_l0 = 6;
	public static final int ATTR_l1 = 29;
	public static final int ATTR_l2 = 6;
	public static final int ATTR_l3 = 5;
	public static final int ATTR_l4 = 10;
	public static final int ATTR_l5 = 11;
	public static final int ATTR_l6 = 8;
	public static final int ATTR_l8 = 49;
	public static final int ATTR_m0 = 7;
	public static final int ATTR_m1 = 30;
	public static final int ATTR_m2 = 7;
	public static final int ATTR_m3 = 6;
	public static final int ATTR_m5 = 12;
	public static final int ATTR_m6 = 9;
	/**
	 * ATTR_m7 restarts at 0 after ATTR_k7's 14, and ATTR_o7 restarts at 0 again two names later.
	 */
	public static final int ATTR_m7 = 0;
	public static final int ATTR_m8 = 50;
	/**
	 * ATTR_n, ATTR_o and ATTR_p count 0 to 2, the same three values as ATTR_x, ATTR_y and ATTR_z.
	 */
	public static final int ATTR_n = 0;
	public static final int ATTR_n0 = 8;
	public static final int ATTR_n1 = 31;
	public static final int ATTR_n2 = 8;
	public static final int ATTR_n3 = 7;
	public static final int ATTR_n5 = 13;
	public static final int ATTR_n8 = 51;
	public static final int ATTR_o = 1;
	public static final int ATTR_o0 = 9;
	public static final int ATTR_o1 = 32;
	public static final int ATTR_o2 = 9;
	public static final int ATTR_o3 = 8;
	public static final int ATTR_o5 = 14;
	/**
	 * ATTR_o7 through ATTR_z7 count 0 to 11 one per letter.
	 */
	public static final int ATTR_o7 = 0;
	public static final int ATTR_o8 = 52;
	public static final int ATTR_p = 2;
	public static final int ATTR_p0 = 10;
	public static final int ATTR_p1 = 33;
	public static final int ATTR_p2 = 10;
	public static final int ATTR_p3 = 9;
	/**
	 * ATTR_p4 and ATTR_q4 take 0 and 1, a two-name run like ATTR_s4 and ATTR_t4.
	 */
	public static final int ATTR_p4 = 0;
	public static final int ATTR_p5 = 15;
	public static final int ATTR_p7 = 1;
	public static final int ATTR_p8 = 53;
	public static final int ATTR_q0 = 11;
	public static final int ATTR_q1 = 34;
	public static final int ATTR_q2 = 11;
	public static final int ATTR_q3 = 10;
	public static final int ATTR_q4 = 1;
	public static final int ATTR_q7 = 2;
	public static final int ATTR_q8 = 54;
	public static final int ATTR_r0 = 12;
	public static final int ATTR_r1 = 35;
	public static final int ATTR_r2 = 12;
	public static final int ATTR_r3 = 11;
	public static final int ATTR_r7 = 3;
	public static final int ATTR_r8 = 55;
	public static final int ATTR_s0 = 13;
	public static final int ATTR_s1 = 36;
	/**
	 * ATTR_s2 and ATTR_t2 take 15 and 16, the largest values among the names ending in 2.
	 */
	public static final int ATTR_s2 = 15;
	public static final int ATTR_s3 = 12;
	/**
	 * ATTR_s4 and ATTR_t4 restart at 0 and 1.
	 */
	public static final int ATTR_s4 = 0;
	public static final int ATTR_s7 = 4;
	public static final int ATTR_s8 = 56;
	public static final int ATTR_t0 = 14;
	public static final int ATTR_t1 = 37;
	public static final int ATTR_t2 = 16;
	public static final int ATTR_t3 = 13;
	public static final int ATTR_t4 = 1;
	public static final int ATTR_t7 = 5;
	public static final int ATTR_t8 = 57;
	public static final int ATTR_u0 = 15;
	/**
	 * ATTR_u1 skips 38 after ATTR_t1's 37; ATTR_v1 and ATTR_w1 follow at 40 and 41.
	 */
	public static final int ATTR_u1 = 39;
	public static final int ATTR_u3 = 14;
	public static final int ATTR_u7 = 6;
	public static final int ATTR_u8 = 58;
	public static final int ATTR_v0 = 16;
	public static final int ATTR_v1 = 40;
	/**
	 * ATTR_v2 restarts at 0, and ATTR_x2 and ATTR_y2 restart at 0 and 1 again.
	 */
	public static final int ATTR_v2 = 0;
	public static final int ATTR_v3 = 15;
	public static final int ATTR_v7 = 7;
	public static final int ATTR_v8 = 59;
	public static final int ATTR_w0 = 17;
	public static final int ATTR_w1 = 41;
	public static final int ATTR_w3 = 16;
	/**
	 * ATTR_w4, ATTR_x4 and ATTR_y4 take 0 to 2.
	 */
	public static final int ATTR_w4 = 0;
	/**
	 * ATTR_w6 through ATTR_z6 count 0 to 3.
	 */
	public static final int ATTR_w6 = 0;
	public static final int ATTR_w7 = 8;
	public static final int ATTR_w8 = 60;
	/**
	 * ATTR_x holds 0, as do many other names here.
	 */
	public static final int ATTR_x = 0;
	public static final int ATTR_x0 = 18;
	public static final int ATTR_x2 = 0;
	/**
	 * ATTR_x3 follows ATTR_w3's 16 with 19, so 17 and 18 belong to no name ending in 3; ATTR_y3
	 * and ATTR_z3 then take 20 and 21.
	 */
	public static final int ATTR_x3 = 19;
	public static final int ATTR_x4 = 1;
	public static final int ATTR_x6 = 1;
	public static final int ATTR_x7 = 9;
	public static final int ATTR_x8 = 61;
	public static final int ATTR_y = 1;
	public static final int ATTR_y0 = 19;
	/**
	 * ATTR_y1 and ATTR_z1 restart at 0 and 1.
	 */
	public static final int ATTR_y1 = 0;
	public static final int ATTR_y2 = 1;
	public static final int ATTR_y3 = 20;
	public static final int ATTR_y4 = 2;
	/**
	 * ATTR_y5 restarts at 0 after ATTR_p5 reached 15.
	 */
	public static final int ATTR_y5 = 0;
	public static final int ATTR_y6 = 2;
	public static final int ATTR_y7 = 10;
	/**
	 * ATTR_y8 holds 64, two past ATTR_x8's 61.
	 */
	public static final int ATTR_y8 = 64;
	public static final int ATTR_z = 2;
	/**
	 * ATTR_z0 holds 20, one below ATTR_A0.
	 */
	public static final int ATTR_z0 = 20;
	public static final int ATTR_z1 = 1;
	public static final int ATTR_z3 = 21;
	public static final int ATTR_z6 = 3;
	public static final int ATTR_z7 = 11;
	public static final int ATTR_z8 = 65;
	/**
	 * 29 entries, so valid indexes run 0 to 28. Each array field is one shared object created
	 * during class initialization, which the first read of any array field triggers; final fixes
	 * only the reference, so a write to an element is seen by every other reader.
	 */
	public static final int[] STYLEABLE_a = new int[] {
		2130968655,
		2130968662,
		2130968663,
		2130968932,
		2130968933,
		2130968934,
		2130968935,
		2130968936,
		2130968937,
		2130968979,
		2130968998,
		2130968999,
		2130969031,
		2130969179,
		2130969187,
		2130969194,
		2130969195,
		2130969199,
		2130969218,
		2130969242,
		2130969372,
		2130969508,
		2130969580,
		2130969591,
		2130969592,
		2130969715,
		2130969719,
		2130969857,
		2130969871
	};
	/**
	 * A single entry, 16842931, the same number that opens STYLEABLE_W1, STYLEABLE_S2 and
	 * STYLEABLE_r5; the arrays share the value, not the array object.
	 */
	public static final int[] STYLEABLE_b = new int[] {
		16842931
	};
	/**
	 * A single entry, 16843071, also the first entry of STYLEABLE_E0.
	 */
	public static final int[] STYLEABLE_c = new int[] {
		16843071
	};
	/**
	 * Empty: length 0, so a loop over it runs no iterations and any index, 0 included, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] STYLEABLE_d = new int[] {
		
	};
	/**
	 * Six entries; every one except 2130968833 also appears in STYLEABLE_a.
	 */
	public static final int[] STYLEABLE_e = new int[] {
		2130968655,
		2130968662,
		2130968833,
		2130969179,
		2130969719,
		2130969871
	};
	/**
	 * Two ten-digit entries, indexes 0 and 1.
	 */
	public static final int[] STYLEABLE_f = new int[] {
		2130969058,
		2130969225
	};
	/**
	 * Eight entries: one eight-digit value first, then seven ten-digit ones, in ascending order.
	 */
	public static final int[] STYLEABLE_g = new int[] {
		16842994,
		2130968740,
		2130968743,
		2130969360,
		2130969361,
		2130969504,
		2130969657,
		2130969665
	};
	/**
	 * Holds the same six values in the same order as STYLEABLE_p6, but it is a separate array: ==
	 * between them is false, Arrays.equals is true, and writing an element of one leaves the other
	 * unchanged.
	 */
	public static final int[] STYLEABLE_h = new int[] {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * Two entries; 16843161 at index 1 is also the first entry of STYLEABLE_j and the only entry
	 * of STYLEABLE_q6.
	 */
	public static final int[] STYLEABLE_i = new int[] {
		16842960,
		16843161
	};
	public static final int[] STYLEABLE_j = new int[] {
		16843161,
		16843849,
		16843850,
		16843851
	};
	/**
	 * Nine entries, indexes 0 to 8; 2130969031 at index 3 is the lone entry of STYLEABLE_Z1.
	 */
	public static final int[] STYLEABLE_k = new int[] {
		16842964,
		16843919,
		16844096,
		2130969031,
		2130969059,
		2130969349,
		2130969350,
		2130969351,
		2130969705
	};
	/**
	 * Four ten-digit entries in ascending order.
	 */
	public static final int[] STYLEABLE_l = new int[] {
		2130969696,
		2130969697,
		2130969701,
		2130969702
	};
	/**
	 * Three consecutive values, 2130969345 to 2130969347.
	 */
	public static final int[] STYLEABLE_m = new int[] {
		2130969345,
		2130969346,
		2130969347
	};
	/**
	 * Empty like STYLEABLE_d, and a distinct array from it, since each initializer creates its own
	 * object; any index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] STYLEABLE_q = new int[] {
		
	};
	/**
	 * Four entries, one eight-digit value first and three ten-digit values after it.
	 */
	public static final int[] STYLEABLE_r = new int[] {
		16843033,
		2130969684,
		2130969854,
		2130969855
	};
	/**
	 * Four entries; 16843074 at index 0 is also at index 2 of STYLEABLE_s6.
	 */
	public static final int[] STYLEABLE_s = new int[] {
		16843074,
		2130969848,
		2130969849,
		2130969850
	};
	/**
	 * Seven entries, every one of them eight-digit.
	 */
	public static final int[] STYLEABLE_t = new int[] {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};
	/**
	 * 22 entries, indexes 0 to 21; it holds each of STYLEABLE_X6's four ten-digit values, with
	 * 2130969270 and 2130969353 lying between them here.
	 */
	public static final int[] STYLEABLE_u = new int[] {
		16842804,
		2130968648,
		2130968649,
		2130968650,
		2130968651,
		2130968652,
		2130969011,
		2130969012,
		2130969013,
		2130969014,
		2130969016,
		2130969017,
		2130969018,
		2130969019,
		2130969035,
		2130969091,
		2130969134,
		2130969144,
		2130969270,
		2130969353,
		2130969762,
		2130969817
	};
	/**
	 * 127 entries, indexes 0 to 126, the longest array in the class; only its first two entries
	 * are eight-digit values.
	 */
	public static final int[] STYLEABLE_v = new int[] {
		16842839,
		16842926,
		2130968578,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968592,
		2130968593,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968615,
		2130968617,
		2130968618,
		2130968619,
		2130968620,
		2130968639,
		2130968713,
		2130968732,
		2130968733,
		2130968734,
		2130968735,
		2130968736,
		2130968745,
		2130968746,
		2130968780,
		2130968791,
		2130968846,
		2130968847,
		2130968848,
		2130968850,
		2130968851,
		2130968852,
		2130968853,
		2130968878,
		2130968880,
		2130968902,
		2130968947,
		2130968995,
		2130968996,
		2130968997,
		2130969001,
		2130969006,
		2130969024,
		2130969025,
		2130969028,
		2130969029,
		2130969030,
		2130969194,
		2130969212,
		2130969356,
		2130969357,
		2130969358,
		2130969359,
		2130969362,
		2130969363,
		2130969364,
		2130969365,
		2130969366,
		2130969367,
		2130969368,
		2130969369,
		2130969370,
		2130969535,
		2130969536,
		2130969537,
		2130969579,
		2130969581,
		2130969600,
		2130969602,
		2130969603,
		2130969604,
		2130969629,
		2130969630,
		2130969631,
		2130969632,
		2130969675,
		2130969676,
		2130969727,
		2130969785,
		2130969787,
		2130969788,
		2130969789,
		2130969791,
		2130969792,
		2130969793,
		2130969794,
		2130969805,
		2130969806,
		2130969874,
		2130969875,
		2130969877,
		2130969878,
		2130969941,
		2130969955,
		2130969956,
		2130969957,
		2130969958,
		2130969959,
		2130969960,
		2130969961,
		2130969962,
		2130969963,
		2130969964
	};
	/**
	 * 27 entries, indexes 0 to 26, all ten-digit.
	 */
	public static final int[] STYLEABLE_w = new int[] {
		2130968637,
		2130968656,
		2130968666,
		2130968667,
		2130968668,
		2130968669,
		2130968670,
		2130968672,
		2130968673,
		2130968674,
		2130968675,
		2130968676,
		2130968677,
		2130968678,
		2130968679,
		2130968680,
		2130968681,
		2130968682,
		2130969196,
		2130969197,
		2130969269,
		2130969435,
		2130969439,
		2130969514,
		2130969516,
		2130969939,
		2130969940
	};
	/**
	 * Ten entries: 16843065 first, then nine ten-digit values.
	 */
	public static final int[] STYLEABLE_Y = new int[] {
		16843065,
		2130969184,
		2130969219,
		2130969224,
		2130969448,
		2130969649,
		2130969651,
		2130969886,
		2130969889,
		2130969896
	};
	/**
	 * 17 entries, indexes 0 to 16; it contains the seven consecutive values 2130969077 to
	 * 2130969083.
	 */
	public static final int[] STYLEABLE_Z = new int[] {
		2130968616,
		2130968664,
		2130969031,
		2130969077,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969188,
		2130969444,
		2130969507,
		2130969527,
		2130969529,
		2130969530,
		2130969614
	};
	/**
	 * Five entries; the last two, 2130969636 and 2130969644, make up all of STYLEABLE_r4 and
	 * appear as a pair in many arrays, such as STYLEABLE_e0, STYLEABLE_I0, STYLEABLE_f3 and
	 * STYLEABLE_n7.
	 */
	public static final int[] STYLEABLE_a0 = new int[] {
		16843072,
		2130968922,
		2130969236,
		2130969636,
		2130969644
	};
	/**
	 * 24 entries, indexes 0 to 23; its first five match the first five of STYLEABLE_U5, and it
	 * holds all of STYLEABLE_K2 except 2130969532.
	 */
	public static final int[] STYLEABLE_e0 = new int[] {
		16843039,
		16843040,
		16843840,
		2130968664,
		2130968689,
		2130968690,
		2130968691,
		2130968692,
		2130968693,
		2130968695,
		2130968696,
		2130968697,
		2130968698,
		2130969162,
		2130969380,
		2130969381,
		2130969382,
		2130969527,
		2130969529,
		2130969530,
		2130969534,
		2130969636,
		2130969644,
		2130969648
	};
	/**
	 * A single ten-digit entry, index 0 only.
	 */
	public static final int[] STYLEABLE_C0 = new int[] {
		2130968621
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_D0 = new int[] {
		2130969599,
		2130969647
	};
	/**
	 * 13 entries; its last five lie within the seven consecutive values 2130968938 to 2130968944
	 * that STYLEABLE_T5 holds in full.
	 */
	public static final int[] STYLEABLE_E0 = new int[] {
		16843071,
		16843072,
		2130968756,
		2130968757,
		2130968758,
		2130968760,
		2130968761,
		2130968762,
		2130968938,
		2130968939,
		2130968941,
		2130968942,
		2130968944
	};
	/**
	 * Eleven consecutive values, 2130968764 to 2130968774, with no gap.
	 */
	public static final int[] STYLEABLE_F0 = new int[] {
		2130968764,
		2130968765,
		2130968766,
		2130968767,
		2130968768,
		2130968769,
		2130968770,
		2130968771,
		2130968772,
		2130968773,
		2130968774
	};
	/**
	 * Four entries, one eight-digit and three consecutive ten-digit values.
	 */
	public static final int[] STYLEABLE_H0 = new int[] {
		16843016,
		2130968777,
		2130968778,
		2130968779
	};
	/**
	 * 42 entries, indexes 0 to 41; the first seven are eight-digit.
	 */
	public static final int[] STYLEABLE_I0 = new int[] {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968783,
		2130968784,
		2130968788,
		2130968789,
		2130968792,
		2130968793,
		2130968794,
		2130968796,
		2130968797,
		2130968798,
		2130968799,
		2130968800,
		2130968801,
		2130968802,
		2130968807,
		2130968808,
		2130968809,
		2130968811,
		2130968826,
		2130968827,
		2130968828,
		2130968829,
		2130968830,
		2130968831,
		2130968832,
		2130969047,
		2130969185,
		2130969200,
		2130969204,
		2130969616,
		2130969636,
		2130969644,
		2130969654,
		2130969807,
		2130969823
	};
	/**
	 * Seven entries; 2130969633 and 2130969667 also appear in STYLEABLE_A3.
	 */
	public static final int[] STYLEABLE_x1 = new int[] {
		2130968782,
		2130968803,
		2130968804,
		2130968805,
		2130969633,
		2130969666,
		2130969667
	};
	/**
	 * Three ten-digit entries.
	 */
	public static final int[] STYLEABLE_F1 = new int[] {
		2130969220,
		2130969222,
		2130969223
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_G1 = new int[] {
		2130968822,
		2130968825
	};
	/**
	 * Three entries; 2130969413 is also the lone entry of STYLEABLE_x5.
	 */
	public static final int[] STYLEABLE_J1 = new int[] {
		2130968823,
		2130969413,
		2130969634
	};
	/**
	 * 24 entries, indexes 0 to 23, with eight consecutive values from 2130969061 to 2130969068.
	 */
	public static final int[] STYLEABLE_N1 = new int[] {
		2130968837,
		2130968838,
		2130968839,
		2130968945,
		2130969061,
		2130969062,
		2130969063,
		2130969064,
		2130969065,
		2130969066,
		2130969067,
		2130969068,
		2130969076,
		2130969146,
		2130969438,
		2130969623,
		2130969625,
		2130969706,
		2130969857,
		2130969859,
		2130969860,
		2130969867,
		2130969870,
		2130969873
	};
	/**
	 * Two consecutive values.
	 */
	public static final int[] STYLEABLE_O1 = new int[] {
		2130969283,
		2130969284
	};
	/**
	 * Five entries, three eight-digit then two ten-digit.
	 */
	public static final int[] STYLEABLE_P1 = new int[] {
		16843173,
		16843551,
		16844359,
		2130968622,
		2130969265
	};
	/**
	 * Four entries; the first three also appear in STYLEABLE_b4, while 2130968748 does not.
	 */
	public static final int[] STYLEABLE_Q1 = new int[] {
		16843015,
		2130968737,
		2130968747,
		2130968748
	};
	/**
	 * 124 entries, indexes 0 to 123. Its long stretch of values from 2130969285 upward leaves out,
	 * among others, 2130969331, 2130969341 and 2130969342, which are the last three entries of
	 * STYLEABLE_W1.
	 */
	public static final int[] STYLEABLE_R1 = new int[] {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968626,
		2130968629,
		2130968684,
		2130968685,
		2130968686,
		2130968776,
		2130968927,
		2130968928,
		2130969010,
		2130969114,
		2130969115,
		2130969116,
		2130969117,
		2130969118,
		2130969119,
		2130969120,
		2130969121,
		2130969122,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969175,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969343,
		2130969348,
		2130969498,
		2130969499,
		2130969544,
		2130969555,
		2130969577,
		2130969594,
		2130969595,
		2130969596,
		2130969899,
		2130969901,
		2130969903,
		2130969946
	};
	/**
	 * 115 entries, indexes 0 to 114; it holds 2130969344, which STYLEABLE_R1 and STYLEABLE_U1
	 * lack.
	 */
	public static final int[] STYLEABLE_S1 = new int[] {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968684,
		2130968685,
		2130968686,
		2130968776,
		2130968815,
		2130968816,
		2130968817,
		2130968818,
		2130968819,
		2130968924,
		2130968927,
		2130968928,
		2130969114,
		2130969115,
		2130969116,
		2130969117,
		2130969118,
		2130969119,
		2130969120,
		2130969121,
		2130969122,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969175,
		2130969277,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969343,
		2130969344,
		2130969348
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_T1 = new int[] {
		2130968930,
		2130969559
	};
	/**
	 * 123 entries, indexes 0 to 122; compared with STYLEABLE_R1 it adds 16843189 and 16843190 and
	 * drops 2130969303 and 2130969326, among other differences.
	 */
	public static final int[] STYLEABLE_U1 = new int[] {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968626,
		2130968629,
		2130968684,
		2130968685,
		2130968686,
		2130968776,
		2130968923,
		2130968927,
		2130968928,
		2130968994,
		2130969010,
		2130969114,
		2130969115,
		2130969116,
		2130969117,
		2130969118,
		2130969119,
		2130969120,
		2130969121,
		2130969122,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969175,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969343,
		2130969348,
		2130969498,
		2130969499,
		2130969544,
		2130969555,
		2130969577,
		2130969596,
		2130969694,
		2130969901,
		2130969903
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_V1 = new int[] {
		2130969264,
		2130969704
	};
	/**
	 * Seven entries: 16842931, the three consecutive values 2130969280 to 2130969282, then
	 * 2130969331, 2130969341 and 2130969342.
	 */
	public static final int[] STYLEABLE_W1 = new int[] {
		16842931,
		2130969280,
		2130969281,
		2130969282,
		2130969331,
		2130969341,
		2130969342
	};
	/**
	 * Eleven entries; the run 2130968973 to 2130968982 skips 2130968979, a value STYLEABLE_a
	 * holds.
	 */
	public static final int[] STYLEABLE_X1 = new int[] {
		2130968636,
		2130968973,
		2130968974,
		2130968975,
		2130968976,
		2130968977,
		2130968978,
		2130968980,
		2130968981,
		2130968982,
		2130969446
	};
	/**
	 * Eight ten-digit entries.
	 */
	public static final int[] STYLEABLE_Y1 = new int[] {
		2130968634,
		2130968635,
		2130968683,
		2130968845,
		2130969015,
		2130969161,
		2130969674,
		2130969829
	};
	/**
	 * A single entry, 2130969031, a value also found in STYLEABLE_a, k, Z, a2, e2, f3, Z4, r5, G5
	 * and c6.
	 */
	public static final int[] STYLEABLE_Z1 = new int[] {
		2130969031
	};
	/**
	 * Seven entries, including 2130969031 at index 1.
	 */
	public static final int[] STYLEABLE_a2 = new int[] {
		2130968836,
		2130969031,
		2130969069,
		2130969070,
		2130969185,
		2130969654,
		2130969658
	};
	/**
	 * Two consecutive values; the first is the lone entry of STYLEABLE_u2.
	 */
	public static final int[] STYLEABLE_b2 = new int[] {
		2130968687,
		2130968688
	};
	/**
	 * 17 entries, indexes 0 to 16; 16842766 is its only eight-digit value.
	 */
	public static final int[] STYLEABLE_e2 = new int[] {
		16842766,
		2130968664,
		2130968665,
		2130968712,
		2130969031,
		2130969047,
		2130969084,
		2130969085,
		2130969185,
		2130969198,
		2130969437,
		2130969590,
		2130969616,
		2130969636,
		2130969644,
		2130969654,
		2130969934
	};
	/**
	 * A single entry equal to STYLEABLE_b2's first.
	 */
	public static final int[] STYLEABLE_u2 = new int[] {
		2130968687
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_w2 = new int[] {
		2130969253,
		2130969354
	};
	/**
	 * Eight consecutive values, 2130969135 to 2130969142.
	 */
	public static final int[] STYLEABLE_z2 = new int[] {
		2130969135,
		2130969136,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969142
	};
	/**
	 * Ten entries, five eight-digit then five ten-digit.
	 */
	public static final int[] STYLEABLE_A2 = new int[] {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969133,
		2130969143,
		2130969144,
		2130969145,
		2130969908
	};
	/**
	 * Three entries, two eight-digit and one ten-digit.
	 */
	public static final int[] STYLEABLE_B2 = new int[] {
		16843017,
		16843264,
		2130969149
	};
	/**
	 * Three eight-digit entries; STYLEABLE_G2 is this array with its middle entry removed.
	 */
	public static final int[] STYLEABLE_F2 = new int[] {
		16842755,
		16842960,
		16842961
	};
	/**
	 * Two entries, the first and last of STYLEABLE_F2.
	 */
	public static final int[] STYLEABLE_G2 = new int[] {
		16842755,
		16842961
	};
	/**
	 * Twelve entries, all eight-digit.
	 */
	public static final int[] STYLEABLE_H2 = new int[] {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051
	};
	/**
	 * Two eight-digit entries.
	 */
	public static final int[] STYLEABLE_I2 = new int[] {
		16843173,
		16844052
	};
	/**
	 * 14 entries, all ten-digit, with four consecutive values from 2130969213.
	 */
	public static final int[] STYLEABLE_J2 = new int[] {
		2130968624,
		2130968699,
		2130968731,
		2130968946,
		2130968967,
		2130969213,
		2130969214,
		2130969215,
		2130969216,
		2130969525,
		2130969618,
		2130969619,
		2130969620,
		2130969948
	};
	/**
	 * Eight entries, each also present in STYLEABLE_q5 or STYLEABLE_e0 except where noted there.
	 */
	public static final int[] STYLEABLE_K2 = new int[] {
		2130969380,
		2130969381,
		2130969382,
		2130969527,
		2130969529,
		2130969530,
		2130969532,
		2130969534
	};
	/**
	 * 19 entries; unlike STYLEABLE_M2 it includes 16843552, 16843553 and 2130969899.
	 */
	public static final int[] STYLEABLE_L2 = new int[] {
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968972,
		2130969156,
		2130969498,
		2130969500,
		2130969899,
		2130969901,
		2130969903
	};
	/**
	 * 21 entries; the first 16 match STYLEABLE_O2 position by position, and the last five are
	 * 2130969950 to 2130969954.
	 */
	public static final int[] STYLEABLE_M2 = new int[] {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968972,
		2130969156,
		2130969498,
		2130969500,
		2130969901,
		2130969903,
		2130969950,
		2130969951,
		2130969952,
		2130969953,
		2130969954
	};
	/**
	 * Twelve ten-digit entries.
	 */
	public static final int[] STYLEABLE_N2 = new int[] {
		2130968972,
		2130969010,
		2130969156,
		2130969262,
		2130969500,
		2130969544,
		2130969546,
		2130969547,
		2130969548,
		2130969549,
		2130969668,
		2130969901
	};
	public static final int[] STYLEABLE_O2 = new int[] {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968972,
		2130969156,
		2130969498,
		2130969500,
		2130969901,
		2130969903,
		2130969949,
		2130969950,
		2130969951,
		2130969952,
		2130969953
	};
	/**
	 * 13 ten-digit entries.
	 */
	public static final int[] STYLEABLE_P2 = new int[] {
		2130969156,
		2130969500,
		2130969501,
		2130969502,
		2130969517,
		2130969519,
		2130969520,
		2130969905,
		2130969906,
		2130969907,
		2130969943,
		2130969944,
		2130969945
	};
	/**
	 * 76 entries, indexes 0 to 75, with a long stretch of values running up from 2130969285.
	 */
	public static final int[] STYLEABLE_Q2 = new int[] {
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968684,
		2130968685,
		2130968686,
		2130968776,
		2130968927,
		2130968928,
		2130969175,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969317,
		2130969318,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969328,
		2130969329,
		2130969330,
		2130969332,
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338,
		2130969339,
		2130969340,
		2130969343,
		2130969348,
		2130969436,
		2130969441,
		2130969447,
		2130969451
	};
	/**
	 * Nine entries, five eight-digit then four ten-digit.
	 */
	public static final int[] STYLEABLE_R2 = new int[] {
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130968999,
		2130969004,
		2130969442,
		2130969652
	};
	/**
	 * Four eight-digit entries, opening with 16842931 like STYLEABLE_b.
	 */
	public static final int[] STYLEABLE_S2 = new int[] {
		16842931,
		16842996,
		16842997,
		16843137
	};
	/**
	 * Three entries; 2130969895 is also the last entry of STYLEABLE_a6.
	 */
	public static final int[] STYLEABLE_T2 = new int[] {
		2130969217,
		2130969221,
		2130969895
	};
	/**
	 * Two eight-digit entries.
	 */
	public static final int[] STYLEABLE_U2 = new int[] {
		16843436,
		16843437
	};
	/**
	 * Five entries, starting with four consecutive values from 2130968657.
	 */
	public static final int[] STYLEABLE_V2 = new int[] {
		2130968657,
		2130968658,
		2130968659,
		2130968660,
		2130968664
	};
	/**
	 * Six consecutive values, 2130969385 to 2130969390.
	 */
	public static final int[] STYLEABLE_W2 = new int[] {
		2130969385,
		2130969386,
		2130969387,
		2130969388,
		2130969389,
		2130969390
	};
	/**
	 * Seven entries, two eight-digit then five ten-digit.
	 */
	public static final int[] STYLEABLE_X2 = new int[] {
		16843296,
		16843916,
		2130969023,
		2130969661,
		2130969662,
		2130969663,
		2130969664
	};
	/**
	 * 22 entries, indexes 0 to 21; its indexes 1 to 4 hold the same four values as indexes 0 to 3
	 * of STYLEABLE_P3.
	 */
	public static final int[] STYLEABLE_f3 = new int[] {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968664,
		2130968665,
		2130968955,
		2130969031,
		2130969199,
		2130969201,
		2130969202,
		2130969203,
		2130969205,
		2130969206,
		2130969616,
		2130969636,
		2130969644,
		2130969707,
		2130969708,
		2130969872
	};
	/**
	 * Four entries, one eight-digit and three ten-digit.
	 */
	public static final int[] STYLEABLE_A3 = new int[] {
		16842766,
		2130968781,
		2130969633,
		2130969667
	};
	/**
	 * Eleven entries, ending with three consecutive values from 2130969965.
	 */
	public static final int[] STYLEABLE_F3 = new int[] {
		16843277,
		2130968664,
		2130968983,
		2130968984,
		2130968985,
		2130968986,
		2130969513,
		2130969601,
		2130969965,
		2130969966,
		2130969967
	};
	/**
	 * Ten entries; 16843191 to 16843194 sit at indexes 0 to 3 here but at 1 to 4 in STYLEABLE_f3.
	 */
	public static final int[] STYLEABLE_P3 = new int[] {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969234,
		2130969246,
		2130969247,
		2130969254,
		2130969255,
		2130969260
	};
	/**
	 * 13 entries; 16843237 is its only eight-digit value.
	 */
	public static final int[] STYLEABLE_a4 = new int[] {
		16843237,
		2130968759,
		2130968783,
		2130968785,
		2130968786,
		2130968787,
		2130968788,
		2130969616,
		2130969636,
		2130969644,
		2130969698,
		2130969707,
		2130969708
	};
	/**
	 * Eleven entries; it holds both entries of STYLEABLE_o4, 2130968747 at index 5 and 2130969936
	 * at index 10.
	 */
	public static final int[] STYLEABLE_b4 = new int[] {
		16843015,
		2130968737,
		2130968739,
		2130968741,
		2130968742,
		2130968747,
		2130968775,
		2130968790,
		2130969048,
		2130969055,
		2130969936
	};
	/**
	 * Two consecutive values.
	 */
	public static final int[] STYLEABLE_m4 = new int[] {
		2130969699,
		2130969700
	};
	/**
	 * Five ten-digit entries.
	 */
	public static final int[] STYLEABLE_n4 = new int[] {
		2130969000,
		2130969002,
		2130969003,
		2130969005,
		2130969271
	};
	/**
	 * Two entries, both also present in STYLEABLE_b4.
	 */
	public static final int[] STYLEABLE_o4 = new int[] {
		2130968747,
		2130969936
	};
	/**
	 * Two entries, the pair 2130969636 and 2130969644 that recurs in many arrays here.
	 */
	public static final int[] STYLEABLE_r4 = new int[] {
		2130969636,
		2130969644
	};
	/**
	 * Seven entries: four consecutive values from 2130969833 and three from 2130969890.
	 */
	public static final int[] STYLEABLE_u4 = new int[] {
		2130969833,
		2130969834,
		2130969835,
		2130969836,
		2130969890,
		2130969891,
		2130969892
	};
	/**
	 * Three entries; it differs from STYLEABLE_z4 only at index 0, 16843958 here against 16842804
	 * there.
	 */
	public static final int[] STYLEABLE_v4 = new int[] {
		16843958,
		16844159,
		2130969353
	};
	/**
	 * Three entries, matching STYLEABLE_v4 at indexes 1 and 2.
	 */
	public static final int[] STYLEABLE_z4 = new int[] {
		16842804,
		16844159,
		2130969353
	};
	/**
	 * Three ten-digit entries.
	 */
	public static final int[] STYLEABLE_D4 = new int[] {
		2130968664,
		2130968824,
		2130969263
	};
	/**
	 * Five ten-digit entries.
	 */
	public static final int[] STYLEABLE_E4 = new int[] {
		2130969373,
		2130969375,
		2130969507,
		2130969716,
		2130969858
	};
	/**
	 * Six eight-digit entries; five of them also appear in STYLEABLE_L4, which lacks 16843232.
	 */
	public static final int[] STYLEABLE_K4 = new int[] {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};
	/**
	 * 23 entries, indexes 0 to 22; the first 13 are eight-digit.
	 */
	public static final int[] STYLEABLE_L4 = new int[] {
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968591,
		2130968611,
		2130968613,
		2130968623,
		2130968931,
		2130969205,
		2130969206,
		2130969515,
		2130969650,
		2130969880
	};
	/**
	 * Nine entries, with six consecutive values from 16843052.
	 */
	public static final int[] STYLEABLE_M4 = new int[] {
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969589,
		2130969709
	};
	/**
	 * Six consecutive values, 2130969452 to 2130969457.
	 */
	public static final int[] STYLEABLE_N4 = new int[] {
		2130969452,
		2130969453,
		2130969454,
		2130969455,
		2130969456,
		2130969457
	};
	/**
	 * Ten ten-digit entries.
	 */
	public static final int[] STYLEABLE_O4 = new int[] {
		2130968626,
		2130968629,
		2130969010,
		2130969497,
		2130969499,
		2130969544,
		2130969594,
		2130969595,
		2130969596,
		2130969901
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_P4 = new int[] {
		2130969518,
		2130969521
	};
	/**
	 * Six ten-digit entries.
	 */
	public static final int[] STYLEABLE_Q4 = new int[] {
		2130968632,
		2130968968,
		2130969277,
		2130969458,
		2130969498,
		2130969655
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_R4 = new int[] {
		2130968987,
		2130969278
	};
	/**
	 * Three consecutive values, 2130969759 to 2130969761.
	 */
	public static final int[] STYLEABLE_S4 = new int[] {
		2130969759,
		2130969760,
		2130969761
	};
	/**
	 * Five entries, ending with 2130969636 but not its usual partner 2130969644.
	 */
	public static final int[] STYLEABLE_T4 = new int[] {
		16843093,
		16843097,
		16843173,
		2130969379,
		2130969636
	};
	/**
	 * 16 ten-digit entries.
	 */
	public static final int[] STYLEABLE_Z4 = new int[] {
		2130968614,
		2130968664,
		2130969031,
		2130969232,
		2130969233,
		2130969238,
		2130969239,
		2130969243,
		2130969244,
		2130969245,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969268,
		2130969443
	};
	/**
	 * Eight ten-digit entries, ending with the 2130969636 and 2130969644 pair.
	 */
	public static final int[] STYLEABLE_q5 = new int[] {
		2130969178,
		2130969241,
		2130969445,
		2130969527,
		2130969532,
		2130969534,
		2130969636,
		2130969644
	};
	/**
	 * 36 entries, indexes 0 to 35, opening with 16842931.
	 */
	public static final int[] STYLEABLE_r5 = new int[] {
		16842931,
		16842964,
		16842973,
		16843039,
		2130968715,
		2130969002,
		2130969003,
		2130969021,
		2130969031,
		2130969178,
		2130969233,
		2130969235,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969256,
		2130969258,
		2130969260,
		2130969261,
		2130969443,
		2130969636,
		2130969644,
		2130969710,
		2130969711,
		2130969712,
		2130969713,
		2130969881
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_s5 = new int[] {
		2130968821,
		2130969758
	};
	/**
	 * 19 entries, with five consecutive values from 2130969679.
	 */
	public static final int[] STYLEABLE_t5 = new int[] {
		2130968638,
		2130969007,
		2130969008,
		2130969009,
		2130969352,
		2130969432,
		2130969440,
		2130969503,
		2130969511,
		2130969523,
		2130969617,
		2130969679,
		2130969680,
		2130969681,
		2130969682,
		2130969683,
		2130969882,
		2130969883,
		2130969884
	};
	/**
	 * Three entries, two eight-digit and one ten-digit.
	 */
	public static final int[] STYLEABLE_u5 = new int[] {
		16843126,
		16843465,
		2130969524
	};
	/**
	 * A single ten-digit entry.
	 */
	public static final int[] STYLEABLE_v5 = new int[] {
		2130969695
	};
	/**
	 * Five entries, two eight-digit then three ten-digit.
	 */
	public static final int[] STYLEABLE_w5 = new int[] {
		16842972,
		16843551,
		2130969319,
		2130969498,
		2130969946
	};
	/**
	 * A single entry, also found in STYLEABLE_J1.
	 */
	public static final int[] STYLEABLE_x5 = new int[] {
		2130969413
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_z5 = new int[] {
		2130969449,
		2130969938
	};
	/**
	 * Two ten-digit entries.
	 */
	public static final int[] STYLEABLE_A5 = new int[] {
		2130969526,
		2130969533
	};
	/**
	 * Twelve entries, with five consecutive values from 2130969086.
	 */
	public static final int[] STYLEABLE_B5 = new int[] {
		16842948,
		16842987,
		16842993,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969279,
		2130969615,
		2130969673,
		2130969685
	};
	/**
	 * A single ten-digit entry.
	 */
	public static final int[] STYLEABLE_D5 = new int[] {
		2130969227
	};
	/**
	 * A single ten-digit entry.
	 */
	public static final int[] STYLEABLE_E5 = new int[] {
		2130968694
	};
	/**
	 * 13 entries, three eight-digit first.
	 */
	public static final int[] STYLEABLE_G5 = new int[] {
		16842804,
		16843087,
		16843088,
		2130968664,
		2130968988,
		2130968990,
		2130969031,
		2130969147,
		2130969186,
		2130969507,
		2130969707,
		2130969708,
		2130969856
	};
	/**
	 * 29 entries, indexes 0 to 28; the first seven are eight-digit.
	 */
	public static final int[] STYLEABLE_H5 = new int[] {
		16842804,
		16842970,
		16843039,
		16843087,
		16843088,
		16843296,
		16843364,
		2130968627,
		2130968628,
		2130968647,
		2130968654,
		2130968664,
		2130968826,
		2130968921,
		2130968989,
		2130969163,
		2130969178,
		2130969186,
		2130969207,
		2130969276,
		2130969597,
		2130969598,
		2130969626,
		2130969627,
		2130969628,
		2130969714,
		2130969723,
		2130969935,
		2130969947
	};
	/**
	 * Ten entries covering 2130968950 to 2130968960 except 2130968955, which STYLEABLE_f3 holds.
	 */
	public static final int[] STYLEABLE_I5 = new int[] {
		2130968950,
		2130968951,
		2130968952,
		2130968953,
		2130968954,
		2130968956,
		2130968957,
		2130968958,
		2130968959,
		2130968960
	};
	/**
	 * Eleven entries; the first seven are the consecutive values 2130968938 to 2130968944.
	 */
	public static final int[] STYLEABLE_T5 = new int[] {
		2130968938,
		2130968939,
		2130968940,
		2130968941,
		2130968942,
		2130968943,
		2130968944,
		2130969636,
		2130969644,
		2130969707,
		2130969708
	};
	/**
	 * Eight entries; the first five equal the first five of STYLEABLE_e0.
	 */
	public static final int[] STYLEABLE_U5 = new int[] {
		16843039,
		16843040,
		16843840,
		2130968664,
		2130968689,
		2130968949,
		2130969636,
		2130969644
	};
	/**
	 * 30 entries, indexes 0 to 29, ending with 2130969895, the last entry of STYLEABLE_T2.
	 */
	public static final int[] STYLEABLE_a6 = new int[] {
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969176,
		2130969177,
		2130969266,
		2130969267,
		2130969450,
		2130969830,
		2130969831,
		2130969832,
		2130969837,
		2130969838,
		2130969839,
		2130969843,
		2130969844,
		2130969845,
		2130969846,
		2130969847,
		2130969851,
		2130969852,
		2130969853,
		2130969886,
		2130969887,
		2130969888,
		2130969893,
		2130969894,
		2130969895
	};
	/**
	 * Three consecutive values.
	 */
	public static final int[] STYLEABLE_b6 = new int[] {
		2130969670,
		2130969671,
		2130969672
	};
	/**
	 * Ten entries, ending with the 2130969636 and 2130969644 pair.
	 */
	public static final int[] STYLEABLE_c6 = new int[] {
		16843039,
		2130968612,
		2130968630,
		2130968661,
		2130968664,
		2130968665,
		2130969031,
		2130969433,
		2130969636,
		2130969644
	};
	/**
	 * Five entries, four eight-digit then one ten-digit.
	 */
	public static final int[] STYLEABLE_n6 = new int[] {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969580
	};
	/**
	 * Two entries; 2130968929 is also the first entry of STYLEABLE_Q8.
	 */
	public static final int[] STYLEABLE_o6 = new int[] {
		16842960,
		2130968929
	};
	/**
	 * Same contents as STYLEABLE_h, held in a separate array object.
	 */
	public static final int[] STYLEABLE_p6 = new int[] {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};
	/**
	 * A single entry, also found in STYLEABLE_i and STYLEABLE_j.
	 */
	public static final int[] STYLEABLE_q6 = new int[] {
		16843161
	};
	/**
	 * A single ten-digit entry.
	 */
	public static final int[] STYLEABLE_r6 = new int[] {
		2130968991
	};
	/**
	 * 14 entries; 16843074 at index 2 is also STYLEABLE_s's first entry.
	 */
	public static final int[] STYLEABLE_s6 = new int[] {
		16843044,
		16843045,
		16843074,
		2130969656,
		2130969677,
		2130969725,
		2130969726,
		2130969728,
		2130969840,
		2130969841,
		2130969842,
		2130969885,
		2130969897,
		2130969898
	};
	/**
	 * A single entry, also the last entry of STYLEABLE_o4 and STYLEABLE_b4.
	 */
	public static final int[] STYLEABLE_t6 = new int[] {
		2130969936
	};
	/**
	 * Three eight-digit entries.
	 */
	public static final int[] STYLEABLE_u6 = new int[] {
		16842754,
		16842994,
		16843087
	};
	/**
	 * 27 entries running from 2130969729 to 2130969757 and skipping 2130969751 and 2130969754.
	 */
	public static final int[] STYLEABLE_v6 = new int[] {
		2130969729,
		2130969730,
		2130969731,
		2130969732,
		2130969733,
		2130969734,
		2130969735,
		2130969736,
		2130969737,
		2130969738,
		2130969739,
		2130969740,
		2130969741,
		2130969742,
		2130969743,
		2130969744,
		2130969745,
		2130969746,
		2130969747,
		2130969748,
		2130969749,
		2130969750,
		2130969752,
		2130969753,
		2130969755,
		2130969756,
		2130969757
	};
	/**
	 * 16 entries; the first twelve are eight-digit.
	 */
	public static final int[] STYLEABLE_X6 = new int[] {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969134,
		2130969144,
		2130969762,
		2130969817
	};
	/**
	 * A single ten-digit entry.
	 */
	public static final int[] STYLEABLE_l7 = new int[] {
		2130969812
	};
	/**
	 * 74 entries, indexes 0 to 73, the largest valid index being 73, equal to the largest int
	 * constant in the class.
	 */
	public static final int[] STYLEABLE_n7 = new int[] {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968720,
		2130968721,
		2130968722,
		2130968723,
		2130968724,
		2130968725,
		2130968726,
		2130968727,
		2130968728,
		2130968729,
		2130968730,
		2130968961,
		2130968962,
		2130968963,
		2130968964,
		2130968965,
		2130968966,
		2130968969,
		2130968970,
		2130969037,
		2130969038,
		2130969039,
		2130969040,
		2130969041,
		2130969042,
		2130969043,
		2130969044,
		2130969049,
		2130969050,
		2130969051,
		2130969052,
		2130969053,
		2130969054,
		2130969056,
		2130969057,
		2130969060,
		2130969180,
		2130969181,
		2130969182,
		2130969183,
		2130969190,
		2130969191,
		2130969192,
		2130969193,
		2130969539,
		2130969540,
		2130969541,
		2130969542,
		2130969543,
		2130969556,
		2130969557,
		2130969558,
		2130969586,
		2130969587,
		2130969588,
		2130969636,
		2130969644,
		2130969687,
		2130969688,
		2130969689,
		2130969690,
		2130969691,
		2130969692,
		2130969693,
		2130969720,
		2130969721,
		2130969722
	};
	/**
	 * Three entries, one eight-digit and two ten-digit.
	 */
	public static final int[] STYLEABLE_I8 = new int[] {
		16842804,
		2130969045,
		2130969046
	};
	/**
	 * 30 entries, indexes 0 to 29; it shares the six consecutive values 2130968932 to 2130968937
	 * with STYLEABLE_a.
	 */
	public static final int[] STYLEABLE_M8 = new int[] {
		16842927,
		16843072,
		2130968738,
		2130968834,
		2130968835,
		2130968932,
		2130968933,
		2130968934,
		2130968935,
		2130968936,
		2130968937,
		2130969372,
		2130969374,
		2130969434,
		2130969443,
		2130969505,
		2130969506,
		2130969580,
		2130969715,
		2130969717,
		2130969718,
		2130969857,
		2130969861,
		2130969862,
		2130969863,
		2130969864,
		2130969865,
		2130969866,
		2130969868,
		2130969869
	};
	/**
	 * Nine entries, seven eight-digit then two ten-digit.
	 */
	public static final int[] STYLEABLE_N8 = new int[] {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968664,
		2130969653
	};
	/**
	 * Twelve entries; apart from its last value, 2130969899, each is also in STYLEABLE_L2.
	 */
	public static final int[] STYLEABLE_O8 = new int[] {
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969899
	};
	/**
	 * Eleven entries, one eight-digit first.
	 */
	public static final int[] STYLEABLE_P8 = new int[] {
		16842960,
		2130968653,
		2130968925,
		2130968926,
		2130969026,
		2130969278,
		2130969495,
		2130969544,
		2130969686,
		2130969900,
		2130969902
	};
	/**
	 * Five entries, with four consecutive values from 2130969610.
	 */
	public static final int[] STYLEABLE_Q8 = new int[] {
		2130968929,
		2130969610,
		2130969611,
		2130969612,
		2130969613
	};
	/**
	 * Five entries, starting with 16842752, the smallest number in any array here.
	 */
	public static final int[] STYLEABLE_R8 = new int[] {
		16842752,
		16842970,
		2130969528,
		2130969531,
		2130969828
	};
	/**
	 * Three entries; its two ten-digit values are consecutive.
	 */
	public static final int[] STYLEABLE_S8 = new int[] {
		16842964,
		2130968664,
		2130968665
	};
	/**
	 * A single eight-digit entry, also the first entry of STYLEABLE_Q2.
	 */
	public static final int[] STYLEABLE_T8 = new int[] {
		16842948
	};
	/**
	 * Three eight-digit entries, the last two consecutive.
	 */
	public static final int[] STYLEABLE_U8 = new int[] {
		16842960,
		16842994,
		16842995
	};
}
