/*
 * Declares eight public int constants, array_a through array_h. Their values rise by one in
 * declaration order from 2130968576 to 2130968583, so no value repeats.
 */
package com.lorrero.gallerylock;

public final class ArrayResources {

    public static final int array_a = 2130968576;
    public static final int array_b = 2130968577;
    public static final int array_c = 2130968578;
    public static final int array_d = 2130968579;
    public static final int array_e = 2130968580;
    public static final int array_f = 2130968581;
    public static final int array_g = 2130968582;
    public static final int array_h = 2130968583;

    public ArrayResources() {
    }
}
