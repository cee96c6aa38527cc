/*
 * Declares one public int constant, 2131361792, which is copied into each class that reads it.
 */
package com.lorrero.gallerylock;

public final class StringResources {

    public static final int string_a = 2131361792;

    public StringResources() {
    }
}
