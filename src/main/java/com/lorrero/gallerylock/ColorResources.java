/*
 * Declares nine int constants that fill 2131099648 to 2131099656 once each. Declaration order is
 * not value order: color_i holds the lowest value and color_b the highest.
 */
package com.lorrero.gallerylock;

public final class ColorResources {

    public static final int color_a = 2131099655;
    public static final int color_b = 2131099656;
    public static final int color_c = 2131099652;
    public static final int color_d = 2131099653;
    public static final int color_e = 2131099650;
    public static final int color_f = 2131099651;
    public static final int color_g = 2131099654;
    public static final int color_h = 2131099649;
    public static final int color_i = 2131099648;

    public ColorResources() {
    }
}
