/*
 * Declares ten int constants that fill 2131165184 to 2131165193 once each. In value order they run
 * c, e, f, g, h, j, a, i, b, d, so a name gives no hint of its value.
 */
package com.lorrero.gallerylock;

public final class DimenResources {

    public static final int dimen_a = 2131165190;
    public static final int dimen_b = 2131165192;
    public static final int dimen_c = 2131165184;
    public static final int dimen_d = 2131165193;
    public static final int dimen_e = 2131165185;
    public static final int dimen_f = 2131165186;
    public static final int dimen_g = 2131165187;
    public static final int dimen_h = 2131165188;
    public static final int dimen_i = 2131165191;
    public static final int dimen_j = 2131165189;

    public DimenResources() {
    }
}
