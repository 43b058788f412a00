/*
 * Declares a stream cipher's calls: init first, then processing one byte or a range of a byte
 * array.
 */
package com.tnkfactory.framework.crypto;

/**
 * A symmetric stream cipher: a keystream that is XORed into the data byte by byte.
 */
public interface StreamCipher {

	/**
	 * Sets up the keystream from the key and returns this cipher.
	 */
	StreamCipher init();

	int cryptByte(int data);

	void cryptBytes(byte[] data, int offset, int length);

	int keystreamXor(int data);
}
