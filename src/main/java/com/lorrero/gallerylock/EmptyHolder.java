/*
 * Declares a final class whose only member is a public no-argument constructor.
 */
package com.lorrero.gallerylock;

public final class EmptyHolder {

    public EmptyHolder() {
    }
}
