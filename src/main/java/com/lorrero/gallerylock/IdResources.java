/*
 * Declares 176 public int constants. Of these, 175 fill every integer from 2131427328 to
 * 2131427502 exactly once, so those 175 are pairwise distinct. The remaining one, id_bP, holds
 * 16842752, far below that block. Fields are declared in code-point order of their suffixes, but
 * values follow no such order, so finding the constant for a value means scanning the whole list.
 * For example, 2131427329 belongs to id_ab and 2131427330 to id_H. Each field is a compile-time
 * constant, so other classes keep the value they were compiled with until they are recompiled.
 */
package com.lorrero.gallerylock;

public final class IdResources {

    /**
     * id_A to id_E form one of the few runs where name order matches value order: 2131427386 to
     * 2131427390 in steps of one.
     */
    public static final int id_A = 2131427386;
    public static final int id_B = 2131427387;
    public static final int id_C = 2131427388;
    public static final int id_D = 2131427389;
    public static final int id_E = 2131427390;
    /**
     * id_F and id_G are in reverse order by value: id_G is 2131427403 and id_F is 2131427404.
     */
    public static final int id_F = 2131427404;
    public static final int id_G = 2131427403;
    public static final int id_H = 2131427330;
    /**
     * id_I and id_J also run backwards: id_I is 2131427488 and id_J is 2131427487.
     */
    public static final int id_I = 2131427488;
    public static final int id_J = 2131427487;
    /**
     * id_K, id_L, id_M and id_N step down by two, from 2131427371 to 2131427365. id_co, id_cp,
     * id_cq and id_cr fill the values in between, 2131427370 down to 2131427364, so the two groups
     * interleave.
     */
    public static final int id_K = 2131427371;
    public static final int id_L = 2131427369;
    public static final int id_M = 2131427367;
    public static final int id_N = 2131427365;
    public static final int id_O = 2131427420;
    public static final int id_P = 2131427372;
    public static final int id_Q = 2131427440;
    public static final int id_R = 2131427341;
    public static final int id_S = 2131427476;
    public static final int id_T = 2131427475;
    /**
     * id_V, id_U and id_W hold 2131427441, 2131427442 and 2131427443, so in value order V comes
     * before U.
     */
    public static final int id_U = 2131427442;
    public static final int id_V = 2131427441;
    public static final int id_W = 2131427443;
    public static final int id_X = 2131427350;
    public static final int id_Y = 2131427373;
    public static final int id_Z = 2131427374;
    public static final int id_a = 2131427427;
    public static final int id_aA = 2131427358;
    public static final int id_aB = 2131427347;
    public static final int id_aC = 2131427354;
    public static final int id_aD = 2131427352;
    public static final int id_aE = 2131427432;
    public static final int id_aF = 2131427431;
    public static final int id_aG = 2131427408;
    public static final int id_aH = 2131427422;
    public static final int id_aI = 2131427424;
    public static final int id_aJ = 2131427384;
    /**
     * id_aK to id_aN step down by one, 2131427399 to 2131427396, against their name order.
     */
    public static final int id_aK = 2131427399;
    public static final int id_aL = 2131427398;
    public static final int id_aM = 2131427397;
    public static final int id_aN = 2131427396;
    public static final int id_aO = 2131427392;
    public static final int id_aP = 2131427334;
    public static final int id_aQ = 2131427335;
    public static final int id_aR = 2131427489;
    public static final int id_aS = 2131427410;
    public static final int id_aT = 2131427412;
    public static final int id_aU = 2131427411;
    public static final int id_aV = 2131427413;
    public static final int id_aW = 2131427409;
    public static final int id_aX = 2131427332;
    public static final int id_aY = 2131427393;
    public static final int id_aZ = 2131427405;
    public static final int id_aa = 2131427497;
    public static final int id_ab = 2131427329;
    public static final int id_ac = 2131427419;
    public static final int id_ad = 2131427414;
    public static final int id_ae = 2131427495;
    /**
     * id_aj and id_ak (2131427376, 2131427377) sit just below id_af to id_ai (2131427378 to
     * 2131427381). id_al and id_am follow at 2131427382 and 2131427383, so these eight names form
     * one unbroken run of values.
     */
    public static final int id_af = 2131427378;
    public static final int id_ag = 2131427379;
    public static final int id_ah = 2131427380;
    public static final int id_ai = 2131427381;
    public static final int id_aj = 2131427376;
    public static final int id_ak = 2131427377;
    public static final int id_al = 2131427382;
    public static final int id_am = 2131427383;
    public static final int id_an = 2131427344;
    public static final int id_ao = 2131427345;
    public static final int id_ap = 2131427418;
    public static final int id_aq = 2131427434;
    public static final int id_ar = 2131427355;
    public static final int id_as = 2131427425;
    public static final int id_at = 2131427446;
    /**
     * id_au holds 2131427502, the largest value in the contiguous block.
     */
    public static final int id_au = 2131427502;
    public static final int id_av = 2131427429;
    public static final int id_aw = 2131427339;
    public static final int id_ax = 2131427400;
    public static final int id_ay = 2131427421;
    public static final int id_az = 2131427346;
    public static final int id_b = 2131427362;
    public static final int id_bA = 2131427464;
    public static final int id_bB = 2131427465;
    public static final int id_bC = 2131427468;
    public static final int id_bD = 2131427466;
    public static final int id_bE = 2131427402;
    public static final int id_bF = 2131427453;
    public static final int id_bG = 2131427474;
    public static final int id_bH = 2131427478;
    public static final int id_bI = 2131427455;
    public static final int id_bJ = 2131427450;
    public static final int id_bK = 2131427452;
    public static final int id_bL = 2131427448;
    public static final int id_bM = 2131427469;
    public static final int id_bN = 2131427451;
    public static final int id_bO = 2131427447;
    /**
     * id_bP is the only constant outside the 2131427328 to 2131427502 block. Its value, 16842752,
     * cannot equal any other constant in this class.
     */
    public static final int id_bP = 16842752;
    public static final int id_bQ = 2131427479;
    public static final int id_bR = 2131427340;
    /**
     * id_bU, id_bS and id_bT hold 2131427499, 2131427500 and 2131427501, in that order by value.
     */
    public static final int id_bS = 2131427500;
    public static final int id_bT = 2131427501;
    public static final int id_bU = 2131427499;
    public static final int id_bV = 2131427426;
    public static final int id_bW = 2131427337;
    public static final int id_bX = 2131427498;
    public static final int id_bY = 2131427480;
    public static final int id_bZ = 2131427361;
    public static final int id_ba = 2131427482;
    public static final int id_bb = 2131427491;
    public static final int id_bc = 2131427486;
    public static final int id_bd = 2131427485;
    public static final int id_be = 2131427349;
    public static final int id_bf = 2131427444;
    public static final int id_bg = 2131427439;
    public static final int id_bh = 2131427435;
    public static final int id_bi = 2131427433;
    public static final int id_bj = 2131427423;
    public static final int id_bk = 2131427477;
    public static final int id_bl = 2131427493;
    public static final int id_bm = 2131427333;
    public static final int id_bn = 2131427336;
    public static final int id_bo = 2131427417;
    public static final int id_bp = 2131427438;
    public static final int id_bq = 2131427357;
    public static final int id_br = 2131427338;
    public static final int id_bs = 2131427467;
    /**
     * id_bt, id_bu and id_bv hold 2131427456 to 2131427458, and id_d takes 2131427459. id_bw to
     * id_bz go on from 2131427460 to 2131427463, and id_bA and id_bB follow at 2131427464 and
     * 2131427465.
     */
    public static final int id_bt = 2131427456;
    public static final int id_bu = 2131427457;
    public static final int id_bv = 2131427458;
    public static final int id_bw = 2131427460;
    public static final int id_bx = 2131427461;
    public static final int id_by = 2131427462;
    public static final int id_bz = 2131427463;
    public static final int id_c = 2131427363;
    public static final int id_ca = 2131427401;
    public static final int id_cb = 2131427470;
    public static final int id_cc = 2131427391;
    public static final int id_cd = 2131427454;
    public static final int id_ce = 2131427481;
    public static final int id_cf = 2131427343;
    public static final int id_cg = 2131427407;
    public static final int id_ch = 2131427406;
    public static final int id_ci = 2131427445;
    public static final int id_cj = 2131427492;
    public static final int id_ck = 2131427490;
    public static final int id_cl = 2131427331;
    public static final int id_cm = 2131427348;
    public static final int id_cn = 2131427483;
    public static final int id_co = 2131427370;
    public static final int id_cp = 2131427368;
    public static final int id_cq = 2131427366;
    public static final int id_cr = 2131427364;
    public static final int id_cs = 2131427484;
    public static final int id_ct = 2131427473;
    public static final int id_d = 2131427459;
    public static final int id_e = 2131427471;
    public static final int id_f = 2131427472;
    public static final int id_g = 2131427449;
    public static final int id_h = 2131427394;
    public static final int id_i = 2131427395;
    public static final int id_j = 2131427428;
    public static final int id_k = 2131427430;
    public static final int id_l = 2131427360;
    /**
     * id_m holds 2131427328, the smallest value in the block; id_ab comes next at 2131427329.
     */
    public static final int id_m = 2131427328;
    public static final int id_n = 2131427415;
    public static final int id_o = 2131427416;
    public static final int id_p = 2131427356;
    public static final int id_q = 2131427436;
    public static final int id_r = 2131427494;
    public static final int id_s = 2131427342;
    public static final int id_t = 2131427359;
    public static final int id_u = 2131427351;
    public static final int id_v = 2131427375;
    public static final int id_w = 2131427353;
    public static final int id_x = 2131427496;
    public static final int id_y = 2131427437;
    public static final int id_z = 2131427385;

    /**
     * Instances hold no state, since every member is a static constant.
     */
    public IdResources() {
    }
}
