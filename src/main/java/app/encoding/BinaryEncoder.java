package app.encoding;

import java.io.IOException;
import java.io.OutputStream;

public class BinaryEncoder extends CharacterEncoder {

	/** The 64 characters of the encoding, by value */
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/** Pads an atom of fewer than 3 bytes */
	static final char PAD = '=';

	protected int bytesPerAtom() {
		return 3;
	}

	protected int bytesPerLine() {
		return 57;
	}

	/** Encode 1 to 3 bytes into 4 characters */
	protected void encodeAtom(OutputStream outputStream, byte buffer[],
			int start, int length) throws IOException {
		int bits = 0;
		for (int i = 0; i < 3; i++) {
			bits <<= 8;
			if (i < length)
				bits |= buffer[start + i] & 0xff;
		}
		for (int i = 0; i < 4; i++) {
			char c = i <= length ? ALPHABET[(bits >> (18 - 6 * i)) & 0x3f] : PAD;
			outputStream.write(c);
		}
	}
}
