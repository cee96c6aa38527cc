package com.lorrero.gallerylock.pattern;

import java.util.List;

/**
 * Told by LockPatternView what the user does with the pattern. The cells are numbered 0 to 8,
 * row by row.
 */
public interface PatternListener {

	/** A new pattern was begun on the first cell. */
	void onPatternStart();

	/** The pattern was cleared before it was finished. */
	void onPatternCleared();

	/** The finger was lifted; pattern holds the cells in the order drawn. */
	void onPatternDetected(List<Integer> pattern);
}
