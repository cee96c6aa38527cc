package com.ixterix;

/**
 * Error of the KAF library: a code such as F00000001 and what it means.
 */
public class GeneralException extends Exception {

	public GeneralException(String code, String message) {
		super(code + ": " + message);
	}
}
