/*
 * Declares one public int constant, 2131034112, and no other member except a constructor.
 */
package com.lorrero.gallerylock;

public final class BoolResources {

    public static final int bool_a = 2131034112;

    public BoolResources() {
    }
}
