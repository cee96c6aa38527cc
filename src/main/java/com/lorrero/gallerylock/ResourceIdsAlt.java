/*
 * Holds a single named integer constant for use elsewhere.
 */
package com.lorrero.gallerylock;

public final class ResourceIdsAlt
{
    public static final int id_7F090000 = 2131296256;
}
