/*
 * Declares 43 public int constants whose values fill 2130903040 through 2130903082 once each, so
 * no value repeats. By value the order is layout_a to layout_z and then layout_A to layout_Q,
 * although the uppercase names are declared first.
 */
package com.lorrero.gallerylock;

public final class LayoutResources {

    /**
     * layout_A, at 2130903066, follows directly after layout_z at 2130903065. The uppercase run
     * stops at layout_Q, whose 2130903082 is the largest value here.
     */
    public static final int layout_A = 2130903066;
    public static final int layout_B = 2130903067;
    public static final int layout_C = 2130903068;
    public static final int layout_D = 2130903069;
    public static final int layout_E = 2130903070;
    public static final int layout_F = 2130903071;
    public static final int layout_G = 2130903072;
    public static final int layout_H = 2130903073;
    public static final int layout_I = 2130903074;
    public static final int layout_J = 2130903075;
    public static final int layout_K = 2130903076;
    public static final int layout_L = 2130903077;
    public static final int layout_M = 2130903078;
    public static final int layout_N = 2130903079;
    public static final int layout_O = 2130903080;
    public static final int layout_P = 2130903081;
    public static final int layout_Q = 2130903082;
    /**
     * layout_a holds the smallest value, 2130903040, so layout_a to layout_z take the first 26
     * values in letter order.
     */
    public static final int layout_a = 2130903040;
    public static final int layout_b = 2130903041;
    public static final int layout_c = 2130903042;
    public static final int layout_d = 2130903043;
    public static final int layout_e = 2130903044;
    public static final int layout_f = 2130903045;
    public static final int layout_g = 2130903046;
    public static final int layout_h = 2130903047;
    public static final int layout_i = 2130903048;
    public static final int layout_j = 2130903049;
    public static final int layout_k = 2130903050;
    public static final int layout_l = 2130903051;
    public static final int layout_m = 2130903052;
    public static final int layout_n = 2130903053;
    public static final int layout_o = 2130903054;
    public static final int layout_p = 2130903055;
    public static final int layout_q = 2130903056;
    public static final int layout_r = 2130903057;
    public static final int layout_s = 2130903058;
    public static final int layout_t = 2130903059;
    public static final int layout_u = 2130903060;
    public static final int layout_v = 2130903061;
    public static final int layout_w = 2130903062;
    public static final int layout_x = 2130903063;
    public static final int layout_y = 2130903064;
    public static final int layout_z = 2130903065;

    /**
     * Instances carry no state, since every member is a static compile-time constant that is
     * copied into callers when they compile.
     */
    public LayoutResources() {
    }
}
