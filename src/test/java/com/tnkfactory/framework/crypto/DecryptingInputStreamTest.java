/*
 * Checks that DecryptingInputStream yields the plaintext when it wraps RC4 ciphertext for a known
 * key. It reads both one read() at a time and in one read into an array.
 */
package com.tnkfactory.framework.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DecryptingInputStreamTest {

	/** The published RC4 vector: key "Key", plaintext "Plaintext". */
	private static final byte[] CIPHERTEXT = {
		(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3 };

	private static InputStream decrypting() {
		// A new cipher per stream, so each test starts the keystream at its first byte.
		StreamCipher cipher = new Rc4Cipher("Key".getBytes(StandardCharsets.US_ASCII)).init();
		return new DecryptingInputStream(new ByteArrayInputStream(CIPHERTEXT), cipher);
	}

	@Test
	public void decryptsByteByByteAndEndsWithMinusOne() throws IOException {
		InputStream in = decrypting();
		StringBuilder out = new StringBuilder();
		// read gives 0 to 255 per byte and -1 at the end, and stays at -1 afterwards.
		for (int b; (b = in.read()) >= 0; )
			out.append((char) b);
		assertEquals("Plaintext", out.toString());
		assertEquals(-1, in.read());
	}

	@Test
	public void decryptsIntoAnArrayAtAnOffset() throws IOException {
		byte[] buffer = new byte[12];
		// Asks for 10 bytes at offset 2; only 9 exist, so 9 come back in buffer[2] to buffer[10].
		assertEquals(9, decrypting().read(buffer, 2, 10));
		assertEquals("Plaintext", new String(buffer, 2, 9, StandardCharsets.US_ASCII));
	}
}
