/*
 * Three states whose ordinals follow declaration order: NeedToUnlock 0, NeedToUnlockWrong 1,
 * LockedOut 2.
 */
package com.lorrero.gallerylock;

enum PatternState {

    NeedToUnlock,
    NeedToUnlockWrong,
    LockedOut
}
