/*
 * Declares 179 public int constants whose values fill 2130837504 through 2130837682 exactly once
 * each, so no two constants share a value. Fields are declared in code-point order of their
 * suffixes, with uppercase before lowercase. Values follow a different order: the single lowercase
 * letters first, then the single uppercase letters, then each two-letter prefix with its lowercase
 * run before its uppercase run. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it. A changed value therefore reaches those callers only after they
 * are recompiled.
 */
package com.lorrero.gallerylock;

public final class DrawableResources {

    /**
     * The single uppercase suffixes A to Z take the 26 values right after drawable_z. For example,
     * drawable_A is 2130837530 and drawable_Z is 2130837555.
     */
    public static final int drawable_A = 2130837530;
    public static final int drawable_B = 2130837531;
    public static final int drawable_C = 2130837532;
    public static final int drawable_D = 2130837533;
    public static final int drawable_E = 2130837534;
    public static final int drawable_F = 2130837535;
    public static final int drawable_G = 2130837536;
    public static final int drawable_H = 2130837537;
    public static final int drawable_I = 2130837538;
    public static final int drawable_J = 2130837539;
    public static final int drawable_K = 2130837540;
    public static final int drawable_L = 2130837541;
    public static final int drawable_M = 2130837542;
    public static final int drawable_N = 2130837543;
    public static final int drawable_O = 2130837544;
    public static final int drawable_P = 2130837545;
    public static final int drawable_Q = 2130837546;
    public static final int drawable_R = 2130837547;
    public static final int drawable_S = 2130837548;
    public static final int drawable_T = 2130837549;
    public static final int drawable_U = 2130837550;
    public static final int drawable_V = 2130837551;
    public static final int drawable_W = 2130837552;
    public static final int drawable_X = 2130837553;
    public static final int drawable_Y = 2130837554;
    public static final int drawable_Z = 2130837555;
    /**
     * drawable_a holds the smallest value in the class, 2130837504. The single lowercase letters a
     * to z take the first 26 values, so drawable_b is 2130837505 and drawable_z is 2130837529,
     * although these fields are declared far apart.
     */
    public static final int drawable_a = 2130837504;
    /**
     * The aA to aZ run continues from where aa to az end: drawable_az is 2130837581, drawable_aA
     * is 2130837582, and drawable_aZ ends the run at 2130837607.
     */
    public static final int drawable_aA = 2130837582;
    public static final int drawable_aB = 2130837583;
    public static final int drawable_aC = 2130837584;
    public static final int drawable_aD = 2130837585;
    public static final int drawable_aE = 2130837586;
    public static final int drawable_aF = 2130837587;
    public static final int drawable_aG = 2130837588;
    public static final int drawable_aH = 2130837589;
    public static final int drawable_aI = 2130837590;
    public static final int drawable_aJ = 2130837591;
    public static final int drawable_aK = 2130837592;
    public static final int drawable_aL = 2130837593;
    public static final int drawable_aM = 2130837594;
    public static final int drawable_aN = 2130837595;
    public static final int drawable_aO = 2130837596;
    public static final int drawable_aP = 2130837597;
    public static final int drawable_aQ = 2130837598;
    public static final int drawable_aR = 2130837599;
    public static final int drawable_aS = 2130837600;
    public static final int drawable_aT = 2130837601;
    public static final int drawable_aU = 2130837602;
    public static final int drawable_aV = 2130837603;
    public static final int drawable_aW = 2130837604;
    public static final int drawable_aX = 2130837605;
    public static final int drawable_aY = 2130837606;
    public static final int drawable_aZ = 2130837607;
    /**
     * aa to az are declared after the aA to aZ run but hold the lower values 2130837556 to
     * 2130837581, which come directly after drawable_Z.
     */
    public static final int drawable_aa = 2130837556;
    public static final int drawable_ab = 2130837557;
    public static final int drawable_ac = 2130837558;
    public static final int drawable_ad = 2130837559;
    public static final int drawable_ae = 2130837560;
    public static final int drawable_af = 2130837561;
    public static final int drawable_ag = 2130837562;
    public static final int drawable_ah = 2130837563;
    public static final int drawable_ai = 2130837564;
    public static final int drawable_aj = 2130837565;
    public static final int drawable_ak = 2130837566;
    public static final int drawable_al = 2130837567;
    public static final int drawable_am = 2130837568;
    public static final int drawable_an = 2130837569;
    public static final int drawable_ao = 2130837570;
    public static final int drawable_ap = 2130837571;
    public static final int drawable_aq = 2130837572;
    public static final int drawable_ar = 2130837573;
    public static final int drawable_as = 2130837574;
    public static final int drawable_at = 2130837575;
    public static final int drawable_au = 2130837576;
    public static final int drawable_av = 2130837577;
    public static final int drawable_aw = 2130837578;
    public static final int drawable_ax = 2130837579;
    public static final int drawable_ay = 2130837580;
    public static final int drawable_az = 2130837581;
    /**
     * drawable_b is one above drawable_a, at 2130837505. It does not sit next to the b-prefixed
     * two-letter fields declared after it.
     */
    public static final int drawable_b = 2130837505;
    /**
     * bA to bZ hold 2130837634 to 2130837659, carrying on from drawable_bz at 2130837633.
     */
    public static final int drawable_bA = 2130837634;
    public static final int drawable_bB = 2130837635;
    public static final int drawable_bC = 2130837636;
    public static final int drawable_bD = 2130837637;
    public static final int drawable_bE = 2130837638;
    public static final int drawable_bF = 2130837639;
    public static final int drawable_bG = 2130837640;
    public static final int drawable_bH = 2130837641;
    public static final int drawable_bI = 2130837642;
    public static final int drawable_bJ = 2130837643;
    public static final int drawable_bK = 2130837644;
    public static final int drawable_bL = 2130837645;
    public static final int drawable_bM = 2130837646;
    public static final int drawable_bN = 2130837647;
    public static final int drawable_bO = 2130837648;
    public static final int drawable_bP = 2130837649;
    public static final int drawable_bQ = 2130837650;
    public static final int drawable_bR = 2130837651;
    public static final int drawable_bS = 2130837652;
    public static final int drawable_bT = 2130837653;
    public static final int drawable_bU = 2130837654;
    public static final int drawable_bV = 2130837655;
    public static final int drawable_bW = 2130837656;
    public static final int drawable_bX = 2130837657;
    public static final int drawable_bY = 2130837658;
    public static final int drawable_bZ = 2130837659;
    /**
     * ba to bz take 2130837608 to 2130837633, the 26 values right after drawable_aZ.
     */
    public static final int drawable_ba = 2130837608;
    public static final int drawable_bb = 2130837609;
    public static final int drawable_bc = 2130837610;
    public static final int drawable_bd = 2130837611;
    public static final int drawable_be = 2130837612;
    public static final int drawable_bf = 2130837613;
    public static final int drawable_bg = 2130837614;
    public static final int drawable_bh = 2130837615;
    public static final int drawable_bi = 2130837616;
    public static final int drawable_bj = 2130837617;
    public static final int drawable_bk = 2130837618;
    public static final int drawable_bl = 2130837619;
    public static final int drawable_bm = 2130837620;
    public static final int drawable_bn = 2130837621;
    public static final int drawable_bo = 2130837622;
    public static final int drawable_bp = 2130837623;
    public static final int drawable_bq = 2130837624;
    public static final int drawable_br = 2130837625;
    public static final int drawable_bs = 2130837626;
    public static final int drawable_bt = 2130837627;
    public static final int drawable_bu = 2130837628;
    public static final int drawable_bv = 2130837629;
    public static final int drawable_bw = 2130837630;
    public static final int drawable_bx = 2130837631;
    public static final int drawable_by = 2130837632;
    public static final int drawable_bz = 2130837633;
    /**
     * drawable_c is 2130837506, the third value of the single lowercase block.
     */
    public static final int drawable_c = 2130837506;
    /**
     * The ca-prefixed run has only 23 members, ca to cw, and holds 2130837660 to 2130837682.
     * drawable_cw has the largest value in the class, and no higher value is used here.
     */
    public static final int drawable_ca = 2130837660;
    public static final int drawable_cb = 2130837661;
    public static final int drawable_cc = 2130837662;
    public static final int drawable_cd = 2130837663;
    public static final int drawable_ce = 2130837664;
    public static final int drawable_cf = 2130837665;
    public static final int drawable_cg = 2130837666;
    public static final int drawable_ch = 2130837667;
    public static final int drawable_ci = 2130837668;
    public static final int drawable_cj = 2130837669;
    public static final int drawable_ck = 2130837670;
    public static final int drawable_cl = 2130837671;
    public static final int drawable_cm = 2130837672;
    public static final int drawable_cn = 2130837673;
    public static final int drawable_co = 2130837674;
    public static final int drawable_cp = 2130837675;
    public static final int drawable_cq = 2130837676;
    public static final int drawable_cr = 2130837677;
    public static final int drawable_cs = 2130837678;
    public static final int drawable_ct = 2130837679;
    public static final int drawable_cu = 2130837680;
    public static final int drawable_cv = 2130837681;
    public static final int drawable_cw = 2130837682;
    /**
     * From drawable_d onward the single lowercase letters continue in step: d to z hold 2130837507
     * to 2130837529.
     */
    public static final int drawable_d = 2130837507;
    public static final int drawable_e = 2130837508;
    public static final int drawable_f = 2130837509;
    public static final int drawable_g = 2130837510;
    public static final int drawable_h = 2130837511;
    public static final int drawable_i = 2130837512;
    public static final int drawable_j = 2130837513;
    public static final int drawable_k = 2130837514;
    public static final int drawable_l = 2130837515;
    public static final int drawable_m = 2130837516;
    public static final int drawable_n = 2130837517;
    public static final int drawable_o = 2130837518;
    public static final int drawable_p = 2130837519;
    public static final int drawable_q = 2130837520;
    public static final int drawable_r = 2130837521;
    public static final int drawable_s = 2130837522;
    public static final int drawable_t = 2130837523;
    public static final int drawable_u = 2130837524;
    public static final int drawable_v = 2130837525;
    public static final int drawable_w = 2130837526;
    public static final int drawable_x = 2130837527;
    public static final int drawable_y = 2130837528;
    /**
     * drawable_z, at 2130837529, ends the single lowercase block; the next value, 2130837530,
     * belongs to drawable_A.
     */
    public static final int drawable_z = 2130837529;

    /**
     * The public constructor allows instances, but they carry no state because every member is
     * static.
     */
    public DrawableResources() {
    }
}
