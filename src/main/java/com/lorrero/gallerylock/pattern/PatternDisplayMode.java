package com.lorrero.gallerylock.pattern;

/**
 * How LockPatternView shows the drawn pattern: Correct while drawing and after a right pattern,
 * Wrong (in red, path shown even when hidden) after a wrong one.
 */
public enum PatternDisplayMode {
	Correct,
	Wrong
}
