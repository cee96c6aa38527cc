/*
 * Checked exception that carries only a message string, for encoding failures.
 */
package app.encoding;

public final class EncodingException extends Exception {
	public EncodingException(String message) {
		super(message);
	}
}
