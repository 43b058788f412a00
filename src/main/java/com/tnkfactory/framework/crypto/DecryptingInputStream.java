/*
 * Decrypts a wrapped stream as it is read by passing each byte or block through the StreamCipher.
 * Both read methods advance the same cipher state once per byte they deliver, so single-byte and
 * array reads can be mixed and stay in step.
 */
package com.tnkfactory.framework.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream filter that decrypts the data that passes through it.
 */
public final class DecryptingInputStream extends FilterInputStream {
	private StreamCipher cipher = null;

	/**
	 * Creates a DecryptingInputStream
	 */
	public DecryptingInputStream(InputStream in, StreamCipher cipher) {
		super(in);
		this.cipher = cipher;
	}

	/**
	 * Read a single byte of data
	 * 
	 * @return the decrypted byte, or -1 at the end of the stream
	 */
	@Override
	public final int read() throws IOException {
		int data = super.read();
		// end of stream is passed through, decrypted bytes are kept in 0..255
		if (data < 0)
			return data;
		// With Rc4Cipher, keystreamXor can be negative: keystream byte 200 becomes -56, so data
		// 0x10 gives -40, and the mask turns that into 216.
		return cipher.keystreamXor(data) & 0xff;
	}

	/**
	 * Read bytes into data[off]..data[off+len-1].
	 * 
	 * @param data
	 *            A byte array where input bytes are returned
	 * @param off
	 *            The offset in the data array
	 * @param len
	 *            The number of bytes to read
	 * @return The number of bytes read
	 */
	@Override
	public final int read(byte[] data, int off, int len) throws IOException {
		int len2 = super.read(data, off, len);

		// On -1 or 0, no bytes are decrypted and the keystream does not move, so later reads stay
		// aligned.
		if (len2 > 0)
			cipher.cryptBytes(data, off, len2);

		return len2;
	}

}
