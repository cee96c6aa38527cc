/*
 * Holds two named integer constants and a fixed two-element integer array.
 */
package com.lorrero.gallerylock;

public final class AttrIds
{
   public static final int ONE = 1;
   public static final int ZERO = 0;
   public static final int[] VALUES = {
       2130771968, 2130771969
   };
}
