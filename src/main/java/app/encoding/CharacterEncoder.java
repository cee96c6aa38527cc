package app.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base for byte-to-text encoders. Input is cut into lines of bytesPerLine() bytes, each line is
 * cut into atoms of bytesPerAtom() bytes, and subclasses write one atom at a time.
 */
public abstract class CharacterEncoder {

	/** Stream that understands "printing" */
	protected PrintStream pStream;

	/** Return the number of bytes per atom of encoding */
	protected abstract int bytesPerAtom();

	/** Return the number of bytes that can be encoded per line */
	protected abstract int bytesPerLine();

	/** Encode one atom from an input buffer */
	protected abstract void encodeAtom(OutputStream outputStream, byte buffer[],
			int start, int length) throws IOException;

	/**
	 * Fills the buffer one byte at a time. A count below buffer.length means the stream ended, and
	 * 0 means nothing was left.
	 */
	private int readBlock(InputStream inputStream, byte buffer[])
			throws IOException {
		int c;
		for (int i = 0; i < buffer.length; i++) {
			c = inputStream.read();
			if (c == -1)
				return i;
			buffer[i] = (byte) c;
		}
		return buffer.length;
	}

	private void encodeStream(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		int j;
		int numBytes;
		byte tmpbuffer[] = new byte[bytesPerLine()];

		// Setup the output stream before work gets started
		setOutput(outputStream);

		for (;;) {
			// See if there is another buffer full of bytes
			numBytes = readBlock(inputStream, tmpbuffer);
			if (numBytes == 0)
				break;

			// If so, encode that buffer in atoms of 3 bytes
			for (j = 0; j < numBytes; j += bytesPerAtom()) {
				// The last atom of a line may be short: 10 bytes with 3-byte atoms give atoms of
				// 3, 3, 3 and 1.
				if ((j + bytesPerAtom()) <= numBytes) {
					encodeAtom(outputStream, tmpbuffer, j, bytesPerAtom());
				} else {
					encodeAtom(outputStream, tmpbuffer, j, (numBytes) - j);
				}
			}
			// A short line is always the last one. A full line gets a line break, so input that is
			// an exact multiple of bytesPerLine() ends with a break. Empty input gives no output.
			if (numBytes < bytesPerLine())
				break;
			else
				pStream.println();
		}

	}

	private void setOutput(OutputStream output) {
		// Line breaks go through this wrapper, which writes to the same stream that encodeAtom
		// writes to.
		pStream = new PrintStream(output);
	}

	private void encodeBufferTo(ByteBuffer buffer, OutputStream outputStream)
			throws IOException {
		byte bytes[] = bufferToBytes(buffer);
		InputStream inputStream = new ByteArrayInputStream(bytes);
		encodeStream(inputStream, outputStream);
	}

	private void encodeBytesTo(byte[] bytes, OutputStream outputStream)
			throws IOException {
		InputStream inputStream = new ByteArrayInputStream(bytes);
		encodeStream(inputStream, outputStream);
	}

	/**
	 * Shares the backing array without copying only when it spans exactly the remaining bytes;
	 * otherwise copies them. Either way the buffer's position ends at its limit.
	 */
	private byte[] bufferToBytes(ByteBuffer buffer) {
		// Get a local copy of the buffer that we can twiddle
		byte[] bytes = null;

		// Use the backing array directly if it holds exactly the remaining data
		if (buffer.hasArray()) {
			bytes = buffer.array();
			if (bytes.length != buffer.capacity()
					|| bytes.length != buffer.remaining()) {
				// In this case, we need to explicitly read the data
				bytes = null;
			} else {
				((Buffer) buffer).position(buffer.limit());
			}
		}
		if (bytes == null) {
			bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
		}
		return bytes;
	}

	private String encodeBufferToString(ByteBuffer buffer) {
		return encode(bufferToBytes(buffer));
	}

	private String encodeBytesToString(byte[] bytes) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		InputStream inputStream = new ByteArrayInputStream(bytes);

		try {
			encodeStreamLines(inputStream, outputStream);
		} catch (Exception e) {
			throw new Error("ChracterEncoder::encodeBuffer internal error");
		}

		// Decodes with the platform default charset, unlike encode.
		return outputStream.toString();
	}

	private void encodeStreamLines(InputStream inputStream,
			OutputStream outputStream) throws IOException {
		int j;
		int numBytes;
		byte tmpBuffer[] = new byte[bytesPerLine()];

		// Setup the output stream before work gets started
		setOutput(outputStream);

		do {
			// See if there is another buffer full of bytes
			numBytes = readBlock(inputStream, tmpBuffer);
			if (numBytes == 0)
				break;
			// If so, encode that buffer in atoms of 3 bytes
			for (j = 0; j < numBytes; j += bytesPerAtom()) {
				if ((j + bytesPerAtom()) <= numBytes) {
					encodeAtom(outputStream, tmpBuffer, j, bytesPerAtom());
				} else {
					encodeAtom(outputStream, tmpBuffer, j, (numBytes) - j);
				}
			}
			// Unlike encodeStream, every line, including the last, ends with a line break.
			pStream.println();
		} while (numBytes >= bytesPerLine());
	}

	private void encodeBufferLinesTo(ByteBuffer buffer,
			OutputStream outputStream) throws IOException {
		byte bytes[] = bufferToBytes(buffer);
		InputStream inputStream = new ByteArrayInputStream(bytes);
		encodeStreamLines(inputStream, outputStream);
	}

	private void encodeBytesLinesTo(byte[] bytes, OutputStream outputStream)
			throws IOException {
		InputStream inputStream = new ByteArrayInputStream(bytes);
		encodeStreamLines(inputStream, outputStream);
	}

	private String encodeBufferAsText(ByteBuffer buffer) {
		return encodeBytesToString(bufferToBytes(buffer));
	}

	private void reset() {

	}

	private void finish() {

	}

	private void newLine() {
		pStream.println();
	}

	/**
	 * Encode bytes into a string or other textual representation
	 */
	public final String encode(byte[] bytes) {
		String retVal = null;

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		InputStream inputStream = new ByteArrayInputStream(bytes);

		try {
			encodeStream(inputStream, outputStream);
			// ISO-8859-1 maps each byte to one char unchanged. Any failure is rethrown as an
			// Error.
			retVal = outputStream.toString("8859_1");
		} catch (Exception e) {
			throw new Error("ChracterEncoder::encodeBuffer internal error");
		}
		return retVal;
	}

}
