package app.encoding;

import java.io.ByteArrayOutputStream;

public class BinaryDecoder {

	/**
	 * Decode the text of a BinaryEncoder back into its bytes; line breaks are
	 * skipped
	 */
	public byte[] decode(String text) throws EncodingException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int bits = 0;
		int count = 0;
		int pad = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\r' || c == '\n')
				continue;
			int value;
			if (c == BinaryEncoder.PAD) {
				pad++;
				value = 0;
			} else if (pad > 0 || (value = valueOf(c)) < 0) {
				throw new EncodingException("Bad character '" + c + "' at "
						+ i);
			}
			bits = (bits << 6) | value;
			if (++count == 4) {
				if (pad > 2)
					throw new EncodingException("Too much padding at " + i);
				for (int j = 0; j < 3 - pad; j++)
					outputStream.write(bits >> (16 - 8 * j));
				bits = 0;
				count = 0;
			}
		}
		if (count != 0)
			throw new EncodingException("Incomplete atom at the end");
		return outputStream.toByteArray();
	}

	private static int valueOf(char c) {
		for (int i = 0; i < BinaryEncoder.ALPHABET.length; i++) {
			if (BinaryEncoder.ALPHABET[i] == c)
				return i;
		}
		return -1;
	}
}
