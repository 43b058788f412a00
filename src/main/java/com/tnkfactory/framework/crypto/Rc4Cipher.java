/*
 * Generates the RC4 keystream and XORs it into single bytes or array ranges. init must run first:
 * it resets i and j and mixes the key into sbox. Each later call advances that shared state by one
 * step per byte. The same call therefore both encrypts and decrypts, provided bytes are processed
 * in the same order.
 */
package com.tnkfactory.framework.crypto;

/**
 * A stream cipher that implements RC4 algorithm.
 */
public final class Rc4Cipher implements StreamCipher {

	private byte[] key = null;
	private int[] sbox = new int[256];
	private int i = 0;
	private int j = 0;

	public Rc4Cipher(byte[] rc4Key) {
		this.key = rc4Key;
	}

	private static void swap(int[] data, int i1, int i2) {
		int x = data[i1];
		data[i1] = data[i2];
		data[i2] = x;
	}

	@Override
	public final int cryptByte(int pBInt) {
		i = (i + 1) & 0xff;
		j = (sbox[i] + j) & 0xff;
		int help = sbox[i];
		sbox[i] = sbox[j];
		sbox[j] = help;

		int k = (sbox[i] + sbox[j]) & 0xff;

		pBInt = pBInt ^ ((byte) sbox[k]);

		return pBInt;
	}

	@Override
	public final StreamCipher init() {
		this.i = 0;
		this.j = 0;

		int keyLength = key.length;
		if (keyLength <= 0 || keyLength > 32)
			throw new IllegalArgumentException("number of bytes must be between 1 and 32");

		int t, tmp;
		int c;

		for (tmp = 0; tmp < sbox.length; tmp++) {
			sbox[tmp] = tmp;
		}

		c = 0;
		for (tmp = 0, t = 0; tmp < sbox.length; tmp++) {
			// key bytes are taken as unsigned values
			t = ((key[c] < 0 ? 256 + key[c] : key[c]) + sbox[tmp] + t) % 256;
			swap(sbox, tmp, t);
			// The key repeats in a cycle. A 5-byte key feeds positions 0 to 4, then key[0] again
			// at position 5.
			c = (c + 1) % keyLength;
		}
		return this;
	}

	@Override
	public final void cryptBytes(byte pData[], int pOffset, int pLength) {
		for (int idx = 0; idx < pLength; idx++) {
			i = (i + 1) & 0xff;
			j = (sbox[i] + j) & 0xff;
			int help = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = help;

			int k = (sbox[i] + sbox[j]) & 0xff;

			pData[pOffset + idx] = (byte) (pData[pOffset + idx] ^ ((byte) sbox[k]));
		}
	}

	@Override
	public final int keystreamXor(int pBInt) {
		i = (i + 1) & 0xff;
		j = (sbox[i] + j) & 0xff;
		int help = sbox[i];
		sbox[i] = sbox[j];
		sbox[j] = help;

		int k = (sbox[i] + sbox[j]) & 0xff;

		// The cast sign-extends sbox entries of 128 or more. The int result can then be negative,
		// so callers mask it with 0xff.
		pBInt = pBInt ^ ((byte) sbox[k]);

		return pBInt;
	}
}
