package vn.quarerio.ads.net;

import java.util.Base64;

/**
 * Base64 decoder state driven by {@link Base642}: decodes the input, line
 * breaks and spaces skipped, into {@code output}; {@code op} is the count of
 * bytes written.
 */
class Base64Decoder {

	byte[] output;

	int op;

	private final Base64.Decoder decoder;

	Base64Decoder(int flags, byte[] output) {
		this.output = output;
		decoder = (flags & Base642.FLAG_URL_SAFE) == 0 ? Base64.getDecoder() : Base64.getUrlDecoder();
	}

	/**
	 * @return false when the input is not Base64
	 */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] in = new byte[len];
		int n = 0;
		for (int i = offset; i < offset + len; i++) {
			byte b = input[i];
			if (b != '\n' && b != '\r' && b != ' ' && b != '\t') {
				in[n++] = b;
			}
		}
		byte[] decoded;
		try {
			decoded = decoder.decode(java.util.Arrays.copyOf(in, n));
		} catch (IllegalArgumentException e) {
			return false;
		}
		System.arraycopy(decoded, 0, output, op, decoded.length);
		op += decoded.length;
		return true;
	}
}
