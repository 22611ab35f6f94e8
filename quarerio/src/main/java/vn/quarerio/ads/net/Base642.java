/*
 * Static Base64 helpers that hand the work to Base64Decoder and Base64Encoder, driven by a bitmask
 * of flags. Decoding sizes its buffer as an upper bound and trims the result. Encoding computes
 * the exact output length first and, when assertions are on, checks the encoder filled it.
 */
package vn.quarerio.ads.net;

import java.io.UnsupportedEncodingException;

public class Base642 {
	/**
	 * The flags are bits to OR together, for example FLAG_NO_WRAP | FLAG_URL_SAFE gives 10.
	 */
	public static final int FLAG_NONE = 0;

	public static final int FLAG_NO_PADDING = 1;

	public static final int FLAG_NO_WRAP = 2;

	public static final int FLAG_CRLF = 4;

	public static final int FLAG_URL_SAFE = 8;

	public static final int FLAG_NO_CLOSE = 16;

	private static final String[] strings;

	// Strings are stored XOR-obfuscated with a five-value rotating key
	static
	{
		// Entry 2 is the message for a decode failure; entries 0 and 1 are the charset names for
		// the two encodeToString overloads.
		String decoded[] = new String[3];

		char chars1[] = "".toCharArray();
		int i = 0;
		while (i < chars1.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 16;
				break;

			case 1:
				key = 103;
				break;

			case 2:
				key = 100;
				break;

			case 3:
				key = 8;
				break;

			default:
				key = 100;
				break;
			}
			chars1[i] ^= key;
			i++;
		}

		decoded[0] = (new String(chars1)).intern();
		chars1 = "".toCharArray();
		i = 0;
		while (i < chars1.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 16;
				break;

			case 1:
				key = 103;
				break;

			case 2:
				key = 100;
				break;

			case 3:
				key = 8;
				break;

			default:
				key = 100;
				break;
			}
			chars1[i] ^= key;
			i++;
		}

		decoded[1] = (new String(chars1)).intern();
		chars1 = "".toCharArray();
		i = 0;
		while (i < chars1.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 16;
				break;

			case 1:
				key = 103;
				break;

			case 2:
				key = 100;
				break;

			case 3:
				key = 8;
				break;

			default:
				key = 100;
				break;
			}
			chars1[i] ^= key;
			i++;
		}

		decoded[2] = (new String(chars1)).intern();
		strings = decoded;
	}

	public static byte[] decode(String str, int flags) {
		// getBytes() uses the platform default charset.
		return decode(str.getBytes(), flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return decode(input, 0, input.length, flags);
	}

	public static byte[] decode(byte[] input, int offset, int len, int flags) {
		// len * 3 / 4 is an upper bound, for example 8 input chars give 6 bytes; padding or
		// skipped chars can leave it short, which the copy below trims.
		Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

		// process returns false on input it can't decode, which becomes an
		// IllegalArgumentException.
		if (!decoder.process(input, offset, len, true))
			throw new IllegalArgumentException(strings[2]);
		if (decoder.op == decoder.output.length)
			return decoder.output;
		byte result[] = new byte[decoder.op];
		System.arraycopy(decoder.output, 0, result, 0, decoder.op);

		return result;
	}

	public static String encodeToString(byte[] input, int flags) {
		try {
			return new String(encode(input, flags), strings[1]);
		} catch (UnsupportedEncodingException e) {
			// A missing charset becomes an unchecked error, so callers don't have to handle a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	public static String encodeToString(byte input[], int offset, int len,
			int flags) {
		try {
			return new String(encode(input, offset, len, flags), strings[0]);
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] encode(byte input[], int flags) {
		return encode(input, 0, input.length, flags);
	}

	public static byte[] encode(byte[] input, int offset, int len, int flags) {
		int bypass = HttpHelper.bypassChecks;
		Base64Encoder encoder = new Base64Encoder(flags, null);
		// Full 3-byte groups give 4 chars each: len 10 gives 12 so far, with remainder 1.
		int outputLen = len / 3 * 4;

		// With the flag set the output buffer is never allocated or filled
		if (bypass != 0)
			return encoder.output;

		// Without padding, a remainder of 1 adds 2 chars and a remainder of 2 adds 3. With
		// padding, any remainder adds a full 4, so len 10 gives 14 unpadded and 16 padded.
		if (!encoder.doPadding)
			switch (len % 3) {
			case 0: // '\0'
			default:
				break;

			case 1: // '\001'
				outputLen += 2;
				break;

			case 2: // '\002'
				outputLen += 3;
				break;
			}
		else if (len % 3 > 0)
			outputLen += 4;
		if (encoder.doNewline && len > 0) {
			// One line break for each started 57-byte input line (76 output chars): len 10 adds 1
			// byte, or 2 bytes with CRLF.
			int lines = (len - 1) / 57 + 1;
			int newlineLen = encoder.doCr ? 2 : 1;
			outputLen += lines * newlineLen;
		}
		encoder.output = new byte[outputLen];
		encoder.process(input, offset, len, true);
		// Catches a mismatch between the computed length and what the encoder wrote; this check is
		// skipped when assertions are disabled.
		if (!assertionsDisabled && encoder.op != outputLen)
			throw new AssertionError();
		else
			return encoder.output;
	}

	/**
	 * The private constructor stops instances, since every member is static.
	 */
	private Base642() {
	}

	/**
	 * Read once when the class loads, from the assertion status for this class.
	 */
	static final boolean assertionsDisabled = !(Base642.class.desiredAssertionStatus());

}
