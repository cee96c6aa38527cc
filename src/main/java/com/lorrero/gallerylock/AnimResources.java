/*
 * Declares two public int constants with consecutive values, 2130771968 and 2130771969.
 */
package com.lorrero.gallerylock;

public final class AnimResources {

    public static final int anim_a = 2130771968;
    public static final int anim_b = 2130771969;

    public AnimResources() {
    }
}
