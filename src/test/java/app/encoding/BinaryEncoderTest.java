package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class BinaryEncoderTest {

	@Test
	public void bytesComeBackAcrossLineBreaks() throws Exception {
		byte[] bytes = new byte[200];
		new Random(7).nextBytes(bytes);
		String text = new BinaryEncoder().encode(bytes);
		assertEquals(76, text.indexOf('\n'));
		assertArrayEquals(bytes, new BinaryDecoder().decode(text));
	}

	@Test
	public void shortInputIsPadded() throws Exception {
		assertEquals("TWE=", new BinaryEncoder().encode("Ma".getBytes("US-ASCII")));
		assertArrayEquals("M".getBytes("US-ASCII"), new BinaryDecoder().decode("TQ=="));
	}

	@Test(expected = EncodingException.class)
	public void badCharacterThrows() throws Exception {
		new BinaryDecoder().decode("TW*h");
	}

	@Test(expected = EncodingException.class)
	public void incompleteAtomThrows() throws Exception {
		new BinaryDecoder().decode("TWF");
	}
}
